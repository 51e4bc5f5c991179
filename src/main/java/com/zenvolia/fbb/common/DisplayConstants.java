/*
 * Holds one shared CharSequence constant containing the text "999".
 */
package com.zenvolia.fbb.common;

public class DisplayConstants {
    public static final CharSequence maxCountText = "999";
}
