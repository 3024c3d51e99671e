/*
 * Gathers the login fields from the shared manager's configuration, the open UDID and the package
 * name; device fields come from Build when the object is created.
 */
package com.caldenex.beacon.model;

import android.content.Context;
import android.os.Build;

import com.caldenex.beacon.OpenUDID.OpenUDIDManager;
import com.caldenex.beacon.ProximityManager;
import com.caldenex.beacon.ProximityManagerConfig;

/** The login body for /auth/access-token: the app's key and secret and who is asking. */
public class ClientInfo {
	public String appKey;
	public String appSecret;
	public String deviceId;
	public String appId;
	public String platform = "android";
	public String osVersion = Build.VERSION.RELEASE;
	public String deviceModel = Build.MODEL;
	public String sdkVersion = ProximityManager.VERSION;
	public boolean productionMode = true;

	public static ClientInfo newClientInfo(Context context) {
		ClientInfo ci = new ClientInfo();
		ProximityManagerConfig config = ProximityManager.sharedInstance().getConfiguration();
		// Without a configuration, appKey and appSecret stay null and productionMode keeps its
		// default of true.
		if (config != null) {
			ci.appKey = config.mAppKey;
			ci.appSecret = config.mAppSecret;
			ci.productionMode = config.mIsProductionMode;
		}
		// Syncs only while nothing is cached, so later calls reuse the cached id without touching
		// the prefs.
		if (OpenUDIDManager.getOpenUDID() == null) {
			OpenUDIDManager.sync(context);
		}
		ci.deviceId = OpenUDIDManager.getOpenUDID();
		ci.appId = context.getPackageName();
		return ci;
	}
}
