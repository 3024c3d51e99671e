/*
 * Background service that does push-related work chosen by the Intent action. For a message, it
 * parses the pending push message stored on the application and shows it as a notification that
 * opens FrameworkActivity. For a location request, it starts a lookup whose result is written to
 * the application and to preferences. For a bind, it uploads the user id with the device id on a
 * background task. The application object, fetched in onCreate, is the shared state through which
 * other code hands in messages and reads location.
 */
package com.seldevan.mall.push;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.FrameworkActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.LocationCallback;
import com.seldevan.mall.common.LocationHelper;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.service.LoadService;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.utils.Utils;

public class PushService extends Service {

	public static final String ACTION_BIND = "ACTION_BIND";
	public static final String ACTION_LOCATION = "ACTION_LOCATION";
	public static final String ACTION_MESSAGE = "ACTION_MESSAGE";
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_STOP = "ACTION_STOP";

	public static final String ACTION_KEY = "key";
	public static final String USER_ID = "userid";

	private final int UPDATE_UI = 12;

	public BaseApplication instance;
	private LocationHelper mMyLocation = null;
	/**
	 * On success, stores province, city and coordinates on the application, persists the
	 * coordinates and address, then loads city data, preferring a previously saved city over the
	 * located one. Location is stopped after every result, successful or not.
	 */
	private LocationCallback mOnLocationResultListener = new LocationCallback() {
		@Override
		public void onLocationResult(int code, AMapLocation info) {
			// code 1 means the location request succeeded
			if (code == 1 && info != null) {
				instance.province = info.getProvince();
				instance.city = info.getCity();
				String area = info.getDistrict();
				MyLog.info(getClass(), instance.city);
				String street = info.getStreet();
				instance.latitude = info.getLatitude();
				instance.longitude = info.getLongitude();
				MyLog.error(getClass(), "latitude:" + instance.latitude);
				MyLog.error(getClass(), "longitude:" + instance.longitude);
				PreferencesUtils.putString(PushService.this, "_latitude", instance.latitude + "");
				PreferencesUtils.putString(PushService.this, "_longitude", instance.longitude + "");
				CityUtil.saveLocationAddress(instance, instance.province, instance.city, area, street);
				String savedCity = PreferencesUtils.getString(instance, "SAVE_CITY");
				Citys[] array = null;
				if (!Utils.isNull(savedCity)) {
					array = CityUtil.getCity(instance, savedCity);
				} else {
					array = CityUtil.getCity(instance, instance.city);
				}
				if (!Utils.isNull(array)) {
					instance.initCityData(array);
				}
			}
			stopLocation();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This must run before onStart, whose handlers read and write this application object.
		instance = BaseApplication.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destoryAll();
	}

	private void destoryAll() {
		stopLocation();
	}

	/**
	 * Uses the older onStart callback; a null Intent is skipped.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (action.equals(ACTION_MESSAGE)) {
				MyLog.error(getClass(), "==service for json:" + instance.pushMessage);
				String json = MyPushManager.pushMessageToJson(instance.pushMessage);
				if (!Utils.isNull(json)) {
					NotifiManager nm = NotifiManager.getInstance(this);
					nm.showNotification(json, new Intent(this,
							FrameworkActivity.class));
				}
			} else if (action.equals(ACTION_LOCATION)) {
				startLocation();
			} else if (action.equals(ACTION_BIND)) {
				String userid = intent.getStringExtra(USER_ID);
				if (!Utils.isNull(userid)) {
					SendTask task = new SendTask(userid);
					task.execute();
				}
			}
		}
	}

	public void startLocation() {
		MyLog.error(getClass(), "startLocation...");
		// Reuses an existing helper so that repeated requests do not create a second listener;
		// stopLocation clears it, so the next request builds a fresh one.
		if (mMyLocation == null) {
			mMyLocation = new LocationHelper(PushService.this, mOnLocationResultListener);
		}
		mMyLocation.start();
	}

	public void stopLocation() {
		MyLog.error(getClass(), "stopLocation...");
		if (mMyLocation != null) {
			mMyLocation.stop();
			mMyLocation = null;
		}
	}

	/**
	 * 上传信息
	 * 
	 */
	class SendTask extends AsyncTask {

		public String userId;

		public SendTask(String userid) {
			userId = userid;
		}

		/**
		 * Runs off the main thread: it sends the user id with the device id through LoadService
		 * and reports any exception instead of letting it end the task. It always returns null.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			LoadService loadService = null;
			try {
				loadService = new LoadService();
				loadService.saveAppInfo(userId, TelephonyUtils.getDeviceId(PushService.this.getApplication()));
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
			}
			return null;
		}

	}

}
