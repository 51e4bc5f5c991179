/*
 * Checks IntegerTypeAdapter in both directions. Reading turns "" and "null" into null, quoted
 * digits into a number, and other text into a JsonSyntaxException. Writing puts an Integer out as
 * a bare JSON number.
 */
package com.zenvolia.fbb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

/** The server sends numbers as "", "null" or quoted text; IntegerTypeAdapter reads them. */
public class IntegerTypeAdapterTest {

    static class Bean {
        Integer boxed;
        /**
         * The field starts at -1 so a test can tell whether reading touched it, because Gson does
         * not assign null to a primitive field.
         */
        int primitive = -1;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .create();

    @Test
    public void emptyStringReadsAsNull() {
        assertNull(gson.fromJson("{\"boxed\":\"\"}", Bean.class).boxed);
    }

    @Test
    public void nullTextReadsAsNull() {
        assertNull(gson.fromJson("{\"boxed\":\"null\"}", Bean.class).boxed);
    }

    @Test
    public void emptyStringLeavesPrimitiveFieldUnchanged() {
        // An empty string yields null, which Gson skips for an int field, so the -1 survives
        // instead of becoming 0 or failing.
        assertEquals(-1, gson.fromJson("{\"primitive\":\"\"}", Bean.class).primitive);
    }

    @Test
    public void quotedNumberIsParsed() {
        assertEquals(Integer.valueOf(42), gson.fromJson("{\"boxed\":\"42\"}", Bean.class).boxed);
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedNumberIsRejected() {
        gson.fromJson("{\"boxed\":\"4x2\"}", Bean.class);
    }

    @Test
    public void serializesAsNumber() {
        Bean bean = new Bean();
        bean.boxed = 7;
        // Fields come out in declaration order, and the untouched primitive keeps its -1.
        assertEquals("{\"boxed\":7,\"primitive\":-1}", gson.toJson(bean));
    }
}
