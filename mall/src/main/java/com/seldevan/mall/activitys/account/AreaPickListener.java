/*
 * Item listener for NewAddressActivity's pickup-point dialog; it reads the activity's pickedInfo
 * and writes selectedIndex and the pickup button.
 */
package com.seldevan.mall.activitys.account;

import android.content.DialogInterface;

import com.seldevan.mall.view.widget.dialog.ListDialog;

/** A self-pickup point chosen in the list dialog becomes the address's pickup point. */
public class AreaPickListener implements ListDialog.OnDialogItemClickListener {
	private final NewAddressActivity activity;

	public AreaPickListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Missing data or an out-of-range position leaves the earlier choice untouched, but the
		// dialog is still closed.
		if (activity.pickedInfo == null || activity.pickedInfo.data == null || which < 0
				|| which >= activity.pickedInfo.data.size()) {
			return;
		}
		activity.selectedIndex = which;
		// The chosen item itself is kept as the button's tag, beside its name shown as text.
		activity.selfPickButton.setTag(activity.pickedInfo.data.get(which));
		activity.selfPickButton.setText(activity.pickedInfo.data.get(which).collName);
	}
}
