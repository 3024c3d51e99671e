/*
 * Helpers around a chosen picture: save a bitmap as JPEG, decode a file, turn a file or content
 * Uri into a File, build the system crop Intent, and upload. uploadFile reads the Uri's bytes on a
 * new thread and posts a multipart form: the common fields from ApiParamBuild, then the image. It
 * parses the JSON answer into UploadResultEntity and hands it to the main thread through MAIN. Any
 * Exception along the way becomes a single onUploadFail, so the callback is told once either way.
 */
package com.zalnovex.yhglobal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.APIMethod;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.commons.UploadResultEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Pictures: saving, reading, cropping, and uploading one to the server (APIMethod.METHOD_UPLOAD). */
public class ImageTools {
    /** Told how an upload ended. */
    public interface UploadCallback {
        /**
         * Receives the parsed answer with its uri field set to the uploaded picture, so a caller
         * with several uploads can tell them apart.
         */
        void onUploadSuccess(UploadResultEntity url);

        void onUploadFail();
    }

    /**
     * Main-looper Handler, made once when the class loads; upload results reach the callback
     * through it, so callbacks may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Writes the bitmap (or an empty file for a null bitmap) as JPEG into dir/name. */
    public static void savePhotoToSDCard(Bitmap bitmap, String dir, String name) throws Exception {
        File d = new File(dir);
        // mkdirs' result is ignored; if the folder can't be made, the FileOutputStream below
        // throws to the caller.
        d.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(d, name));
        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The file behind a picked picture's address, or null. */
    public static File getFileByUri(Activity activity, Uri uri) {
        if (uri == null) return null;
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        // Other Uris are queried for the DATA column, a filesystem path; no row or a null path
        // gives null.
        String[] col = {MediaStore.Images.Media.DATA};
        Cursor c = activity.getContentResolver().query(uri, col, null, null, null);
        if (c == null) return null;
        try {
            return c.moveToFirst() && c.getString(0) != null ? new File(c.getString(0)) : null;
        } finally {
            // The finally block closes the cursor even when reading the column throws.
            c.close();
        }
    }

    /** The system crop screen for a picture (0 for an aspect or size means free). */
    public static Intent startPhotoZoom(Context context, Uri uri, boolean scale, boolean returnData, boolean faceDetection,
                                        boolean circle, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", scale);
        intent.putExtra("return-data", returnData);
        // The crop extra is negated, so faceDetection true sends noFaceDetection false.
        intent.putExtra("noFaceDetection", !faceDetection);
        intent.putExtra("circleCrop", circle);
        // Both sizes must be positive; otherwise neither extra is set and the crop screen picks
        // its own size.
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        // Asks the crop screen to write its result to the same uri the picture came from.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /** Posts the picture as multipart field "file" with the signed fields; the answer comes back on the main thread. */
    public static void uploadFile(final Context context, final Uri uri, final UploadCallback callback) {
        // One plain thread per call, since execute blocks; the callback always comes later, after
        // this method has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadResultEntity result = null;
                try {
                    InputStream in = context.getContentResolver().openInputStream(uri);
                    byte[] bytes = readAll(in);
                    MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    String method = "zalnovex.mobile.global.upload";
                    // Common fields for the method name with an empty JSON body "{}"; entries
                    // whose value is null are left out of the form.
                    for (Map.Entry<String, String> e : ApiParamBuild.buildParamFeildMap(method, "{}").entrySet()) {
                        if (e.getValue() != null) b.addFormDataPart(e.getKey(), e.getValue());
                    }
                    // The picture goes last as field "file", named image.jpg with type image/jpeg,
                    // whatever format the bytes really have.
                    b.addFormDataPart("file", "image.jpg", RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), bytes));
                    Request req = new Request.Builder().url(Api.resolve(APIMethod.METHOD_UPLOAD)).post(b.build()).build();
                    // A fresh OkHttpClient for each upload; the call runs synchronously on this
                    // background thread.
                    Response rsp = new OkHttpClient().newCall(req).execute();
                    // The body is read as text and parsed as JSON; a body that isn't JSON throws
                    // and lands in the catch.
                    result = new Gson().fromJson(rsp.body().string(), UploadResultEntity.class);
                    if (result != null) result.uri = uri;
                } catch (Exception e) {
                    // Any failure in reading, network or parsing ends as null, which the
                    // main-thread step reports as onUploadFail.
                    result = null;
                }
                final UploadResultEntity r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs a parsed body whose code is exactly "0000"; any other code
                        // counts as failure.
                        if (r != null && "0000".equals(r.code)) callback.onUploadSuccess(r);
                        else callback.onUploadFail();
                    }
                });
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop stops on a read of 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        // Closes the caller's stream once it has been read to the end.
        in.close();
        return out.toByteArray();
    }
}
