/*
 * Cascading province, city and district picker backed by DBAddressmanager that, on OK, hands off
 * to a separate StreetPickerView sharing the caller's Handler. Each level's onSelect listener
 * reloads every level below it from the database. It selects index 1 when the new list has more
 * than one entry and index 0 otherwise, and finally pushes the street list into the street picker.
 * The four lists and the isUpdateStreet flag are state shared by the listeners, the init methods
 * and the OK button. getAreaInfo and getSelfAreaInfo turn the current selections into
 * underscore-joined strings.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.entity.MapLocation;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.bean.Citys;
import com.zalnovex.yhfreshmarket.manager.db.DBAddressmanager;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
	private Dialog mDialog;
	LinearLayout dialogView = null;
	ViewGroup viewGroup = null;
	PickerView provincePickView;
	PickerView cityPickView;
	PickerView districtPickView;
	List<Citys> provinceList = new ArrayList<Citys>();
	List<Citys> cityList = new ArrayList<Citys>();
	List<Citys> districtList = new ArrayList<Citys>();
	List<Citys> streetList = new ArrayList<Citys>();
	StreetPickerView streetPickerView;
	/**
	 * True only after street data has been loaded for the current selection. The province listener
	 * clears it while reloading, and the OK button does nothing while it is false.
	 */
	private boolean isUpdateStreet = false;

	private TextView cancel;
	private TextView okButton;

	private Context mContext;
	private View rootView;
	private Handler handler;

	public CityPickerView(Context context ,final Handler handler) {
		mContext = context;
		this.handler = handler;
		// 获取屏幕尺寸
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_address_picker, null);
		rootView.setMinimumWidth(mScreenWidth);

		cancel = (TextView)rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		okButton = (TextView)rootView.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once street data is ready, this dialog is cancelled and the street picker is
				// shown in its place, so the final choice comes from that second step.
				if (isUpdateStreet) {
					cancel();
					streetPickerView.show();
				}
			}
		});

		provincePickView = (PickerView) rootView.findViewById(R.id.province_pv);
		cityPickView = (PickerView) rootView.findViewById(R.id.city_pv);
		districtPickView = (PickerView) rootView.findViewById(R.id.district_pv);
		// The first load follows index 1 at every level, matching the default setSelected(1) calls
		// below. If any list has fewer than two entries, get(1) throws and the error is logged.
		// isUpdateStreet then stays false, so OK stays inert.
		try {
			provinceList = DBAddressmanager.getProvinceList(mContext);
			cityList = DBAddressmanager.getCityInfo(mContext, provinceList.get(1));
			districtList = DBAddressmanager.getDistrictInfo(mContext, cityList.get(1));
			streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(1));
			isUpdateStreet = true;
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}

		provincePickView.setData(provinceList);
		provincePickView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(Citys citys) {
				try {
					// Cleared first, so an exception during the reload below leaves OK disabled
					// instead of using street data from the previous province.
					isUpdateStreet = false;
					cityList = DBAddressmanager.getCityInfo(mContext, citys);
					cityPickView.setData(cityList);
					// Index 1 is used when available, else index 0. For example, a city list of
					// size 1 selects index 0 and loads districts for that only city. An empty list
					// makes get(0) throw, which the catch below absorbs.
					if (cityList.size() > 1) {
						cityPickView.setSelected(1);
					} else {
						cityPickView.setSelected(0);
					}
					if (cityList.size() > 1) {
						districtList = DBAddressmanager.getDistrictInfo(mContext, cityList.get(1));
					} else {
						districtList = DBAddressmanager.getDistrictInfo(mContext, cityList.get(0));
					}
					districtPickView.setData(districtList);
					if (districtList.size() > 1) {
						districtPickView.setSelected(1);
					} else {
						districtPickView.setSelected(0);
					}
					if (districtList.size() > 1) {
						streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(1));
					} else {
						streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(0));
					}
					streetPickerView.setStreetData(streetList);
					isUpdateStreet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		cityPickView.setData(cityList);
		cityPickView.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(Citys citys) {
				try {
					// Unlike the province listener, this one leaves isUpdateStreet as it is.
					districtList = DBAddressmanager.getDistrictInfo(mContext, citys);
					districtPickView.setData(districtList);
					if (districtList.size() > 1) {
						districtPickView.setSelected(1);
					} else {
						districtPickView.setSelected(0);
					}
					if (districtList.size() > 1) {
						streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(1));
					} else {
						streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(0));
					}
					streetPickerView.setStreetData(streetList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		districtPickView.setData(districtList);
		districtPickView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(Citys citys) {
				try {
					streetList = DBAddressmanager.getStreetInfo(mContext, citys);
					streetPickerView.setStreetData(streetList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/**
		 * 默认选中第二项
		 */
		provincePickView.setSelected(1);
		cityPickView.setSelected(1);
		districtPickView.setSelected(1);
		// The street picker is created last, from the streetList left by the loads above, and
		// receives the same Handler.
		streetPickerView = new StreetPickerView(mContext , streetList ,handler);
	}

	/**
	 * Builds a full-width, upward-shifted Dialog around the view and shows it only for a
	 * non-finishing Activity context. show() uses WheelController.pull_Dialog instead.
	 */
	public Dialog pull_Dialog(View view) {
		viewGroup = ((ViewGroup) view);
		dialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pull_lay, null);
		Dialog customDialog = new Dialog(mContext, R.style.CustomDialogOld);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		view.setMinimumWidth(mScreenWidth);
		dialogView.addView(view);
		WindowManager.LayoutParams layoutParams = customDialog.getWindow().getAttributes();
		layoutParams.x = 0;// 设置x坐标
		layoutParams.y = -400;// 设置y坐标
		layoutParams.gravity = 68;
		dialogView.setMinimumWidth(mScreenWidth);
		customDialog.onWindowAttributesChanged(layoutParams);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(dialogView);
		if (mContext instanceof Activity) {
			Activity activity = ((Activity) mContext);
			if (!activity.isFinishing())
				customDialog.show();
		}
		return customDialog;
	}

	public void show() {
		// The Dialog is built once and reused after cancel(). Only dismiss() clears it so that a
		// new one is built.
		if (Utils.isNull(mDialog)) {
			mDialog = WheelController.pull_Dialog(mContext, rootView);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (!Utils.isNull(mDialog)) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	public void cancel() {
		if (!Utils.isNull(mDialog)) {
			mDialog.cancel();
		}
	}

	public void destory() {
		dismiss();
	}

	/**
	 * @Title: getAreaInfo
	 * @Description: 地址
	 * @return String 返回类型
	 */
	public String getAreaInfo() {
		// Only the province selection is checked for null, and "" means no selection. Names come
		// first, then codes after a colon. For example, names A, B, C, D with codes 1, 2, 3, 4
		// give "A_B_C_D:1_2_3_4".
		String provinceName = null;
		String cityName = null;
		String districCode = null;
		String provinceCode = null;
		String cityCode = null;
		String districtName = null;
		if (provincePickView.getSelected() == null) {
			return "";
		} else {
			provinceName = provincePickView.getSelected().getName();
			provinceCode = provincePickView.getSelected().getId();

			cityName = cityPickView.getSelected().getName();
			cityCode = cityPickView.getSelected().getId();

			districtName = districtPickView.getSelected().getName();
			districCode = districtPickView.getSelected().getId();
		}

		return provinceName + "_" + cityName + "_" + districtName + "_" + streetPickerView.getSelectedStreetName() + ":"
				+ provinceCode + "_" + cityCode + "_" + districCode + "_" + streetPickerView.getSelectStreetCode();
	}

	/**
	 * @Title: initAddAresInfo
	 * @Description: 初始化
	 * @return void 返回类型
	 */
	public void initAddAresInfo() {
		// Pre-selects the pickers from the address CityManager located; nothing changes when no
		// location is held.
		MapLocation mapLocation = CityManager.getInstance().getLocation();
		if (!Utils.isNull(mapLocation)) {
			// 省
			for (int i = 0; i < provinceList.size(); i++) {
				// Matching is by substring: the located province text must contain the entry's
				// name, and the first such entry wins. Each level's loop walks the list loaded by
				// the level above, so a miss leaves the lower lists as they were.
				if (mapLocation.getProvince().contains(provinceList.get(i).name)) {
					try {
						cityList = DBAddressmanager.getCityInfo(mContext, provinceList.get(i));
						// The child picker gets its data before the parent index is selected, and
						// only when the query returned a list.
						if (cityList != null) {
							cityPickView.setData(cityList);
							provincePickView.setSelected(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// 市
			for (int i = 0; i < cityList.size(); i++) {
				if (mapLocation.getCity().contains(cityList.get(i).name)) {
					try {
						districtList = DBAddressmanager.getDistrictInfo(mContext, cityList.get(i));
						if (districtList != null) {
							districtPickView.setData(districtList);
							cityPickView.setSelected(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// 区县
			for (int i = 0; i < districtList.size(); i++) {
				if (mapLocation.getDistrict().contains(districtList.get(i).name)) {
					try {
						streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(i));
						if (streetList != null) {
							streetPickerView.setStreetData(streetList);
							districtPickView.setSelected(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// The street is set to index 1 whatever the located address says.
			streetPickerView.setSelected(1);
		}
	}

	/**
	 * Runs the same cascade from saved names for editing an address. Province and city match by
	 * containment, while district and street need exact equality. If no street name matches, the
	 * street picker keeps its current selection.
	 */
	public void initEditAresInfo(String province, String city, String district, String street) {
		// 省
		for (int i = 0; i < provinceList.size(); i++) {
			if (province.contains(provinceList.get(i).name)) {
				try {
					cityList = DBAddressmanager.getCityInfo(mContext, provinceList.get(i));
					if (cityList != null) {
						cityPickView.setData(cityList);
						provincePickView.setSelected(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		// 市
		for (int i = 0; i < cityList.size(); i++) {
			if (city.contains(cityList.get(i).name)) {
				try {
					districtList = DBAddressmanager.getDistrictInfo(mContext, cityList.get(i));
					if (districtList != null) {
						districtPickView.setData(districtList);
						cityPickView.setSelected(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		// 区县
		for (int i = 0; i < districtList.size(); i++) {
			if (districtList.get(i).name.equals(district)) {
				try {
					streetList = DBAddressmanager.getStreetInfo(mContext, districtList.get(i));
					if (streetList != null) {
						streetPickerView.setStreetData(streetList);
						districtPickView.setSelected(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		for (int i = 0; i < streetList.size(); i++) {
			if (streetList.get(i).name.equals(street)) {
				streetPickerView.setSelected(i);
				break;
			}
		}
	}

	/**
	 * @Title: getSelfAreaInfo
	 * @Description: 自提点地区编码
	 * @return String 返回类型
	 */
	public String getSelfAreaInfo() {
		// Returns codes only, in the same order as getAreaInfo. For example, codes 1, 2, 3, 4 give
		// "1_2_3_4", and "" is returned when no province is selected.
		String provinceCode = null;
		String cityCode = null;
		String districCode = null;
		if (provincePickView.getSelected() == null) {
			return "";
		} else {
			provinceCode = provincePickView.getSelected().getId();
			cityCode = cityPickView.getSelected().getId();
			districCode = districtPickView.getSelected().getId();
		}
		return provinceCode + "_" + cityCode + "_" + districCode + "_" + streetPickerView.getSelectStreetCode();
	}
}
