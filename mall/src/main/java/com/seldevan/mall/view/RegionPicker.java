/*
 * Dialog picker over the cities from CityUtil. show lists every city name, and the tapped name is
 * resolved through getRegion into a three-string array that goes to the listener. getRegion can
 * also be called directly with a city name.
 */
package com.seldevan.mall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.utils.CityUtil;

import java.util.ArrayList;
import java.util.List;

/** Picks a city of the area tree (province, then city); the result is {province name, city code, city name}. */
public class RegionPicker {
	private final Context context;
	private RegionResultListener listener;

	public RegionPicker(Context context) {
		this.context = context;
	}

	public void setResultListener(RegionResultListener listener) {
		this.listener = listener;
	}

	/** {province, city code, district} of the named places; null when the city is unknown. */
	public String[] getRegion(String province, String city, String district) {
		Citys[] pc = CityUtil.getCity(context, city);
		// CityUtil gives nothing for an unknown city, which returns null. Otherwise pc[0] supplies
		// the province name and pc[1] the city id; a non-null district replaces pc[1].name in the
		// third slot.
		return pc == null ? null : new String[] { pc[0].name, pc[1].id, district == null ? pc[1].name : district };
	}

	public void show(View parent, View anchor) {
		final List<Citys> cities = CityUtil.getCitys(context);
		final List<String> names = new ArrayList<String>();
		for (Citys c : cities) {
			names.add(c.name);
		}
		// names is filled in the same order as cities, so the tapped index picks the matching city
		// name.
		new AlertDialog.Builder(context).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// Without a listener the pick is dropped; the listener gets null when the name
				// cannot be resolved.
				if (listener != null) {
					listener.onRegionResult(getRegion(null, names.get(which), null));
				}
			}
		}).show();
	}
}
