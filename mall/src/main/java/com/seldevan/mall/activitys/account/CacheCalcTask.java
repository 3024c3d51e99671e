/*
 * Runnable for a background thread that measures SettingsActivity's cache directory.
 */
package com.seldevan.mall.activitys.account;

import java.io.File;

/** Adds up the sizes of the files in the cache directory and posts them to the handler (message 1). */
public class CacheCalcTask implements Runnable {
	private final SettingsActivity activity;

	public CacheCalcTask(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the size in bytes: a file's length, or for a directory the sum of its children.
	 * Missing paths and unlistable directories count as 0.
	 */
	static double size(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		double total = 0;
		File[] kids = f.listFiles();
		if (kids != null) {
			for (File k : kids) {
				total += size(k);
			}
		}
		return total;
	}

	@Override
	public void run() {
		double total = size(activity.resolveCacheDir(activity));
		// An interrupted worker posts nothing, so a cancelled measurement never overwrites the
		// size on screen.
		if (!Thread.currentThread().isInterrupted()) {
			activity.handler.obtainMessage(1, total).sendToTarget();
		}
	}
}
