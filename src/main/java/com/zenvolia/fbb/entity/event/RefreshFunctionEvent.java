/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.zenvolia.fbb.entity.event;

public class RefreshFunctionEvent {
}
