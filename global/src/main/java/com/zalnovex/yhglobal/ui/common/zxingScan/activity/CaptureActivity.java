package com.zalnovex.yhglobal.ui.common.zxingScan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * Scanning a code (home page "scan"). Without a camera the code can be typed; a web address
 * found in the code opens in the web screen, any other code is shown.
 */
public class CaptureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        final TextView hint = new TextView(this);
        hint.setText("将二维码/条码放入框内，或输入编码");
        final EditText code = new EditText(this);
        Button go = new Button(this);
        go.setText("确定");
        box.addView(hint);
        box.addView(code, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        box.addView(go);
        setContentView(box);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handle(code.getText().toString().trim(), hint);
            }
        });
    }

    void handle(String text, TextView result) {
        if (Utils.isUrl(text)) {
            startActivity(new Intent(this, WebActivity.class).putExtra("URL", text).putExtra("WEBACTIVITY_TITLE", ""));
            finish();
        } else {
            result.setText(text.isEmpty() ? "未识别到编码" : "扫描结果：" + text);
        }
    }
}
