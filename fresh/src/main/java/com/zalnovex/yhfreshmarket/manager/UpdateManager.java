/*
 * Runs an app-update check through the Umeng update agent and shows its own upgrade dialogs. In
 * the non-alert mode, checkUpdate first fetches Umeng online config and marks the update as
 * compulsory when a "miniVersion" entry matches the current version name plus "f". Both modes then
 * post UPDATA to upHandler, which calls update(). update() installs a result listener and a
 * dialog-button listener before calling forceUpdate, because the agent reports its result through
 * them. The fields mContext, isCompulsoryUp and isAlertLatestVersionMsg are shared state that
 * those callbacks read later.
 */
package com.zalnovex.yhfreshmarket.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DialogUtil;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.app.AndroidDevice;
import com.zalnovex.yhfreshmarket.utils.app.SystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import org.json.JSONObject;

public class UpdateManager {

    /**
     * Callback type accepted by the three-argument constructor and stored in mUpdateCallback.
     */
    interface UpdateCallback {
        void callback();
    }

    /**
     * The constructors cast the given Context to Activity, so a non-Activity context throws
     * ClassCastException; the Activity is needed for finish() in the dialog handlers.
     */
    public Activity mContext;
    
    public UpdateCallback mUpdateCallback;
    
    /**
     * Message code that upHandler turns into a call to update().
     */
    public final int UPDATA = 100;

    /**
     * Set in onDataReceived when a miniVersion entry matches; it selects the dialog whose close
     * button kills the process instead of the optional one.
     */
    public boolean isCompulsoryUp = false;
    
    /**
     * Ensures only the first online-config callback runs the miniVersion check and posts UPDATA,
     * so one instance triggers at most one update from that path.
     */
    public boolean isCheckUpdate = false;
    
    /**
     * True means the check was started by the user, so checkUpdate skips the online-config step
     * and goes straight to update().
     */
    public boolean isAlertMsg = false;
    
    /**
     * Read by the result listener: with status 1 the version_new toast is shown only when this is
     * true, so silent background checks stay quiet.
     */
    public boolean isAlertLatestVersionMsg = false;

    /**
     * Unlike the three-argument constructor, this one also asks Umeng to refresh online config
     * immediately.
     */
    public UpdateManager(Context context, boolean isAlertMsg) {
        mContext = (Activity) context;
        this.isAlertMsg=isAlertMsg;
        MobclickAgent.updateOnlineConfig(context);
    }

    public UpdateManager(Context mContext,boolean isAlertMsg,UpdateCallback updateCallback) {
        this.mContext = (Activity) mContext;
        this.isAlertMsg=isAlertMsg;
        this.mUpdateCallback=updateCallback;
    }
    
    /**
     * @param isAlertLatestVersionMsg false表示不提示，true提示
     */
    public void checkUpdate(boolean isAlertLatestVersionMsg) {
        // Stored on the instance because the update listener reads it later, on a callback, not
        // here.
        this.isAlertLatestVersionMsg=isAlertLatestVersionMsg;
        UpdateConfig.setDebug(Config.DEBUG);
        MobclickAgent.setDebugMode(Config.DEBUG);
        // 更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Auto-popup is off so the agent reports through the listener below and the app's own
        // DialogUtil dialogs are shown instead of the agent's default one.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // 是否是点击按钮主动检测
        if (isAlertMsg) {
            // Posting through upHandler runs update() on the looper thread that created this
            // manager rather than calling it directly.
            this.upHandler.sendEmptyMessage(UPDATA);
        } else {
            // 服务器参数
            MobclickAgent.updateOnlineConfig(mContext);
            try {
                // The listener may be called more than once; isCheckUpdate makes only the first
                // call count.
                MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
                    @Override
                    public void onDataReceived(JSONObject data) {
                        if (!isCheckUpdate) {
                            isCheckUpdate = true;
                            // miniVersion is read here as a ";"-separated list; e.g.
                            // "1.2.0f;1.3.0f" with current version name "1.2.0" gives "1.2.0f",
                            // which matches the first entry and makes the update compulsory.
                            String[] upgrade_mode_array = MobclickAgent.getConfigParams(mContext,
                                    "miniVersion").split(";");
                            for (String mode : upgrade_mode_array) {
                                String versionName = SystemUtils.getCurrentVersionName(mContext);
                                versionName += "f";
                                if (mode.equals(versionName)) {
                                    isCompulsoryUp = true;
                                }
                            }
                            // Posted whether or not an entry matched, so a normal optional check
                            // still happens.
                            upHandler.sendEmptyMessage(UPDATA);
                        }

                    }
                });
            } catch (Exception e) {
                // If installing the listener fails, the update check still runs, with
                // isCompulsoryUp left false.
                BBGLogUtil.error(e);
                upHandler.sendEmptyMessage(UPDATA);
            }
        }
    }

    private void update() {
    	// Without network, no listeners are installed and forceUpdate is not called, so nothing is
    	// shown.
    	if (AndroidDevice.isNetworkAvailable(mContext)) {
    		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    // Status 1 only toasts when requested; status 0 shows an upgrade dialog;
                    // statuses 3 and 4 show toasts; any other status is ignored.
                    if (updateStatus == 1) {
                    	if (isAlertLatestVersionMsg) {
                    		ToastUtil.show(mContext, R.string.version_new);
						}
					} else if (updateStatus == 0) {
                        if (isCompulsoryUp) {
                            try {
                                // target_size is parsed as a Long; a non-numeric size throws,
                                // which here only logs, so no compulsory dialog appears.
                                String size = FormatUtil.formatSize(Long.valueOf(updateInfo.target_size));
                                DialogUtil.showDialog(mContext, null, "检测到新版本" + "\n最新版本:" + updateInfo.version
                                                + "\n新版本大小:" + size + "\n\n" + updateInfo.updateLog, "马上升级", "关闭",
                                        false, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The application context is used because the
                                                // Activity is finished right after the download
                                                // starts.
                                                UmengUpdateAgent.startDownload(
                                                        mContext.getApplicationContext(), updateInfo);
                                                ToastUtil.show(mContext, "正在下载中，请在通知栏查看进度");
                                                mContext.finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closing the compulsory dialog finishes the
                                                // Activity and kills the process, so the app cannot
                                                // keep running without upgrading.
                                                mContext.finish();
                                                android.os.Process.killProcess(android.os.Process.myPid());
                                                System.exit(0);
                                            }
                                        });
                            } catch (Exception e) {
                                BBGLogUtil.error(e);
                            }
                        } else {
                            try {
                                String size = FormatUtil.formatSize(Long.valueOf(updateInfo.target_size));
                                // Same dialog as the compulsory case but with optional wording;
                                // declining only exits when the version code is below miniVersion.
                                DialogUtil.showDialog(mContext, null, "检测到新版本" + "\n最新版本:" + updateInfo.version
                                                + "\n新版本大小:" + size + "\n\n" + updateInfo.updateLog, "立即更新", "以后再说",
                                        false, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UmengUpdateAgent.startDownload(
                                                        mContext.getApplicationContext(), updateInfo);
                                                ToastUtil.show(mContext, "正在下载中，请在通知栏查看进度");
                                                mContext.finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Here miniVersion is read as a single number and
                                                // compared with the integer version code. If it is
                                                // empty or does not parse as a float, minVer stays 0
                                                // and the app never exits.
                                                float minVer = 0.0f;

                                                if (!Utils.isNull(MobclickAgent.getConfigParams(
                                                        mContext, "miniVersion"))) {
                                                    try {
                                                        minVer = Float.parseFloat(MobclickAgent
                                                                .getConfigParams(mContext,
                                                                        "miniVersion"));
                                                    } catch (NumberFormatException e) {
                                                        BBGLogUtil.error(e);
                                                    }
                                                }

                                                int vercode = AndroidDevice.getVersionCode(mContext);

                                                // Example: miniVersion "3" and version code 2 gives
                                                // 2 < 3.0, so the version_low toast shows and the
                                                // process is killed; version code 3 or more just
                                                // closes the dialog.
                                                if (vercode < minVer) {
                                                    Toast.makeText(mContext, R.string.version_low,
                                                            Toast.LENGTH_SHORT).show();
                                                    // The delay lets the toast appear before the process
                                                    // is killed.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            android.os.Process.killProcess(android.os.Process
                                                                    .myPid());
                                                            System.exit(0);
                                                        }
                                                    }, 1500);
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                // If building the custom dialog fails, the agent's own update
                                // dialog is shown, and its buttons go to the dialog listener
                                // installed below.
                                UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                            }
                        }
                    } else if (updateStatus == 3) {
                        // Status 3 shows the update_net_error toast and status 4 the app_loading
                        // toast.
                        ToastUtil.show(mContext, R.string.update_net_error);
                    } else if (updateStatus == 4) {
                        ToastUtil.show(mContext, R.string.app_loading);
                    }
                }
            });
            // Handles buttons of the agent's own dialog, such as the fallback shown when the
            // custom dialog fails.
            UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
                @Override
                public void onClick(int status) {
                    switch (status) {
                        // Status 5 does nothing; every other button runs the same miniVersion
                        // check as the optional dialog's decline button, but exits after 1000 ms
                        // instead of 1500.
                        case 5:
                            break;
                        default:
                            float minVer = 0.0f;

                            if (!Utils.isNull(MobclickAgent.getConfigParams(mContext,
                                    "miniVersion"))) {
                                try {
                                    minVer = Float.parseFloat(MobclickAgent.getConfigParams(mContext,
                                            "miniVersion"));
                                } catch (NumberFormatException e) {
                                    BBGLogUtil.error(e);
                                }
                            }

                            int vercode = AndroidDevice.getVersionCode(mContext);

                            if (vercode < minVer) {

                                Toast.makeText(mContext, R.string.version_low, Toast.LENGTH_SHORT)
                                        .show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                }, 1000);

                            }
                            break;
                    }
                }
            });
            // Must come after both listeners are set, since the result of this check is delivered
            // to them.
            UmengUpdateAgent.forceUpdate(mContext);
        }
    }
    
    /**
     * Created at field initialisation with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that constructs UpdateManager; overriding dispatchMessage routes
     * every message straight to the switch.
     */
    private Handler upHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case UPDATA:
                    update();
                    break;
                default:
                    break;
            }
        }
    };
}
