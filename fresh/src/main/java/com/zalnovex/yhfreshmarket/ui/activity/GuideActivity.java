/*
 * Shows a full-screen guide picture that steps through two images on taps and then closes itself.
 * onCreate shows the first image and sets the step counter to 1. The first tap on the image swaps
 * in the second image and advances the counter. Any later tap clears the image, hides it and
 * finishes the activity.
 */
package com.zalnovex.yhfreshmarket.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.mall.R;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_guide;
    int steup = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        img_guide = (ImageView) findViewById(R.id.img_guide);
        img_guide.setOnClickListener(this);
        img_guide.setImageResource(R.drawable.guide_bg);
        img_guide.setVisibility(View.VISIBLE);
        steup = 1;

    }

    @Override
    public void onClick(View v) {

        if (R.id.img_guide == v.getId()) {
            if (steup == 1) {
                img_guide.setImageResource(R.drawable.guide_bg2);
                img_guide.setVisibility(View.VISIBLE);
                steup++;
            } else {
                img_guide.setImageBitmap(null);
                img_guide.setVisibility(View.GONE);
                finish();
            }
        }
    }
}
