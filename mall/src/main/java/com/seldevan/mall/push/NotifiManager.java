/*
 * Shows push messages as system notifications with a custom layout. A lazily created singleton
 * holds the NotificationManager and one current notification id. initNotificationId picks a new
 * id, showNotification posts under it, and clearNotification cancels whatever is posted under it,
 * so all three calls share that id.
 */
package com.seldevan.mall.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;

import java.util.Random;

public class NotifiManager {
	private static NotifiManager instance = null;

	private Context context;

	public NotificationManager mNotificationManager;

	public Notification mNotification;

	public int VERSION_NOTIFICATION_ID = 1;

	private NotifiManager(Context context) {
		this.context = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The context passed by the first caller is kept for all later calls.
	 */
	public static NotifiManager getInstance(Context context) {
		if (instance == null) {
			instance = new NotifiManager(context);
		}
		return instance;
	}

	public void clearNotification() {
		if (mNotificationManager != null)
			mNotificationManager.cancel(VERSION_NOTIFICATION_ID);
	}

	public void initNotificationId() {
		Random random = new Random();
		// nextInt(99) yields 0 to 98, so the id falls in 1 to 99; for example, 41 becomes 42.
		int id = random.nextInt(99);
		VERSION_NOTIFICATION_ID = id + 1;
	}

	public void showNotification(String messages, Intent intent) {
		// 当前时间
		long when = System.currentTimeMillis();
		String appName = BaseApplication.getInstance().getString(
				R.string.app_name);
		mNotification = new Notification(R.drawable.app_nice, appName, when);
		RemoteViews updateView = new RemoteViews(context.getPackageName(),
				R.layout.push_noti_view);
		updateView.setImageViewResource(R.id.image, R.drawable.app_nice);
		updateView.setTextViewText(R.id.text, messages);
		mNotification.contentView = updateView;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.defaults |= Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes the notification when the user taps it.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		mNotification.contentIntent = contentIntent;
		// Posting reuses VERSION_NOTIFICATION_ID, so a new message replaces the previous one
		// unless initNotificationId changed the id in between.
		mNotificationManager.notify(VERSION_NOTIFICATION_ID, mNotification);
	}
}
