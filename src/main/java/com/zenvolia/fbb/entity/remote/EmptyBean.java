/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.zenvolia.fbb.entity.remote;

public class EmptyBean {

}
