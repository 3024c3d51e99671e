/*
 * Base class for the app's screens that adds shared request, empty-page and title-bar handling to
 * the Activity lifecycle. A request runs sendRequest → executeTask, which creates one BaseExecutor
 * on first use and queues a BaseTask on it; with no network it shows the no-network page and stops
 * the executor instead. Failures arrive in onException, which dismisses the loading dialog and
 * shows a retry page. The empty/message page is one EmptyView, created on first use, laid over the
 * window's content FrameLayout and removed before each connected request. The static
 * handle/dispatch/process methods forward to RequesHandler.dispatchProcessData, except the
 * Object-taking handleResponse, which posts to the Handler itself.
 */
package com.seldevan.mall.activitys.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.network.NetworkManager;
import com.seldevan.mall.manager.request.RequesHandler;
import com.seldevan.mall.push.PushService;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.BaseExecutor;
import com.seldevan.mall.utils.http.BaseTask;
import com.seldevan.mall.utils.http.OnTaskHandlerListener;
import com.seldevan.mall.view.EmptyView;
import com.seldevan.mall.view.loading.LoadingAnimation;
import com.seldevan.mall.view.loading.LoadingListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类,完成一些通用操作.
 * 
 */
public abstract class BaseActivity extends Activity implements
		OnTaskHandlerListener, LoadingListener {

	/**
	 * Created on the first showLoadingAnimation call and reused after that; it is built with this
	 * activity as both context and LoadingListener.
	 */
	private LoadingAnimation loadingAnimation; // 加载动画
	public ImageView loadingImage; // 加载动画图片
	/**
	 * Set by sendRequest to the id of the latest request, together with params.
	 */
	protected int taskId; // 请求id
	/**
	 * Shared by createEmptyLayoutParams and getDefaultEmptyLayoutParams: whichever runs first sets
	 * the topMargin, and the other returns that same object unchanged.
	 */
	private FrameLayout.LayoutParams emptyLayoutParams = null;
	public boolean isLoading = false; // 正在加载中
	/**
	 * Read by sendRequest to decide whether to show the LoadingDialog; executeTask(BaseTask) sets
	 * it back to true, so false lasts for one request only.
	 */
	public boolean showLoading = true; // 是否显示加载窗
	/**
	 * executeTask(int, Object[]) copies a false here into showLoading and then sets this back to
	 * true.
	 */
	public boolean showProgress = true; // false: the next executeTask shows no loading dialog
	/**
	 * Created on first use by executeTask(BaseTask) and set to null by stopTask, so the next
	 * request after a stop gets a new executor.
	 */
	protected BaseExecutor executor; // 请求线程池
	public BaseActivity currentActivity; // 正在运行的BaseActivity
	/**
	 * Holds the arguments of the last sendRequest; releaseResources clears it.
	 */
	public Object[] params; // 请求参数
	private View contentView; // 内容view
	private View emptyView; // 无数据view
	/**
	 * Read in onCreate after super.onCreate, so a subclass must set it before that call to keep
	 * the window title.
	 */
	public boolean useTitle; // 是否使用标题栏
	public boolean isPaused = false; // 是否暂停
	private TitleBarHelper titleBar = null; // 标题栏帮助类

	/**
	 * 请求数据用户登录.
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            Handler
	 * @param response
	 *            返回数据
	 * @param notLogginKey
	 *            不需要用户登录的状态码
	 * @param msgWhat
	 *            handler.msgWhat
	 * @param protocalHashcode
	 *            协议hash code
	 */
	public static void dispatchResponse(Context context, Handler handler,
			Response response, int notLogginKey, int msgWhat,
			int protocalHashcode) {
		RequesHandler.dispatchProcessData(context, handler, response,
				notLogginKey, msgWhat, protocalHashcode);
	}

	/**
	 * 请求数据 判断是否需要用户登录.
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            Handler
	 * @param response
	 *            返回数据
	 * @param notLogginKey
	 *            不需要用户登录的状态码
	 * @param msgWhat
	 *            handler.msgWhat
	 * @param protocalHashcode
	 *            协议hash code
	 * @param myOrder
	 *            标志位
	 */
	public static void dispatchResponseWithFlag(Context context,
			Handler handler, Response response, int notLogginKey, int msgWhat,
			int protocalHashcode, boolean myOrder) {
		RequesHandler.dispatchProcessData(context, handler, response,
				notLogginKey, msgWhat, protocalHashcode, myOrder);
	}

	/**
	 * 处理Object类型返回数据.
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            Handler
	 * @param object
	 *            返回的对象
	 * @param csid
	 *            csid
	 * @param callBackKey
	 *            callbackKey
	 */
	public static void dispatchObjectResponse(Context context, Handler handler,
			Object object, int csid, int callBackKey) {
		// The object is cast to Response, so any other type throws ClassCastException;
		// R.string.exception_back_home goes in the last argument position.
		RequesHandler.dispatchProcessData(context, handler, (Response) object,
				csid, callBackKey, R.string.exception_back_home);
	}

	/**
	 * 显示空数据.
	 * 
	 * @param message
	 *            消息
	 * @param pageName
	 *            正在请求的页面的name
	 * @param resid
	 *            资源res
	 * @param onClickListener
	 *            点击事件
	 */
	private void showEmptyView(String message, String pageName, int resid,
			View.OnClickListener onClickListener) {
		// The view is attached only when it has no parent, so repeated calls update the same view
		// in place instead of stacking copies.
		if (Utils.isNull(getEmptyView().getParent())) {
			getContentLayout().addView(getEmptyView(),
					getDefaultEmptyLayoutParams());
		}

		// Reads the field directly; the getEmptyView call above has already created it.
		Button retryBtn = (Button) emptyView.findViewById(R.id.retryBtn);
		TextView tv = (TextView) emptyView.findViewById(R.id.message);
		tv.setText(message);
		// resid 0 means no picture: the button is hidden and the icon keeps its previous image.
		// Example: showEmptyView("msg") passes 0, so only the text changes.
		if (resid == 0) {
			retryBtn.setVisibility(View.GONE);
		} else {
			// With a picture but no listener the button is hidden; with both, it is shown with
			// pageName as its label.
			if (!Utils.isNull(onClickListener)) {
				retryBtn.setVisibility(View.VISIBLE);
				retryBtn.setOnClickListener(onClickListener);
				retryBtn.setText(pageName);
			} else {
				retryBtn.setVisibility(View.GONE);
			}

			ImageView icon = (ImageView) emptyView.findViewById(R.id.icon);
			icon.setImageResource(resid);
		}
	}

	/**
	 * 显示空数据,含头部间距.
	 * 
	 * @param message
	 *            消息
	 * @param pageName
	 *            正在请求的页面的name
	 * @param pic
	 *            资源res
	 * @param onClickListener
	 *            点击事件
	 * @param topMarginRes
	 *            topMargin
	 */
	private void showEmptyViewWithMargin(String message, String pageName,
			int pic, View.OnClickListener onClickListener, int topMarginRes) {
		// The margin from topMarginRes applies only when the view is attached here; if it is
		// already attached, its current layout params stay.
		if (Utils.isNull(getEmptyView().getParent())) {
			getContentLayout().addView(getEmptyView(),
					createEmptyLayoutParams(topMarginRes));
		}
		Button retryBtn = (Button) emptyView.findViewById(R.id.retryBtn);
		TextView tv = (TextView) emptyView.findViewById(R.id.message);
		tv.setText(message);

		// Unlike showEmptyView, the icon is always replaced by pic here.
		ImageView icon = (ImageView) emptyView.findViewById(R.id.icon);
		icon.setImageResource(pic);

		if (!Utils.isNull(onClickListener)) {
			retryBtn.setVisibility(View.VISIBLE);
			retryBtn.setOnClickListener(onClickListener);
			retryBtn.setText(pageName);
		} else {
			retryBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取空数据视图布局参数.
	 * 
	 * @param topMarginRes
	 *            空数据视图的topMargin
	 * @return FrameLayout.LayoutParams
	 */
	private FrameLayout.LayoutParams createEmptyLayoutParams(int topMarginRes) {
		// Built once, so topMarginRes is ignored after the first call. Example: if
		// getDefaultEmptyLayoutParams ran first with message_common_empty_top, a later call here
		// with another dimen still gets that margin.
		if (emptyLayoutParams == null) {
			emptyLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			emptyLayoutParams.topMargin = getResources()
					.getDimensionPixelOffset(topMarginRes);
		}
		return emptyLayoutParams;
	}

	/**
	 * 获取默认EmptyView.
	 * 
	 * @return View
	 */
	private View getEmptyView() {
		// Created once and kept; removeEmptyView only detaches it, so later calls reuse the same
		// view.
		if (emptyView == null) {
			emptyView = new EmptyView(this);
		}
		return emptyView;
	}

	/**
	 * 获取默认空数据布局参数.
	 * 
	 * @return FrameLayout.LayoutParams
	 */
	private FrameLayout.LayoutParams getDefaultEmptyLayoutParams() {
		// This is the same cached object that createEmptyLayoutParams returns.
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
	 * 设置页面标题栏.
	 * 
	 * @param res
	 *            String类型资源ID
	 */
	public void setTitleResId(int res) {
		getTitleBar().setTitleRes(res);
	}

	/**
	 * 设置页面标题栏文本颜色.
	 * 
	 * @param res
	 *            colorRes类型资源ID
	 */
	public void setTitleBarResId(int res) {
		getTitleBar().setTitleColor(res);
	}

	/**
	 * 设置页面标题栏.
	 * 
	 * @param titleBar
	 *            String类型
	 */
	public void setTitle(String titleBar) {
		getTitleBar().setTitle(titleBar);
	}

	/**
	 * 设置右侧右侧按钮显示.
	 * 
	 * @param res
	 *            资源类型资源ID
	 */
	public void setTitleBarRightIcon(int res) {
		getTitleBar().setRightIcon(res);
	}

	/**
	 * 设置右侧文本按钮显示.
	 * 
	 * @param res
	 *            资源类型资源ID String类型资源
	 */
	public void setTitleBarRightText(String res) {
		getTitleBar().setRightText(res);
	}

	/**
	 * 设置标题栏左侧图标.
	 * 
	 * @param res
	 *            资源类型资源ID
	 */
	public void setTitleBarLeftIcon(int res) {
		getTitleBar().setLeftIcon(res);
	}

	/**
	 * 设置是否在右侧显示按钮.
	 * 
	 * @param mode
	 *            参数
	 */
	public void setTitleBarMode(int mode) {
		getTitleBar().setMode(mode);
	}

	/**
	 * 销毁标题栏.
	 * 
	 */
	public void destroyTitleBar() {
		// Acts only on an existing helper, whereas the setters create one through getTitleBar.
		if (titleBar != null) {
			titleBar.destroy();
		}
	}

	/**
	 * 设置标题栏样式.
	 * 
	 * @param mode
	 *            参数
	 */
	public void setTitleBarStyle(int mode) {
		getTitleBar().setStyle(mode);
	}

	/**
	 * 设置标题栏背景色.
	 * 
	 * @param colorid
	 *            colorid
	 */
	public void setTitleBarBackground(int colorid) {
		getTitleBar().setBackgroundColor(colorid);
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
		getTitleBar().setClickListener(onClickListener);
	}

	/**
	 * 设置标题栏右侧点击事件.
	 * 
	 * @param onClickListener
	 *            OnClickListener
	 */
	public void setTitleBarRightListener(View.OnClickListener onClickListener) {
		getTitleBar().setRightClickListener(onClickListener);
	}

	/**
	 * 获取标题栏.
	 * 
	 * @return 返回 TitleBarHelper
	 */
	private TitleBarHelper getTitleBar() {
		// Every title method goes through here, so the first one creates the helper; init is
		// called only from initTitleBar.
		if (titleBar == null) {
			titleBar = new TitleBarHelper(this);
		}
		return titleBar;
	}

	/**
	 * 标题栏初始化.
	 * 
	 */
	private void initTitleBar() {
		getTitleBar().init();
	}

	/**
	 * 获取传入类型市级数据.
	 * 
	 * @param type
	 *            类型
	 * @return 返回 Citys[]
	 */
	public Citys[] getCitys(String type) {
		return CityUtil.getCity(this, type);
	}

	/**
	 * 执行任务 加入线程池.
	 * 
	 * @param task
	 *            BaseTask
	 */
	public void executeTask(BaseTask task) {
		// This reset runs after sendRequest has read showLoading. Example: requestSilently sets
		// false, sendRequest skips LoadingDialog.show, then this line restores true for the next
		// request.
		showLoading = true;
		// After stopTask the field is null, so a new BaseExecutor is built here before the task is
		// queued.
		if (Utils.isNull(executor)) {
			executor = new BaseExecutor(this, 1);
		}
		executor.connectInPool(task);
	}

	/**
	 * 打开Activity.
	 * 
	 * @param clazz
	 *            Class
	 */
	public void openActivity(Class<?> clazz) {
		openActivityWithBundle(clazz, null);
	}

	/**
	 * 打开Activity.
	 * 
	 * @param clazz
	 *            Class
	 * @param bundle
	 *            数据传递Bundle
	 */
	public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		// openActivity passes null, which sends the intent with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Goes through this class's startActivity override, which adds FLAG_ACTIVITY_NO_ANIMATION.
		startActivity(intent);
	}

	/**
	 * 获取正在运行的BaseActivity.
	 * 
	 * @return BaseActivity
	 */
	public BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * 显示空数据.
	 * 
	 * @param message
	 *            消息
	 * @param pageName
	 *            正在请求的页面的name
	 * @param resid
	 *            资源res
	 */
	public void showEmptyViewSimple(String message, String pageName, int resid) {
		// With a null listener the button is hidden in every case; resid only decides whether the
		// icon changes.
		showEmptyView(message, pageName, resid, null);
	}

	/**
	 * 显示空数据.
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
		// ic_load_error is nonzero, so whether the button shows depends only on whether
		// onClickListener is null.
		showEmptyView(message, pageName, R.drawable.ic_load_error,
				onClickListener);
	}

	/**
	 * 显示空数据,文本使用String类型资源ID.
	 * 
	 * @param messageRes
	 *            消息资源ID
	 * @param pageNameRes
	 *            按钮文本资源ID
	 * @param onClickListener
	 *            点击事件
	 */
	public void showEmptyViewFromRes(int messageRes, int pageNameRes,
			View.OnClickListener onClickListener) {
		showEmptyViewWithAction(getString(messageRes), getString(pageNameRes),
				onClickListener);
	}

	/**
	 * 显示空数据.
	 * 
	 * @param message
	 *            消息
	 * @param pageName
	 *            正在请求的页面的name
	 * @param onClickListener
	 *            点击事件
	 * @param topMarginRes
	 *            定义空数据视图顶部边距
	 */
	public void showEmptyViewWithActionAndMargin(String message,
			String pageName, View.OnClickListener onClickListener,
			int topMarginRes) {
		showEmptyViewWithMargin(message, pageName, R.drawable.ic_load_error,
				onClickListener, topMarginRes);
	}

	/**
	 * 动画播放结束.
	 * 
	 */
	@Override
	public void onAnimationEnd() {

	}

	/**
	 * 显示重试页面,含头部间距.
	 * 
	 * @param message
	 *            消息
	 * @param topMarginRes
	 *            topMargin
	 */
	public void showRetryMessage(String message, int topMarginRes) {
		showEmptyViewWithActionAndMargin(message, getString(R.string.retry),
				new RetryClickListener(this), topMarginRes);
	}

	/**
	 * 显示消息页面.
	 * 
	 * @param message
	 *            消息
	 * @param id
	 *            id
	 */
	public void showMessageWithBack(String message, int id) {
		// id is the icon; when it is nonzero, DismissClickListener makes the button visible with
		// the R.string.retry label.
		showEmptyView(message, getString(R.string.retry), id,
				new DismissClickListener(this));
	}

	/**
	 * 发送Http请求,并加入线程池.
	 * 
	 * @param taskId
	 *            taskId
	 * @param params
	 *            参数
	 */
	public void sendRequest(int taskId, Object... params) {
		// Saved before the network check, so both fields hold the latest request even when it is
		// not sent.
		this.params = params;
		this.taskId = taskId;
		if (NetworkManager.getInstance(this).isConnected()) {
			// Clears any earlier empty or error page before loading.
			removeEmptyView();
			if (showLoading) {
				LoadingDialog.show(this);
			}
			executeTask(new BaseTask(taskId, params));

		} else {
			// Dismisses a dialog left by an earlier request, shows the no-network page, then drops
			// the executor.
			LoadingDialog.dismiss();
			showNoNetwork();
			stopTask();
		}
	}

	/**
	 * 发送请求,带参数.
	 * 
	 * @param taskId
	 *            taskId
	 * @param params
	 *            参数
	 */
	public void requestData(int taskId, Object... params) {
		// A null varargs array, as from requestData(id, (Object[]) null), is replaced by an empty
		// array.
		if (!Utils.isNull(params)) {
			sendRequest(taskId, params);
		} else {
			sendRequest(taskId, new Object[] {});
		}
	}

	/**
	 * 发送请求,不带参数.
	 * 
	 * @param taskId
	 *            taskId
	 */
	public void requestWithoutArgs(int taskId) {
		sendRequest(taskId, new Object[] {});
	}

	/**
	 * 请求数据,不显示加载窗.
	 * 
	 * @param taskId
	 *            taskId
	 */
	public void requestSilently(int taskId) {
		// Takes effect for this request only, because executeTask(BaseTask) sets showLoading back
		// to true.
		showLoading = false;
		sendRequest(taskId, new Object[] {});
	}

	/**
	 * 显示错误重试页面.
	 * 
	 * @param message
	 *            消息
	 */
	public void showErrorRetry(String message) {
		showEmptyViewWithAction(message, getString(R.string.retry),
				new ReloadClickListener(this));
	}

	/**
	 * 显示无网络状态.
	 * 
	 */
	public void showNoNetwork() {
		showMessageWithBack(getString(R.string.err_network),
				R.drawable.ic_no_network);
	}

	/**
	 * 移除EmptyView.
	 */
	public void removeEmptyView() {
		// Checks the field first so that removal never creates an EmptyView that was never shown.
		if (emptyView != null && getEmptyView().getParent() != null) {
			getContentLayout().removeView(getEmptyView());
		}
	}

	/**
	 * 显示加载动画
	 * 
	 */
	public void showLoadingAnimation() {
		try {
			// The image is looked up once and cached; layouts without R.id.loading_image return here
			// and show no animation.
			if (Utils.isNull(loadingImage)) {
				loadingImage = (ImageView) findViewById(R.id.loading_image);
			}
			if (Utils.isNull(loadingImage)) {
				return;
			}
			// onAnimationEnd, the listener callback, does nothing in this class unless a subclass
			// overrides it.
			if (Utils.isNull(loadingAnimation)) {
				loadingAnimation = new LoadingAnimation(this, this);
			}
			loadingImage.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(loadingAnimation.getAnimation());
		} catch (Exception e) {
			// Any failure while finding or animating the image is passed to CrashReporter instead
			// of being thrown.
			CrashReporter.getInstance().handleException(e, null);
		}
	}

	/**
	 * 返回内容区布局.
	 * 
	 * @return 返回FrameLayout
	 */
	public FrameLayout getContentLayout() {
		// android.R.id.content is the FrameLayout holding the view given to setContentView; the
		// empty view is added to it as a later child, so it is drawn above that content.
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
	 * 结束任务.
	 * */
	public void stopTask() {
		MyLog.error(getClass(), "------stopTask----------");
		if (!Utils.isNull(executor)) {
			// The field is cleared even when there was no executor, so executeTask always builds a
			// new one after a stop.
			executor.disconnect();
			MyLog.error(getClass(), "------mConnectionTask close----------");
		}
		executor = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
		// layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// requestWindowFeature has to run before content is added, which holds because
		// setContentView comes after onCreate here.
		if (!useTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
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
		// The exception's message becomes the page text, and the button uses ReloadClickListener.
		showErrorRetry(e.getMessage().toString());
	}

	/**
	 * 获取指定string资源.
	 * 
	 * @param id
	 *            getString(id)
	 * @return 返回 String
	 */
	public String getStringById(int id) {
		return getResources().getString(id);
	}

	/**
	 * 获取string数组.
	 * 
	 * @return 返回 String[]
	 */
	public String[] getStringArray2() {
		return getResources().getStringArray(R.array.return_code_text);
	}

	/**
	 * 启动推送服务.
	 * 
	 */
	public void startPushService() {
		Intent intent = new Intent(BaseActivity.this, PushService.class);
		intent.setAction("ACTION_LOCATION");
		startService(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen and is consumed; repeats from a held
		// key and all other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, which brackets the analytics session.
		MobclickAgent.onPause(this);
	}

	/**
	 * 释放资源.
	 */
	protected void releaseResources() {
		params = null;
		// getTitleBar creates a helper if none exists, so release always has one to act on.
		getTitleBar().release();
		stopTask();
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

	@Override
	public void setContentView(int resID) {
		// Inflated with a null parent, so the root's XML layout params are not applied.
		contentView = LayoutInflater.from(this).inflate(resID, null);
		super.setContentView(contentView);
		// The title bar is initialized after the content is in place, on every setContentView
		// call.
		initTitleBar();
	}

	@Override
	public void setContentView(View view) {
		this.contentView = view;
		super.setContentView(contentView);
		initTitleBar();
	}

	@Override
	public void startActivity(Intent intent) {
		// Every launch from this activity, including openActivityWithBundle, gets this flag and so
		// has no opening animation.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		super.startActivity(intent);
	}

	// ---- response dispatch under the names the screens call (all through RequesHandler) ----
	public static void handleResponse(Context c, Handler h, Response r, int ok, int fail, int errRes) {
		// The overloads from here on forward their arguments unchanged, so ok, fail and errRes sit
		// where dispatchResponse passes notLogginKey, msgWhat and protocalHashcode.
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes);
	}

	public static void handleResponse(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	/** Posts the Response itself (its raw result for the screen to read): ok on success, fail otherwise. */
	public static void handleResponse(Context c, Handler h, Object r, int ok, int fail) {
		// A non-Response object is replaced by a new Response, so the handler always receives a
		// Response as obj.
		Response res = r instanceof Response ? (Response) r : new Response();
		// Copies errorMessage into a null message, so the screen can read message whatever the
		// outcome.
		if (res.message == null) res.message = res.errorMessage;
		// isSuccess picks the what value: ok on success, fail otherwise.
		h.obtainMessage(res.isSuccess ? ok : fail, res).sendToTarget();
	}

	public static void handleResponseWithFlag(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	public static void handleLoginResponse(Context c, Handler h, Response r, int ok, int fail, int errRes) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes);
	}

	public static void handleLoginResponse(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	public static void handleActionResponse(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	public static void dispatchLoginResponse(Context c, Handler h, Response r, int ok, int fail, int errRes) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes);
	}

	public static void dispatchLoginResponseWithFlag(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	public static void dispatchMemberInfo(Context c, Handler h, Response r, int ok, int fail, int errRes) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes);
	}

	public static void dispatchMemberInfoResponse(Context c, Handler h, Response r, int ok, int fail, int errRes) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes);
	}

	public static void dispatchResponse(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	public static void dispatchResponse(Context c, Handler h, Object r, int ok, int fail) {
		// Hands the Object to a five-argument dispatchProcessData overload without the cast that
		// dispatchObjectResponse does.
		RequesHandler.dispatchProcessData(c, h, r, ok, fail);
	}

	public static void dispatchSimpleResponse(Context c, Handler h, Object r, int ok, int fail) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail);
	}

	public static void processResponse(Context c, Handler h, Response r, int ok, int fail, int errRes) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes);
	}

	public static void processResponseWithFlag(Context c, Handler h, Response r, int ok, int fail, int errRes, boolean needObj) {
		RequesHandler.dispatchProcessData(c, h, r, ok, fail, errRes, needObj);
	}

	// ---- title bar under the names the screens call ----
	public void setTitleText(int res) {
		getTitleBar().setTitleRes(res);
	}

	public void setTitleText(String title) {
		getTitleBar().setTitle(title);
	}

	public void setTitleBarText(int res) {
		getTitleBar().setTitleRes(res);
	}

	public void setTitleRes(int res) {
		getTitleBar().setTitleRes(res);
	}

	public void showTitleBarResId(int res) {
		// Shows the bar first, then sets its title.
		getTitleBar().show();
		getTitleBar().setTitleRes(res);
	}

	/** Sets the title, then hides the bar (the screen draws its own header). */
	public void hideTitleBar(int res) {
		getTitleBar().setTitleRes(res);
		getTitleBar().hide();
	}

	public void initBackButton() {
		getTitleBar().setLeftIcon(0);
	}

	public void setupTitleBar() {
		// Calls init again, on top of the call that setContentView already makes.
		initTitleBar();
		initBackButton();
	}

	public void setTitleBarRightButtonResId(int res) {
		getTitleBar().setRightIcon(res);
	}

	public void setTitleBarRightButtonText(String text) {
		getTitleBar().setRightText(text);
	}

	public void setRightButtonText(String text) {
		getTitleBar().setRightText(text);
	}

	// ---- empty/message page ----
	public void showMessage(int messageRes, int buttonRes, View.OnClickListener listener) {
		showEmptyViewWithAction(getString(messageRes), getString(buttonRes), listener);
	}

	public void showEmptyView(String message) {
		// Icon 0 and no listener: only the message text changes and the button is hidden.
		showEmptyView(message, null, 0, null);
	}

	public void showEmptyView(String message, String buttonText, View.OnClickListener listener) {
		// A null listener maps to icon 0, so the icon is left as it is; otherwise ic_load_error is
		// shown together with the button.
		showEmptyView(message, buttonText, listener == null ? 0 : R.drawable.ic_load_error, listener);
	}

	public void hideEmptyView() {
		removeEmptyView();
	}

	public void showContent() {
		removeEmptyView();
	}

	// ---- requests ----
	public void executeTask(int taskId, Object[] params) {
		// A false showProgress turns off the dialog for this request only and is set back to true
		// at once.
		if (!showProgress) {
			showLoading = false;
			showProgress = true;
		}
		sendRequest(taskId, params == null ? new Object[] {} : params);
	}

	public void startRequest(int taskId) {
		requestWithoutArgs(taskId);
	}

	public void requestDataWithArgs(int taskId, String arg) {
		// This and the methods below wrap their single argument in a one-element params array.
		sendRequest(taskId, arg);
	}

	public void requestWithOneArg(int taskId, int arg) {
		sendRequest(taskId, arg);
	}

	public void requestWithoutArgs(int taskId, String arg) {
		sendRequest(taskId, arg);
	}

	public void request(int taskId, String arg) {
		sendRequest(taskId, arg);
	}

	/** The reasons a buyer may give when cancelling an order. */
	public String[] getCancelReasons() {
		return getResources().getStringArray(R.array.order_cancel_reasons);
	}

}
