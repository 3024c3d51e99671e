/*
 * Base activity that hides the window title, tints the status bar on newer devices, and hands
 * top-bar, toast, loading-dialog and placeholder calls to a BaseCommonImpl bound to this activity.
 * Network requests go through connection or connectionWithProgress, which attach one shared
 * listener and an action id to a NetTask. Results come back through that listener to
 * onProcessData, which subclasses override. Teardown in onDestroy dismisses the dialog, drops the
 * listener and cancels pending requests when getNetworkTag returns a tag.
 */
package com.seldevan.app.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.seldevan.app.base.net.INetworkResultListener;
import com.seldevan.app.base.net.NetController;
import com.seldevan.app.base.net.NetTask;
import com.seldevan.app.common.R;
import com.seldevan.app.entity.Response;
import com.seldevan.app.manager.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

/**
* @Description:  Activity基类 
*/

public class BaseActivity extends Activity {
    /**
     * Created in onCreate, so none of the UI helper methods below may be called before
     * super.onCreate has run.
     */
    private BaseCommonImpl mBaseCommonImpl;
    /**
     * One listener is shared by every task this activity starts; it only forwards to
     * onProcessData, so subclasses tell results apart by the action id.
     */
    private INetworkResultListener mINetworkResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added, so subclasses have to
        // call super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 19 on, the status bar is painted with the top-bar background so the two read as
        // one strip; older versions keep the system bar.
        if (Build.VERSION.SDK_INT >= 19) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // disable navigation bar tint
            tintManager.setNavigationBarTintEnabled(false);
            // set a same color drawable for status bar
            tintManager.setTintResource(R.drawable.base_topbar_bg);
        }
        mBaseCommonImpl = new BaseCommonImpl(this);
        mINetworkResultListener = new INetworkResultListener() {
            @Override
            public void onNetworkResult(int action, Response response) {
                onProcessData(action, response);
            }
        };
    }

    /**
     * NetController网络请求的TAG，子类可以修改。
     */
    public String getNetworkTag() {
        // With the default null, onDestroy cancels nothing; a subclass returns a tag to have its
        // pending NetController requests cancelled on destroy.
        return null;
    }

    /**
     * Does nothing by default; subclasses override it and switch on the action passed to
     * connection, for example 1 for a list load and 2 for a refresh.
     */
    public void onProcessData(int action, Response data) {

    }

    /**
     * The action travels with the task and comes back in onProcessData. Any exception while
     * starting the task is printed and swallowed, so no result is delivered for it.
     */
    public void connection(int action, NetTask task) {
        try {
            task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown before the task starts and is dismissed here only when starting
     * throws; otherwise the subclass must call dismissLodingProgress, usually from onProcessData.
     */
    public void connectionWithProgress(int action, NetTask task) {
        showLodingProgress();
        try {
            task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLodingProgress();
        }
    }

    public void showLodingProgress() {
        mBaseCommonImpl.showLodingProgress();
    }

    public void dismissLodingProgress() {
        mBaseCommonImpl.dismissLodingProgress();
    }

    public void showLongToast(String msg) {
        mBaseCommonImpl.showLongToast(msg);
    }

    public void showLongToast(int id) {
        mBaseCommonImpl.showLongToast(id);
    }

    public void showShortToast(String msg) {
        mBaseCommonImpl.showShortToast(msg);
    }

    public void showShortToast(int id) {
        mBaseCommonImpl.showShortToast(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left on the window of a finished activity.
        dismissLodingProgress();
        // After this, a later connection call would hand the task a null listener.
        mINetworkResultListener = null;
        // getNetworkTag is called twice, so an override should return the same value each time.
        if (getNetworkTag() != null) {
            NetController.getInstance().cancelPendingRequests(getNetworkTag());
        }
    }

    public void initTopBarLeftButton() {
        mBaseCommonImpl.initTopBarLeftButton();
    }

    public void setTopBarLeftButton(int resId) {
        mBaseCommonImpl.setTopBarLeftButton(resId);
    }

    public void setTopBarLeftButton(int resId, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarLeftButton(resId, l);
    }

    public void setTopBarRightIconButton(int iconid, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarRightIconButton(iconid, l);
    }

    public void setTopBarRightButton(int resId, View.OnClickListener l) {
        // The string resource is resolved with the activity's own getString before it is
        // forwarded.
        mBaseCommonImpl.setTopBarRightButton(getString(resId), l);
    }

    public void setTopBarRightButton(String title, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarRightButton(title, l);
    }

    public void setTopBarRightButton(int resId, int textColorId, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarRightButton(getString(resId), textColorId, l);
    }

    public void setTopBarRightButton(String title, int textColorId, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarRightButton(title, textColorId, l);
    }

    public void setTopBarTitle(int id, int textColorId) {
        mBaseCommonImpl.setTopBarTitle(getString(id), textColorId);
    }

    public void setTopBarTitle(String title, int textColorId) {
        mBaseCommonImpl.setTopBarTitle(title, textColorId);
    }

    public void setTopBarBackgroundColor(int colorId) {
        mBaseCommonImpl.setTopBarBackgroundColor(colorId);
    }

    public void setTopBarBackground(Drawable drawable) {
        mBaseCommonImpl.setTopBarBackground(drawable);
    }

    public void setTopBarBackgroundResource(int resid) {
        mBaseCommonImpl.setTopBarBackgroundResource(resid);
    }

    /**
     * Checked by the top-bar back-button listeners before finish; returning false keeps the
     * activity open.
     */
    public boolean canFinish() {
        return true;
    }

    public void hideLeftButton() {
        mBaseCommonImpl.hideLeftButton();
    }

    public void setTopBarTitle(int id) {
        mBaseCommonImpl.setTopBarTitle(getString(id));
    }

    public void setTopBarTitle(String title) {
        mBaseCommonImpl.setTopBarTitle(title);
    }

    public void showEmpty(String message) {
        mBaseCommonImpl.showEmpty(message);
    }

    public void showEmpty(int msgId) {
        mBaseCommonImpl.showEmpty(msgId);
    }

    public void hideEmpty() {
        mBaseCommonImpl.hideEmpty();
    }

    public void showEmpty(int iconId, int msgId, int btnMsgId, View.OnClickListener l) {
        mBaseCommonImpl.showEmpty(iconId, msgId, btnMsgId, l);
    }

    public void showEmpty(int iconId, String msg, String btnMsg, View.OnClickListener l) {
        mBaseCommonImpl.showEmpty(iconId, msg, btnMsg, l);
    }

    public void showLoadViewAnimation(int msgId) {
        mBaseCommonImpl.showLoadViewAnimation(msgId);
    }

    public void showLoadViewAnimation(String msg) {
        mBaseCommonImpl.showLoadViewAnimation(msg);
    }

    public void hideLoadViewAnimation() {
        mBaseCommonImpl.hideLoadViewAnimation();
    }

    public void showErrorWithRetry(int errId, View.OnClickListener l) {
        mBaseCommonImpl.showErrorWithRetry(errId, l);
    }

    public void showErrorWithRetry(String errstr, View.OnClickListener l) {
        mBaseCommonImpl.showErrorWithRetry(errstr, l);
    }

    public void showErrorWithRetry(int icon, String errstr, View.OnClickListener l) {
        mBaseCommonImpl.showErrorWithRetry(icon, errstr, l);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can time each visible session
        // of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
