/*
 * Handles JPush broadcasts. It reads the alert text and the extra JSON (type, data, title) from
 * the intent, but acts only when a notification is opened. If the app's process is not in the
 * foreground, it starts FrameworkActivity in a new task and passes the parsed values as extras.
 * Otherwise it shows a system-alert dialog whose button calls jump, and if showing that dialog
 * throws, it calls jump at once. jump picks the screen from the type, and the parsed values live
 * in fields so the dialog's click listener can read them later.
 */
package com.zalnovex.yhfreshmarket.ui.receiver;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.DynamicInfoActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Parsed from the push extra JSON.
	 */
	String ititle;

	/**
	 * Product id when itype is "0", otherwise the URL handed to WebActivity; see jump.
	 */
	String idata;

	/**
	 * Selects the screen in jump; when it stays null nothing is opened.
	 */
	String itype;

	JSONObject payloadJson;
	/**
	 * Alert text of the notification, shown in the dialog; stays "" when the intent carries no
	 * alert.
	 */
	String content = "";

	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// The extra JSON string; when it is absent the receiver does nothing further.
			String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (bundle.containsKey(JPushInterface.EXTRA_ALERT)) {
				content = bundle.getString(JPushInterface.EXTRA_ALERT);
			}
			Log.e("JPush", "onReceive");
			if (type != null) {
				try {
					// The keys must be sent in lower case; the values are kept as sent.
					payloadJson = new JSONObject(type);
					// get throws JSONException on a missing key, so any later fields in this block
					// keep their earlier values; a non-String value fails the cast and is caught
					// by the outer handler, skipping all handling.
					itype = (String) payloadJson.get("type");
					idata = (String) payloadJson.get("data");
					ititle = (String) payloadJson.get("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The registration, message and notification-received actions are accepted but do
				// nothing; only the opened action navigates.
				if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

				} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

				} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

				} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
					//打开自定义的Activity
					BBGGlobalDialog.getInstance();
					if (isApplicationBroughtToBackground(context)) {
						// FLAG_ACTIVITY_NEW_TASK is required because the start comes from a
						// non-activity context.
						Intent i = new Intent(context.getApplicationContext(), FrameworkActivity.class);
						i.putExtra("isPush", true);
						i.putExtra("type", itype);
						i.putExtra("title", ititle);
						i.putExtra("data", idata);
						i.putExtra("content", content);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.getApplicationContext().startActivity(i);
					} else {
						// The app is in front: show a system-level dialog and only navigate when
						// its button is tapped; if the dialog cannot be shown, navigate at once.
						try {
							showDialog(content, "查看详情", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									jump(context, itype, ititle, idata);
								}
							});
						} catch (RuntimeException e) {
							BBGLogUtil.error(e);
							jump(context, itype, ititle, idata);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any other failure, such as a null extras bundle, is logged and the broadcast is
			// dropped.
			BBGLogUtil.error(e);
		}
	}

	private void showDialog(String msg, String btnText, final View.OnClickListener listener) {
		// Built on the application context, so the window needs the system-alert type below to be
		// shown without an activity.
		final Dialog dlg = new Dialog(MyApplication.getInstance(), R.style.CustomDialog);
		View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.common_dialog_layout, null);
		dlg.setContentView(view);
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
		window.setWindowAnimations(R.style.AnimDialog);
		dlg.show();

		TextView contentView = (TextView) window.findViewById(R.id.dialog_content);
		contentView.setText(msg);

		TextView okBtn = (TextView) window.findViewById(R.id.dialog_ok_btn);
		okBtn.setText(btnText);
		// The dialog is dismissed before the listener runs, so navigation does not leave it on
		// screen.
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				listener.onClick(v);
			}
		});
		// The back button only dismisses, so no navigation happens.
		window.findViewById(R.id.dialog_btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.show();
	}

	public static void jump(Context context, String type, String title, String data) {
		// Nothing is opened when type is null.
		if (type == null) {
			return;
		}
		// These keys are matched ignoring case and all open the same DynamicInfoActivity screen,
		// with no extras.
		if (type.equalsIgnoreCase("KEY_TRADE_LOGISTICS")
				|| type.equalsIgnoreCase("KEY_TRADE_ORDER_REFUND")
				|| type.equalsIgnoreCase("KEY_TRADE_ORDER_RETURNS")
				|| type.equalsIgnoreCase("KEY_GLOBAL_PRAISE")
				|| type.equalsIgnoreCase("KEY_GLOBAL_GOODS_COMMENT")
				|| type.equalsIgnoreCase("KEY_MEMBER_REPLY")
				|| type.equalsIgnoreCase("KEY_UMP_REDPACKET_PAY")) {
			Intent intent = new Intent(context, DynamicInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			// Exact match only; every other type, known or not, falls through to the web page
			// branch.
			if (type.equals("0")) {
				long id = 0;
				try {
					// A null or non-numeric data throws NumberFormatException and leaves id at 0.
					// For example, "123" opens the product with the string "123" as
					// key_product_id, while "abc" or "-5" only shows the toast.
					id = Long.parseLong(data);
				} catch (NumberFormatException e) {
					BBGLogUtil.error(e);
				}
				if (id > 0) {
					Intent intent = new Intent(context, ProductDetailActivity.class);
					intent.putExtra("key_product_id", data);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "商品ID类型错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Any type that is neither a listed key nor "0" opens data as a URL with the given
				// title.
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", data);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * True only when the app's process is not in the foreground; a missing process list counts as
	 * foreground.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The importance of the app's own process tells whether it is in front.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// The process is found by comparing its name with the package name, so the app's
				// main process is matched.
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// Reached when no process with the package name is listed.
		return false;
	}
}
