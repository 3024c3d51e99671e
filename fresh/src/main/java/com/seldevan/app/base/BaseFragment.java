/*
 * Abstract base fragment that mirrors BaseActivity: its view comes from getLayoutId, its UI
 * helpers go to a BaseCommonImpl bound to this fragment, and its NetTasks run against the host
 * activity with results routed to onProcessData. The helper and the result listener are built in
 * the constructor, before the fragment is attached. Helpers that touch views work only after
 * onCreateView has returned. Unless overridden, the network tag is the host activity's, and
 * onDestroy uses that to decide whether to cancel requests.
 */
package com.seldevan.app.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevan.app.base.net.INetworkResultListener;
import com.seldevan.app.base.net.NetController;
import com.seldevan.app.base.net.NetTask;
import com.seldevan.app.entity.Response;

/**
* @Description:  Fragment基类
*/

public abstract class BaseFragment extends Fragment {
    private BaseCommonImpl mBaseCommonImpl;
    private INetworkResultListener mINetworkResultListener;

    public BaseFragment() {
        // The helper finds views through getView() and its context through getActivity(), so it
        // works only while the fragment is attached and has a view.
        mBaseCommonImpl = new BaseCommonImpl(this);
        mINetworkResultListener = new INetworkResultListener() {
            @Override
            public void onNetworkResult(int action, Response response) {
                // The field is read when the result arrives, so callbacks on this listener object
                // stop reaching onProcessData once onDestroy has cleared it.
                if (mINetworkResultListener != null) {
                    onProcessData(action, response);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), root, false); 
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * NetController网络请求的TAG，子类可以修改。
     */
    public String getNetworkTag() {
        // Assumes the host is a BaseFragmentActivity. Unless overridden, the fragment's requests
        // share the host's tag.
        return ((BaseFragmentActivity) getActivity()).getNetworkTag();
    }

    /**
     * 数据处理，子类重写
     */
    public void onProcessData(int action, Response data) {

    }

    /**
     * 网络请求
     */
    public void connection(int action, NetTask task) {
        try {
            // The task runs against the host activity, so the fragment must be attached.
            // Exceptions are printed and swallowed, and no result arrives.
            task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求，显示转菊花
     */
    public void connectionWithProgress(int action, NetTask task) {
        // As in the activity, the dialog stays up until the subclass dismisses it, unless
        // starting the task fails.
        showLodingProgress();
        try {
            task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            dismissLodingProgress();
        }
    }

    /**
     * 显示转菊花
     */
    public void showLodingProgress() {
        mBaseCommonImpl.showLodingProgress();
    }

    /**
     * 取消菊花
     */
    public void dismissLodingProgress() {
        mBaseCommonImpl.dismissLodingProgress();
    }

    /**
     * 显示Toast
     */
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
        dismissLodingProgress();
        // The listener held by running tasks no longer calls onProcessData once this is cleared.
        mINetworkResultListener = null;
        // The default tag is the host activity's, so requests under it are left running for the
        // activity and other fragments; only a tag of this fragment's own is cancelled.
        String tag = getNetworkTag();
        // Example: host tag "Main" and the default getNetworkTag give "Main", so nothing is
        // cancelled. If the fragment overrides the tag to return "List", requests under "List" are
        // cancelled.
        if (tag != null && !(getActivity() instanceof BaseFragmentActivity
                && tag.equals(((BaseFragmentActivity) getActivity()).getNetworkTag()))) {
            NetController.getInstance().cancelPendingRequests(tag);
        }
    }

    /**
     * 初始化标题栏左侧返回按钮
     */
    public void initTopBarLeftButton() {
        mBaseCommonImpl.initTopBarLeftButton();
    }

    public void setTopBarLeftButton(int resId) {
        mBaseCommonImpl.setTopBarLeftButton(resId);
    }

    public void setTopBarLeftButton(int resId, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarLeftButton(resId, l);
    }

    public void setTopBarTitle(int id, int textColorId) {
        // getString resolves through the fragment's resources, so the fragment must be attached
        // when any of the resource-id overloads run.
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

    public void setTopBarRightIconButton(int iconid, View.OnClickListener l) {
        mBaseCommonImpl.setTopBarRightIconButton(iconid, l);
    }

    public void setTopBarRightButton(int resId, View.OnClickListener l) {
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

    /**
     * The BaseCommonImpl back-button listeners check only the activity hosts, so this value is not
     * read by them.
     */
    public boolean canFinish() {
        return true;
    }

    public void hideLeftButton() {
        mBaseCommonImpl.hideLeftButton();
    }

    public void setTopBarTitle(int resId) {
        mBaseCommonImpl.setTopBarTitle(getString(resId));
    }

    public void setTopBarTitle(String title) {
        mBaseCommonImpl.setTopBarTitle(title);
    }

    public void showEmpty(String msg) {
        mBaseCommonImpl.showEmpty(msg);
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
        // Hides the shared placeholder whatever state it shows, including an empty or error state.
        mBaseCommonImpl.hideLoadViewAnimation();
    }

    public void showErrorWithRetry(int errId, View.OnClickListener l) {
        mBaseCommonImpl.showErrorWithRetry(errId, l);
    }

    public void showErrorWithRetry(String errstr, View.OnClickListener l) {
        mBaseCommonImpl.showErrorWithRetry(errstr, l);
    }

    public void showErrorWithRetry(int icon, String errstr, View.OnClickListener l) {
        // The whole placeholder becomes clickable for retry; the next showEmpty or
        // showLoadViewAnimation clears that click.
        mBaseCommonImpl.showErrorWithRetry(icon, errstr, l);
    }
}
