/*
 * Integer percentages and division by ten thousand with BigDecimal, both rounding down to two
 * decimals.
 */
package com.zenvolia.fbb.util;

import java.math.BigDecimal;

/**
 * 数字计算工具
 */
public class NumberUtils {
    public static int percent(int part, int total) {
        // For example, 1 of 3 gives 0.33 and then 33. A total of 0 throws ArithmeticException.
        return new BigDecimal(part).divide(new BigDecimal(total), 2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).intValue();
    }

    public static String divideByTenThousand(double amount) {
        // Works on the double's exact binary value; for example, 12345 gives "1.23".
        return new BigDecimal(amount).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).toString();
    }
}
