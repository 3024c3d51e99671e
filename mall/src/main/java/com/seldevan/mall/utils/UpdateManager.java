/*
 * Registers itself as the update agent's listener and asks for an update on any network, with the
 * agent's own popup off. The callback then shows this class's confirm dialog, which starts the
 * download. When tellResult is set, a toast reports when there is no update or the check failed.
 * After clear, the listener is unset and the context is null, so a late callback returns at once.
 */
package com.seldevan.mall.utils;

import android.app.Dialog;
import android.content.Context;

import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/** Asks the update service for a newer version; offers the download, or (when asked from settings) says it is up to date. */
public class UpdateManager implements UmengUpdateListener {
    /**
     * Any status other than these two, or HAS_UPDATE with a null response, reaches the failure
     * toast when tellResult is set.
     */
    private static final int HAS_UPDATE = 0, NO_UPDATE = 1;
    private Context context;
    private final boolean tellResult;

    public UpdateManager(Context context, boolean tellResult) {
        this.context = context;
        this.tellResult = tellResult;
    }

    public void checkUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(this);
        UmengUpdateAgent.update(context);
    }

    @Override
    public void onUpdateReturned(int status, final UpdateResponse info) {
        // The context is copied so the dialog's click still has it even if clear empties the field
        // later.
        final Context c = context;
        if (c == null) return;
        if (status == HAS_UPDATE && info != null) {
            ConfirmDialog.show(c, "发现新版本 " + info.version + "\n" + (info.updateLog == null ? "" : info.updateLog),
                    "立即更新", "以后再说", new ConfirmDialog.ConfirmClickListener() {
                        public void onClickListener(Dialog d) {
                            d.dismiss();
                            UmengUpdateAgent.startDownload(c, info);
                        }
                    }, null);
        } else if (tellResult) {
            ToastUtil.show(c, status == NO_UPDATE ? "已是最新版本" : "检查更新失败，请稍后再试");
        }
    }

    public void clear() {
        UmengUpdateAgent.setUpdateListener(null);
        context = null;
    }
}
