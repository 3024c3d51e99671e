/*
 * Routes push work to PushService. Each static sender builds an Intent carrying one of the
 * service's action constants and starts the service. Data goes either as an Intent extra or, for
 * messages, through a field on the application object. pushMessageToJson is the parsing step the
 * service calls for ACTION_MESSAGE; the singleton only holds a device id.
 */
package com.seldevan.mall.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.utils.JsonUtil;

public class MyPushManager {

	private static MyPushManager instance = null;

	public String deviceId;

	public MyPushManager(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Lazily creates one shared instance; once it exists, the deviceId passed by later calls is
	 * ignored.
	 */
	public static MyPushManager getInstance(String deviceId) {
		if (instance == null) {
			instance = new MyPushManager(deviceId);
		}
		return instance;
	}

	/**
	 * Returns the parsed order data's msg only when its code equals "0000"; otherwise, or when
	 * parsing throws VNullPointerException, it returns null.
	 */
	public static String pushMessageToJson(String json) {
		OrderResponse.OrderResData od = null;
		String contentBuffer = null;
		try {
			od = JsonUtil.parseJsonObj(json, OrderResponse.OrderResData.class);
			if (od != null && "0000".equals(od.code)) {
				contentBuffer = od.msg;
			}
		} catch (VNullPointerException e) {
			e.printStackTrace();
			CrashReporter.getInstance().report(e, null);
		}
		return contentBuffer;
	}

	public static void sendBindMessage(String message) {
		Intent pushService = new Intent(BaseApplication.getInstance(),
				PushService.class);
		pushService.setAction(PushService.ACTION_BIND);
		pushService.putExtra(PushService.USER_ID, message);
		BaseApplication.getInstance().startService(pushService);
	}

	public static void sendMessage(String message) {
		// The message reaches the service through the application object rather than the Intent,
		// and the service reads pushMessage when handling ACTION_MESSAGE, so this assignment must
		// come before startService.
		BaseApplication.getInstance().pushMessage = message;
		Intent pushService = new Intent(BaseApplication.getInstance(),
				PushService.class);
		pushService.setAction(PushService.ACTION_MESSAGE);
		BaseApplication.getInstance().startService(pushService);
	}

	public static void startPushService(Context context, String one_key) {
		Intent pushService = new Intent(context, PushService.class);
		pushService.setAction(PushService.ACTION_START);
		pushService.putExtra(PushService.ACTION_KEY, one_key);
		((Activity) context).startService(pushService);
	}

	public static void stopPushService(Context ctxt) {
		Intent pushService = new Intent(ctxt, PushService.class);
		pushService.setAction(PushService.ACTION_STOP);
		((Activity) ctxt).startService(pushService);
	}

}
