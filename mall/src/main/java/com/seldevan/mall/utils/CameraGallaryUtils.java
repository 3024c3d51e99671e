/*
 * Drives photo picks for one Activity. popSelectDialog starts either the camera, writing into a
 * new file, or the gallery picker, with the slot number added to the request code. The Activity
 * must forward its onActivityResult here. This class then decodes the image at a reduced size,
 * scales it to fit maxWidth x maxHeight, saves it as a new JPEG and reports slot, bitmap and file
 * to the callback. The pending camera file is the only state shared between the two steps. A
 * second camera pick started before the first returns therefore replaces it.
 */
package com.seldevan.mall.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.seldevan.mall.common.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A photo for one of several slots (e.g. the front and back of an ID card): taken with the camera or
 * chosen from the gallery, scaled to fit the given size, saved as a JPEG, and handed back with its slot.
 */
public class CameraGallaryUtils {
    public interface CameraGallaryBack {
        void getImageAndFile(int type, Bitmap bitmap, File file);
    }

    /**
     * Request code bases. The slot type is added to them and recovered by subtraction, so a type
     * must lie from 0 to 99 to fall inside the ranges onActivityResult checks.
     */
    private static final int CAMERA = 7100, GALLERY = 7200;
    private final Activity activity;
    private final int maxWidth, maxHeight;
    private CameraGallaryBack back;
    private File pending;

    public CameraGallaryUtils(Context activity, int maxWidth, int maxHeight) {
        this.activity = (Activity) activity;
        // Zero or negative limits fall back to 1080 x 1920.
        this.maxWidth = maxWidth > 0 ? maxWidth : 1080;
        this.maxHeight = maxHeight > 0 ? maxHeight : 1920;
    }

    public void setGallaryBack(CameraGallaryBack back) { this.back = back; }

    /** Asks "camera or gallery" for slot type (the views say where the picker sits; the choice is a dialog). */
    public void popSelectDialog(final int type, View container, View top, View clicked) {
        new AlertDialog.Builder(activity).setItems(new String[] {"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                if (which == 0) {
                    // The camera writes the full photo into this file rather than returning it in
                    // the Intent. pending remembers the file for onActivityResult.
                    pending = file(type);
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pending));
                    activity.startActivityForResult(i, CAMERA + type);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                            GALLERY + type);
                }
            }
        }).show();
    }

    private File file(int type) {
        // Uses AppConfig.imageDir when it is set, else the app's private files directory. The
        // millisecond time in the name keeps files from different calls apart.
        File dir = new File(AppConfig.imageDir.length() > 0 ? AppConfig.imageDir : activity.getFilesDir().getPath());
        dir.mkdirs();
        return new File(dir, "photo_" + type + "_" + System.currentTimeMillis() + ".jpg");
    }

    /** Sets opts to decode at the largest power-of-two reduction that keeps the image at least maxWidth x maxHeight. */
    private void sample(BitmapFactory.Options opts) {
        // Example with 1080 x 1920 limits. For 8000 x 6000, halving gives 4000 x 3000, so the size
        // becomes 2. Halving again gives 2000 x 1500, and 1500 < 1920 stops the loop at 2. A 4000
        // x 3000 image stays at 1.
        opts.inSampleSize = 1;
        while (opts.outWidth / (opts.inSampleSize * 2) >= maxWidth && opts.outHeight / (opts.inSampleSize * 2) >= maxHeight) {
            opts.inSampleSize *= 2;
        }
        // Bounds-only mode must be switched off, or the second decode would again return no
        // bitmap.
        opts.inJustDecodeBounds = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, a missing callback and request codes outside both ranges are ignored.
        if (resultCode != Activity.RESULT_OK || back == null) return;
        int type;
        Bitmap bitmap = null;
        try {
            if (requestCode >= GALLERY && requestCode < GALLERY + 100 && data != null && data.getData() != null) {
                type = requestCode - GALLERY;
                // Read once: a picked image's stream may not open twice; the bytes are decoded twice.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buf = new byte[8192];
                    // Copies the whole stream into memory in 8 KB chunks.
                    for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                }
                byte[] image = bytes.toByteArray();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // First pass, bounds only: it fills outWidth and outHeight, which sample needs.
                BitmapFactory.decodeByteArray(image, 0, image.length, opts);
                sample(opts);
                bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, opts);
            } else if (requestCode >= CAMERA && requestCode < CAMERA + 100 && pending != null) {
                type = requestCode - CAMERA;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // Same two-pass decode, read straight from the captured file, which can be opened
                // again.
                BitmapFactory.decodeFile(pending.getPath(), opts);
                sample(opts);
                bitmap = BitmapFactory.decodeFile(pending.getPath(), opts);
            } else {
                return;
            }
            // A file or stream that does not decode as an image ends here without a callback.
            if (bitmap == null) return;
            // The scale never exceeds 1, so smaller images keep their size. Example: a 2000 x 1500
            // bitmap with 1080 x 1920 limits gives min(0.54, 1.28) = 0.54 and becomes 1080 x 810.
            float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
            if (scale < 1f) bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale), true);
            // A new file even for camera shots, so the callback gets the scaled JPEG and the
            // full-size capture is left as it was.
            File out = file(type);
            try (FileOutputStream os = new FileOutputStream(out)) {
                // The file is closed by try-with-resources before the callback runs.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            }
            back.getImageAndFile(type, bitmap, out);
        } catch (Exception e) {
            // Any failure is only logged; the callback is not called.
            MyLog.error(getClass(), "photo: " + e);
        }
    }
}
