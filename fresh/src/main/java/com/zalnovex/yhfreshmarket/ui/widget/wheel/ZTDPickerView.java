/*
 * Lists the entries of a ZTDAddress's data in a wheel dialog and reports the outcome to
 * ISettleView.chooseZTDAddress: the selected entry on confirm, null from the cancel button. show()
 * builds the dialog lazily through WheelController and reuses it until dismiss() drops it.
 * isShow() reports whether this object has shown the dialog and not yet dismissed it.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.ZTDAddress;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleView;
import com.zalnovex.yhfreshmarket.utils.Utils;

public class ZTDPickerView {
	private Context mContext;
	private Dialog mDialog;
	LinearLayout dialogView = null;
	ViewGroup viewGroup = null;
	ZPickerView ztdPickerView;
	ZTDAddress ztdData;
	private View rootView;
	private TextView cancel;
	private TextView okButton;
	/**
	 * Set true only when show() actually shows the dialog, and false only in dismiss(). cancel()
	 * leaves it as it is.
	 */
	private boolean isShow = false;

	public ZTDPickerView(Context context, ZTDAddress ztdData,
			final ISettleView interf) {
		this.mContext = context;
		this.ztdData = ztdData;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_ztd_picker, null);
		rootView.setMinimumWidth(mScreenWidth);
		cancel = (TextView) rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this button reports null; the cancel() method itself never calls the
				// callback.
				interf.chooseZTDAddress(null);
				cancel();
			}
		});
		okButton = (TextView) rootView.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				interf.chooseZTDAddress(ztdPickerView.getSelected());
				cancel();
			}
		});
		ztdPickerView = (ZPickerView) rootView.findViewById(R.id.street_pv);
		ztdPickerView.setIsStreet(true);
		// ztdData.data must be non-null here and in setZTDData. Index 0 is selected first, then
		// the first entry flagged selected overrides it: flags false, true, true end on index 1.
		ztdPickerView.setData(ztdData.data);
		ztdPickerView.setSelected(0);
		for (int i = 0; i < ztdData.data.size(); i++) {
			if (ztdData.data.get(i).selected) {
				ztdPickerView.setSelected(i);
				break;
			}
		}

	}

	/**
	 * Wraps the view in a screen-wide pull_lay container, positions and configures the window, and
	 * shows it only for an Activity that is not finishing.
	 */
	public Dialog pull_Dialog(View view) {
		viewGroup = (ViewGroup) view;
		dialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.pull_lay, null);
		Dialog customDialog = new Dialog(mContext, R.style.CustomDialogOld);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		view.setMinimumWidth(mScreenWidth);
		dialogView.addView(view);
		WindowManager.LayoutParams layoutParams = customDialog
				.getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = -400;
		layoutParams.gravity = 68;
		dialogView.setMinimumWidth(mScreenWidth);
		customDialog.onWindowAttributesChanged(layoutParams);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(dialogView);
		if (mContext instanceof Activity) {
			if (!((Activity) mContext).isFinishing()) {
				customDialog.show();
			}
		}
		return customDialog;
	}

	public boolean isShow() {
		return isShow;
	}

	public void show() {
		if (Utils.isNull(mDialog)) {
			mDialog = WheelController.pull_Dialog(mContext, rootView);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
			isShow = true;
		}
	}

	public void dismiss() {

		if (!Utils.isNull(mDialog)) {
			mDialog.dismiss();
			mDialog = null;
			isShow = false;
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
	 * Replaces the data without repeating the constructor's selection pass.
	 */
	public void setZTDData(ZTDAddress ztdData) {
		this.ztdData = ztdData;
		ztdPickerView.setData(ztdData.data);
	}

	public void setSelected(int selected) {
		ztdPickerView.setSelected(selected);
	}

}
