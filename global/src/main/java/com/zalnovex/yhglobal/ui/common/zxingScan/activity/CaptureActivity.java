/*
 * Scans a code by opening the camera in onResume and asking for a single preview frame, which is
 * decoded with zxing. Each failed decode asks for the next frame, and onPause releases the camera.
 * A decoded or typed code goes to handle, which opens a web address in WebActivity and closes this
 * screen, or otherwise shows the text in the result view.
 */
package com.zalnovex.yhglobal.ui.common.zxingScan.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * Scanning a code (home page "scan"): the camera's preview frames are decoded with zxing until a
 * code is read; a web address opens in the web screen, any other code is shown. Without a camera
 * the code can be typed.
 */
public class CaptureActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    Camera camera;
    /**
     * One reader is reused for every frame and reset after each decode attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        result = (TextView) findViewById(R.id.tv_capture_result);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        findViewById(R.id.btn_capture_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed code is trimmed and goes through the same path as a scanned one.
                handle(((EditText) findViewById(R.id.et_capture_code)).getText().toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open raises a RuntimeException when no camera can be opened. camera then
            // stays null, which the other callbacks check for, and only typing is possible.
            camera = Camera.open();
            // A one-shot callback delivers a single frame. onPreviewFrame requests another only
            // after a failed decode, so frames stop once a code is read.
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            camera = null;
            result.setText("无法打开相机，请输入编码");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared and the preview stopped before release. Setting camera to
            // null stops onPreviewFrame from re-arming a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** One preview frame (NV21: its first width*height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size gives the frame's width and height, which are needed to read its
        // luminance plane.
        Camera.Size s = cam.getParameters().getPreviewSize();
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, s.width, s.height, 0, 0, s.width, s.height, false)))).getText();
            handle(text);
        } catch (ReaderException | IllegalArgumentException e) {
            // A failed frame asks for the next one, but only while the camera is still open.
            if (camera != null) camera.setOneShotPreviewCallback(this);
        } finally {
            // Runs whether or not the decode succeeded, so state from one frame does not carry
            // into the next.
            reader.reset();
        }
    }

    void handle(String text) {
        // A web address opens WebActivity with an empty title, so the page's own title is shown,
        // and this screen closes.
        if (Utils.isUrl(text)) {
            startActivity(new Intent(this, WebActivity.class).putExtra("URL", text).putExtra("WEBACTIVITY_TITLE", ""));
            finish();
        } else {
            // Empty input shows the "not recognised" text. Any other text is shown with a result
            // prefix.
            result.setText(text.isEmpty() ? "未识别到编码" : "扫描结果：" + text);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview is attached to the surface only when the camera opened successfully.
            if (camera != null) camera.setPreviewDisplay(holder);
        } catch (java.io.IOException e) {
            result.setText("无法打开相机，请输入编码");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
