/*
 * Offers a full-screen choice between online customer service and a phone call; choosing either
 * option, or cancel, closes the screen after acting.
 */
package com.zalnovex.yhfreshmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.utils.Utils;

public class SelectCustomerActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_customer_dialog);

        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        View onlineView = findViewById(R.id.online);
        onlineView.setOnClickListener(this);
        // Only the two option views get UIUtil's touch scale effect; the cancel button does not.
        UIUtil.addViewTouchScaleEffect(onlineView);
        View phoneView = findViewById(R.id.phone);
        phoneView.setOnClickListener(this);
        UIUtil.addViewTouchScaleEffect(phoneView);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // A null view, or any id other than the three handled, leaves the screen open.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    finish();
                    break;

                case R.id.online:
                    // Passes the label "会员中心" to Utils.startSobot and then closes this screen.
                    Utils.startSobot(this, "会员中心");
                    finish();
                    break;

                case R.id.phone:
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // requires the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + "400-000-0000"));
                    startActivity(intent);
                    finish();
                    break;

            }
        }
    }
}
