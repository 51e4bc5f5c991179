package com.zenvolia.fbb.util;

/**
 * 文本显示
 */
public class TextFormatUtils {

    /**
     * The server text as shown: "" for none.
     */
    public static String formatText(String text) {
        return text == null ? "" : text;
    }
}
