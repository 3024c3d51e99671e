/*
 * Builds a dialog listing an "all" entry first, then the current city's child areas. The picked
 * one is reported to the activity as a filter id and name. The activity must implement
 * SearchListener; the cast happens only when an item is chosen.
 */
package com.seldevan.mall.activitys.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.user.CityManager;
import com.seldevan.mall.view.SearchListener;

import java.util.ArrayList;
import java.util.List;

/** The title bar's right button of a life list: pick a district of the current city (or all) as the filter. */
public class TitleBarRightListener implements View.OnClickListener {
	private final android.app.Activity activity;

	public TitleBarRightListener(CateringActivity activity) {
		this.activity = activity;
	}

	TitleBarRightListener(android.app.Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Citys city = CityManager.getInstance().getCity();
		// The areas are copied when the dialog opens, so positions stay matched to the names even
		// if the city changes while the dialog is shown.
		final List<Citys> areas = new ArrayList<Citys>();
		if (city != null && city.children != null) {
			areas.addAll(city.children);
		}
		// One slot more than the areas, for the "all" entry. A city with no children gives a
		// one-item dialog.
		String[] names = new String[areas.size() + 1];
		names[0] = "全部区域";
		for (int i = 0; i < areas.size(); i++) {
			names[i + 1] = areas.get(i).name;
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// Position 0 is "all" and sends a null id with an empty name. Position n sends
				// area n-1, so the third row sends the second area.
				Citys c = which == 0 ? null : areas.get(which - 1);
				((SearchListener) activity).onFilterSelected(c == null ? null : c.id, c == null ? "" : c.name);
			}
		}).show();
	}
}
