/*
 * Produces the ids sent with requests. getID writes a random UUID into the app's files folder on
 * first use and caches its text in sID. getEcode prefers ANDROID_ID from Utils.getIMEI and falls
 * back to getID, and getUcode hashes both. Each needs BaseApplication.getAppContext(); without it
 * they return "" or fall back.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;

import com.zalnovex.yhglobal.common.baseapp.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

/** Ids of this installation and device sent with every request (uuId, eCode, uCode) and the push id. */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Cached id; stays null until the file has been read, so a failed attempt is retried on the
     * next call.
     */
    private static String sID;

    /** A random id written once into the app's files; it lasts until the app's data is cleared. */
    public static synchronized String getID() {
        // synchronized keeps two threads from each writing a different UUID on first use.
        if (sID == null) {
            Context context = BaseApplication.getAppContext();
            // Nothing is cached without a context, so a later call can still succeed.
            if (context == null) return "";
            File f = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!f.exists()) {
                    FileOutputStream out = new FileOutputStream(f);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                RandomAccessFile in = new RandomAccessFile(f, "r");
                // Reads back whatever the file holds, so an id written earlier stays the same
                // across restarts.
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                sID = new String(bytes, "UTF-8");
            } catch (Exception e) {
                // Errors return "" without caching it.
                return "";
            }
        }
        return sID;
    }

    /** The device code: the device id, or the installation id where the device has none. */
    public static String getEcode() {
        String id = Utils.getIMEI(BaseApplication.getAppContext());
        return Utils.isEmpty(id) ? getID() : id;
    }

    /** The user-side code: a digest of device code and installation id (16 hex digits). */
    public static String getUcode() {
        try {
            // The "|" separator keeps pairs like "ab"+"c" and "a"+"bc" apart.
            byte[] d = MessageDigest.getInstance("SHA-1").digest((getEcode() + "|" + getID()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Only the first 8 of SHA-1's 20 bytes are used, two hex digits each, giving 16
            // characters.
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getJpushId() {
        Context context = BaseApplication.getAppContext();
        // The JPush registration id, or "" without a context.
        return context == null ? "" : JPushInterface.getRegistrationID(context);
    }
}
