/*
 * Converts between dp, sp and pixels using the display metrics from the AppUtils context, and
 * formats a byte count as a K, M, G or T string with a chosen number of decimals; dp2px and sp2px
 * are aliases.
 */
package com.zenvolia.fbb.util;

import java.math.BigDecimal;

/**
 * 量算单位装换工具
 */
public class SizeUtils {

    /**
     * px [像素] <-> dp
     *
     * @param dpValue dp
     * @return px [像素
     */
    public static int dpToPx(float dpValue) {
        // Adding 0.5 before the int cast rounds half up for positive values. At density 3.0, 1.5
        // dp gives 4.5 + 0.5 = 5.0, so 5 px; negative results are truncated toward zero instead.
        float scale = AppUtils.getContext().getResources().getDisplayMetrics().density;
        // 四舍五入取整
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px [像素] <-> sp
     *
     * @param spValue sp
     * @return px [像素
     */
    public static int spToPx(float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value gives more
        // pixels when larger text is chosen.
        float scale = AppUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
        // 四舍五入取整
        return (int) (spValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) { return dpToPx(dpValue); }

    public static int sp2px(float spValue) { return spToPx(spValue); }

    /**
     * px [像素] <-> sp
     */
    public static int pxToSp(float pxValue) {
        float scale = AppUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Inverse of spToPx with the same half-up rounding: at scaledDensity 2.0, 25 px gives 12.5
        // + 0.5, so 13 sp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 转换大小单位
     *
     * @param size   单位为 Byte 的大小
     * @param decPos 保留几位小数
     * @return String
     */
    public static String formatFileSize(double size, int decPos) {
        double kb = size / 1024;
        double mb = kb / 1024;
        // Sizes under 1 KB also take this branch, so with decPos 2, 512 bytes gives "0.50K" and
        // 1536 gives "1.50K".
        if (mb < 1) {
            // Double.toString gives the shortest decimal form, so rounding starts from 1.5 rather
            // than from its binary expansion.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            bigDecimal = bigDecimal.setScale(decPos, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            bigDecimal = bigDecimal.setScale(decPos, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + "M";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            bigDecimal = bigDecimal.setScale(decPos, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + "G";
        } else {
            // Every size of one terabyte or more uses T, so 2048 TB prints as "2048.00T" with
            // decPos 2.
            BigDecimal bigDecimal = new BigDecimal(tb);
            bigDecimal = bigDecimal.setScale(decPos, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toPlainString() + "T";
        }
    }
}
