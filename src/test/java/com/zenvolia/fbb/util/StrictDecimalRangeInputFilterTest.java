/*
 * Calls StrictDecimalRangeInputFilter.filter the way an EditText does on each edit, mostly by
 * appending typed text to the current text. The tests cover range limits, fraction digits and
 * number form, and one deletion is checked that would leave a bare point.
 */
package com.zenvolia.fbb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The filter as ReportCustomerActivity sets it on the visitor count: whole numbers 1 to 999.
 * filter() returning null accepts the keystroke, "" refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrictDecimalRangeInputFilterTest {

    private final StrictDecimalRangeInputFilter filter = new StrictDecimalRangeInputFilter(1.0, 999.0, 0);

    /**
     * Models appending input at the caret at the end of the field: the replaced span of dest is
     * empty and sits at text.length().
     */
    private CharSequence type(String text, String input) {
        return filter.filter(input, 0, input.length(), new SpannableStringBuilder(text), text.length(), text.length());
    }

    @Test
    public void acceptsCountInRange() {
        // "1" plus "2" gives 12, which lies inside 1 to 999.
        assertNull(type("1", "2"));
    }

    @Test
    public void refusesZero() {
        // An empty field plus "0" would give 0, which is below the minimum of 1.
        assertEquals("", type("", "0"));
    }

    @Test
    public void refusesCountAboveMaximum() {
        // "999" plus "1" would give 9991, which is above 999.
        assertEquals("", type("999", "1"));
    }

    @Test
    public void refusesFractionalDigit() {
        // "1.5" would carry one digit after the point, and the test expects none to be allowed.
        assertEquals("", type("1.", "5"));
    }

    @Test
    public void refusesLeadingDot() {
        assertEquals("", type("", "."));
    }

    @Test
    public void refusesScientificNotation() {
        // Parsed as a double, "1E2" is 100 and lies in range, so its refusal shows that the form
        // of the text is checked as well as its value.
        assertEquals("", type("", "1E2"));
    }

    @Test
    public void deletionThatLeavesLeadingDotIsUndone() {
        // Deleting the span 0 to 1 of "1.5" would leave ".5"; returning the deleted "1" as the
        // replacement leaves the field as "1.5" again.
        assertEquals("1", filter.filter("", 0, 0, new SpannableStringBuilder("1.5"), 0, 1).toString());
    }
}
