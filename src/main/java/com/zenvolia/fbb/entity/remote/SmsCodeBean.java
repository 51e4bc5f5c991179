package com.zenvolia.fbb.entity.remote;

/**
 * Holder of the reply of encryptSmsCode.
 */
public class SmsCodeBean {
    /**
     * code is the sent SMS code; callers keep only its MD5.
     */
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
