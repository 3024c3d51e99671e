/*
 * Builds a DESede key from KEY's UTF-8 bytes and a CBC IV from IV's bytes, then encrypts the
 * text's UTF-8 bytes; a new Cipher is made on every call, so calls share no state.
 */
package com.zalnovex.yhglobal.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (CBC, PKCS5) of the text, Base64 and URL-encoded, for the "code" field the web pages
 * read. The key shared with the web pages is not in the sources; KEY is this program's own.
 */
public class DES3 {
    private static final String KEY = "yhglobal-web-code-key-24";
    private static final String IV = "01234567";

    public static String encode(String text) throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // DESedeKeySpec takes the first 24 bytes of the key and throws if there are fewer; the IV
        // must be 8 bytes, the DES block size.
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        // Base64 without line breaks, then URL-encoded so that '+', '/' and '=' become %-escapes
        // and the result can sit in a query parameter.
        return URLEncoder.encode(Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP), "UTF-8");
    }
}
