/*
 * Encrypts text with Triple DES in CBC mode under a fixed key and IV and returns Base64 without
 * line breaks. Each call builds its own Cipher, so calls share no cipher state.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Triple-DES (CBC, PKCS5) of a text, as Base64; the web pages' "code" parameter. */
public class DES3 {
    private static final String KEY = "yhfresh-web-code-key-024";
    private static final String IV = "01234567";

    public static String encode(String plain) throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // DESedeKeySpec needs at least 24 key bytes, and DESede in CBC mode needs an 8-byte IV.
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
