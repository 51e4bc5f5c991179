/*
 * Null-safe emptiness checks and a helper that replaces the middle of a string with asterisks.
 */
package com.zenvolia.fbb.util;

/**
 * 字符串操作工具类
 */
public class StringUtils {
    
    /**
     * 判断一个字符串是否有值
     *
     * @param str 字符串
     * @return true是为空，false是有值
     */
    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, whereas isEmpty treats "  " as having content.
        return null == str || str.trim().length() == 0;
    }
    
    public static boolean isEmpty(CharSequence str) { return str == null || str.length() == 0; }

    public static boolean isNotEmpty(CharSequence str) { return !isEmpty(str); }

    /**
     * 将字符串的部分字符（比如姓名）转换为*
     *
     * @param string 源字符串
     * @return 转换后的字符串
     */
    public static String maskString(String string, int startIndex) {
        // Masks only when the string has more than 2 × startIndex characters. Example: "张三丰" with
        // startIndex 1 has length 3 > 2, so index 1 becomes * and "张*丰" is returned; "张三" is
        // returned unchanged.
        if (null != string && string.length() > startIndex * 2) {
            // 截取源字符串的长度
            int stringLength = string.length();
            // 获取存数截取后字符串的长度
            int cutLength = stringLength - startIndex;
            StringBuilder tmpString = new StringBuilder();
            for (int i = 0; i < stringLength; i++) {
                if (i >= startIndex && i < cutLength) {
                    // 将截取部分换成*
                    tmpString.append("*");
                } else {
                    tmpString.append(string.charAt(i));
                }
            }
            return tmpString.toString();
        }
        return string;
    }
}
