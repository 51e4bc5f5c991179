/*
 * Checks LongTypeAdapter: "" and "null" read as null, text that is not a whole number fails with
 * JsonSyntaxException, and an unquoted number above the int range is read in full.
 */
package com.zenvolia.fbb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

public class LongTypeAdapterTest {

    static class Bean {
        Long time;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .create();

    @Test
    public void emptyStringReadsAsNull() {
        assertNull(gson.fromJson("{\"time\":\"\"}", Bean.class).time);
    }

    @Test
    public void nullTextReadsAsNull() {
        assertNull(gson.fromJson("{\"time\":\"null\"}", Bean.class).time);
    }

    @Test
    public void valueBeyondIntRangeIsKept() {
        // 1700000000123 is far above Integer.MAX_VALUE (2147483647), so the test fails if the
        // value passes through an int. The bare, unquoted number also shows that plain JSON
        // numbers are accepted.
        assertEquals(Long.valueOf(1700000000123L), gson.fromJson("{\"time\":1700000000123}", Bean.class).time);
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedNumberIsRejected() {
        // "12:30" starts with digits but is not a whole number, so the parse must fail rather than
        // stop at 12.
        gson.fromJson("{\"time\":\"12:30\"}", Bean.class);
    }
}
