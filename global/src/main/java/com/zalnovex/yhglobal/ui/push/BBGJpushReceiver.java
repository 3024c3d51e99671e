/*
 * Handles JPush broadcasts and acts only when a notification is opened. The extras JSON is parsed
 * into instance fields: type, data, title and, when gid, pid and aid are all present, an extra
 * Intent. If another app's activity is in front, the payload goes to MainActivity as extras.
 * Otherwise a dialog is shown, and its button later reads those same fields and calls jump. jump
 * picks DynamicActivity, the product detail page or WebActivity from the type value.
 */
package com.zalnovex.yhglobal.ui.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalnovex.yhglobal.MainActivity;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.activity.DynamicActivity;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.widget.dialog.BBGGlobalDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BBGJpushReceiver extends BroadcastReceiver {

	/**
	 * Parsed extras JSON and the values taken from it; they are instance state that the dialog's
	 * click listener reads later, after onReceive has returned.
	 */
	JSONObject pushJson;
	String itype;
	String idata;
	String ititle;
	/**
	 * Set only when gid, pid and aid are all non-empty in the JSON; otherwise it keeps its earlier
	 * value, null on a fresh instance.
	 */
	Intent iextraData;
	/**
	 * Alert text of the notification; keeps its earlier value, initially empty, when the bundle
	 * carries no alert.
	 */
	String content = "";

	@Override
	public void onReceive(final Context context, Intent intent) {

		try {
			Bundle bundle = intent.getExtras();
			// Despite its name this is the raw extras JSON string; a null bundle throws here and
			// lands in the outer catch, which only logs.
			String type = bundle.getString(JPushInterface.EXTRA_EXTRA);

			if (bundle.containsKey(JPushInterface.EXTRA_ALERT)) {
				content = bundle.getString(JPushInterface.EXTRA_ALERT);
			}

			if (type != null) {
				try {
					// Malformed JSON is printed and leaves the fields unchanged, yet the action
					// checks below still run on whatever the fields hold.
					pushJson = new JSONObject(type);
					itype = pushJson.optString("type", "");
					idata = pushJson.optString("data", "");
					ititle = pushJson.optString("title", "");
					String igid = pushJson.optString("gid", "");
					String ipid = pushJson.optString("pid", "");
					String iaid = pushJson.optString("aid", "");
					if (!Utils.isEmpty(igid) && !Utils.isEmpty(ipid) && !Utils.isEmpty(iaid)) {
						iextraData = new Intent();
						iextraData.putExtra("gid", igid);
						iextraData.putExtra("pid", ipid);
						iextraData.putExtra("aid", iaid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only the notification-opened action leads anywhere; registration, custom-message
				// and notification-received broadcasts are accepted and ignored.
				if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
					final BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
					// When another app is in front, the payload is forwarded to MainActivity
					// instead of showing a dialog.
					if (isApplicationBroughtToBackground(context)) {
						Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
						i.putExtra("isPush", true);
						i.putExtra("type", itype);
						i.putExtra("title", ititle);
						i.putExtra("data", idata);
						i.putExtra("content", content);
						// A receiver's context is not an Activity, so the new-task flag is needed
						// to start one from here.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.getApplicationContext().startActivity(i);
					} else {
						// With this app in front, routing through jump waits until the user taps
						// the dialog's button; exceptions from jump are caught inside the
						// listener.
						dialog.showDialog(context, content, "查看详情", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									if (iextraData != null) {
										jump(context,itype,ititle,idata,iextraData);
									} else {
										jump(context, itype, ititle, idata);
									}
								} catch (Exception e) {

								}
							}
						});
					}
				}
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	public static void jump(Context context, String type, String title, String data, Intent extraData) throws Exception {
		String gid = extraData.getStringExtra("gid");
		String pid = extraData.getStringExtra("pid");
		String aid = extraData.getStringExtra("aid");

		// If any of gid, pid or aid is empty, routing falls back to the four-argument jump, which
		// uses type alone.
		if (Utils.isEmpty(gid) || Utils.isEmpty(pid) || Utils.isEmpty(aid)) {
			jump(context,type,title,data);
		} else {
			if (type.equalsIgnoreCase("GROUP_ACTIVITY_PAY")) {
			} else if (type.equalsIgnoreCase("GROUP_ACTIVITY_INVITE")) {
			} else {

			}
		}
	}

	/**
	 * Any listed key, matched ignoring case, opens DynamicActivity; "0" treats data as a product
	 * id and "1" treats data as a URL for WebActivity with the given title. Any other type starts
	 * nothing, and a null type throws to the caller.
	 */
	public static void jump(Context context, String type, String title, String data) throws Exception {
		if (type.equalsIgnoreCase("KEY_TRADE_LOGISTICS")
				|| type.equalsIgnoreCase("KEY_TRADE_ORDER_REFUND")
				|| type.equalsIgnoreCase("KEY_TRADE_ORDER_RETURNS")
				|| type.equalsIgnoreCase("KEY_GLOBAL_PRAISE")
				|| type.equalsIgnoreCase("KEY_GLOBAL_GOODS_COMMENT")
				|| type.equalsIgnoreCase("KEY_MEMBER_REPLY")
				|| type.equalsIgnoreCase("KEY_UMP_REDPACKET_NEW")
				|| type.equalsIgnoreCase("KEY_UMP_REDPACKET_PAY")
				) {
			Intent intent = new Intent(context, DynamicActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (type.equals("0")) {//点击跳转详情
			long id = 0;
			try {
				// Example: data "12345" gives id 12345 and opens the product page with the
				// original string; "abc", "-5" or an empty string leave id at or below zero and
				// show an error toast.
				id = Long.parseLong(data);
			} catch (NumberFormatException e) {
				BBGLogUtil.error(e);
			}
			if (id > 0) {
				Intent intent = new Intent(context,
						ProductDetailActivity.class);
				intent.putExtra("productId", data);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else {
				Toast.makeText(context, R.string.product_id_type_error,
						Toast.LENGTH_SHORT).show();
			}
		} else if (type.equals("1")) {//点击跳转链接
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", data);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 判断程序是否在后台
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		// Asks only for the frontmost task and returns true when its top activity belongs to
		// another package; an empty task list counts as foreground and gives false.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
