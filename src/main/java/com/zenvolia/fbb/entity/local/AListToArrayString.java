/*
 * Abstract contract with two String getters that every concrete subclass must implement.
 */
package com.zenvolia.fbb.entity.local;

/**
 * 将List转换为String
 */
public abstract class AListToArrayString {
    public abstract String getContent();

    public abstract String getContentSpecial();
}
