/*
 * Variant of the decimal range filter that applies the same plain-number pattern, scale limit and
 * range check, but never turns a lone dot into "0." and does not parse exponent text. On deletions
 * it puts the removed text back only when a leading dot would be left. Other deletions whose
 * result breaks the pattern return "", so they go ahead.
 */
package com.zenvolia.fbb.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;

public class StrictDecimalRangeInputFilter implements InputFilter {
    private double minValue = 0;
    private double maxValue = Integer.MAX_VALUE;
    private int scale;

    public StrictDecimalRangeInputFilter(double minValue, double maxValue, int scale) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
    }

    private boolean inRange(double a, double b, BigDecimal c) {
        if (c.scale() <= scale)
            return b > a ? c.doubleValue() >= a
                    && c.doubleValue() <= b : c.doubleValue() >= b
                    && c.doubleValue() <= a;
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String mResultDivider;
        if (end == 0) {
            if (TextUtils.isEmpty(dest))
                return null;
            mResultDivider = dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            if (mResultDivider.startsWith(".")) {
                return dest.subSequence(dstart, dend);
            }
            // An empty result fails the pattern too, so clearing the field returns "" and the
            // deletion goes through. The same happens when deleting "1" from "105" leaves "05".
            if (!mResultDivider.matches("^[1-9]\\d*\\.?\\d*|^0?\\.\\d*|0$")) {
                return "";
            }
        } else {
            if (TextUtils.isEmpty(dest)) {
                if (".".equals(source.toString())) {
                    // A dot typed into an empty field is dropped, whatever the scale.
                    return "";
                }
                if (!(source.toString().matches("^[1-9]\\d*\\.?\\d*|^0?\\.\\d*|0$")))
                    return "";
                mResultDivider = source.toString();
            } else {
                mResultDivider = dest.subSequence(0, dstart).toString()
                        + source.toString().trim()
                        + dest.subSequence(dend, dest.length()).toString();
                // A lone dot is refused, but ".5" passes the pattern and is range-checked as 0.5.
                if (".".equals(mResultDivider)
                        || !(mResultDivider.matches("^[1-9]\\d*\\.?\\d*|^0?\\.\\d*|0$")))
                    return "";
            }
        }

        if (TextUtils.isEmpty(mResultDivider))
            return null;

        BigDecimal value = new BigDecimal(mResultDivider);
        if (inRange(minValue, maxValue, value)) {
            return null;
        }
        if (end == 0) {
            // As in the insertion case, "" lets an out-of-range deletion of a non-empty span still
            // happen.
            if (source.length() == 0 && dend > dstart) {
                return "";
            }
            return dest.subSequence(dstart, dend);
        }
        return "";
    }
}
