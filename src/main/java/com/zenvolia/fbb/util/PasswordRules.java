/*
 * Checks a password's length against fixed bounds; null fails.
 */
package com.zenvolia.fbb.util;

/**
 * 密码规则
 */
public class PasswordRules {

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 16;

    /**
     * A password is 6 to 16 characters long.
     */
    public static boolean isLengthValid(String password) {
        // Both bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail.
        return password != null && password.length() >= MIN_LENGTH && password.length() <= MAX_LENGTH;
    }
}
