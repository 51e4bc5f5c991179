/*
 * Formats a millisecond duration as Chinese unit text from days down to milliseconds, limited to a
 * chosen number of the largest units.
 */
package com.zenvolia.fbb.util;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

/**
 * 时间相关操作工具
 */
public class TimeUtils {
    
    /**
     * 倒计时时间格式化
     *
     * @param begin   时长，单位毫秒
     * @param maxUnit 最大单位，0 < maxUnit <= 5
     * @return 返回结果示例：
     * 1.(maxUnit = 2)2小时30分钟
     * 2.(maxUnit = 5)1天1小时1分钟1秒1毫秒
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long begin, int maxUnit) {
        // Negative durations and a non-positive maxUnit return null, not an empty string.
        if (begin < 0 || maxUnit <= 0) {
            return null;
        }
        
        StringBuilder duration = new StringBuilder();
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        long[] unitLengths = {DateUtils.DAY_IN_MILLIS, DateUtils.HOUR_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS, 1};

        // 防止maxUnit设置的大于单位总数
        int maxUnitTotal = Math.min(maxUnit, units.length);

        // 计算每个单位的差值
        for (int i = 0; i < maxUnitTotal; i++) {
            // maxUnit counts units from days downward, and any remainder below the last one is
            // dropped; units with a zero count are skipped. Example: 9,000,000 ms with maxUnit 2
            // gives "2小时", and 0 ms gives "".
            if (begin >= unitLengths[i]) {
                final long unitBoj = begin / unitLengths[i];
                begin = begin - unitLengths[i] * unitBoj;
                duration.append(unitBoj).append(units[i]);
            }
        }
        return duration.toString();
    }

}
