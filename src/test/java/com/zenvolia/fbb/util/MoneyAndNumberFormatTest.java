/*
 * Checks the app's NumberUtils and FormatUtils helpers against fixed example values. It covers
 * amounts divided by ten thousand and shown with two decimals, integer percentages, price text,
 * distance labels and phone numbers with their area code.
 */
package com.zenvolia.fbb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money, ratio, distance and phone formats the reports, shop lists and orders show. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndNumberFormatTest {

    @Test
    public void amountsInTenThousandsRoundDown() {
        // 123499 / 10000 is 12.3499, and cutting it off gives 12.34, where half-up rounding to two
        // places would give 12.35.
        assertEquals("12.34", NumberUtils.divideByTenThousand(123_499));
        // 99 / 10000 is 0.0099, so any amount under 100 shows as zero and still keeps both
        // decimals.
        assertEquals("0.00", NumberUtils.divideByTenThousand(99));
    }

    @Test
    public void ratiosArePercentRoundedDown() {
        // 1 of 3 is 33.33 percent, and the fraction is dropped rather than rounded.
        assertEquals(33, NumberUtils.percent(1, 3));
        assertEquals(100, NumberUtils.percent(5, 5));
    }

    @Test
    public void pricesHaveTwoDecimalsAndNullIsZero() {
        // The expected text comes from String.format with the default locale, so the test does not
        // hard-code the decimal separator.
        assertEquals(String.format("%.2f", 12.5), FormatUtils.formatPrice(12.5));
        assertEquals("0.00", FormatUtils.formatPrice(null));
    }

    @Test
    public void distancesSwitchToWholeKilometresAbove1000Metres() {
        assertEquals("1000m", FormatUtils.formatDistance(1000));
        // 1999 m is 1.999 km, shown as 1km, so kilometres are whole and cut off rather than
        // rounded up to 2.
        assertEquals("1km", FormatUtils.formatDistance(1999));
        assertEquals("100km", FormatUtils.formatDistance(100_000));
        // 100000 m is the last value shown as an exact label, and one metre more turns it into an
        // open-ended ">100km".
        assertEquals(">100km", FormatUtils.formatDistance(100_001));
    }

    @Test
    public void phonesOutsideMainlandCarryTheirCountryCode() {
        assertEquals("13800000000", FormatUtils.formatPhoneNumber("86", "13800000000"));
        // An empty area code is treated like 86: the number stays alone, without any prefix.
        assertEquals("13800000000", FormatUtils.formatPhoneNumber("", "13800000000"));
        assertEquals("852-1234", FormatUtils.formatPhoneNumber("852", "1234"));
    }
}
