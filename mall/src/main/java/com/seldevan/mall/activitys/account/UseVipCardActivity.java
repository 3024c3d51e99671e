/*
 * Shows a membership card number both as text and as a one-dimensional barcode drawn by
 * ZxingManager. onCreate takes the number from the "cardNo" extra and closes at once when it is
 * empty. Otherwise it lays out the screen, hides the title bar and renders the code. The screen
 * makes no network requests.
 */
package com.seldevan.mall.activitys.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.utils.ZxingManager;
import com.google.zxing.WriterException;
import com.tencent.utils.Util;

/**
 * @description : 使用会员卡界面
 */
public class UseVipCardActivity extends BaseActivity {
    private String cardNo = null;

    private void showCardBarcode() {
        try {
            ((TextView) findViewById(R.id.cardNo)).setText(cardNo);
            // Width and height come from dimension resources. If encoding or a resource lookup
            // fails, the number text is already set and the image stays empty.
            Bitmap codeBitmap =
                    ZxingManager.createOneDCode(cardNo,
                            getResources().getDimensionPixelOffset(R.dimen.w768px),
                            getResources().getDimensionPixelOffset(R.dimen.h121px));
            ((ImageView) findViewById(R.id.barCode)).setImageBitmap(codeBitmap);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            CrashReporter.getInstance().report(e, (Object[]) null);
        } catch (WriterException e) {
            e.printStackTrace();
            CrashReporter.getInstance().report(e, (Object[]) null);
        }
    }

    private void initTitle() {
        setTitleBarBackground(R.string.vipcard_use_card);
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardNo = getIntent().getStringExtra("cardNo");
        if (Util.isEmpty(cardNo)) {
            // Finishing before setContentView means showCardBarcode never runs with an empty
            // number.
            finish();
            return;
        }

        setContentView(R.layout.activity_vip_use);
        initTitle();
        showCardBarcode();
    }

    @Override
    public Object onConnection(int reqType, Object... params) {
        // No request types are used, so nothing is fetched.
        return null;
    }

    @Override
    public void onProcessData(int reqType, Object obj) {
    }
}
