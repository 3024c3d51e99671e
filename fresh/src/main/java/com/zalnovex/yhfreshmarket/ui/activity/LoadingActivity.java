/*
 * Runs the launch screen. It shows either the bundled splash or a previously downloaded ad image,
 * then opens FrameworkActivity once three conditions hold: the address database has loaded, the
 * network listener has reported a connection, and a 3-second delay has passed. Each condition sets
 * its own flag, and whichever finishes last triggers navigation. In parallel it requests ad and
 * config data, stores the global settings, and records in shared preferences which ad image to
 * fetch and when it expires, so a later launch can show it.
 */
package com.zalnovex.yhfreshmarket.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.manager.NetworkManager;
import com.seldevan.app.utils.Cache;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhfreshmarket.manager.db.DBAddressmanager;
import com.zalnovex.yhfreshmarket.manager.presenter.LoginPresenter;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.ChannelUtils;
import com.zalnovex.yhfreshmarket.utils.FileUtils;
import com.zalnovex.yhfreshmarket.utils.ImageUtils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.IOException;

/**
 * 启动页面
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Preference keys in the "bbgds" file: the last recorded ad URL, the local path of the
     * downloaded ad, and its expiry in seconds.
     */
    private static final String IMG_URL_PATH = "img_url_path";
    private static final String AD_STORAGE_PATH = "ad_storage_path";
    private static final String AD_TIME = "ad_time";
    private static final int ACTION_LOADAD = 1;

    private SharedPreferences mSp;
    private String mPath;
    private String mImageUrlPath;
    /**
     * mCompleteRunnable navigates only when all three flags are true; the delay flag decides
     * whether the database and network callbacks re-run that check.
     */
    private boolean mIsLoadDBComplete = false;
    private boolean mIsNetworkComplete = false;
    private boolean mIsDelayedComplete = false;
    private Bitmap mBitmap;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        mSp = getSharedPreferences("bbgds", MODE_PRIVATE);
        // Read before the ad request so loadingSuccess can compare the server URL with the one
        // recorded last time.
        mImageUrlPath = mSp.getString(IMG_URL_PATH, "");

        ImageView image = (ImageView) this.findViewById(R.id.loadingImageView);
        initView(image);
        loadDB();

        String channelName = ChannelUtils.getChannel(this);
        AnalyticsConfig.setChannel(channelName);

        NetworkManager.getInstance(this).registerNetworkChangeListener(mOnNetworkChangeListener);

        JsonObject params = new JsonObject();
        params.addProperty("sourceType", 1);
        connection(ACTION_LOADAD, LoginPresenter.getAdRequireNetTask(params.toString()));
    }

    /**
     * 初始展示图
     */
    private void initView(ImageView image) {
        mPath = mSp.getString(AD_STORAGE_PATH, "");
        mBitmap = ImageUtils.readBitMap(this, R.drawable.loading_icon);
        // An empty path means no download has succeeded yet, because downloadImage writes this key
        // only on success. AD_TIME is in seconds, so current milliseconds are divided by 1000
        // before comparing. The default of 0, or any past second, shows the bundled splash;
        // Long.MAX_VALUE never expires.
        if (mPath.equals("")) {
            // 新安装没有数据的
            image.setImageBitmap(mBitmap);
        } else {
            // 有数据
            long endtime = mSp.getLong(AD_TIME, 0l);
            // 判断是否过期
            if ((System.currentTimeMillis() / 1000) > endtime) {
                // 过期,显示原启动页
                image.setImageBitmap(mBitmap);
            } else {
                // 未过期
                ImageLoader.getInstance().displayImage(
                        Uri.fromFile(new File(mPath)).toString(),
                        image,
                        ImageLoaderManager.getInstance().getFlagOption());
            }
        }

        // The timer always runs, so the splash stays up for at least 3 seconds even when the
        // database and network are ready sooner.
        mHandler.postDelayed(mCompleteRunnable, 3000);
    }

    /**
     * 开始加载数据库
     */
    private void loadDB() {
        // If the timer has already fired, the completion check is re-run here so navigation does
        // not wait for another event.
        DBAddressmanager.initAddressDatabase(this, new Runnable() {

            @Override
            public void run() {
                mIsLoadDBComplete = true;
                if (mIsDelayedComplete) {
                    mCompleteRunnable.run();
                }
            }
        });
    }

    /**
     * 下载广告图
     *
     * @param strUrl
     */
    private void downloadImage(final String strUrl) {
        Cache.THREAD_POOL.execute(new Runnable() {

            @Override
            public void run() {

                String storagePath = Config.IMAGE_CACHE_DIR + FileUtils.getDownfileName(strUrl);

                try {
                    // 下载启动图片
                    boolean result = ImageUtils.downloadImage(strUrl, storagePath);
                    // Only a successful download records the path; on failure the previous path,
                    // or the empty value, stays in place.
                    if (result) {
                        SharedPreferences.Editor editor = mSp.edit();
                        editor.putString(AD_STORAGE_PATH, storagePath);
                        editor.commit();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 跳到FrameworkActivity
     */
    private void intent() {
        Intent intent = new Intent(LoadingActivity.this, FrameworkActivity.class);
        startActivity(intent);
        // Finishing keeps the launch screen from being reached again with Back.
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onProcessData(int action, Response data) {
        // Any response that is not a LoadingAdBean is handled as a failure and its error message
        // is shown.
        VerificationUtil.checkResponse(data, this);
        if (data instanceof LoadingAdBean) {
            loadingSuccess((LoadingAdBean) data);
        } else {
            loadingFailure(data.getErrorMessage());
        }
    }


    /**
     * 广告页面加载成功
     */
    private void loadingSuccess(LoadingAdBean loadingAd) {
        try {
            if (loadingAd == null || loadingAd.data == null) {
                return;
            }

            if (loadingAd.data.bmms != null) {
                ConfigManager.setInitBmms(loadingAd.data.bmms);
            }

            if (loadingAd.data.global != null) {
                ConfigManager.setInitGlobal(loadingAd.data.global);
            }

            ConfigManager.isUpdate = loadingAd.data.isUpdate;

            // The settings above are stored even when there is no ad; only the first entry of the
            // load list is used.
            if (loadingAd.data.load == null || loadingAd.data.load.size() == 0) {
                return;
            }
            LoadingAdBean.Load load = loadingAd.data.load.get(0);
            String strUrl = load.img;
            // 判断是否过期
            if (load.endTime == null) { // 没有endTime字段，永久有效
                // Without endTime, the ad is stored as never expiring. It is fetched only when
                // nothing has been downloaded yet and the URL is non-empty and new.
                if (TextUtils.isEmpty(mPath) && !TextUtils.isEmpty(strUrl) && !strUrl.equals(mImageUrlPath)) {
                    SharedPreferences.Editor editor = mSp.edit();
                    editor.putString(IMG_URL_PATH, strUrl);
                    editor.putLong(AD_TIME, Long.MAX_VALUE);
                    editor.commit();
                    downloadImage(strUrl);
                }
            } else { // 有endTime字段
                // endTime arrives in milliseconds and is turned into seconds to match initView;
                // for example, 5000 becomes 5.
                long endtime = load.endTime / 1000;
                // With an empty mPath, exists() is false, so a non-empty URL always starts a
                // download. The new image appears only on a later launch, because initView has
                // already chosen what to display.
                File file = new File(mPath);
                // 本地图片缺失、已过期或地址变更时重新下载
                if ((!file.exists()
                        || System.currentTimeMillis() / 1000 > endtime
                        || !mImageUrlPath.equals(strUrl))
                        && !TextUtils.isEmpty(strUrl)) {
                    SharedPreferences.Editor editor = mSp.edit();
                    editor.putLong(AD_TIME, endtime);
                    editor.putString(IMG_URL_PATH, strUrl);
                    editor.commit();
                    downloadImage(strUrl);
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    /**
     * 广告页面加载失败
     *
     * @param msg
     */
    private void loadingFailure(String msg) {
        try {
            // Null, empty or the literal "null" are ignored so that no blank toast is shown.
            if (msg == null || msg.equals("null") || "".equals(msg)) {
                return;
            } else {

                showLongToast(msg);
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);

        }

    }

    /**
     * Connection events set or clear the network flag. A connection also hides the global dialog
     * and, if the timer has already fired, re-runs the completion check.
     */
    private NetworkManager.OnNetworkChangeListener mOnNetworkChangeListener = new NetworkManager.OnNetworkChangeListener() {

        @Override
        public void OnNetworkChange(boolean isConnected) {
            if (isConnected) {
                mIsNetworkComplete = true;

                BBGGlobalDialog.getInstance().hideDialog();
                if (mIsDelayedComplete) {
                    mCompleteRunnable.run();
                }
            } else {
                mIsNetworkComplete = false;
            }
        }
    };

    /**
     * Marks the minimum delay as passed; if the database or the network is not ready yet, the
     * later of their callbacks calls this again.
     */
    private Runnable mCompleteRunnable = new Runnable() {

        @Override
        public void run() {
            mIsDelayedComplete = true;
            if (mIsLoadDBComplete && mIsNetworkComplete) {
                intent();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }

        // Matches the registration in onCreate so that the shared manager stops calling into this
        // activity.
        NetworkManager.getInstance(this).unRegisterNetworkChangeListener(mOnNetworkChangeListener);
    }

    @Override
    public String getNetworkTag() {
        return LoadingActivity.class.getName();
    }
}
