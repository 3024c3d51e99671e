package com.zalnovex.yhfreshmarket.utils.scanning.camera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;

/**
 * The code scanner. No camera is driven here: the code under the bar code can be typed in, and it
 * is searched for like a scanned one.
 */
public class CaptureActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initTopBarLeftButton();
        setTopBarTitle(R.string.capture_title);
        final EditText code = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.capture_search).setOnClickListener(v -> {
            String c = code.getText().toString().trim();
            if (c.isEmpty()) return;
            startActivity(new Intent(this, SearchListFilterActivity.class).putExtra("keywords", c));
            finish();
        });
    }
}
