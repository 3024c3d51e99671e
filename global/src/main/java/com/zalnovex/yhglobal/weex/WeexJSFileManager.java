/*
 * Keeps one Weex JS bundle in the app cache directory, named after the last path segment of its
 * URL. It downloads again only when the URL differs from the one stored under "weex_host" or the
 * file is missing. getWeexJSFile starts the download on a new thread and sets downloadState to
 * doing, which isDownloading reports. The finish listener runs on that worker thread when the
 * download ends, whether it succeeded or failed. The singleton keeps the first context it was
 * given.
 */
package com.zalnovex.yhglobal.weex;

import android.content.Context;

import com.zalnovex.yhglobal.utils.BBGLog;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.loveplusplus.update.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeexJSFileManager {

    private static final String TAG = "WeexJSFileManager";
    private static WeexJSFileManager instance;
    private Context context;
    private static final int DOWNLOAD_STATE_IDLE = 0x1001;
    private static final int DOWNLOAD_STATE_DOING = 0x1002;
    private int downloadState = DOWNLOAD_STATE_IDLE;
    private OnDownloadFinishListener mOnDownloadFinishListener;

    private WeexJSFileManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls reuse the existing instance and ignore their context argument.
     */
    public static WeexJSFileManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeexJSFileManager(context);
        }
        return instance;
    }

    public interface OnDownloadFinishListener {
        void onDownloadFinish();
    }

    public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
        mOnDownloadFinishListener = listener;
    }

    public void getWeexJSFile(final String url) {
        // The name runs from after the last "/" to the "?" or the end. For example,
        // "a/js/main.js?v=2" gives "main.js".
        final int queryIndex = url.lastIndexOf("?");
        final String apkName = url.substring(url.lastIndexOf("/") + 1, queryIndex == -1 ? url.length() : queryIndex);
        String oldWeexHost = PreferencesUtils.getString(context, "weex_host", "");

        // When the same URL is stored and the file exists, nothing happens. Otherwise any old file
        // with this name is deleted before downloading.
        if (!Utils.isEmpty(oldWeexHost) && oldWeexHost.equals(url) && checkExist(apkName)) {
            BBGLog.i(TAG, "This file does not need to be updated");
            return;
        } else {
            deleteFile(apkName);
        }

        BBGLog.i(TAG, "download start");
        downloadState = DOWNLOAD_STATE_DOING;
        // The URL is saved before the download starts, and the catch block clears it on failure so
        // the next call retries.
        PreferencesUtils.putString(context, "weex_host", url);
        new Thread() {
            public void run() {
                super.run();
                BBGLog.i(TAG, "download thread start, url = " + url);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    URL urlLink = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) urlLink.openConnection();

                    con.setRequestMethod("GET");
                    con.setDoOutput(false);
                    con.setConnectTimeout(10 * 1000);
                    con.setReadTimeout(10 * 1000);
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.connect();
                    in = con.getInputStream();

                    final File file = StorageUtils.getCacheDirectory(context);
                    File outFile = new File(file, apkName);
                    // The response body is streamed straight into the cache file in BUFFER_SIZE
                    // chunks.
                    out = new FileOutputStream(outFile);
                    final byte[] buffer = new byte[BUFFER_SIZE];
                    int byteread = 0;
                    while ((byteread = in.read(buffer)) != -1) {
                        BBGLog.i(TAG, "download doing");
                        out.write(buffer, 0, byteread);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BBGLog.e(TAG, "download error: " + e.getMessage());
                    // On any error the partial file is deleted, so checkExist fails and a later
                    // call downloads again.
                    PreferencesUtils.putString(context, "weex_host", "");
                    deleteFile(apkName);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs for success and failure alike and carries no result flag.
                    if (mOnDownloadFinishListener != null) {
                        mOnDownloadFinishListener.onDownloadFinish();
                    }
                    BBGLog.i(TAG, "download finish");
                    // The state returns to idle only after the listener has run.
                    downloadState = DOWNLOAD_STATE_IDLE;
                }
            };
        }.start();

    }

    public boolean isDownloading() {
        return downloadState == DOWNLOAD_STATE_DOING;
    }

    private static final int BUFFER_SIZE = 10 * 1024;

    /**
     * Any exception while resolving the cache directory counts as the file not existing.
     */
    private boolean checkExist(String fileName) {
        boolean isExist = false;
        try {
            final File file = StorageUtils.getCacheDirectory(context);
            File tmFile = new File(file, fileName);
            isExist = tmFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * The result of delete is ignored, and errors are only printed.
     */
    private void deleteFile(String fileName) {
        try {
            final File file = StorageUtils.getCacheDirectory(context);
            File tmFile = new File(file, fileName);
            tmFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
