/*
 * When run, asks LoadActivity to make request 0x30 through requestSilently; it holds no state
 * beyond that activity.
 */
package com.seldevan.mall;

/** For a logged-in user the start fetches the saved addresses (request 0x30) before the home screen. */
public class LoggedInStartTask implements Runnable {
	private final LoadActivity activity;

	public LoggedInStartTask(LoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestSilently(0x30);
	}
}
