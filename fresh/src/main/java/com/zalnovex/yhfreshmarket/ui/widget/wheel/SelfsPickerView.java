/*
 * Lets the user pick a self-pickup point for one shipping entry and reports the choice to an
 * ISettleView. The constructor takes the pickup list from the Shipping object, fills the picker
 * and preselects the first entry flagged selected. OK calls chooseDelivery with the chosen entry's
 * transportConfigId plus the shipping id and shop id, then cancels the dialog. show() builds the
 * Dialog lazily, cancel() keeps it for reuse, and dismiss() discards it.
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

public class SelfsPickerView {
	private Dialog mDialog;
	LinearLayout dialogView = null;
	ViewGroup viewGroup = null;
	SSPickerView selfsPickerView;
	List<SettleAccountsBean.DeliverySelfs> deliverySelfsList = new ArrayList<SettleAccountsBean.DeliverySelfs>();

	private TextView cancel;
	private TextView okButton;
	SettleAccountsBean.Shipping shipping;
	private Context mContext;
	private View rootView;

	public SelfsPickerView(Context context, final SettleAccountsBean.Shipping s, final ISettleView interf) {
		mContext = context;
		shipping = s;
		// The field now refers to the Shipping object's own list, replacing the empty list it
		// started with.
		deliverySelfsList = shipping.cartDeliverySelfs;
		// 获取屏幕尺寸
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_selfs_picker, null);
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
				// Uses the shipping given to the constructor. setShippingData does not change it,
				// so a replaced list is still reported against the original shipping id and shop
				// id.
				interf.chooseDelivery(selfsPickerView.getSelected().transportConfigId,shipping.id,shipping.shopId);
				cancel();
			}
		});

		selfsPickerView = (SSPickerView) rootView.findViewById(R.id.street_pv);
		selfsPickerView.setIsStreet(true);
		selfsPickerView.setData(deliverySelfsList);
		/**
		 * 默认选中已选的自提点
		 */
		for (int i = 0; i < s.cartDeliverySelfs.size(); i++) {
			if(s.cartDeliverySelfs.get(i).selected){
				selfsPickerView.setSelected(i);
				break;
			}
		}
		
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
		// The Dialog is built once and kept across cancel(), and the isShowing check avoids a
		// second show of an open dialog.
		if (Utils.isNull(mDialog)) {
			mDialog = WheelController.pull_Dialog(mContext, rootView);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		// Clearing mDialog makes the next show() wrap rootView in a new Dialog.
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

	public void setShippingData(List<SettleAccountsBean.DeliverySelfs> list) {
		// Replaces the shown list without re-applying the selected-flag preselection, so call
		// setSelected afterwards to choose an index.
		deliverySelfsList = list;
		selfsPickerView.setData(list);
	}

	public void setSelected(int selected) {
		selfsPickerView.setSelected(selected);
	}
}
