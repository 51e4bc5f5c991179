package com.zenvolia.fbb.widget.contract.view;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese names, for grouping and sorting contacts and for matching a typed pinyin
 * prefix. Han characters become their pinyin without tone marks or spaces, in lower case, read
 * with the surname rules of ICU's "Han-Latin/Names" (so 曾 at the start reads "zeng"); every other
 * character is kept as it is. For example, "张三" gives "zhangsan" and "Tom 李" gives "Tom li".
 * A null name gives "".
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    public static String getPinyin(String name) {
        return toPinyin(name);
    }

    public static synchronized String toPinyin(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < name.length()) {
            int start = i;
            boolean han = isHan(name.codePointAt(i));
            while (i < name.length() && isHan(name.codePointAt(i)) == han) {
                i += Character.charCount(name.codePointAt(i));
            }
            String run = name.substring(start, i);
            // A run of Han characters is transliterated as one piece, so the surname reading
            // applies to its first character; the spaces ICU puts between syllables are dropped.
            result.append(han ? transliterator.transliterate(run).replace(" ", "") : run);
        }
        return result.toString();
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }
}
