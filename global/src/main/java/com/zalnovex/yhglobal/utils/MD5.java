/*
 * Streams a file through MessageDigest in 8 KB chunks, so large files are never loaded whole, and
 * writes the 16-byte digest as 32 lower-case hex digits.
 */
package com.zalnovex.yhglobal.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
    /** Lower-case hex MD5 of a file's bytes; "" when it can't be read. */
    public static String fileToMD5(String path) {
        // try-with-resources closes the file on every path; a missing file or read error ends in
        // the catch.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
