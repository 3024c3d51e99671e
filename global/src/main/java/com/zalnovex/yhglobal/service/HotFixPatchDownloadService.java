/*
 * Downloads a hot-fix patch on the IntentService worker thread, checks its MD5 and records it.
 * onHandleIntent reads the url, md5 and patchName extras, returns early when the stored name
 * already matches, then has downloadPatchFile stream the body into a temp_ file under
 * files/hotpatch. Only after the checksum matches is that file renamed to its final name and the
 * name saved in the _hotfix_ preferences.
 */
package com.zalnovex.yhglobal.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.zalnovex.yhglobal.utils.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HotFixPatchDownloadService extends IntentService {

    public HotFixPatchDownloadService() {
        super(TAG);
    }

    public HotFixPatchDownloadService(String name) {
        super(TAG);
    }

    private static final String TAG = "HotPatchDownLoadService";


    //连接超时时间默认5s
    private static final int DEFAULT_TIMEOUT = 5 * 1000;

    /**
     * The body is written under this prefix first, so an unfinished download never carries the
     * final patch name.
     */
    private static final String PREFIX = "temp_";

    private String md5;
    private String patchFileName;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Intents lacking url or md5 are ignored and nothing is recorded.
        if (intent.hasExtra("url") && intent.hasExtra("md5")) {
            String url = intent.getStringExtra("url");
            md5 = intent.getStringExtra("md5");
            patchFileName = intent.getStringExtra("patchName");
            File hotPatchDir = new File(getFilesDir(), "hotpatch");
            if (!hotPatchDir.exists()) {
                hotPatchDir.mkdir();
            }
            boolean downFinish;
            SharedPreferences sp = getSharedPreferences("_hotfix_", Context.MODE_PRIVATE);
            // Holds the name of the last patch that passed verification; the same name again means
            // there is nothing to download.
            String oldPatchName = sp.getString("4.1.2_72", null);
            if (!TextUtils.isEmpty(oldPatchName) && oldPatchName.equals(patchFileName)) {
                return;
            }
            // Example: patchName fix.apk gives files/hotpatch/temp_fix.apk.
            File tempPatchFile = new File(hotPatchDir.getAbsolutePath() + File.separator + PREFIX + patchFileName);
            // Rejects names such as ../x that resolve outside hotpatch once made canonical.
            if (!isInsideDir(hotPatchDir, tempPatchFile)) {
                return;
            }
            downFinish = downloadPatchFile(url, tempPatchFile);
            if (downFinish) {
                if (tempPatchFile.exists() && MD5.fileToMD5(tempPatchFile.getAbsolutePath()).equals(md5)) {
                    File patchFile = new File(hotPatchDir, patchFileName);
                    // The final path lacks the prefix, so it is checked on its own; && skips the
                    // rename when that check fails.
                    boolean result = isInsideDir(hotPatchDir, patchFile) && tempPatchFile.renameTo(patchFile);
                    if (result) {
                        SharedPreferences.Editor edit = getSharedPreferences("_hotfix_", Context
                                .MODE_PRIVATE).edit();
                        edit.putString("4.1.2_72", patchFileName);
                        // commit writes synchronously, so the name is stored before onHandleIntent
                        // returns.
                        edit.commit();
                        Log.d("zalnovexPatch", "Patch saving");
                    }
                }
            } else {
                // Only a failed download deletes the temp file here.
                if (tempPatchFile != null && tempPatchFile.exists()) {
                    tempPatchFile.delete();
                }
            }

        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as hotpatch2 from matching the hotpatch
            // prefix.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any path that cannot be made canonical counts as outside.
            return false;
        }
    }

    private boolean downloadPatchFile(String url, File file) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        boolean downFinish = false;
        HttpURLConnection conn = null;
        try {
            URL mUrl = new URL(url);
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(DEFAULT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_TIMEOUT);
            int code = conn.getResponseCode();
            // Only 200 and 206 write the body; any other status leaves downFinish false.
            switch (code) {
                case 200:
                case 206:
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] b = new byte[1024 * 4];
                    int len;
                    while ((len = is.read(b)) != -1) {
                        fos.write(b, 0, len);
                    }
                    fos.close();
                    is.close();
                    downFinish = true;
                    Log.d("zalnovexPatch", "Patch loaded");
                    break;
            }
        } catch (Exception e) {
            // Bad URLs, timeouts and I/O errors all end here and make the method return false.
            Log.e(TAG, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return downFinish;
    }
}
