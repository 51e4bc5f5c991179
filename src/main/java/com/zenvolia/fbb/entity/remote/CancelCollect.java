/*
 * Declares no fields or methods; an instance holds no data.
 */
package com.zenvolia.fbb.entity.remote;

public class CancelCollect {
}
