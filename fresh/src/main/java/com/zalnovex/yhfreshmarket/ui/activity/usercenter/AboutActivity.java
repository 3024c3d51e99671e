/*
 * Renders the about page (app version, an image and a tip) and shares the app through ShareUtil,
 * which reports back via the ShareCallback methods below. When launched with a notification extra
 * it instead calls Utils.startSobot and closes at once, without building any view. The image also
 * hides a tap gesture: enough rapid taps call development() from a worker thread. development()
 * posts a confirm dialog, then a chooser, to the UI Handler. The chooser sets Config.mode to one
 * AppManager.LaunchMode and reinitialises the app config through AppManager.initAPPConfig.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.AppManager;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.utils.ChannelUtils;
import com.zalnovex.yhfreshmarket.utils.ShareUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;

/**
 * @描述 关于云猴到家
 */
public class AboutActivity extends BaseSwipeDismissActivity implements View.OnClickListener,ShareUtil.ShareCallback{
    private static final int ACTION_SHAREAPP = 0;
    ImageView iv_select_mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch carrying this extra only opens the Sobot screen, so layout and view setup are
        // skipped, and the activity finishes.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")){
            Utils.startSobot(this,"");
            // Replaces the launching intent so later getIntent() calls no longer see the extra
            // that triggered this redirect.
            setIntent(new Intent());
            finish();
        }else {
            initContentView();
            initView();
        }
    }

    public void initContentView() {
        setContentView(R.layout.activity_about);
    }

    public void initView() {
        // Must run before the share button is wired, because its click handler calls
        // shareUtil.showShare() and shareUtil is only assigned here.
        initShare();
        setTopBarTitle("关于",getResources().getColor(R.color.black_333));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
        setTopBarRightButton("分享",getResources().getColor(R.color.black_333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtil.showShare();
            }
        });
        try {
            iv_select_mode = (ImageView) findViewById(R.id.iv_select_mode);
            iv_select_mode.setImageResource(R.drawable.img_barcode);
            TextView version = (TextView) findViewById(R.id.version);
            TextView tips = (TextView) findViewById(R.id.tips);
            tips.setText(R.string.about_share_tips);
            final PackageManager pm = getPackageManager();
            // Flag 0 asks only for basic package info. A NameNotFoundException for our own package
            // is just printed, leaving the version text unset.
            final PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version.setText("云猴到家V"+packageInfo.versionName);

        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        iv_select_mode = (ImageView) findViewById(R.id.iv_select_mode);
        iv_select_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden gesture; isDevelopment turns it off once the developer dialog has been
                // confirmed. A tap within FLAG_TIME (300 ms) of the previous one adds to count,
                // and a slower tap resets it to 0. time starts at 0, so the first tap always
                // resets. Example: ten taps, each within 300 ms of the last, give count 0,1,…,9,
                // and the tenth tap starts the check thread.
                if (!isDevelopment){
                    //判断间隔时间
                    if(System.currentTimeMillis()-time<=FLAG_TIME){
                        //计数累加
                        count++;
                        //判断连续次数
                        if(count>=FLAG_COUNT){
                            isReady = true;
                            // Waits one FLAG_TIME and fires only if count is still exactly
                            // FLAG_COUNT. An eleventh quick tap pushes count to 10, so no pending
                            // thread opens the dialog.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(FLAG_TIME);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (count==FLAG_COUNT){
                                        //显示逻辑
                                        development();
                                        count=0;
                                        time = 0;
                                    }
                                }
                            }).start();
                        }
                    }else{
                        count = 0;
                    }
                    time = System.currentTimeMillis();
                }
            }
        });
    }
    private ShareUtil shareUtil;
    private void initShare(){
        ShareMessageInfo.ShareMessageData data = new ShareMessageInfo.ShareMessageData();
        data.resId = R.drawable.ic_launcher;
        data.link = getString(R.string.about_share_link);
        data.message = getString(R.string.about_share_message);
        shareUtil = new ShareUtil(this,this,data);
    }
    /**
     * Tap window in milliseconds and required count for the hidden gesture. Both are read from the
     * click handler and the worker thread.
     */
    final long FLAG_TIME = 300;
    final int FLAG_COUNT = 9;
    int count = 0;
    /**
     * Time of the previous counted tap. It is reset to 0 after the dialog fires, so the next tap
     * starts a fresh run.
     */
    long time = 0;
    boolean isDevelopment = false;
    boolean isReady = false;
    Handler handler = new Handler();
    /**
     * Called from a worker thread. Posting to the Handler, created with the activity on the main
     * thread, moves the dialog work onto the UI thread.
     */
    void development(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                BBGGlobalDialog bbgGlobalDialog = BBGGlobalDialog.getInstance();
                bbgGlobalDialog.showDialog(AboutActivity.this, "是否开启开发者模式？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From here on the tap gesture on the image is ignored for the life of
                        // this activity.
                        isDevelopment = true;
                        final String[] items;
                        items = new String[AppManager.LaunchMode.values().length];
                        int i=0;
                        for (AppManager.LaunchMode mode : AppManager.LaunchMode.values()){
                            items[i] = mode.name();
                            i++;
                        }
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AboutActivity.this);
                        builder.setTitle("选择模式(" + ChannelUtils.getChannel(AboutActivity.this)+")");
                        builder.setItems(items,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        Config.mode =  AppManager.LaunchMode.values()[which];
                                        // Config.mode is set before the call, so it keeps the
                                        // selected mode even when initAPPConfig returns false and
                                        // the failure toast is shown.
                                        if (AppManager.initAPPConfig(Config.mode, AboutActivity.this)) {
                                            showShortToast("切换模式成功，当前模式：" + AppManager.LaunchMode.values()[which].name());
                                        } else {
                                            showShortToast("初始化启动参数失败");
                                        }
                                    }
                                });
                        builder.create().show();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Closes the page when the title bar's left button is clicked; other views clicked through
        // this listener do nothing.
        switch (v.getId()){
            case R.id.ib_titlebar_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onSuccess() {
        showShortToast("分享成功!");
    }

    @Override
    public void onError() {
        // ShareUtil reports errors through this callback, and this page shows them as a cancelled
        // share.
        showShortToast("取消分享!");
    }
}
