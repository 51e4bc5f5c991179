/*
 * Lets Gson read longs sent as empty strings or the text "null" as null, rejects other non-numeric
 * text with a parse error, and writes longs as JSON numbers.
 */
package com.zenvolia.fbb.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class LongTypeAdapter  implements com.google.gson.JsonSerializer<Long>, com.google.gson.JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Objects and arrays throw from getAsString; the catch passes them on to getAsLong.
            if (json.getAsString().equals("") || json.getAsString().equals("null")){

                return null;
            }
        } catch (Exception ignore) {
        }

        try {
            // A numeric string parses: "42" gives 42L. "x" throws NumberFormatException, which
            // becomes JsonSyntaxException.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
