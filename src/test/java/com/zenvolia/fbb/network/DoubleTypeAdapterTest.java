/*
 * Checks that DoubleTypeAdapter reads a quoted decimal into a Double field and reads the texts ""
 * and "null" as null. A decimal comma makes the whole parse fail with JsonSyntaxException.
 */
package com.zenvolia.fbb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

public class DoubleTypeAdapterTest {

    static class Bean {
        Double price;
    }

    /**
     * Registering the adapter for both Double.class and double.class makes Gson use it whichever
     * way a field is declared; Bean only exercises the boxed form.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .create();

    @Test
    public void emptyStringReadsAsNull() {
        assertNull(gson.fromJson("{\"price\":\"\"}", Bean.class).price);
    }

    @Test
    public void nullTextReadsAsNull() {
        assertNull(gson.fromJson("{\"price\":\"null\"}", Bean.class).price);
    }

    @Test
    public void quotedDecimalIsParsed() {
        assertEquals(12.5, gson.fromJson("{\"price\":\"12.5\"}", Bean.class).price, 0.0);
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedNumberIsRejected() {
        // "12,5" has a comma as its decimal separator, and that alone has to fail the parse rather
        // than produce a number.
        gson.fromJson("{\"price\":\"12,5\"}", Bean.class);
    }
}
