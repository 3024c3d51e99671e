/*
 * Builds a 32-character string by drawing each character from the 62 letters and digits in CHARS
 * with one SecureRandom shared by all calls, so every call returns a new value.
 */
package com.seldevan.mall.utils;

import java.security.SecureRandom;

/** A fresh random cipher key (32 letters and digits) for each password field. */
public class PassGuardUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateString() {
        StringBuilder b = new StringBuilder(32);
        for (int i = 0; i < 32; i++) b.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return b.toString();
    }
}
