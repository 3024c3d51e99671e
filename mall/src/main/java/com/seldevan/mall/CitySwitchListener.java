/*
 * Confirm handler that dismisses the dialog, gives the cities to the application, saves one city
 * name and signals the activity.
 */
package com.seldevan.mall;

import android.app.Dialog;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Accepting the city-switch prompt: the located city becomes the saved one and the home tab reloads. */
public class CitySwitchListener implements ConfirmDialog.ConfirmClickListener {
	private final FrameworkActivity activity;
	private final Citys[] citys;

	public CitySwitchListener(FrameworkActivity activity, Citys[] citys) {
		this.activity = activity;
		this.citys = citys;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		BaseApplication.getInstance().initCityData(citys);
		// Saves the name at index 1, so the array must hold at least two entries or this throws.
		PreferencesUtils.putString(activity, "SAVE_CITY", citys[1].name);
		// Message 6 is the city-changed signal the activity's handler acts on.
		activity.handler.sendEmptyMessage(6);
	}
}
