/*
 * Base for list items that supply their display text through getShowText.
 */
package com.zenvolia.fbb.common;

/**
 * 需要显示文字的Item对象必须实现此方法
 */
public abstract class DisplayTextItem {
    public abstract String getShowText();
}
