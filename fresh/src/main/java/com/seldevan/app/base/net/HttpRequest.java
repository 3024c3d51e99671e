/*
 * Collects one HTTP request's parameters, headers and timeout, then sends it through Volley as a
 * GsonRequest queued on NetController. Parameters go into a key-sorted map, either directly
 * through addParam or by reflecting a BaseParam's fields. doGet encodes them into the URL, while
 * doPost passes the same map as body parameters. Success and failure both reach the owning
 * NetTask's task-result listener. setFieldFilter only affects parameters added after it is called.
 */
package com.seldevan.app.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seldevan.app.base.BaseParam;
import com.seldevan.app.entity.ErrorResponse;
import com.seldevan.app.utils.AppLog;
import com.seldevan.app.utils.HttpUtil;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequest {
	private static final int DEFAULT_CONNECTTIMEOUT = 5000;

	private NetTask mNetTask;
	private Map<String, String> mHeaders;
	private int mConnectTimeout = DEFAULT_CONNECTTIMEOUT;
	/**
	 * When true, null values are dropped and values are trimmed; when false, null fields are sent
	 * as empty strings.
	 */
	private boolean mIsFilter = true;

	/**
	 * Keys are ordered by their string form, so parameters go out in ascending key order, e.g.
	 * "page" before "size". A later put with an equal key replaces the earlier value.
	 */
	private TreeMap<String, String> mParams = new TreeMap<String, String>(
			new Comparator<Object>() {
				public int compare(Object lhs, Object rhs) {
					if (lhs == null || rhs == null)
						return 0;
					return String.valueOf(lhs).compareTo(String.valueOf(rhs));
				}
			});

	public HttpRequest(NetTask netTask) {
		mNetTask = netTask;
		setConnectTimeout(DEFAULT_CONNECTTIMEOUT);

	}

	public HttpRequest setFieldFilter(boolean filter) {
		mIsFilter = filter;
		return this;
	}

	/**
	 * 获取连接超时时间。单位：毫秒。
	 * 
	 * <p/>
	 * 默认为HttpRequest.DEFAULT_CONNECTTIMEOUT
	 */
	public int getConnectTimeout() {
		return mConnectTimeout;
	}

	/**
	 * 设置连接超时时间。单位：毫秒。
	 * 
	 */
	public HttpRequest setConnectTimeout(int timeout) {
		if (timeout < 0) {
			throw new IllegalArgumentException("timeout can not be negative");
		}
		mConnectTimeout = timeout;
		return this;
	}

	/**
	 * 添加请求头
	 */
	public HttpRequest addHeader(String header, String value) {
		if (mHeaders == null) {
			mHeaders = new HashMap<String, String>();
		}
		mHeaders.put(header, value);
		return this;
	}

	/**
	 * 添加请求参数
	 */
	public HttpRequest addStringParam(String key, String value) {
		return addParam(key, value);
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	/**
	 * 自动装载基础参数和子类参数
	 */
	public HttpRequest setParams(BaseParam bean) {
		try {
			Class<? extends BaseParam> cla = bean.getClass();
			// Only fields declared on the bean's class and its direct superclass are read.
			// Superclass fields go in first, so a subclass field with the same name overwrites
			// them. A reflection failure is logged, and parameters added before it are kept.
			Field[] superField = cla.getSuperclass().getDeclaredFields();
			Field[] fieldArray = cla.getDeclaredFields();

			addField(superField, bean);
			addField(fieldArray, bean);

		} catch (Exception e) {
			AppLog.e("setParam BaseParam error...");
			e.printStackTrace();
		}
		return this;
	}

	private <T> void addField(Field[] fieldArray, T bean)
			throws IllegalArgumentException, IllegalAccessException {

		if (fieldArray == null)
			return;

		for (Field f : fieldArray) {

			// Lets private fields be read; getDeclaredFields also returns static fields, so those
			// are sent too.
			f.setAccessible(true);

			Object val = f.get(bean);

			if (f.getName() == null)
				continue;

			if (val != null) {
				addStringParam(f.getName().toString().trim(), val.toString()
						.trim());

			} else {
				if (!mIsFilter)
					addStringParam(f.getName().toString().trim(), "");

			}
		}

	}

	/**
	 * 添加请求参数
	 */
	public HttpRequest addParam(String key, String value) {
		if (!mIsFilter) {
			mParams.put(key.trim(), value);
		} else if ((key != null && value != null)) {
			mParams.put(key.trim(), value.trim());
		}
		return this;
	}

	/**
	 * 发起HTTP GET请求，参数拼接在url上
	 */
	public <T> void doGet(Context context, String url, Class<T> c) {
		// GET carries no body: HttpUtil value-encodes the sorted params into the URL.
		requestNetwork(context, Request.Method.GET,
				HttpUtil.getUrlWithValueEncodeParas(url, mParams), null, c);
	}

	public <T> void doPost(Context context, String url, Class<T> c) {
		requestNetwork(context, Request.Method.POST, url, mParams, c);
	}

	private <T> void requestNetwork(final Context context,
			final int methodType, String url, Map<String, String> params,
			Class<T> clazz) {
		if (params != null)
			AppLog.d(">>>>>>>>>>params=" + params);

		GsonRequest<T> mGsonRequest = new GsonRequest<T>(methodType, url,
				clazz, mHeaders, params, new Response.Listener<T>() {
					@Override
					public void onResponse(T response) {
						// The cast assumes the result class extends com.seldevan.app.entity.Response;
						// any other type throws ClassCastException here.
						mNetTask.getTaskResultListener().onTaskResult(
								(com.seldevan.app.entity.Response) response);

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// A failure still arrives as a Response: an ErrorResponse with isSuccess
						// false and a message from VolleyErrorHelper.
						mNetTask.getTaskResultListener().onTaskResult(
								new ErrorResponse(VolleyErrorHelper
										.getMessage(error, context)));

					}
				});
		// Allows one retry. Volley adds timeout times multiplier to the timeout before retrying,
		// so the default 5000 ms attempt is followed by a 10000 ms one.
		mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(
				getConnectTimeout(), 1, 1.0F));
		// Only tagged requests can later be cancelled as a group through NetTask.cancelTasl.
		if (mNetTask.getTag() != null) {
			NetController.getInstance().addToRequestQueue(mGsonRequest,
					mNetTask.getTag());
		} else {
			NetController.getInstance().addToRequestQueue(mGsonRequest);
		}
	}

}
