/*
 * Shows an activity laid out as a full-width sheet at the bottom of the screen, and finishes with
 * result 1 for the photo button or 2 for the album button.
 */
package com.zalnovex.yhfreshmarket.ui.widget.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.seldevan.mall.R;

/** A bottom sheet: take a photo (result 1), choose from the album (result 2) or cancel. */
public class SelectPicPopupWindow extends Activity {
    /**
     * Both values differ from RESULT_OK (-1) and RESULT_CANCELED (0); cancel sets no result, so
     * the caller receives RESULT_CANCELED.
     */
    public static final int RESULT_CAMERA = 1, RESULT_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.btn_take_photo).setOnClickListener(v -> done(RESULT_CAMERA));
        findViewById(R.id.btn_pick_photo).setOnClickListener(v -> done(RESULT_ALBUM));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }

    private void done(int result) {
        setResult(result);
        finish();
    }
}
