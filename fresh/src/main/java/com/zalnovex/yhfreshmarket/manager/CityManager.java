/*
 * Tracks the selected province and city in preferences, resolves them to address codes through
 * DBAddressmanager, and offers a city switch when the device location disagrees. init seeds
 * defaults when no city is stored, then loads mLocationCitysInfo, which the code getters read by
 * index. startLocation registers a listener that removes itself on its first result. A usable
 * result is stored in mLocation and compared with the stored city. On a mismatch, a dialog is
 * shown only if a Context was supplied through getInstance(Context). Confirming saves the located
 * province, city, district and street and restarts FrameworkActivity with the new city as an
 * extra.
 */
package com.zalnovex.yhfreshmarket.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.entity.MapLocation;
import com.seldevan.app.manager.LocationManager;
import com.seldevan.app.utils.AppLog;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.bean.Citys;
import com.zalnovex.yhfreshmarket.manager.db.DBAddressmanager;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;

public class CityManager {

	private static CityManager sCityManager;
	public static final String KEY_SWITCHCITY = "switchcity";
	
	public static final String KEY_STREETCODE = "streetCode";
	
	private static final String DEFAULT_PROVICE = "湖南";
	private static final String DEFAULT_CITY = "长沙市";

	/**
	 * Set only by getInstance(Context) and kept between calls; the switch dialog is built on it.
	 */
	private static Context mContext;

	private MapLocation mLocation;

	/**
	 * Lookup result as the getters read it: slot 0 gives the province parentId and the city code,
	 * slot 1 the area code, slot 2 the street code.
	 */
	private Citys[] mLocationCitysInfo;

	public static CityManager getInstance() {
		if (sCityManager == null) {
			sCityManager = new CityManager();
		}

		return sCityManager;
	};

	/**
	 * Replaces the shared Context on every call, even when the instance already exists.
	 */
	public static CityManager getInstance(Context context) {
		if (sCityManager == null) {
			sCityManager = new CityManager();
		}
		mContext=context;
		return sCityManager;
	};

	private CityManager() {
	}

	public void init() {
		// Province and city defaults are written only when no city is stored; area and street are
		// then read as whatever is stored, which may be empty.
		if (TextUtils.isEmpty(PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_CITY))) {
			PreferencesUtils.putString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_PROVINCE, DEFAULT_PROVICE);
			PreferencesUtils.putString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_CITY, DEFAULT_CITY);
		}
		String provinceStr = PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_PROVINCE);
		String cityStr = PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_CITY);
		String areaStr = PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_AREA);
		String straceStr = PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_STREET);
		mLocationCitysInfo = DBAddressmanager.getAddressInfo(MyApplication.getInstance(), provinceStr, cityStr, areaStr, straceStr, null);
	}
	
	public void startLocation() {
		LocationManager.getInstance(MyApplication.getInstance()).registerLocationResultListener(mOnLocationResultListener);
		LocationManager.getInstance(MyApplication.getInstance()).startRequestLocation();
	}

	private LocationManager.OnLocationResultListener mOnLocationResultListener = new LocationManager.OnLocationResultListener() {
		@Override
		public void onLocationResult(int resultCode, MapLocation mapLocation) {
			// Removing the listener first means each startLocation call yields at most one handled
			// result.
			LocationManager.getInstance(MyApplication.getInstance()).unRegisterLocationResultListener(
					mOnLocationResultListener);
			// Only result code 1 with a non-empty city counts as success. Any other result shows a
			// toast and leaves mLocation unchanged.
			if (resultCode == 1 && mapLocation != null && !TextUtils.isEmpty(mapLocation.getCity())) {
				AppLog.d("location result ok");
				mLocation = mapLocation;
				locationSuccess();
			} else {
				AppLog.d("location result error");
				Toast.makeText(MyApplication.getInstance(), "无法定位到当前城市", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public MapLocation getLocation() {
		return mLocation;
	}

	public String getProvinceCode() {
		// Each getter falls back to a fixed code when no lookup result exists yet or when the slot
		// it reads is null.
		return mLocationCitysInfo != null && mLocationCitysInfo[0] != null ? mLocationCitysInfo[0].parentId : "43";
	}

	public String getCityCode() {
		return mLocationCitysInfo != null && mLocationCitysInfo[0] != null ? mLocationCitysInfo[0].code : "430100000000";
	}

	public String getAreaCode() {
		return mLocationCitysInfo != null && mLocationCitysInfo[1] != null ? mLocationCitysInfo[1].code : "430102000000";
	}

	public String getStreetCode() {
		return mLocationCitysInfo != null && mLocationCitysInfo[2] != null ? mLocationCitysInfo[2].code : "430102010000";
	}

	public void setCityChange(String provinceStr, String cityStr) {
		// Area and street are stored as null, so a manual change keeps only province and city.
		saveKey(provinceStr, cityStr, null, null);
	}

	private void saveKey(String provinceStr, String cityStr, String areaStr, String streetStr) {
		PreferencesUtils.putString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_PROVINCE, provinceStr);
		PreferencesUtils.putString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_CITY, cityStr);
		PreferencesUtils.putString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_AREA, areaStr);
		PreferencesUtils.putString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_STREET, streetStr);
		// The lookup is given only province and city, even when saveKey has just stored an area
		// and a street.
		mLocationCitysInfo = DBAddressmanager.getAddressInfo(MyApplication.getInstance(), provinceStr, cityStr, null, null, null);
	}

	/**
	 * 对旧定位和新定位进行分割后对比是否一致，若不同则提示用户切换 如：旧定位数据中改为长沙 后台定位返回 长沙市
	 */
	private void locationSuccess() {
		String tmpSwitchCity = PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_CITY);// 旧定位数据
		String newLocationCity = mLocation.getCity();// 新的定位数据
		// Both names pass through Utils.splitStrWithCity and are then compared ignoring case; a
		// match means no prompt.
		String switchCity = Utils.splitStrWithCity(newLocationCity);
		String productCity = Utils.splitStrWithCity(tmpSwitchCity);
		if (!switchCity.equalsIgnoreCase(productCity)) {
			// Without a Context set through getInstance(Context), a mismatch shows nothing.
			if (mContext != null) {
				showChangeDialog(newLocationCity);
			}
		}
	}
	public void showChangeDialog(String mLocationCity){
		final String tmpSwitchCity = mLocationCity;
		Dialog dlg = new Dialog(mContext, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
		View view = inflater.inflate(R.layout.common_dialog_layout, null);
		dlg.setContentView(view);
		dlg.setCanceledOnTouchOutside(false);

		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);

		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.AnimDialog);
		dlg.show();
		TextView tvContent = (TextView) window.findViewById(R.id.dialog_content);
		tvContent.setText(MyApplication.getInstance().getString(R.string.switch_city, tmpSwitchCity));
		TextView btnOk = (TextView) window.findViewById(R.id.dialog_ok_btn);
		btnOk.setText("确认");
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// mLocation is read when the button is tapped, so a newer location result that
				// arrives while the dialog is open is the one that gets saved.
				if (mLocation != null) {
					saveKey(mLocation.getProvince(), mLocation.getCity(), mLocation.getDistrict(), mLocation.getStreet());
				}
				Intent intent = new Intent(MyApplication.getInstance(), FrameworkActivity.class);
				// The action value 2 and the located city name go to FrameworkActivity as extras.
				// NEW_TASK is needed because the activity is started from the application context.
				intent.putExtra("action", 2);
				intent.putExtra(KEY_SWITCHCITY, mLocationCity);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyApplication.getInstance().startActivity(intent);
			}
		});
		window.findViewById(R.id.dialog_btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling keeps the stored city and does not request location again.
				dlg.dismiss();
			}
		});
		dlg.show();
	}
}
