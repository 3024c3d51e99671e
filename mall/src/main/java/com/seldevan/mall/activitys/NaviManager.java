/*
 * Holds one process-wide navigation listener that registers with AMapNavi and keeps the most
 * recent instruction text. Call init before the route is worked out so instructions are captured.
 * Call stop to detach it, and destroy to detach it and drop the shared instance. All other
 * navigator callbacks are ignored.
 */
package com.seldevan.mall.activitys;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;

/** The one navigation session: registered with AMapNavi while a route is worked out; it keeps the last spoken
 * instruction for the navigation screen. */
public class NaviManager implements AMapNaviListener {
	/**
	 * Created lazily by getInstance and cleared by destroy; the next getInstance after destroy
	 * builds a fresh one.
	 */
	private static NaviManager instance;
	/**
	 * Only the application context is kept, so this long-lived object never holds on to an
	 * activity.
	 */
	private final Context context;
	/**
	 * Written by the navigator's text callback and read by MerchantsNaviActivity; it starts empty
	 * and is cleared on every init.
	 */
	String lastText = "";

	private NaviManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized with destroy, so clearing and creating the instance cannot interleave.
	 */
	public static synchronized NaviManager getInstance(Context context) {
		if (instance == null) {
			instance = new NaviManager(context);
		}
		return instance;
	}

	public void init() {
		lastText = "";
		// Replaces whatever listener AMapNavi had, so only this object receives callbacks
		// afterwards.
		AMapNavi.getInstance(context).setAMapNaviListener(this);
	}

	public void stop() {
		AMapNavi.getInstance(context).setAMapNaviListener(null);
	}

	public synchronized void destroy() {
		// Detaches before dropping the instance, so the navigator no longer calls into a discarded
		// object.
		stop();
		instance = null;
	}

	/**
	 * Each new instruction overwrites the last; only the latest is kept.
	 */
	public void onGetNavigationText(int type, String text) {
		lastText = text;
	}

	public void onInitNaviFailure() {}
	public void onInitNaviSuccess() {}
	public void onStartNavi(int type) {}
	public void onTrafficStatusUpdate() {}
	public void onLocationChange(AMapNaviLocation location) {}
	public void onEndEmulatorNavi() {}
	public void onArriveDestination() {}
	public void onCalculateRouteSuccess() {}
	public void onCalculateRouteFailure(int errorCode) {}
	public void onReCalculateRouteForYaw() {}
	public void onReCalculateRouteForTrafficJam() {}
	public void onArrivedWayPoint(int wayID) {}
	public void onGpsOpenStatus(boolean enabled) {}
	public void onNaviInfoUpdated(AMapNaviInfo info) {}
}
