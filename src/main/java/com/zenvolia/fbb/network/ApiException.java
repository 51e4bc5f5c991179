/*
 * Unchecked error carrying a server status code; GsonResponseBodyConverter throws it and
 * HttpResultObserver reads the code.
 */
package com.zenvolia.fbb.network;

class ApiException extends RuntimeException {

    /**
     * 错误代码
     */
    private int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
