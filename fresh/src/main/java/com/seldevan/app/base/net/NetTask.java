/*
 * Describes one network call (URL, optional BaseParam, result class, GET or POST, and an action
 * code) and runs it through its own HttpRequest. runTask loads the BaseParam's fields into the
 * request parameters and sends the request. The result comes back through the inner
 * ITaskResultListener, which forwards it with mAction to the INetworkResultListener if one is set.
 * Instances come from the createNetTask factories, and setters must be called before runTask to
 * take effect.
 */
package com.seldevan.app.base.net;

import android.content.Context;

import com.seldevan.app.base.BaseParam;
import com.seldevan.app.entity.Response;
import com.seldevan.app.utils.AppLog;

import java.util.Map;

public class NetTask {
	public static final int NET_POST = 0;
	public static final int NET_GET = 1;
	private String mTag;
	private String mUrl;
	private BaseParam mBaseParam;
	private Class<?> mResultClass;
	private INetworkResultListener mINetworkResultListener;
	private HttpRequest mHttpRequest;

	private int mNetMethod = NET_GET;
	/**
	 * Passed back with every result so that one listener can tell which call finished.
	 */
	private int mAction;
	private ITaskResultListener mITaskResultListener = new ITaskResultListener() {

		@Override
		public void onTaskResult(Response response) {
			// If no network listener is set, the result is dropped.
			if (getNetworkResultListener() != null)
				getNetworkResultListener()
						.onNetworkResult(mAction, response);
		}
	};

	public interface ITaskResultListener {
		public void onTaskResult(Response response);
	}

	protected NetTask(String url, BaseParam baseParam, Class<?> resultClass) {
		mUrl = url;
		mBaseParam = baseParam;
		mResultClass = resultClass;
		mHttpRequest = new HttpRequest(NetTask.this);
	}

	protected NetTask(String url, Class<?> resultClass) {
		mUrl = url;
		mBaseParam = null;
		mResultClass = resultClass;
		mHttpRequest = new HttpRequest(NetTask.this);
	}

	/**
	 * 设置网络请求方法,默认get请求
	 */
	public NetTask setNetMethod(int method) {
		mNetMethod = method;
		return this;
	}

	/**
	 * 获取网络请求方法
	 */
	public int getNetMethod() {

		return mNetMethod;
	}

	/**
	 * 设置动作，为了是在监听器得到结果是能分清结果的类型
	 */
	public NetTask setAction(int action) {
		mAction = action;
		return this;
	}

	/**
	 * 获取动作
	 */
	public int getAction() {
		return mAction;
	}

	/**
	 * 设置基础参数
	 */
	public NetTask setBaseParam(BaseParam baseParam) {
		mBaseParam = baseParam;
		return this;
	}

	/**
	 * 获取基础参数
	 */
	public BaseParam getBaseParam() {
		return mBaseParam;
	}

	/**
	 * 设置请求服务器地址
	 */
	public NetTask setUrl(String url) {
		mUrl = url;
		return this;
	}

	/**
	 * 获得请求的服务器地址
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * 自定义网络请求参数，注意字段名要和网络请求参数一致，否则会错误
	 */
	public NetTask addParams(Map<String, String> params) {
		// Goes straight into the request map with no trimming or filtering. runTask adds BaseParam
		// fields afterwards, so a field with the same name replaces a value added here.
		mHttpRequest.getParams().putAll(params);
		return this;
	}

	/**
	 * 设置网络监听器
	 */
	public NetTask setNetworkResultListener(INetworkResultListener l) {
		mINetworkResultListener = l;
		return this;
	}

	/**
	 * 获取网络请求监听器
	 */
	public INetworkResultListener getNetworkResultListener() {
		return mINetworkResultListener;
	}

	/**
	 * 通知接口，把结果转交给网络监听器
	 */
	public ITaskResultListener getTaskResultListener() {
		return mITaskResultListener;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	public String getTag() {

		return mTag;
	}

	/**
	 * 执行任务
	 */
	public void runTask(Context context) {
		if (getBaseParam() != null)
			mHttpRequest.setParams(getBaseParam());

		if (mNetMethod == NetTask.NET_GET) {
			mHttpRequest.doGet(context, getUrl(), mResultClass);

		} else if (mNetMethod == NetTask.NET_POST) {
			mHttpRequest.doPost(context, getUrl(), mResultClass);

		} else {
			// Any method value other than NET_GET or NET_POST sends nothing and only logs.
			AppLog.e("runtask netmothod error " + mNetMethod);
		}

	}

	/**
	 * 取消任务
	 */
	public void cancelTasl() {
		// Requests are queued under a key only when they have a tag, so an untagged task has
		// nothing to cancel.
		if (getTag() != null)
			NetController.getInstance().cancelPendingRequests(getTag());
	}

	/**
	 * 创建任务
	 */
	public static NetTask createNetTask(String url, Class<?> resultClass) {

		return new NetTask(url, resultClass);
	}

	/**
	 * 创建任务
	 */
	public static NetTask createNetTask(String url, BaseParam baseParam,
			Class<?> resultClass) {

		return new NetTask(url, baseParam, resultClass);

	}
}
