/*
 * Calls DecimalRangeInputFilter.filter the way Android's InputFilter contract does, with the
 * field's current text as dest and the typed or deleted range, and checks whether each edit is
 * accepted, refused or replaced.
 */
package com.zenvolia.fbb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The filter as WithdrawActivity sets it on the money field: 0 to 999999999 with two decimals.
 * filter() returning null accepts the keystroke, "" refuses it, anything else replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class DecimalRangeInputFilterTest {

    private final DecimalRangeInputFilter filter = new DecimalRangeInputFilter(0.0, 999999999d, 2);

    /**
     * Simulates typing input at the end of text: the whole input is the source, and the insertion
     * point is the empty range at text.length().
     */
    private CharSequence type(String text, String input) {
        return filter.filter(input, 0, input.length(), new SpannableStringBuilder(text), text.length(), text.length());
    }

    /**
     * Simulates deleting the characters from start to end of text: an empty source replaces that
     * range of dest.
     */
    private CharSequence delete(String text, int start, int end) {
        return filter.filter("", 0, 0, new SpannableStringBuilder(text), start, end);
    }

    @Test
    public void acceptsAmountWithTwoDecimals() {
        assertNull(type("12.3", "4"));
    }

    @Test
    public void refusesThirdDecimal() {
        assertEquals("", type("12.34", "5"));
    }

    @Test
    public void refusesAmountAboveMaximum() {
        // 999999999 followed by 9 would be ten times the maximum.
        assertEquals("", type("999999999", "9"));
    }

    @Test
    public void refusesDigitAfterLeadingZero() {
        // Typing 1 after 0 would give 01, which is refused.
        assertEquals("", type("0", "1"));
    }

    @Test
    public void refusesNonNumericInput() {
        assertEquals("", type("", "a"));
    }

    @Test
    public void leadingDotBecomesZeroDot() {
        // A dot typed into an empty field is replaced by 0 followed by the dot.
        assertEquals("0.", type("", "."));
    }

    @Test
    public void dotIsRefusedWhenNoDecimalsAllowed() {
        DecimalRangeInputFilter whole = new DecimalRangeInputFilter(0.0, 100.0, 0);
        assertEquals("", whole.filter(".", 0, 1, new SpannableStringBuilder(""), 0, 0));
    }

    @Test
    public void pastedScientificNotationIsExpanded() {
        // Pasted 1E2 is turned into its plain form 100 instead of being refused as non-numeric.
        assertEquals("100", type("", "1E2"));
    }

    @Test
    public void deletingTheDotOfAFractionIsUndone() {
        // Removing the dot from 0.5 would leave 05, so the filter returns the dot and the deletion
        // is undone.
        assertEquals(".", delete("0.5", 1, 2).toString());
    }

    @Test
    public void deletionThatLeavesLeadingDotIsUndone() {
        // Removing the 0 from 0.5 would leave .5, so the filter returns the 0 and puts it back.
        assertEquals("0", delete("0.5", 0, 1).toString());
    }
}
