/*
 * Start screen that runs several asynchronous jobs at once: the system parameter request, the
 * patch request, the permission request and a single location fix. It then shows either the
 * first-run guide or an ad image animation. Results come back through the presenter callbacks and
 * fill in shared fields: the ad link, the fallback recommended biz and the nearest-biz list. Every
 * path out (skip button, guide callback, end of the animation chain, return from the ad page) goes
 * through checkNeedChangeBiz. That method may ask whether to switch biz and then calls toMain.
 * toMain picks a fallback biz if none was settled, opens MainActivity exactly once, and then
 * handles any link data in the launching intent.
 */
package com.zalnovex.yhglobal.ui.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.MainActivity;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.loading.PatchEntity;
import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.common.commonwidget.StatusBarUtil;
import com.zalnovex.yhglobal.db.Bizz;
import com.zalnovex.yhglobal.db.DBBizManager;
import com.zalnovex.yhglobal.service.HotFixPatchDownloadService;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.main.mvp.LoadingContract;
import com.zalnovex.yhglobal.ui.main.mvp.model.LoadingModel;
import com.zalnovex.yhglobal.ui.main.mvp.presenter.LoadingPresenter;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.BBGLog;
import com.zalnovex.yhglobal.utils.DialogUtil;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.weex.WeexJSFileManager;
import com.zalnovex.yhglobal.widget.layout.WelcomPageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.meituan.android.walle.WalleChannelReader;
import com.taobao.weex.WXEnvironment;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 启动页
 */
public class LoadingActivity extends BaseActivity<LoadingPresenter,LoadingModel> implements LoadingContract.View, WelcomPageView.CallBack, TencentLocationListener {
    private static final String TAG = "LoadingActivity";
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.btn_skip)
    Button btnSkip;
    @Bind(R.id.layout_novice_guide)
    RelativeLayout layoutNoviceGuide;

    /**
     * Marks the ad detail page, so that returning from it continues to checkNeedChangeBiz.
     */
    private static final int requestCodeDetail = 8765;
    /**
     * Set when the ad page opens. While it is set, the end of the fade-out does not navigate, and
     * onActivityResult continues instead.
     */
    boolean openDetail = false;
    /**
     * Set by the skip button or the guide callback. It stops the animation chain from starting its
     * next step.
     */
    boolean stopAnimation = false;
    private TencentLocationManager locationManager;
    /**
     * Makes toMain run its body only once, although several paths can reach it.
     */
    private boolean isFinish = false;
    /**
     * True once a biz was settled from the location results, or a local biz already existed. While
     * false and with no local biz, toMain saves the recommended biz instead.
     */
    private boolean isLocated = false;
    private Handler mHandler = new Handler();
    TencentLocation curLocation;
    private int tempBizId;// 临时存储于当前地理位置最近的bizId，用于定位失败时，作为默认值
    private String tempBizName;// 临时存储于当前地理位置最近的bizName，用于定位失败时，作为默认值
    private double tempBizLatitude;// 临时存储于当前地理位置最近的bizLatitude，用于定位失败时，作为默认值
    private double tempBizLongitude;// 临时存储于当前地理位置最近的bizLongitude，用于定位失败时，作为默认值

    private Animation mFadeIn;
    private Animation mFadeInScale;
    private Animation mFadeOut;
    /**
     * Both come from the first loadArray entry. Tapping the image opens the ad only when both are
     * non-empty.
     */
    private String adUrl = "";
    private String imgUrl = "";

    /**
     * Nearest-biz result kept only when it differs from the locally stored biz. checkNeedChangeBiz
     * then asks the user about it.
     */
    private BizareaEntity entity;

    private int[] mWelcomImages = {R.drawable.img_novice_guide_01, R.drawable.img_novice_guide_02, R.drawable.img_novice_guide_03};

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initView() {
        //获取广告图
        getSystemParams();
        // The system parameter and patch requests start before any view work, and their results
        // arrive later through the presenter callbacks.
        doGetPatchAction();
        ivLoading.setImageResource(R.drawable.img_loading_cover_default);
        applyPermission();

        //启动定位
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        // The request's return code is only logged. A fix arrives later in onLocationChanged.
        locationManagerStatus(locationManager.requestLocationUpdates(locationRequest, this));

        btnSkip.setVisibility(View.GONE);
        String channelName = WalleChannelReader.getChannel(this.getApplicationContext());
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(LoadingActivity.this, "YOUR_UMENG_APPKEY", channelName);
        MobclickAgent.startWithConfigure(config);
        // Stays false until toMain stores true, so only launches before the first entry into
        // MainActivity show the guide.
        boolean isFirstStart = PreferencesUtils.getBoolean(this, "first_start");
        if (isFirstStart == false) {//第一次启动，显示新手引导页
            WelcomPageView welcomPageView = new WelcomPageView(this);
            welcomPageView.setBack(this);
            welcomPageView.initDataSource(mWelcomImages);
            layoutNoviceGuide.addView(welcomPageView);

            //延时显示
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutNoviceGuide != null) {
                        layoutNoviceGuide.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);

        } else {//非第一次启动，显示广告页
            // The ad animation starts after 1000 ms and uses whatever imgUrl
            // getSystemParamsSuccess has stored by then. If nothing has arrived, imgUrl is still
            // empty and the no-image branch runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimationForAd();
                }
            }, 1000);
        }
    }

    @OnClick({R.id.iv_loading, R.id.btn_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_loading:
                // Taps do nothing until both the ad link and the ad image have arrived.
                if (!Utils.isEmpty(adUrl) && !Utils.isEmpty(imgUrl)) {
                    openDetail = true;
                    Intent intent = new Intent(LoadingActivity.this, WebActivity.class);
                    intent.putExtra("URL", adUrl);
                    intent.putExtra("WEBACTIVITY_TITLE", "活动详情");
                    // Opened for a result so that returning from the ad continues the start flow.
                    startActivityForResult(intent, requestCodeDetail);
                }
                break;
            case R.id.btn_skip:
                stopAnimation = true;
                // Skipping leads straight to the biz check and then to the main screen.
                checkNeedChangeBiz();
                break;
        }

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void getSystemParamsSuccess(SystemParamsEntity entity) {
        // Parameters are stored globally for other screens before this screen reads the
        // "weex_host" value from the same store.
        SystemParamsManager.getInstance().setSystemParams(entity.systemPramasArray);
        SystemParamsManager.getInstance().setSearchKey(entity.searchKeyArray);
        SystemParamsManager.getInstance().setGlobalSearchWordToUrlVo(entity.globalSearchWordToUrlVo);
        SystemParamsManager.getInstance().setDefaultSearchWords(entity.defaultSearchWords);
        // Only the first loadArray entry is used. For an empty or missing list, adUrl and imgUrl
        // stay empty.
        if (entity.loadArray != null && entity.loadArray.size() > 0) {
            adUrl = entity.loadArray.get(0).url;
            imgUrl = entity.loadArray.get(0).img;
        }
        String weexHost = SystemParamsManager.getInstance().getValue("weex_host");
        if (!Utils.isEmpty(weexHost)) {
            WeexJSFileManager.getInstance(getApplicationContext()).getWeexJSFile(weexHost);
        }
        // The recommended biz is kept as the fallback that toMain saves when location does not
        // settle a biz.
        tempBizId = entity.recommendBiz.bizId;
        tempBizName = entity.recommendBiz.bizName;
        tempBizLatitude = entity.recommendBiz.tempBizLatitude;
        tempBizLongitude = entity.recommendBiz.tempBizLongitude;
    }

    @Override
    public void getBizareaListSuccess(BizareaEntity entity) {
        stopProgressDialog();
        // The first list entry is treated as the nearest biz.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            // 定位的最近的biz在配置的里面找到了，并且全局biz为空，则直接选择这个biz
            if (SuperApplicationLike.bizId > 0) {// 有本地biz
                // With a local biz, a different nearest biz is only kept for the later prompt. The
                // same biz needs nothing.
                if (SuperApplicationLike.bizId != entity.data.get(0).bizId) {// 定位获取的biz与本地不同，稍后询问是否切换
                    this.entity = entity;
                }
            } else {
                // With no local biz, the nearest one is saved right away with selectBizType 1.
                DBBizManager.clearBiz(getApplicationContext());

                Bizz bizz = new Bizz();
                bizz.bizId = entity.data.get(0).bizId;
                bizz.bizName = entity.data.get(0).bizName;
                bizz.bizLatitude = entity.data.get(0).latitude;
                bizz.bizLongitude = entity.data.get(0).longitude;
                bizz.selectBizType = 1;
                bizz.selectBizId = entity.data.get(0).bizId;
                DBBizManager.saveBiz(getApplicationContext(), bizz);
                SuperApplicationLike.setBiz(bizz);
            }
            isLocated = true;
        } else if (entity != null) {// 定位的最近的biz在配置的里面没有找到
            if (SuperApplicationLike.bizId > 0) {// 本地已选择biz

                isLocated = true;
            }
        }

    }

    @Override
    public void getBizareaTUIJIANSuccess(BizareaEntity entity) {
        stopProgressDialog();
        // The first recommended entry replaces the stored biz with selectBizType 2, unlike the
        // type 1 used for a located biz.
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            DBBizManager.clearBiz(getApplicationContext());

            Bizz bizz = new Bizz();
            bizz.bizId = entity.data.get(0).bizId;
            bizz.bizName = entity.data.get(0).bizName;
            bizz.bizLatitude = entity.data.get(0).latitude;
            bizz.bizLongitude = entity.data.get(0).longitude;
            bizz.selectBizType = 2;
            bizz.selectBizId = entity.data.get(0).bizId;
            DBBizManager.saveBiz(getApplicationContext(), bizz);
            SuperApplicationLike.setBiz(bizz);
            isLocated = true;
        }
    }

    @Override
    public void getPatchInfoSucess(PatchEntity patchEntity) {
        if (patchEntity != null) {
            // A patch is downloaded only when both its address and its MD5 are present.
            if (!TextUtils.isEmpty(patchEntity.url) && !TextUtils.isEmpty(patchEntity.MD5)) {
                String url = patchEntity.url;
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                String regStr = "http(s)?://([\\w-]+\\.)+[\\w-]+(/)";
                String patchName = url.replaceFirst(regStr, "");
                if (patchName.contains("/")) {
                    String[] segments = patchName.split("/");
                    if (segments.length > 0) {
                        // The second path segment becomes the name: "p/fix.apk" splits into
                        // ["p","fix.apk"], giving "fix.apk".
                        patchName = segments[1];
                    }
                }
                //开始下载补丁
                Intent intent = new Intent(this, HotFixPatchDownloadService.class);
                intent.putExtra("url", url);
                intent.putExtra("md5", patchEntity.MD5);
                intent.putExtra("patchName", patchName);
                // Download and MD5 checking are left to HotFixPatchDownloadService, which gets the
                // address, hash and name.
                startService(intent);
            }
        }
    }

    @Override
    public void getPatchInfoError(String msg) {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        BBGLog.e(TAG, "method:" + method + "==" + msg);
    }

    @Override
    public void onJumper(View v) {
        // WelcomPageView calls this when the guide is left. It follows the same path as the skip
        // button.
        stopAnimation = true;
        checkNeedChangeBiz();
    }

    //定位回调
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            BBGLog.e(TAG, "location:" + location.getLatitude() + " " + location.getLongitude());
            curLocation = location;
            SuperApplicationLike.latitude = location.getLatitude();
            SuperApplicationLike.longitude = location.getLongitude();
            // The nearest-biz lookup starts as soon as a fix is received, and the coordinates are
            // also stored globally.
            getBizareaList(location);
            // Updates are removed after the first successful fix, so the lookup runs only once.
            locationManager.removeUpdates(this);
        } else {
            BBGLog.e(TAG, "location failed:" + reason);
            // Only a network failure is shown to the user. Other failures are just logged, and the
            // listener keeps waiting.
            if (reason.equals("ERROR_NETWORK")) {
                ToastUitl.showShort("ERROR_NETWORK,请检查手机网络");
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        String statusText = "";
        // The status code only picks log text and changes no state.
        switch (status) {
            case 0: // GPS状态位0，代表模块关闭
                statusText = "模块关闭";
                break;
            case 1: // GPS状态位1，代表模块开启
                statusText = "模块开启";
                break;
            case 2: // GPS状态位2，代表权限被禁止
                statusText = "权限被禁止";
                break;
            case 3: // GPS状态位3，代表GPS可用，代表GPS开关打开，且搜星定位成功
                statusText = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4: // GPS状态位4，代表GPS不可用，可能 gps 权限被禁止或无法成功搜星
                statusText = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5: // GPS状态位5，代表位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描
                statusText = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                break;
        }
        BBGLog.i(TAG, "location status:" + name + ", " + desc + " " + statusText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when the ad page closes, so the start flow continues even though the fade-out
        // skipped navigation while openDetail was set.
        if (requestCode == requestCodeDetail) {
            checkNeedChangeBiz();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            // Removed again in case no successful fix ever arrived to remove the listener.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    private void getSystemParams() {
        String method = "zalnovex.mobile.global.sysParamAndLoading.get";
        JsonObject params = new JsonObject();
        // The request sends sourceType 1 as its only parameter.
        params.addProperty("sourceType", 1);
        mPresenter.getSystemParams(method, ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    private void getBizareaList(TencentLocation curLocation) {
        String method = "zalnovex.mobile.global.getbizarea";
        JsonObject params = new JsonObject();
        // The fix's coordinates are sent as "Latitude" and "Longitude".
        params.addProperty("Latitude", curLocation.getLatitude());
        params.addProperty("Longitude", curLocation.getLongitude());
        mPresenter.getBizareaList(method, ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    private void getBizareaTUIJIAN(TencentLocation curLocation) {
        startProgressDialog();
        String method = "zalnovex.mobile.global.getbizarea.tuijian";
        JsonObject params = new JsonObject();
        params.addProperty("Latitude", curLocation.getLatitude());
        params.addProperty("Longitude", curLocation.getLongitude());
        mPresenter.getBizareaTUIJIAN(method, ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }


    private void doGetPatchAction() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // The installed version name and code let the server choose a patch for this build.
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            JsonObject paraObject = new JsonObject();
            paraObject.addProperty("versionName", versionName);
            paraObject.addProperty("versionCode", versionCode);
            String method = "zalnovex.mobile.global.apppatch.getAndroidPatch";
            mPresenter.getPatchInfo(method, ApiParamBuild.buildParamFeildMap(method, paraObject.toString()));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("patch", e.getMessage());
        }
    }


    /**
     * 申请需要的所有权限
     */
    private void applyPermission() {
        // Requests phone state and location permissions under request code 100. Location is
        // requested in initView whether or not they have been granted yet.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .request();
    }

    private void locationManagerStatus(int errorCode) {
        // Maps the registration code from requestLocationUpdates to a log line. Codes outside 0 to
        // 3 are not logged.
        switch (errorCode) {
            case 0:
                BBGLog.i(TAG, "成功注册监听器");
                break;
            case 1:
                BBGLog.e(TAG, "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                BBGLog.e(TAG, "manifest 中配置的 key 不正确");
                break;
            case 3:
                BBGLog.e(TAG, "自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    private void checkNeedChangeBiz() {
        btnSkip.setVisibility(View.GONE);
        // A prompt appears only when a nearest biz was kept, a local biz exists, and the two ids
        // differ. Every other case goes straight to toMain.
        if (entity != null && entity.data != null && entity.data.size() > 0 && SuperApplicationLike.bizId > 0 && SuperApplicationLike.bizId != entity.data.get(0).bizId) {
            try {
                // If the dialog reports which as 0, the nearest biz replaces the local one with
                // selectBizType 1. Any other value keeps the local biz. toMain runs after either
                // choice.
                DialogUtil.showDialog(this, "是否切换至" + entity.data.get(0).bizName + "？", "", "是", "否",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        DBBizManager.clearBiz(getApplicationContext());

                                        Bizz bizz = new Bizz();
                                        bizz.bizId = entity.data.get(0).bizId;
                                        bizz.bizName = entity.data.get(0).bizName;
                                        bizz.bizLatitude = entity.data.get(0).latitude;
                                        bizz.bizLongitude = entity.data.get(0).longitude;
                                        bizz.selectBizType = 1;
                                        bizz.selectBizId = entity.data.get(0).bizId;
                                        DBBizManager.saveBiz(getApplicationContext(), bizz);
                                        SuperApplicationLike.setBiz(bizz);
                                        break;

                                    default:
                                        break;
                                }
                                toMain();
                            }
                        }).setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            toMain();
        }
    }

    private void toMain() {
        // The skip button, the guide callback, the animation end and the ad return can all arrive
        // here, but MainActivity starts only once.
        if (!isFinish) {
            // Written here so the next launch takes the ad path instead of the guide.
            PreferencesUtils.putBoolean(this, "first_start", true);
            Intent intent = new Intent();
            // With no settled and no local biz, the recommended biz from the system parameters is
            // saved with selectBizType 2. If those parameters never arrived, the temp fields keep
            // their defaults of 0 and null.
            if (!isLocated && SuperApplicationLike.bizId <= 0) {
                DBBizManager.clearBiz(getApplicationContext());
                Bizz bizz = new Bizz();
                bizz.bizId = tempBizId;
                bizz.bizName = tempBizName;
                bizz.bizLatitude = (tempBizLatitude != 0 ? tempBizLatitude : 0);
                bizz.bizLongitude = tempBizLongitude != 0 ? tempBizLongitude : 0;
                bizz.selectBizType = 2;
                bizz.selectBizId = tempBizId;
                DBBizManager.saveBiz(getApplicationContext(), bizz);
                SuperApplicationLike.setBiz(bizz);
            }
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            // A zero transition replaces the default activity animation.
            overridePendingTransition(0, 0);
            finish();
            isFinish = true;

            // Runs after finish. getIntent still returns the launching intent, so link data opens
            // its target on top of MainActivity.
            fromH5ToActivity();
        }
    }

    /**
     * 加载广告图并播放启动动画
     */
    private void startAnimationForAd() {
        initAnim();
        setListener();
        // With an image address, Glide loads it first and the animations start from its callbacks.
        if (!Utils.isEmpty(imgUrl)) {
            Glide.with(WXEnvironment.getApplication()).load(imgUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load still animates the default cover but leaves the skip button
                    // hidden.
                    if (mFadeIn != null) {
                        ivLoading.startAnimation(mFadeIn);
                    }
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivLoading.setImageDrawable(resource.getCurrent());
                    if (mFadeIn != null) {
                        ivLoading.startAnimation(mFadeIn);
                        // The skip button appears only after the ad image has loaded.
                        btnSkip.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Without an image, the chain starts at fade-in-scale and skips the plain fade-in.
            if (ivLoading != null) {
                if (mFadeInScale != null) {
                    ivLoading.startAnimation(mFadeInScale);
                } else if (mFadeOut != null) {
                    ivLoading.startAnimation(mFadeOut);
                } else if (!openDetail) {
                    checkNeedChangeBiz();
                }
            } else if (!openDetail) {
                checkNeedChangeBiz();
            }
        }
    }

    private void initAnim() {
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        // The fade-in-scale lasts 5000 ms when Utils.isNull reports adUrl as not null, and 2000 ms
        // otherwise.
        if (!Utils.isNull(adUrl)) {
            mFadeInScale.setDuration(5000);
        } else {
            mFadeInScale.setDuration(2000);
        }
    }

    /**
     * 设置 Animation 监听
     */
    private void setListener() {
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation end starts the next step, fade-in then fade-in-scale then
                // fade-out, until stopAnimation is set.
                if (stopAnimation == false) {
                    ivLoading.startAnimation(mFadeInScale);
                }
            }
        });

        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (stopAnimation == false) {
                    ivLoading.startAnimation(mFadeOut);
                }
            }
        });

        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The chain ends in the biz check, unless the ad page is open. In that case
                // onActivityResult continues the flow.
                if (!openDetail) {
                    checkNeedChangeBiz();
                }
            }
        });
    }

    /**
     * H5跳转到原生页面
     */
    private void fromH5ToActivity() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // The "data" query parameter must hold JSON with a "functionname" field. A missing
            // parameter ends here.
            String jsonData = uri.getQueryParameter("data");
            if (jsonData == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String functionname = jsonObject.optString("functionname", "");
                // An unknown functionname, or an empty "args", opens nothing.
                if ("vLogin".equals(functionname)) {//登陆
                    Intent targetIntent = new Intent(this, LoginActivity.class);
                    startActivity(targetIntent);
                } else if ("goodsProductIndex".equals(functionname)) {//进入商品详情页
                    String args = jsonObject.optString("args", "");
                    if (!Utils.isEmpty(args)) {
                        JSONObject jo = new JSONObject(args);
                        // "args" is itself a JSON string. For example, {"prdouctid":"1024"} opens
                        // product 1024.
                        String productId = jo.optString("prdouctid", "");
                        Intent targetIntent = new Intent(this, ProductDetailActivity.class);
                        Bundle bundle = new Bundle();
                        if (!Utils.isEmpty(productId)) {
                            // An empty id opens the detail screen with no productId extra.
                            bundle.putLong("productId", Long.parseLong(productId));
                        }
                        targetIntent.putExtras(bundle);
                        startActivity(targetIntent);
                    }
                } else if ("vWeb".equals(functionname)) {//打开新的webview
                    String args = jsonObject.optString("args", "");
                    if (!Utils.isEmpty(args)) {
                        JSONObject jo = new JSONObject(args);
                        String url = jo.optString("url", "");
                        // Only addresses on the program's own hosts are opened in WebActivity. Any
                        // other address is dropped.
                        if (!isOwnHost(url)) return;
                        Intent targetIntent = new Intent(this, WebActivity.class);
                        targetIntent.putExtra("URL", url);
                        startActivity(targetIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whether the url is on one of the program's own hosts: those of the pages its code opens, and its server's
     * (APIHost.BASEURL, or the "shop.backend" setting).
     */
    public static boolean isOwnHost(String url) {
        // A null address, or one with no host, yields a null host and so false.
        String host = url == null ? null : Uri.parse(url).getHost();
        // Hosts must match exactly: one of the fixed names, or the host of Api.baseUrl(). A
        // subdomain of a listed host does not match.
        return host != null && (Arrays.asList("wx.shop.example", "wx.mall.example", "www.shop.example").contains(host)
                || host.equals(Uri.parse(Api.baseUrl()).getHost()));
    }
}
