/*
 * Decodes the picture at the intent's data Uri and cuts the largest centred rectangle of the
 * requested aspect ratio. It then scales the cut, shows it, and on save returns it in the result
 * intent. Any failure while loading logs the exception and finishes without setting a result.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;

import java.io.InputStream;

/**
 * Crops the picture of the intent's Uri to the centred area of aspectX:aspectY, scaled to
 * outputX x outputY; "save" returns it as the Bitmap extra "data".
 */
public class CropImageActivity extends NoSearchActivity {
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap src = BitmapFactory.decodeStream(in);
            // Missing or non-positive aspect extras become 1, which also keeps the divisions below
            // from dividing by zero.
            int ax = Math.max(1, getIntent().getIntExtra("aspectX", 1)), ay = Math.max(1, getIntent().getIntExtra("aspectY", 1));
            int w = src.getWidth(), h = src.getHeight();
            // Example: a 4000x3000 picture at 1:1 has 4000*1 > 3000*1, so w becomes 3000 and the
            // cut starts at x = (4000-3000)/2 = 500, y = 0.
            if (w * ay > h * ax) w = h * ax / ay;
            else h = w * ay / ax;
            Bitmap part = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            // Without outputX or outputY the cut keeps its own width or height.
            mCropped = Bitmap.createScaledBitmap(part, getIntent().getIntExtra("outputX", w), getIntent().getIntExtra("outputY", h), true);
            ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mCropped);
        } catch (Exception e) {
            // A picture that can't be decoded gives a null bitmap, which fails at getWidth and
            // ends here too.
            BBGLogUtil.error(e);
            finish();
            return;
        }
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_save).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("data", mCropped));
            finish();
        });
    }
}
