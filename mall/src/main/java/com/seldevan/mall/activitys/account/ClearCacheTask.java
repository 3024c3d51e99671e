/*
 * A Runnable that empties SettingsActivity's cache directory and then notifies its handler with
 * message 2.
 */
package com.seldevan.mall.activitys.account;

import java.io.File;

/** Deletes everything under the cache directory (keeping the directory), then tells the handler (message 2). */
public class ClearCacheTask implements Runnable {
	private final SettingsActivity activity;

	public ClearCacheTask(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Works depth first, emptying each child before deleting it. A null dir, or a plain file (for
	 * which listFiles gives null), is a no-op.
	 */
	static void clear(File dir) {
		File[] kids = dir == null ? null : dir.listFiles();
		if (kids != null) {
			for (File k : kids) {
				clear(k);
				k.delete();
			}
		}
	}

	@Override
	public void run() {
		clear(activity.resolveCacheDir(activity));
		activity.handler.sendEmptyMessage(2);
	}
}
