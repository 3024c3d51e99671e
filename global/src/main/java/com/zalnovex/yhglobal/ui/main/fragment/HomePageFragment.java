/*
 * Shows the home page as a Weex screen rendered from a JS file cached on disk. The file's location
 * comes from the "weex_host" system parameter: getHostFile turns it into a cache File, and
 * renderUrl renders that file if it exists or else asks WeexJSFileManager to download it, resuming
 * through onDownloadFinish and mWXHandler. When the parameter is missing, getSystemParams fetches
 * it and getSystemParamsSuccess restarts the same path, and the StateLayout error view's retry
 * calls getSystemParams again. A sticky HomePageOnRefresh event stores the chosen shop and
 * re-renders, and onResume drives a red-packet icon whose tag records that its info was already
 * fetched.
 */
package com.zalnovex.yhglobal.ui.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.BaseSimpleRepEntity;
import com.zalnovex.yhglobal.bean.main.NewMemberRedPacketEntity;
import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.db.Bizz;
import com.zalnovex.yhglobal.db.DBBizManager;
import com.zalnovex.yhglobal.event.HomePageOnRefresh;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.main.mvp.HomepageContract;
import com.zalnovex.yhglobal.ui.main.mvp.model.HomepageModel;
import com.zalnovex.yhglobal.ui.main.mvp.presenter.HomepagePresenter;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.BBGLog;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.weex.WeexJSFileManager;
import com.zalnovex.yhglobal.widget.layout.AdsLayerView;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;
import com.loveplusplus.update.StorageUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment<HomepagePresenter, HomepageModel> implements HomepageContract.View, IWXRenderListener, WeexJSFileManager.OnDownloadFinishListener, View.OnClickListener {

    /**
     * Also passed to WXSDKInstance.render as the page name, not only used for logging.
     */
    private static final String TAG = "WeexFragment";
    /**
     * Message code that mWXHandler acts on once a JS download completes.
     */
    private static final int DOWNLOAD_FINISH = 0x1001;

    @Bind(R.id.adsDoorLayer)
    AdsLayerView mAdsLayerView;

    @Bind(R.id.loading_layout)
    View loadingLayout;

    @Bind(R.id.container)
    ViewGroup mContainer;

    @Bind(R.id.iconRedPacket)
    View iconRedPacket;

    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Cache file for the Weex bundle. Once set it is never recomputed, so a later change of
     * weex_host does not move it.
     */
    private File weexFile;
    /**
     * Render options reused across renders; only the bundleUrl entry is overwritten each time.
     */
    private HashMap<String, Object> mConfigMap = new HashMap<>();
    private WXSDKInstance mWXSDKInstance;
    private View mWAView;
    private WeexJSFileManager mWeexJSFileManager;
    /**
     * Value of weex_host. Its last path segment names the cache file, and its query is appended to
     * the bundleUrl.
     */
    private String targetUrl;
    /**
     * Set together with weexFile, so it is ready whenever renderUrl finds the file and
     * loadWXfromLocal appends it.
     */
    private String params;

    @Override
    protected void eventBusRegHere() {
        super.eventBusRegHere();
        // Registered once the views and initView exist and unregistered in onDestroyView, so the
        // sticky HomePageOnRefresh event is delivered only while the views are available.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void eventBusUnRegHere() {
        super.eventBusUnRegHere();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mWeexJSFileManager = WeexJSFileManager.getInstance(getActivity().getApplicationContext());

        // While the shared manager is already downloading, rendering waits: the loading view stays
        // up and onDownloadFinish resumes the path through mWXHandler.
        if (!mWeexJSFileManager.isDownloading()) {

            getHostFile();
            renderUrl();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mWeexJSFileManager.setOnDownloadFinishListener(this);
        }
        iconRedPacket.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is managed only while the NewRedPacketSwitch parameter is "1"; otherwise its
        // state is left as it was.
        if ("1".equals(SystemParamsManager.getInstance().getValue("NewRedPacketSwitch"))) {
            if (!UserInfoManager.getInstance().isLogin()) {
                // Clearing the tag makes the info fetch run again on the first resume after
                // logging in.
                iconRedPacket.setTag(null);
                iconRedPacket.setVisibility(View.VISIBLE);
                iconRedPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(LoginActivity.class);
                    }
                });
            } else {
                // A non-null tag means getRedPacketInfoSuccess has already run, so later resumes
                // skip the request.
                if (iconRedPacket.getTag() == null) {
                    iconRedPacket.setVisibility(View.INVISIBLE);
                    getRedPacketInfo();
                }
            }
        }
    }

    public void getRedPacketInfo() {
        String url = "zalnovex.mobile.global.trade.member.share.first";
        JsonObject jsonObject = new JsonObject();
        // The request body is the empty JSON object "{}".
        mPresenter.getRedPacketInfo(url, ApiParamBuild.buildParamFeildMap(url, jsonObject.toString()));

    }

    private void getSystemParams() {
        String url = "zalnovex.mobile.global.sysParamAndLoading.get";
        JsonObject root = new JsonObject();
        // The body is {"sourceType":1}. showErrorTip matches the same method string to recognise a
        // failure of this request.
        root.addProperty("sourceType", 1);
        mPresenter.getSystemParams(url, ApiParamBuild.buildParamFeildMap(url, root.toString()));
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String tag, String msg) {
        loadingLayout.setVisibility(View.GONE);
        // Only a failed system-parameter request gets the error view with a retry; any other
        // failure just hides the loading view.
        if (tag.equals("zalnovex.mobile.global.sysParamAndLoading.get")) {
            stateLayout.showErrorView();
            stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
                @Override
                public void refreshClick() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    getSystemParams();
                }

                @Override
                public void loginClick() {

                }
            });
        }
    }

    @Override
    public void getHomepageDataSuccess(BaseSimpleRepEntity simpleRepEntity) {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void getRedPacketInfoSuccess(NewMemberRedPacketEntity newMemberRedPacketEntity) {
        // The tag is set even when the entity is null, so a logged-in user without a red packet is
        // not asked again on every resume.
        iconRedPacket.setTag("getSuccess");
        if (newMemberRedPacketEntity != null) {
            iconRedPacket.setVisibility(View.VISIBLE);
            iconRedPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("WEBACTIVITY_TITLE", newMemberRedPacketEntity.shareTitle);
                    intent.putExtra("URL", newMemberRedPacketEntity.shareUrl);
                    startActivity(intent);
                }
            });
        } else {
            iconRedPacket.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void getSystemParamsSuccess(SystemParamsEntity systemParamsEntity) {
        loadingLayout.setVisibility(View.GONE);
        // The parameters must be stored before getTargetUrl, which reads weex_host from the same
        // manager.
        SystemParamsManager.getInstance().setSystemParams(systemParamsEntity.systemPramasArray);
        SystemParamsManager.getInstance().setSearchKey(systemParamsEntity.searchKeyArray);
        //拼接地址，拉js回来
        getTargetUrl();
        // An empty weex_host after a successful fetch leaves nothing to download. The error view
        // therefore offers another fetch instead of calling getHostFile, which would request the
        // parameters again at once.
        if (!Utils.isEmpty(targetUrl)) {
            getHostFile();
            renderUrl();
        } else {
            stateLayout.showErrorView();
            stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
                @Override
                public void refreshClick() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    getSystemParams();
                }

                @Override
                public void loginClick() {

                }
            });
        }
    }

    private void loadWXfromLocal(final String targetUrl_) {

        // The previous instance is destroyed before a new one replaces it, so a single Weex
        // instance renders into the container.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
        }
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);
        // Queued on the container's UI thread, so the render starts after the current call
        // returns.
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                BBGLog.i(TAG, "bundleUrl==" + targetUrl_);
                if (Utils.isEmpty(SuperApplicationLike.bizName)) {
                    // The bundleUrl is path + params + "&shopName=" + shop name. For example,
                    // "/c/home.js" with params "?x=1" and shop "A" gives
                    // "/c/home.js?x=1&shopName=A", or "/c/home.js?&shopName=A" when params is "?".
                    // With no shop name, a fixed prompt text takes its place.
                    mConfigMap.put("bundleUrl", targetUrl_ + params + "&shopName=" + "请手动定位");
                } else {
                    mConfigMap.put("bundleUrl", targetUrl_ + params + "&shopName=" + SuperApplicationLike.bizName);
                }
                mWXSDKInstance.render(TAG, WXFileUtils.loadLocalFile(targetUrl_, getContext()),
                        mConfigMap, null, -1, -1, WXRenderStrategy.APPEND_ASYNC);
            }
        });

    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

        // The view of an earlier render is removed only if it is still attached here, so
        // re-rendering replaces the page rather than stacking a second one.
        if (mWAView != null && mContainer != null && mWAView.getParent() == mContainer) {
            mContainer.removeView(mWAView);
        }
        mWAView = view;
        if (mContainer != null) {
            mContainer.addView(view);
            mContainer.requestLayout();
        }

        BBGLog.d("WARenderListener", "renderSuccess");

        // Gives the instance the container's current measured size, because the requested layout
        // has not run yet at this point.
        instance.setSize(mContainer.getMeasuredWidth(), mContainer.getMeasuredHeight());
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Expects errCode as "type|code"; an errCode without a '|' is ignored.
        if (TextUtils.isEmpty(errCode) || !errCode.contains("|")) {
            return;
        }
        // For "1|42", codeType is "1" and code is "42", so the downgrade dialog opens; for "2|42",
        // a toast shows the whole errCode.
        String[] splitErrCode = errCode.split("\\|");
        String code = splitErrCode[1];
        String codeType = errCode.substring(0, errCode.indexOf("|"));

        if (TextUtils.equals("1", codeType)) {
            //此处使用 codetype
            String errMsg = "codeType:" + codeType + "\n errCode:" + code + "\n ErrorInfo:" + msg;
            degradeAlert(errMsg);
        } else {
            //降级失败，处理降级失败的代码
            String errMsg = "errCode:" + errCode + " " + "Render ERROR:" + msg;
            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
        }

    }

    private void degradeAlert(String errMsg) {
        new AlertDialog.Builder(this.getActivity())
                .setTitle("Downgrade success")
                .setMessage(errMsg)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showAdsLayerView() {
        if (mAdsLayerView != null) {
            mAdsLayerView.showUrlDoor();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefresh(HomePageOnRefresh entity) {
        // The stored shop is cleared and replaced by the event's shop, which is also set on the
        // application before re-rendering.
        DBBizManager.clearBiz(getContext());
        Bizz bizz = new Bizz();
        bizz.bizId = entity.bizId;
        bizz.bizName = entity.shopName;
        bizz.bizLatitude = entity.bizLatitude;
        bizz.bizLongitude = entity.bizLongitude;
        bizz.selectBizType = entity.selectBizType;
        bizz.selectBizId = entity.selectBizId;
        DBBizManager.saveBiz(getContext(), bizz);
        SuperApplicationLike.setBiz(bizz);
        // getHostFile keeps an existing weexFile, so this re-renders the same cached file with a
        // freshly built bundleUrl. It resolves the location, or fetches the parameters, only when
        // no file is known yet.
        getHostFile();
        renderUrl();
    }

    @Override
    public void onClick(View v) {

    }

    /*获取host地址*/
    private void getTargetUrl() {
        // Callers treat an empty value as missing system parameters.
        targetUrl = SystemParamsManager.getInstance().getValue("weex_host");
    }

    private void getHostFile() {
        // Resolves the cache file only once. While weex_host is missing, it shows loading and
        // fetches the system parameters instead, leaving weexFile null.
        if (weexFile == null) {
            getTargetUrl();
            if (Utils.isEmpty(targetUrl)) {
                loadingLayout.setVisibility(View.VISIBLE);
                getSystemParams();
            } else {
                // For example, "h/a/home.js?x=1" gives params "?x=1" and the file name "home.js";
                // without a '?', params is "?" and the file name runs to the end of targetUrl.
                int queryIndex = targetUrl.indexOf("?");
                params = queryIndex < 0 ? "?" : targetUrl.substring(queryIndex);
                int nameEnd = queryIndex < 0 ? targetUrl.length() : targetUrl.lastIndexOf("?");
                String jsFileName = targetUrl.substring(targetUrl.lastIndexOf("/") + 1, nameEnd);
                weexFile = new File(StorageUtils.getCacheDirectory(getActivity()), jsFileName);
            }
        }
    }

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Download-finish work runs there whatever thread calls
     * onDownloadFinish.
     */
    private Handler mWXHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    loadingLayout.setVisibility(View.GONE);
                    // Resolves the file if the download began before it was known, then renders
                    // only if the download actually produced the file; otherwise the error view
                    // offers a new parameter fetch.
                    getHostFile();
                    if (weexFile != null && weexFile.exists()) {
                        renderUrl();
                    } else {
                        stateLayout.showErrorView();
                        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
                            @Override
                            public void refreshClick() {
                                loadingLayout.setVisibility(View.VISIBLE);
                                getSystemParams();
                            }

                            @Override
                            public void loginClick() {

                            }
                        });
                    }

                    break;
            }
        }
    };

    private void renderUrl() {
        // An existing file is rendered directly. Otherwise it is downloaded when the host is
        // known, and rendering resumes through onDownloadFinish.
        if (weexFile != null && weexFile.exists()) {
            String url = weexFile.getAbsolutePath();
            BBGLog.i(TAG, "url==" + url);
            loadWXfromLocal(url);
            stateLayout.isShown();
            stateLayout.showContentView();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            if (!Utils.isEmpty(targetUrl)) {
                mWeexJSFileManager.getWeexJSFile(targetUrl);
                // onDownloadFinish then posts to mWXHandler, which calls renderUrl again once the
                // file exists.
                mWeexJSFileManager.setOnDownloadFinishListener(this);
            } else {
                loadingLayout.setVisibility(View.GONE);
                stateLayout.showErrorView();
                stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
                    @Override
                    public void refreshClick() {
                        loadingLayout.setVisibility(View.VISIBLE);
                        getSystemParams();
                    }

                    @Override
                    public void loginClick() {

                    }
                });
            }
        }
    }

    @Override
    public void onDownloadFinish() {
        // Hands the finish to mWXHandler so the view updates run on its looper.
        mWXHandler.sendEmptyMessage(DOWNLOAD_FINISH);
    }
}
