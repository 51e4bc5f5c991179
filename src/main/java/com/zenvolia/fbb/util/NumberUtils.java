package com.zenvolia.fbb.util;

import java.math.BigDecimal;

/**
 * 数字计算工具
 */
public class NumberUtils {
    public static int percent(int a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).intValue();
    }

    public static String divideByTenThousand(double a) {
        return new BigDecimal(a).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).toString();
    }
}
