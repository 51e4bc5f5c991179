package com.zenvolia.fbb.entity.local;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of the API envelope (result, desc), read before the whole HttpResult.
 */
public class HttpStatus {

    /**
     * Result code the server gives when the user's token is no longer valid.
     */
    private static final int CODE_TOKEN_INVALID = 999;

    @SerializedName("result")
    private int code;
    @SerializedName("desc")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * true when the token is no longer valid (result 999): the reply is turned into an
     * ApiException, which signs the user out. Other codes go on to HttpResult.
     */
    public boolean isTokenInvalid() {
        return code == CODE_TOKEN_INVALID;
    }
}
