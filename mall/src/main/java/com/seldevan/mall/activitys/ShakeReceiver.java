/*
 * Routes a broadcast either into the running app or to a fresh start. When any running task's top
 * activity belongs to this package, ShakeMainActivity opens with the forwarded
 * "proximity_notification" parcelable. Otherwise LoadActivity is launched with a VIEW intent
 * carrying a fixed openwith URI.
 */
package com.seldevan.mall.activitys;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.seldevan.mall.LoadActivity;
import com.seldevan.mall.activitys.shake.ShakeMainActivity;

public class ShakeReceiver extends BroadcastReceiver {

	/**
	 * 判断本应用是否处于某个任务的栈顶
	 * @param context
	 * @return
	 */
	private static boolean isAppOnTop(Context context) {
		boolean flag = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The loop stops at the first task whose top activity is in this package; an empty task
		// list gives false.
		for (ActivityManager.RunningTaskInfo task : activityManager
				.getRunningTasks(Integer.MAX_VALUE)) {
			if (task.topActivity.getPackageName().equals(context.getPackageName())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (isAppOnTop(context)) {
			Intent i = new Intent(context, ShakeMainActivity.class);
			i.putExtra("proximity_notification", (Parcelable) intent.getParcelableExtra(
					"proximity_notification"));

			// NEW_TASK is needed because a receiver's context is not an activity; SINGLE_TOP
			// reuses an instance already on top.
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			Intent appIntent = new Intent(context, LoadActivity.class);
			appIntent.setAction("android.intent.action.VIEW");
			appIntent.setData(Uri.parse("yunhou://yunhou.app/openwith?modeType=4&value=shake"));
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(appIntent);
		}

	}
}
