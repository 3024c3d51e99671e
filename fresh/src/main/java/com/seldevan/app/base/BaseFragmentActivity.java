/*
 * Base fragment activity for screens of the app. onCreate hides the title bar, tints the status
 * bar on KitKat and later, and builds a BaseCommonImpl; every top bar, toast, empty, loading and
 * error call is forwarded to it. Network work goes through connection or connectionWithProgress,
 * which give a NetTask an action code and a listener that passes each result to onProcessData, the
 * hook subclasses override. onDestroy closes the progress dialog and cancels pending requests
 * under the tag from getNetworkTag, if one is returned. Subclasses must let super.onCreate run
 * before using any helper, since both fields are created there.
 */
package com.seldevan.app.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
 * 所有Activity基类
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Created in onCreate; every UI helper below forwards to it, so calling one before
	 * super.onCreate throws a NullPointerException.
	 */
	private BaseCommonImpl mBaseCommonImpl;
	
	/**
	 * One listener shared by every task this activity starts; it is set to null in onDestroy, so
	 * tasks started after that receive a null listener.
	 */
	private INetworkResultListener mINetworkResultListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, which is why it sits in the base onCreate before a
		// subclass calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The status bar is tinted only on API 19 and later, using the top bar background
		// drawable; the navigation bar is left untinted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		    mTintManager.setStatusBarTintEnabled(true);
		    mTintManager.setNavigationBarTintEnabled(false);
		    mTintManager.setTintResource(R.drawable.base_topbar_bg);
		}

		mBaseCommonImpl = new BaseCommonImpl(this);
		// Each task carries the action code it was started with, so one onProcessData can tell
		// results apart, e.g. a task run with action 1 from one run with action 2.
		mINetworkResultListener = new INetworkResultListener() {
			
			@Override
			public void onNetworkResult(int action, Response data) {
				onProcessData(action, data);
			}
		};
	}
	
	/** 获取Http请求的Tag */
	public String getNetworkTag() {
		// The default of null makes onDestroy skip cancellation; override it to return the tag
		// this screen's requests use so NetController can cancel them.
		return null;
	}

	/**
	 * 处理返回数据
	 * @param action
	 * @param data
	 */
	public void onProcessData(int action, Response data) {
		
	}
	
	/**
	 * 不带进度条的连接网络
	 * @param action
	 * @param task
	 */
	public void connection(int action, NetTask task) {
		// Sets the listener and action on the task before running it with this activity as
		// context; any exception from setup or start is printed and not rethrown, so the caller
		// gets no signal of the failure.
		try {
			task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 带进度条的连接网络
	 * @param action
	 * @param task
	 */
	public void connectionWithProgress(int action, NetTask task) {
		// The dialog is shown before the task starts and is dismissed here only when starting
		// the task throws; otherwise dismissing it is left to the caller or to onDestroy.
		showLodingProgress();
		try {
			task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(this);
		} catch (Exception e) {
			e.printStackTrace();
			dismissLodingProgress();
		}
	}
	
	/**
	 * 显示网络请求加载对话框
	 */
	public void showLodingProgress() {
		// BaseView instances given this activity through setBaseActivity show and close their
		// dialog through these two methods, so view and activity share one dialog.
		mBaseCommonImpl.showLodingProgress();
	}
	
	/**
	 * 隐藏网络请求加载对话框
	 */
	public void dismissLodingProgress() {
		mBaseCommonImpl.dismissLodingProgress();
	}

	/**
	 * 显示长时间的Toast
	 * @param msg
	 */
	public void showLongToast(String msg) {
		mBaseCommonImpl.showLongToast(msg);
	}

	/**
	 * 显示长时间的Toast
	 * @param id
	 */
	public void showLongToast(int id) {
		mBaseCommonImpl.showLongToast(id);
	}

	/**
	 * 显示较短时间的Toast
	 * @param msg
	 */
	public void showShortToast(String msg) {
		mBaseCommonImpl.showShortToast(msg);
	}

	/**
	 * 显示较短时间的Toast
	 * @param id
	 */
	public void showShortToast(int id) {
		mBaseCommonImpl.showShortToast(id);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any dialog left open by connectionWithProgress so it does not outlive the
		// activity.
		dismissLodingProgress();
		mINetworkResultListener = null;
		// Cancellation happens only when a subclass supplies a tag; getNetworkTag is called twice
		// here, so an override should return the same value both times.
		if(getNetworkTag() != null){
			NetController.getInstance().cancelPendingRequests(getNetworkTag());
		}
	}
	
	public void initTopBarLeftButton() {
		mBaseCommonImpl.initTopBarLeftButton();
	}
	
	public void setTopBarLeftButton(int resId) {
		mBaseCommonImpl.setTopBarLeftButton(resId);
	}
	
	public void setTopBarLeftButton(int resId, View.OnClickListener listener) {
		mBaseCommonImpl.setTopBarLeftButton(resId, listener);
	}
	
	public void setTopBarTitle(int id, int textColor) {
		// The resource-id overloads resolve the text with getString first, so the helper always
		// receives the title as a String.
		mBaseCommonImpl.setTopBarTitle(getString(id), textColor);
	}
	
	public void setTopBarTitle(String text, int textColor) {
		mBaseCommonImpl.setTopBarTitle(text, textColor);
	}
	
	/**
	 * 设置顶部颜色
	 */
	public void setTopBarBackgroundColor(int color) {
		mBaseCommonImpl.setTopBarBackgroundColor(color);
	}
	
	/**
	 * 设置顶部背景
	 * @param background
	 */
	public void setTopBarBackground(Drawable background) {
		mBaseCommonImpl.setTopBarBackground(background);
	}
	
	/**
	 * 设置顶部背景
	 * @param resid
	 */
	public void setTopBarBackgroundResource(int resid) {
		mBaseCommonImpl.setTopBarBackgroundResource(resid);
	}

	/**
	 * 顶部右侧图标按钮
	 */
	public void setTopBarRightIconButton(int iconId, View.OnClickListener listener) {
		mBaseCommonImpl.setTopBarRightIconButton(iconId, listener);
	}

	/**
	 * 顶部右侧按钮
	 */
	public void setTopBarRightButton(int resId, View.OnClickListener listener) {
		// Like the title setters, resource-id overloads of the right button resolve the text
		// before delegating.
		mBaseCommonImpl.setTopBarRightButton(getString(resId), listener);
	}

	/**
	 * 顶部右侧按钮
	 */
	public void setTopBarRightButton(String text, View.OnClickListener listener) {
		mBaseCommonImpl.setTopBarRightButton(text, listener);
	}

	/**
	 * 顶部右侧按钮
	 */
	public void setTopBarRightButton(int resId, int textColor, View.OnClickListener listener) {
		mBaseCommonImpl.setTopBarRightButton(getString(resId), textColor, listener);
	}

	/**
	 * 顶部右侧按钮
	 */
	public void setTopBarRightButton(String text, int textColor, View.OnClickListener listener) {
		mBaseCommonImpl.setTopBarRightButton(text, textColor, listener);
	}

	/**
	 * 可重写该方法, 默认返回true.
	 * @return
	 */
	public boolean canFinish(){return true;}
	
	/**
	 * 隐藏顶部左侧按钮
	 */
	public void hideLeftButton() {
		mBaseCommonImpl.hideLeftButton();
	}
	
	/**
	 * 覆盖顶部标题头显示内容
	 */
	public void setTopBarTitle(int id) {
		mBaseCommonImpl.setTopBarTitle(getString(id));
	}
	
	/**
	 * 覆盖顶部标题头显示内容
	 */
	public void setTopBarTitle(String text) {
		mBaseCommonImpl.setTopBarTitle(text);
	}
	
	/**
	 * 显示空白状态
	 * 包括图片和文字
	 * @param message 文字
	 */
	public void showEmpty(String message){
		mBaseCommonImpl.showEmpty(message);
	}
	
	/**
	 * 显示空白状态
	 * @param messageId 文字
	 */
	public void showEmpty(int messageId){
		mBaseCommonImpl.showEmpty(messageId);
	}
	
	/**
	 * 隐藏空白状态
	 */
	public void hideEmpty() {
		mBaseCommonImpl.hideEmpty();
	}

	/**
	 * 显示空白状态
	 * @param iconResId
	 * @param messageId
	 * @param btnId
	 * @param listener
	 */
	public void showEmpty(int iconResId, int messageId, int btnId, View.OnClickListener listener) {
		mBaseCommonImpl.showEmpty(iconResId, messageId, btnId, listener);
	}

	/**
	 * 显示空白状态
	 * @param iconResId
	 * @param message
	 * @param btnText
	 * @param listener
	 */
	public void showEmpty(int iconResId, String message, String btnText,
			View.OnClickListener listener) {
		mBaseCommonImpl.showEmpty(iconResId, message, btnText, listener);
	}

	/**
	 * 显示正在加载的动画
	 * @param messageId 提示需要显示的消息
	 */
	public void showLoadViewAnimation(int messageId){
		mBaseCommonImpl.showLoadViewAnimation( messageId );
	}
	
	/**
	 * 显示正在加载的动画
	 * @param message 提示需要显示的消息
	 */
	public void showLoadViewAnimation(String message){
		mBaseCommonImpl.showLoadViewAnimation( message );
	}
	
	/**
	 * 隐藏正在加载的动画
	 */
	public void hideLoadViewAnimation(){
		mBaseCommonImpl.hideLoadViewAnimation();
	}

	/**
	 * 显示错误和重试按钮
	 * @param messageId
	 * @param listener
	 */
	public void showErrorWithRetry(int messageId, View.OnClickListener listener) {
		mBaseCommonImpl.showErrorWithRetry(messageId, listener);
	}

	/**
	 * 显示错误和重试按钮
	 * @param message
	 * @param listener
	 */
	public void showErrorWithRetry(String message, View.OnClickListener listener) {
		mBaseCommonImpl.showErrorWithRetry(message, listener);
	}

	/**
	 * 显示带图标的错误和重试按钮
	 * @param iconResId
	 * @param message
	 * @param listener
	 */
	public void showErrorWithRetry(int iconResId, String message, View.OnClickListener listener) {
		mBaseCommonImpl.showErrorWithRetry(iconResId, message, listener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen's resume and pause to the Umeng analytics agent; a subclass
		// overriding onResume or onPause must call super to keep these reports paired.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
