/*
 * Shows a wheel dialog listing Citys entries and tells the caller through a Handler when the user
 * confirms. The constructor inflates the layout, binds the list and preselects an entry. show()
 * builds the dialog lazily through WheelController. The confirm message carries no data, so the
 * caller reads the choice afterwards through the getter methods. setIsSelfDiliver sets which
 * message code confirm posts.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.Citys;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StreetPickerView {
	private Context mContext;
	private Dialog mDialog;
	LinearLayout dialogView = null;
	ViewGroup viewGroup = null;
	PickerView streetPickerView;
	List<Citys> streetList = new ArrayList<Citys>();
	private View rootView;
	private TextView cancel;
	private TextView okButton;
	/**
	 * Set only through setIsSelfDiliver. When true, confirm posts code 102 instead of
	 * ADDRESS_SELECTED_MSG.
	 */
	private boolean isSelfDiliver = false;
	private Handler handler;
	private static final int ADDRESS_SELECTED_MSG = 100;

	public StreetPickerView(Context context, List<Citys> streetList,
			final Handler handler) {
		this.mContext = context;
		this.streetList = streetList;
		this.handler = handler;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_street_picker, null);
		rootView.setMinimumWidth(mScreenWidth);
		cancel = (TextView) rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		okButton = (TextView) rootView.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the what code is sent, so the handler must call getSelectedStreetName,
				// getSelectStreetCode or getSelectSelfCode. These still give the choice after the
				// cancel() below, because cancel() does not touch the picker.
				if (isSelfDiliver) {
					Message msg = handler.obtainMessage();
					msg.what = 102;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = ADDRESS_SELECTED_MSG;
					handler.sendMessage(msg);
				}
				cancel();
			}
		});
		streetPickerView = (PickerView) rootView.findViewById(R.id.street_pv);
		streetPickerView.setIsStreet(true);
		streetPickerView.setData(streetList);
		// Index 1 is asked for whenever there are at least two entries: with three entries the
		// wheel starts on the second. With one entry, or an empty list, it asks for index 0.
		if (streetList.size() > 1) {
			streetPickerView.setSelected(1);
		} else {
			streetPickerView.setSelected(0);
		}
	}

	/**
	 * Wraps the view, which must be a ViewGroup, in a pull_lay container at least as wide as the
	 * screen, placed at x 0, y -400 with the given gravity. It can be cancelled by an outside
	 * touch. It is shown only when the context is an Activity that is not finishing.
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

	/**
	 * After cancel() the same dialog is reshown. After dismiss() nulls it, a new one is built
	 * here.
	 */
	public void show() {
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

	public void setStreetData(List<Citys> streetList) {
		this.streetList = streetList;
		streetPickerView.setData(streetList);
	}

	public void setSelected(int selected) {
		streetPickerView.setSelected(selected);
	}

	/**
	 * Each of the three getters returns "" when the picker has no selection. Otherwise it returns
	 * the selected entry's name, id or areaId.
	 */
	public String getSelectedStreetName() {
		return streetPickerView.getSelected() == null ? "" : streetPickerView
				.getSelected().getName();
	}

	public String getSelectStreetCode() {
		return streetPickerView.getSelected() == null ? "" : streetPickerView
				.getSelected().getId();
	}

	public void setIsSelfDiliver(boolean b) {
		isSelfDiliver = b;
	}

	public String getSelectSelfCode() {
		return streetPickerView.getSelected() == null ? "" : streetPickerView
				.getSelected().getAreaId();
	}

	/**
	 * Selects the first entry whose areaId equals the argument. TextUtils.equals makes a null
	 * argument match a null areaId. With no match, or when Utils.isNull flags the list, the
	 * current selection stays.
	 */
	public void setSelectSelfItem(String areaId) {
		if (!Utils.isNull(streetList)) {
			for (int i = 0, size = streetList.size(); i < size; i++) {
				if (TextUtils.equals(areaId, streetList.get(i).getAreaId())) {
					streetPickerView.setSelected(i);
					break;
				}
			}
		}
	}

}
