/*
 * Runs CommonParamsInterceptor inside a real OkHttpClient whose last interceptor records the
 * rewritten request and answers with an empty 200, so no network is used. setUp installs TestApp
 * as MyApplication.instance before any call, and tearDown clears it. Each test makes one call and
 * inspects the recorded request's URL, method or body.
 */
package com.zenvolia.fbb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import com.zenvolia.fbb.MyApplication;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What CommonParamsInterceptor adds to a request: the app's common params (tokenId, languageType)
 * go into the query of a GET and in front of the fields of a form POST.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonParamsInterceptorTest {

    /** Stands in for the app with fixed common params. */
    static class TestApp extends MyApplication {
        @Override
        public ArrayMap<String, Object> getCommonParams() {
            // Fixed values that the assertions compare against: tokenId "t1" and languageType 2,
            // which appears as "2" once in a URL or body.
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("tokenId", "t1");
            params.put("languageType", 2);
            return params;
        }
    }

    /**
     * Overwritten on each call, so it always holds the last request sent.
     */
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        // Set before the client is built, so the interceptor finds these params on the first call.
        MyApplication.instance = new TestApp();
        // The last interceptor answers in place of the server and keeps the request it was given.
        client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
    }

    @After
    public void tearDown() {
        // Cleared so later tests do not inherit TestApp.
        MyApplication.instance = null;
    }

    private String bodyOf(Request request) throws IOException {
        Buffer buffer = new Buffer();
        // writeTo copies the body into the buffer, and readUtf8 turns it back into text.
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void getKeepsItsQueryAndGainsCommonParams() throws IOException {
        client.newCall(new Request.Builder().url("http://127.0.0.1/findCity?page=1").build()).execute();
        assertEquals("t1", sent.url().queryParameter("tokenId"));
        assertEquals("2", sent.url().queryParameter("languageType"));
        // The request's own page parameter survives the rewrite.
        assertEquals("1", sent.url().queryParameter("page"));
    }

    @Test
    public void formPostGetsCommonParamsBeforeItsOwnFields() throws IOException {
        FormBody form = new FormBody.Builder().add("phone", "123").build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/login").post(form).build()).execute();
        assertEquals("POST", sent.method());
        String body = bodyOf(sent);
        assertTrue(body.contains("tokenId=t1"));
        assertTrue(body.contains("languageType=2"));
        // The common fields come first, so the body ends with the form's own field, for example
        // …&languageType=2&phone=123 when languageType is the second common field.
        assertTrue(body.endsWith("&phone=123"));
    }

    @Test
    public void formFieldsAreNotEncodedTwice() throws IOException {
        FormBody form = new FormBody.Builder().add("remark", "a b&c").build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/save").post(form).build()).execute();
        // Index 2 is the form's own field after the two common ones. FormBody.value returns the
        // decoded value, so getting "a b&c" back shows it was not encoded twice.
        assertEquals("a b&c", ((FormBody) sent.body()).value(2));
    }

    @Test
    public void jsonPostIsLeftAlone() throws IOException {
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}");
        client.newCall(new Request.Builder().url("http://127.0.0.1/save").post(json).build()).execute();
        assertEquals("{\"a\":1}", bodyOf(sent));
        // The JSON body is unchanged and no tokenId is added to the query.
        assertNull(sent.url().queryParameter("tokenId"));
    }
}
