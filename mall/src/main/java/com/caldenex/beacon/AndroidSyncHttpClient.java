/*
 * Adds one User-Agent header carrying the package name and version name, the SDK version, the
 * Android release and the device model; sending is inherited.
 */
package com.caldenex.beacon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** The default client: SlimHttpClient with a User-Agent naming the app, the SDK and the device. */
public class AndroidSyncHttpClient extends SlimHttpClient {
	public AndroidSyncHttpClient(Context context) {
		String app = context.getPackageName();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(app, 0);
			// If the package lookup throws, app stays the bare package name, so the header is
			// still added.
			app = app + "/" + pi.versionName;
		} catch (Exception e) {
			// no version known
		}
		addHeader("User-Agent", String.format("%s ProximitySDK/%s (Android %s; %s)", app, ProximityManager.VERSION,
				Build.VERSION.RELEASE, Build.MODEL));
	}
}
