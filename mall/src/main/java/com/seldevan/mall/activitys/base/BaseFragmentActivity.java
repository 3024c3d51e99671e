/*
 * Base class for fragment-hosting screens, with the same request flow as BaseActivity: sendRequest
 * checks the network, shows the loading dialog and queues a BaseTask on a BaseExecutor created on
 * first use, while a missing network shows a no-network page and stops the executor. The
 * empty/message page is an EmptyView laid over the window's content FrameLayout; onException shows
 * it with a back action and the no-network case with a refresh action. Unlike BaseActivity, the
 * window title is always removed and launched activities keep their default animation.
 */
package com.seldevan.mall.activitys.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.request.RequesHandler;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.BaseExecutor;
import com.seldevan.mall.utils.http.BaseTask;
import com.seldevan.mall.utils.http.OnTaskHandlerListener;
import com.seldevan.mall.view.EmptyView;
import com.seldevan.mall.view.loading.LoadingListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类,完成一些通用操作.
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
		OnTaskHandlerListener, LoadingListener {

	/** 请求id */
	protected int taskId;
	/**
	 * Created on the first call to getDefaultEmptyLayoutParams and reused each time the empty view
	 * is attached again.
	 */
	private FrameLayout.LayoutParams emptyLayoutParams = null;
	/** 是否显示加载窗 */
	public boolean showLoading = true;
	/** 请求线程池 */
	protected BaseExecutor executor;
	/** 正在运行的BaseActivity */
	protected BaseFragmentActivity currentActivity;
	/** 请求参数 */
	public Object[] params;
	/** 无数据view */
	private View emptyView;
	/** 是否使用标题栏 */
	public boolean useTitle = false;
	/** 标题栏帮助类 */
	private TitleBarHelper titleBar = null;

	/**
	 * 请求数据用户登录.
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            Handler
	 * @param response
	 *            返回数据
	 * @param notLoginKey
	 *            不需要用户登录的状态码
	 * @param msgWhat
	 *            handler.msgWhat
	 * @param protocalHashcode
	 *            协议hash code
	 */
	public static void dispatchResponse(Context context, Handler handler,
			Response response, int notLoginKey, int msgWhat,
			int protocalHashcode) {
		RequesHandler.dispatchProcessData(context, handler, response,
				notLoginKey, msgWhat, protocalHashcode);
	}

	/**
	 * 显示EmptyView.
	 * 
	 * @param message
	 *            消息
	 * @param pageName
	 *            正在请求的页面的name
	 * @param resId
	 *            资源res
	 * @param onClickListener
	 *            点击事件
	 */
	private void showEmptyView(String message, String pageName, int resId,
			View.OnClickListener onClickListener) {
		// Attached only when the view has no parent, so repeated calls reuse the attached view.
		if (Utils.isNull(getEmptyView().getParent())) {
			getContentLayout().addView(getEmptyView(),
					getDefaultEmptyLayoutParams());
		}

		Button retryBtn = (Button) emptyView.findViewById(R.id.retryBtn);
		TextView tv = (TextView) emptyView.findViewById(R.id.message);
		tv.setText(message);

		ImageView icon = (ImageView) emptyView.findViewById(R.id.icon);
		// The icon is always replaced, even when resId is 0.
		icon.setImageResource(resId);

		// With a listener, the button gets the listener and label, but its visibility is left as
		// it is; without one, it is hidden.
		if (!Utils.isNull(onClickListener)) {
			retryBtn.setOnClickListener(onClickListener);
			retryBtn.setText(pageName);
		} else {
			retryBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取默认EmptyView.
	 * 
	 * @return View
	 */
	private View getEmptyView() {
		if (emptyView == null) {
			emptyView = new EmptyView(this);
		}
		return emptyView;
	}

	/**
	 * 获取标题栏.
	 * 
	 * @return TitleBarHelper
	 */
	private TitleBarHelper getTitleBar() {
		// The first title call creates the helper; init runs only through initTitleBar.
		if (titleBar == null) {
			titleBar = new TitleBarHelper(this);
		}
		return titleBar;
	}

	/**
	 * 初始化标题栏.
	 */
	private void initTitleBar() {
		getTitleBar().init();
	}

	/**
	 * 获取默认空数据布局参数.
	 * 
	 * @return FrameLayout.LayoutParams
	 */
	private FrameLayout.LayoutParams getDefaultEmptyLayoutParams() {
		if (emptyLayoutParams == null) {
			emptyLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			emptyLayoutParams.topMargin = getResources()
					.getDimensionPixelOffset(R.dimen.message_common_empty_top);
		}
		return emptyLayoutParams;
	}

	/**
	 * 设置页面标题栏背景色.
	 * 
	 * @param res
	 *            colorRes类型资源ID
	 */
	public void setTitleBarResId(int res) {
		// Here the id goes to setBackgroundColor, not to a title text colour.
		getTitleBar().setBackgroundColor(res);
	}

	/**
	 * 设置页面返回标题栏文本.
	 * 
	 * @param titleBar
	 *            String类型
	 */
	public void setTitle(String titleBar) {
		getTitleBar().setTitle(titleBar);
	}

	/**
	 * 隐藏标题栏.
	 * */
	public void hideTitleBar() {
		getTitleBar().hide();
	}

	/**
	 * 注册点击事件.
	 * 
	 * @param onClickListener
	 *            OnClickListener
	 */
	public void setTitleBarClickListener(View.OnClickListener onClickListener) {
		// Registers the listener on the right-hand button only.
		getTitleBar().setRightClickListener(onClickListener);
	}

	/**
	 * 发送请求数据,不带参数.
	 * 
	 * @param taskId
	 *            taskId
	 */
	public void requestWithoutArgs(int taskId) {
		sendRequest(taskId, new Object[] {});
	}

	/**
	 * 发送请求数据,带参数.
	 * 
	 * @param taskId
	 *            taskId
	 * @param params
	 *            Object...
	 */
	public void requestData(int taskId, Object... params) {
		// A null varargs array is replaced by an empty array.
		if (!Utils.isNull(params)) {
			sendRequest(taskId, params);
		} else {
			sendRequest(taskId, new Object[] {});
		}
	}

	/**
	 * 执行任务,加入线程池.
	 * 
	 * @param task
	 *            BaseTask
	 */
	public void executeTask(BaseTask task) {
		// Resets showLoading after sendRequest has read it, so a false value covers one request
		// only.
		showLoading = true;
		if (Utils.isNull(executor)) {
			executor = new BaseExecutor(this, 1);
		}
		executor.connectInPool(task);
	}

	/**
	 * 显示错误重试页面.
	 * 
	 * @param personalNoMessage
	 *            String
	 */
	public void showBackMessage(String personalNoMessage) {
		// The button is labelled R.string.retry and uses BackClickListener.
		showEmptyViewWithAction(personalNoMessage, getString(R.string.retry),
				new BackClickListener(this));
	}

	/**
	 * 显示EmptyView.
	 * 
	 * @param message
	 *            消息
	 * @param pageName
	 *            正在请求的页面的name
	 * @param onClickListener
	 *            点击事件
	 */
	public void showEmptyViewWithAction(String message, String pageName,
			View.OnClickListener onClickListener) {
		showEmptyView(message, pageName, R.drawable.ic_load_error,
				onClickListener);
	}

	/**
	 * 发送请求数据.
	 * 
	 * @param taskId
	 *            taskId
	 * @param params
	 *            Object...
	 */
	public void sendRequest(int taskId, Object... params) {
		this.params = params;
		this.taskId = taskId;
		// taskId and params are stored before this check, so they hold the latest request even
		// when offline.
		if (NetworkManager.getInstance(this).isConnected()) {
			removeEmptyView();
			if (showLoading) {
				LoadingDialog.show(this);
			}
			executeTask(new BaseTask(taskId, params));
		} else {
			// Offline: dismiss any open dialog, show the refresh page, then drop the executor.
			LoadingDialog.dismiss();
			showNoNetwork();
			stopTask();
		}
	}

	/**
	 * 显示无网络页面.
	 * 
	 */
	public void showNoNetwork() {
		showMessageWithRefresh(getString(R.string.err_network),
				R.drawable.ic_no_network);
	}

	/**
	 * 显示刷新页面.
	 * 
	 * @param message
	 *            消息
	 * @param resId
	 *            资源resId
	 */
	private void showMessageWithRefresh(String message, int resId) {
		// Uses RefreshClickListener, where onException uses BackClickListener.
		showEmptyView(message, getString(R.string.retry), resId,
				new RefreshClickListener(this));
	}

	/**
	 * 移除EmptyView.
	 */
	public void removeEmptyView() {
		// Checks the field first so that no EmptyView is created just to be removed.
		if (emptyView != null && getEmptyView().getParent() != null) {
			getContentLayout().removeView(getEmptyView());
		}
	}

	@Override
	public void onAnimationEnd() {
	}

	/**
	 * 获取Window中根Layout.
	 * 
	 * @return 返回 FrameLayout
	 */
	public FrameLayout getContentLayout() {
		FrameLayout contentParent = (FrameLayout) getWindow().getDecorView()
				.findViewById(android.R.id.content);
		return contentParent;
	}

	@Override
	public void finish() {
		super.finish();
		// 关闭activity时取消overridePendingTransition方法
		overridePendingTransition(0, 0);
	}

	/**
	 * 
	 * 结束任务
	 * */
	public void stopTask() {
		MyLog.error(getClass(), "------stopTask----------");
		if (!Utils.isNull(executor)) {
			// Disconnects, then clears the field so the next executeTask builds a new executor.
			executor.disconnect();
			MyLog.error(getClass(), "------mConnectionTask close----------");
		}
		executor = null;
	}

	/**
	 * 释放资源.
	 */
	protected void releaseResources() {
		params = null;
		getTitleBar().release();
		stopTask();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The title feature is always removed here; useTitle is never read in this class.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivity = this;

		MyLog.info(getClass(), "onCreate...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MyLog.error(getClass(), "onDestroy ----------");
		// Runs after super.onDestroy: clears params, releases the title bar and stops the
		// executor.
		releaseResources(); // 释放资源
	}

	@Override
	public void onException(int key, BaseException e) {
		LoadingDialog.dismiss();
		// The exception's message becomes the page text, with a back action.
		showBackMessage(e.getMessage().toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen and is consumed; other events go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// No FLAG_ACTIVITY_NO_ANIMATION is added here, unlike BaseActivity.
		super.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume for the analytics session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MyLog.info(getClass(), "*****onResume****");
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Holds the view last given to or inflated by setContentView.
	 */
	private View contentView;

	@Override
	public void setContentView(int resID) {
		// A null parent means the root's XML layout params are not applied.
		contentView = LayoutInflater.from(this).inflate(resID, null);

		super.setContentView(contentView);
		initTitleBar();
	}

	@Override
	public void setContentView(View view) {
		this.contentView = view;
		super.setContentView(contentView);
		initTitleBar();
	}

}
