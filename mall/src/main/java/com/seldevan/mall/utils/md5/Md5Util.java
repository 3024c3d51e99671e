/*
 * Computes MD5 digests and renders them as lowercase hex, two characters per byte. MD5Encrypt
 * hashes a string's bytes in the platform default charset, md5 hashes its UTF-8 bytes, and
 * makeMd5Sum hashes a raw byte array; each hands the digest to one of the hex helpers. If the MD5
 * provider is missing, the failure goes to CrashReporter; MD5Encrypt and makeMd5Sum then return
 * null, while md5 throws IllegalStateException.
 */
package com.seldevan.mall.utils.md5;

import com.seldevan.crash.CrashReporter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String MD5Encrypt(String str) {

        // Stays null if MD5 is unavailable, so callers get null instead of an exception; a null
        // str throws NullPointerException at getBytes.
        String MD5str = null;
        try {
            byte[] digita = MessageDigest.getInstance("MD5").digest(
                    str.getBytes());
            MD5str = bytetoString(digita);
        } catch (NoSuchAlgorithmException e) {
            CrashReporter.getInstance().reportException(e, null);
            e.printStackTrace();
        }
        return MD5str;
    }

    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            // Only bytes 0 to 15 need padding: 0x0A gives "a" and becomes "0a", while a negative
            // byte such as -1 masks to 255 and already gives "ff".
            if (bts[i] >= 0 && bts[i] < 16)
                des += "0";
            des += tmp;
        }
        return des;
    }

    /**
     * Pads each byte to two hex digits, so a 16-byte digest gives 32 characters.
     */
    public static String bytetoString(byte[] digest) {
        String str = "";
        String tempStr = "";

        for (int i = 0; i < digest.length; i++) {
            tempStr = (Integer.toHexString(digest[i] & 0xff));
            if (tempStr.length() == 1) {
                str = str + "0" + tempStr;
            } else {
                str = str + tempStr;
            }
        }

        return str.toLowerCase();
    }

    public static String makeMd5Sum(byte[] bytes) {
        String re = null;
        try {
            // A null array skips hashing and the method returns null.
            if (null != bytes) {
                MessageDigest algorithm = MessageDigest.getInstance("MD5");
                algorithm.update(bytes);
                re = bytes2Hex(algorithm.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            CrashReporter.getInstance().reportException(e, null);

        }

        return re;
    }

    /**
     * get md5 string of input.
     */
    public static String md5(final String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            CrashReporter.getInstance().reportException(e, null);
            throw new IllegalStateException("MD5 provider not exist!");
        }
        // A null input leaves the digest fed with nothing, so the result is the MD5 of zero bytes
        // rather than null.
        if (input != null) {
            try {
                md.update(input.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                CrashReporter.getInstance().reportException(e, null);
                e.printStackTrace();
            }
        }
        return toHexString(md.digest());
    }

    /**
     * byte array to hex string
     *
     * @param bytes
     * @return
     */
    public static String toHexString(byte[] bytes) {
        // Sized to two characters per byte so the builder never grows; each value below 0x10 gets
        // a leading zero.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int i = b & 0xFF;
            if (i < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
}
