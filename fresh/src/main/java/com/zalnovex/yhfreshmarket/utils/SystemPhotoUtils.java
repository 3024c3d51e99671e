/*
 * Prepares a photo and uploads it: compressBySize decodes a file at a reduced sample size,
 * saveFile writes a bitmap as JPEG, and uploadFile posts a file as multipart form data on a
 * background thread. The upload reports back only through the Handler's messages, so the file must
 * stay in place until a message arrives.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.zalnovex.yhfreshmarket.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhfreshmarket.net.URLs;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Photos of the ID card: scaled down, saved, and uploaded to the server. */
public class SystemPhotoUtils {
    /** The picture at path decoded at most w x h (by a power-of-two sample). */
    public static Bitmap compressBySize(String path, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= w || o.outHeight / (sample * 2) >= h) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    public static void saveFile(Bitmap bitmap, String path) {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG quality 90; write failures are logged, not thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Posts the file (multipart field "userfile") on a thread; the handler gets requestCode with the
     * UserImageBean on success, 1002 on failure.
     */
    public static void uploadFile(final String path, final Handler handler, final int requestCode) throws UnsupportedEncodingException {
        // Encoding here, before the thread starts, keeps the file name ASCII, which writeBytes
        // needs because it writes only the low byte of each char.
        final String name = URLEncoder.encode(new File(path).getName(), "UTF-8");
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The time-based boundary marks where the single part starts and ends around
                    // the file bytes.
                    String boundary = "----yhfresh" + System.currentTimeMillis();
                    HttpURLConnection c = (HttpURLConnection) new URL(URLs.getUploadURL()).openConnection();
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream o = c.getOutputStream(); InputStream in = new FileInputStream(path)) {
                        DataOutputStream d = new DataOutputStream(o);
                        d.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"userfile\"; filename=\"" + name
                                + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) d.write(buf, 0, n);
                        // The closing boundary ends with two dashes, which marks the end of the
                        // multipart body.
                        d.writeBytes("\r\n--" + boundary + "--\r\n");
                    }
                    // The \A delimiter makes the whole response one token; a 4xx or 5xx status
                    // makes getInputStream throw, which ends in 1002.
                    String json = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                    UserImageBean bean = (UserImageBean) JsonUtils.parseJsonObj(json, UserImageBean.class);
                    // Success needs a parsed bean with non-empty data; anything else falls through
                    // to 1002.
                    if (bean != null && bean.data != null && !bean.data.isEmpty()) {
                        handler.sendMessage(handler.obtainMessage(requestCode, bean));
                        return;
                    }
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
                // requestCode must differ from 1002, or the handler can't tell success from
                // failure.
                handler.sendEmptyMessage(1002);
            }
        }).start();
    }
}
