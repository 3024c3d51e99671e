/*
 * Shows a wheel dialog for picking one SettleAccountsBean.Shipping option from a list. The
 * constructor inflates the picker layout, wires the two buttons and preselects the first flagged
 * item. show() builds the dialog lazily through WheelController. On confirm, the choice goes
 * straight to the ISettleView callback, or, for type "2" items, this dialog closes and a
 * SelfsPickerView opens for the same item.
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
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleView;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShippingPickerView implements SPickerView.onSelectListener {
	private Context mContext;
	private Dialog mDialog;
	LinearLayout dialogView = null;
	ViewGroup viewGroup = null;
	SPickerView shippingPickerView;
	List<SettleAccountsBean.Shipping> shippingList = new ArrayList<>();
	private View rootView;
	private TextView cancel;
	private TextView okButton;

	public ShippingPickerView(Context context,
							  List<SettleAccountsBean.Shipping> shippingList, final
							  ISettleView interf) {
		this.mContext = context;
		this.shippingList = shippingList;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_shipping_picker, null);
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
				// The picker field is assigned further down the constructor, but a click can only
				// arrive after construction ends, so it is set by then.
				if ("2".equals(shippingPickerView.getSelected().type)) {
					SelfsPickerView selfsPickerView = new SelfsPickerView(
							mContext, shippingPickerView.getSelected(), interf);
					cancel();
					selfsPickerView.show();
				} else {
					SettleAccountsBean.Shipping s = shippingPickerView
							.getSelected();
					// Other types are reported with an empty first argument plus the item's id and
					// shopId.
					interf.chooseDelivery("", s.id, s.shopId);
					cancel();
				}
			}
		});
		shippingPickerView = (SPickerView) rootView
				.findViewById(R.id.street_pv);
		shippingPickerView.setIsStreet(true);
		shippingPickerView.setData(shippingList);
		shippingPickerView.setOnSelectListener(this);
		// Only the first item flagged selected is chosen. If none is flagged, no selection call is
		// made here and the picker keeps whatever state setData gave it.
		for (int i = 0; i < shippingList.size(); i++) {
			if (shippingList.get(i).selected) {
				shippingPickerView.setSelected(i);
				break;
			}
		}

	}

	/**
	 * Wraps the view, which must be a ViewGroup, in a pull_lay container at least as wide as the
	 * screen. It places the window at x 0, y -400 with the given gravity and makes it cancelable
	 * by back press or an outside touch. It is shown only when the context is an Activity that is
	 * not finishing; otherwise it is returned unshown.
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
	 * cancel() keeps the dialog reference, so the next call reshows that same dialog. dismiss()
	 * nulls the reference, so the next call builds a new one.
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

	/**
	 * Unlike the constructor, this does not search for a flagged item to select.
	 */
	public void setShippingData(List<SettleAccountsBean.Shipping> shippingList) {
		this.shippingList = shippingList;
		shippingPickerView.setData(shippingList);
	}

	public void setSelected(int selected) {
		shippingPickerView.setSelected(selected);
	}

	@Override
	public void onSelect(SettleAccountsBean.Shipping shipping) {
		// Reads the picker's current selection and sets the first label for type "2" and the
		// second for every other type.
		if ("2".equals(shippingPickerView.getSelected().type)) {
			okButton.setText("选择代收点");
		} else {
			okButton.setText("确定");
		}
	}

}
