/*
 * Holds the settings that ProximityManager and the API client read: the server URL with /api/v1
 * appended, the app key and secret, and the beacon UUID. It also holds the foreground scan and
 * between-scan periods in milliseconds (3000 each by default), an optional HttpClient and
 * notification delegate, and the beacon parsers. Both constructors register one default parser.
 */
package com.caldenex.beacon;

import com.caldenex.beacon.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.BeaconParser;

public class ProximityManagerConfig {
	private static final String URL_SURFFIX = "/api/v1";

	private HttpClient httpClient;
	private NotificationCenter.NotificationBuilderDelegate notificationBuilderDelegate;
	public boolean mIsProductionMode = true;
	public String mServerUrl;
	public String mAppKey;
	public String mAppSecret;
	public String mBeaconUUID;
	/**
	 * start adds each of these to the shared BeaconManager.
	 */
	List<BeaconParser> mBeaconParsers = new ArrayList<BeaconParser>();

	private long mScanPeriod = 3000;
	private long mBetweenScanPeriod = 3000;

	/**
	 * create a new <code>ProximityManagerConfig</code> with basic parameter
	 * in production mode.
	 * 
	 * @param serverUrl
	 * @param appKey
	 * @param appSecret
	 * @param beaconUuid
	 * 
	 */
	public ProximityManagerConfig(String serverUrl, String appKey,
			String appSecret, String beaconUuid) {
		this(serverUrl, appKey, appSecret, beaconUuid, true);
	}

	/**
	 * 
	 * create a new <code>ProximityManagerConfig</code>
	 * 
	 * @param serverUrl
	 * @param appKey
	 * @param appSecret
	 * @param beaconUuid
	 * @param isProductionMode
	 */
	public ProximityManagerConfig(String serverUrl, String appKey,
			String appSecret, String beaconUuid,
			boolean isProductionMode) {
		// serverUrl must be non-null; buildUrl trims it and appends the suffix.
		mServerUrl = buildUrl(serverUrl);
		mAppKey = appKey;
		mAppSecret = appSecret;
		mBeaconUUID = beaconUuid;
		mIsProductionMode = isProductionMode;

		BeaconParser bp = new BeaconParser()
				.setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
		mBeaconParsers.add(bp);
	}

	/**
	 * @param serverUrl
	 * @param appKey
	 * @param appSecret
	 * @param beaconUUID
	 * @return an instance called as <code>ProximityManagerConfig</code>.
	 */
	public static ProximityManagerConfig buildBasicConfig(String serverUrl,
			String appKey, String appSecret, String beaconUUID) {
		// Gives the same result as the four-argument constructor.
		return new ProximityManagerConfig(serverUrl, appKey, appSecret,
				beaconUUID, true);
	}

	private String buildUrl(String url) {
		// At most one trailing slash is dropped: " srv/ " becomes "srv/api/v1", while "srv//"
		// becomes "srv//api/v1".
		url = url.trim();
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url + URL_SURFFIX;
	}

	long getBetweenScanPeriod() {
		return mBetweenScanPeriod;
	}

	/**
	 * Null unless set; in that case setup falls back to building its own client.
	 */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	public NotificationCenter.NotificationBuilderDelegate getNotificationBuilderDelegate() {
		return notificationBuilderDelegate;
	}

	long getScanPeriod() {
		return mScanPeriod;
	}

	public void setBetweenScanPeriod(long betweenScanPeriod) {
		mBetweenScanPeriod = betweenScanPeriod;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public void setNotificationBuilderDelegate(
			NotificationCenter.NotificationBuilderDelegate notificationBuilderDelegate) {
		this.notificationBuilderDelegate = notificationBuilderDelegate;
	}

	public void setScanPeriod(long scanPeriod) {
		mScanPeriod = scanPeriod;
	}
}
