/*
 * Streams the asset into a ".part" file and renames it onto the target, so a failed copy never
 * leaves a partial file under the real name.
 */
package com.seldevan.mall;

import com.seldevan.crash.CrashReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the area database asset to its file off the UI thread, then tells LoadActivity (message 9). */
public class AreaDbCopyTask implements Runnable {
	private final LoadActivity activity;
	private final InputStream in;
	private final File target;

	public AreaDbCopyTask(LoadActivity activity, InputStream in, File target) {
		this.activity = activity;
		this.in = in;
		this.target = target;
	}

	@Override
	public void run() {
		File part = new File(target.getPath() + ".part");
		try {
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				// Copies until read returns -1.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				// Both streams close even when the copy throws; this task owns the input stream.
				out.close();
				in.close();
			}
			// If the rename fails, the part file is removed and the target keeps whatever it held
			// before.
			if (!part.renameTo(target)) {
				part.delete();
			}
		} catch (Exception e) {
			part.delete();
			CrashReporter.getInstance().reportException(e, null);
		}
		// Message 9 is sent after success and failure alike, so the activity always moves on.
		activity.messageHandler.sendEmptyMessage(9);
	}
}
