/*
 * Single-method callback, so an anonymous class or lambda can implement it.
 */
package com.caldenex.beacon;

/** Gets the notifications the server returns for a pulse, or the error of that request. */
public interface NotificationListener {
	void onGetNotifications(Notification[] notifications, Throwable error);
}
