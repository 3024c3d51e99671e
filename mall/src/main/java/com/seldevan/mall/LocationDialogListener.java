/*
 * Handles the confirm button of the location-failed dialog: it closes the dialog, then launches
 * the city picker for a result so the activity can pick up the chosen city.
 */
package com.seldevan.mall;

import android.app.Dialog;
import android.content.Intent;

import com.seldevan.mall.activitys.CityActivity;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;

/** Location failed: the user picks the city by hand (CityActivity answers with result 12). */
public class LocationDialogListener implements ConfirmDialog.ConfirmClickListener {
	private final FrameworkActivity activity;

	public LocationDialogListener(FrameworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickListener(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The dismiss comes first so the dialog does not stay over the picker; 12 is the request
		// code the activity's onActivityResult must match.
		activity.startActivityForResult(new Intent(activity, CityActivity.class), 12);
	}
}
