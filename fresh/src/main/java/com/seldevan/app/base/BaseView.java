/*
 * Base RelativeLayout for screen parts that carry their own top bar, toast, empty, loading and
 * error states through a BaseCommonImpl built on this view, and that run NetTasks as the base
 * activities do. Every constructor creates the helper and a listener that hands task results to
 * onProcessData, which subclasses override. The progress dialog and the network tag come from the
 * base activity given through setBaseActivity; a BaseActivity is checked before a
 * BaseFragmentActivity. onResume and onPause are empty hooks that subclasses may override.
 */
package com.seldevan.app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.seldevan.app.base.net.INetworkResultListener;
import com.seldevan.app.base.net.NetTask;
import com.seldevan.app.entity.Response;

/**
 * 所有View基类
 */
public class BaseView extends RelativeLayout {
	
	private BaseCommonImpl mBaseCommonImpl;
	/**
	 * Set through the two setBaseActivity overloads; when both are set, every forwarding method
	 * below uses this one, and when neither is, progress calls do nothing and getNetworkTag
	 * returns null.
	 */
	private BaseActivity mBaseActivity;
	private BaseFragmentActivity mBaseFragmentActivity;
	private INetworkResultListener mINetworkResultListener;
	
	public BaseView(Context context) {
		super(context);
		initComponent();
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComponent();
	}
	
	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initComponent();
	}
	
	/**
	 * Shared by all three constructors, so the helper and listener exist as soon as any
	 * constructor returns, whichever one the inflater picks.
	 */
	private void initComponent(){
		mINetworkResultListener = new INetworkResultListener() {
			@Override
			public void onNetworkResult(int action, Response data) {
				onProcessData(action, data);
			}
		};
		
		// Passing the view rather than an activity gives this view its own helper, separate from
		// the host activity's.
		mBaseCommonImpl = new BaseCommonImpl(this);
	}
	
	public void setBaseActivity(BaseActivity activity){
		mBaseActivity = activity;
	}
	
	/**
	 * Calling the other overload does not clear the first field, so both references can be set at
	 * once.
	 */
	public void setBaseActivity(BaseFragmentActivity activity){
		mBaseFragmentActivity = activity;
	}
	
	/**
	 * 获取本View所在的Activity
	 * @return
	 */
	public BaseActivity getActivity() {
		// Null until setBaseActivity(BaseActivity) is called; it is not derived from getContext.
		return mBaseActivity;
	}
	
	/**
	 * 获取本View所在的Activity
	 * @return
	 */
	public BaseFragmentActivity getBaseFragmentActivity() {
		return mBaseFragmentActivity;
	}
	
	public String getString(int id) {
		// Reads from the view's own resources, so the resource-id overloads below work even
		// without a host activity.
		return getResources().getString(id);
	}
	
	/** 获取Http请求的Tag */
	public String getNetworkTag() {
		// Returns the host activity's tag so the view reports the same tag as its screen; it is
		// null when no host is set or the host returns null.
		if(mBaseActivity != null){
			return mBaseActivity.getNetworkTag();
		}else if(mBaseFragmentActivity != null){
			return mBaseFragmentActivity.getNetworkTag();
		}
		
		return null;
	}

	public void onProcessData(int action, Response data) {
		
	}
	
	public void connection(int action, NetTask task) {
		try {
			// Runs the task with the view's context, so it does not depend on setBaseActivity
			// having been called; start failures are printed and not rethrown.
			task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void connectionWithProgress(int action, NetTask task) {
		// The dialog comes from the host activity, so nothing is shown with no host set; it is
		// closed again only when starting the task throws, otherwise it stays up until
		// dismissLodingProgress is called.
		showLodingProgress();
		try {
			task.setNetworkResultListener(mINetworkResultListener).setAction(action).runTask(getContext());
		} catch (Exception e) {
			e.printStackTrace();
			dismissLodingProgress();
		}
	}
	
	public void initTopBarLeftButton() {
		mBaseCommonImpl.initTopBarLeftButton();
	}
	
	public void setTopBarLeftButton(int resId) {
		mBaseCommonImpl.setTopBarLeftButton(resId);
	}
	
	public void setTopBarLeftButton(int resId, OnClickListener listener) {
		mBaseCommonImpl.setTopBarLeftButton(resId, listener);
	}
	
	public void setTopBarRightButton(int resId, OnClickListener listener) {
		// Resolves the text with getString before delegating, as the title overloads do.
		mBaseCommonImpl.setTopBarRightButton(getString(resId), listener);
	}
	
	public void setTopBarRightButton(String text, OnClickListener listener) {
		mBaseCommonImpl.setTopBarRightButton(text, listener);
	}
	
	/**
	 * 顶部右侧图标按钮
	 */
	public void setTopBarRightIconButton(int iconResId, OnClickListener listener) {
		mBaseCommonImpl.setTopBarRightIconButton(iconResId, listener);
	}
	
	public void setTopBarTitle(int id, int textColor) {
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
	 * 显示网络请求加载对话框
	 */
	public void showLodingProgress() {
		// Forwards to the host so view and activity share one dialog; with no host set the call is
		// ignored.
		if(mBaseActivity != null){
			mBaseActivity.showLodingProgress();
		}else if(mBaseFragmentActivity != null){
			mBaseFragmentActivity.showLodingProgress();
		}
	}
	
	/**
	 * 隐藏网络请求加载对话框
	 */
	public void dismissLodingProgress() {
		// Same host order as showLodingProgress, so a dialog opened through one host is closed
		// through that same host.
		if(mBaseActivity != null){
			mBaseActivity.dismissLodingProgress();
		}else if(mBaseFragmentActivity != null){
			mBaseFragmentActivity.dismissLodingProgress();
		}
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
	public void hideEmpty(){
		mBaseCommonImpl.hideEmpty();
	}
	
	/**
	 * 显示空白状态
	 * @param iconResId
	 * @param messageId
	 * @param btnId
	 * @param listener
	 */
	public void showEmpty(int iconResId, int messageId, int btnId, OnClickListener listener){
		mBaseCommonImpl.showEmpty(iconResId, messageId, btnId, listener);
	}
	/**
	 * 显示空白状态
	 * @param iconResId
	 * @param message
	 * @param btnText
	 * @param listener
	 */
	public void showEmpty(int iconResId, String message, String btnText, OnClickListener listener) {
		mBaseCommonImpl.showEmpty(iconResId, message, btnText, listener);
	}
	
	/**
	 * 显示正在加载的动画
	 * @param messageId 提示需要显示的消息
	 */
	public void showLoadViewAnimation(int  messageId){
		mBaseCommonImpl.showLoadViewAnimation(messageId);
	}
	
	/**
	 * 显示正在加载的动画
	 * @param message 提示需要显示的消息
	 */
	public void showLoadViewAnimation(String  message){
		mBaseCommonImpl.showLoadViewAnimation(message);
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
	public void showErrorWithRetry(int messageId, OnClickListener listener) {
		mBaseCommonImpl.showErrorWithRetry(messageId, listener);
	}

	/**
	 * 显示错误和重试按钮
	 * @param message
	 * @param listener
	 */
	public void showErrorWithRetry(String message, OnClickListener listener) {
		mBaseCommonImpl.showErrorWithRetry(message, listener);
	}

	/**
	 * 显示带图标的错误和重试按钮
	 * @param iconResId
	 * @param message
	 * @param listener
	 */
	public void showErrorWithRetry(int iconResId, String message, OnClickListener listener) {
		mBaseCommonImpl.showErrorWithRetry(iconResId, message, listener);
	}
	
	/**
	 * This is not a framework callback, since View has no onResume; these hooks run only when code
	 * that owns the view calls them.
	 */
	public void onResume() {
	}
	
	public void onPause() {
	}
}
