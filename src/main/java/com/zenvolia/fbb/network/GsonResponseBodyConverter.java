/*
 * Reads a response body fully as text and first parses it as HttpStatus to catch an invalid token,
 * then parses the same text into the requested type. An invalid token becomes an ApiException,
 * which RxJava delivers to HttpResultObserver.onError.
 */
package com.zenvolia.fbb.network;

import com.zenvolia.fbb.entity.local.HttpStatus;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and re-read below; the whole response
        // sits in memory.
        String msg = value.string();
        HttpStatus status = gson.fromJson(msg, HttpStatus.class);
        // HttpStatus decides what counts as invalid; its code and message travel on to onError.
        if (status.isTokenInvalid()) {
            value.close();
            throw new ApiException(status.getCode(), status.getMessage());
        }

        MediaType mediaType = value.contentType();
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        // The text is re-encoded with the response charset, or UTF-8 when none is given, and
        // decoded with the same charset, so the round trip keeps every character.
        InputStream inputStream = new ByteArrayInputStream(msg.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closed after parsing, whether or not the read succeeds.
            value.close();
        }
    }

}
