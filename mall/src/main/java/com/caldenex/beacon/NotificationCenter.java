/*
 * Plugs into beacon ranging: each ranging callback records every beacon's identifier list and
 * pulses the server through the shared manager's API client. It pulses when a beacon is new or a
 * full interval has passed since the last pulse. Returned notifications are de-duplicated by key
 * and posted as system notifications. Tapping one sends a broadcast limited to this package. Both
 * sets only grow, so a beacon or notification counts as new once per NotificationCenter.
 */
package com.caldenex.beacon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Turns ranged beacons into system notifications: it pulses the server when a new beacon shows up (or
 * every PULSE_INTERVAL while beacons stay in range) and posts each notification the server returns
 * once. Opening one broadcasts ACTION_NOTIFICATION to this app with the Notification as
 * "proximity_notification".
 */
public class NotificationCenter {
	public static final String ACTION_NOTIFICATION = "com.caldenex.beacon.action.NOTIFICATION";
	public static final String EXTRA_NOTIFICATION = "proximity_notification";
	private static final String CHANNEL_ID = "proximity";
	/**
	 * Milliseconds: 60000 gives one pulse a minute while no new beacon appears.
	 */
	private static final long PULSE_INTERVAL = 60000L;

	/** Builds the system notification for a server notification; returning null uses the default. */
	public interface NotificationBuilderDelegate {
		android.app.Notification buildNotification(Context context, Notification notification,
				PendingIntent contentIntent);
	}

	public static class Builder {
		public NotificationCenter build(Context context, NotificationBuilderDelegate delegate) {
			// The application context is kept, so the center does not hold on to the caller's
			// activity.
			return new NotificationCenter(context.getApplicationContext(), delegate);
		}
	}

	private final Context mContext;
	private final NotificationBuilderDelegate mDelegate;
	private final Set<String> mSeenBeacons = new HashSet<String>();
	private final Set<String> mPosted = new HashSet<String>();
	/**
	 * Zero until the first pulse and changed only when a pulse is sent.
	 */
	private long mLastPulse;

	private final NotificationListener mListener = new NotificationListener() {
		@Override
		public void onGetNotifications(Notification[] notifications, Throwable error) {
			// A failed pulse arrives with null notifications and is dropped here without a retry.
			if (notifications != null) {
				for (Notification n : notifications) {
					// add returns false for a key already posted, so the same notification in a
					// later pulse does not notify again.
					if (n != null && mPosted.add(n.key())) {
						post(n);
					}
				}
			}
		}
	};

	private final RangeNotifier mRangeNotifier = new RangeNotifier() {
		@Override
		public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
			boolean fresh = false;
			for (Beacon b : beacons) {
				// The identifier list's text is the beacon key; |= keeps fresh true once any
				// beacon in the batch was new.
				fresh |= mSeenBeacons.add(b.getIdentifiers().toString());
			}
			long now = System.currentTimeMillis();
			ProximityApiClient client = ProximityManager.sharedInstance().getCurrentApiClient();
			// Example: all beacons seen before and the last pulse 45000 ms ago gives no pulse; at
			// 60000 ms, or with one new beacon, it pulses. Without a current API client nothing is
			// sent, but new beacons are still marked seen and won't count as fresh later.
			if (!beacons.isEmpty() && client != null && (fresh || now - mLastPulse >= PULSE_INTERVAL)) {
				mLastPulse = now;
				client.pulse(beacons, mListener);
			}
		}
	};

	NotificationCenter(Context context, NotificationBuilderDelegate delegate) {
		mContext = context;
		mDelegate = delegate;
	}

	public RangeNotifier getRangeNotifier() {
		return mRangeNotifier;
	}

	final void post(Notification n) {
		Intent intent = new Intent(ACTION_NOTIFICATION).setPackage(mContext.getPackageName())
				.putExtra(EXTRA_NOTIFICATION, n);
		// The key's hash is the request code, so each key gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT replaces the extras of one already pending for that code.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, n.key().hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26; the channel is created on the first post and reused
		// after.
		if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "附近活动", NotificationManager.IMPORTANCE_DEFAULT));
		}
		android.app.Notification shown = mDelegate == null ? null : mDelegate.buildNotification(mContext, n, pi);
		if (shown == null) {
			int icon = mContext.getApplicationInfo().icon;
			shown = (Build.VERSION.SDK_INT >= 26 ? new android.app.Notification.Builder(mContext, CHANNEL_ID)
					: new android.app.Notification.Builder(mContext))
					.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
					.setContentTitle(n.title).setContentText(n.content).setAutoCancel(true)
					.setContentIntent(pi).build();
		}
		// Same tag and key hash as the intent, so a notification with a repeated key replaces the
		// one already shown.
		nm.notify("proximity", n.key().hashCode(), shown);
	}
}
