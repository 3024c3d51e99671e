/*
 * Shows a day column and an hour column in a dialog, filled from a list of DispatchTimeEntity
 * values. The constructor loads every entity's date period as a day and the first entity's time
 * list as hours; selecting a day rebuilds the hours from each entity whose period matches. OK
 * posts TIME_SELECTED_MSG to the handler and cancels the dialog, while the choice itself is read
 * back through getDayInfo and getHourInfo. show creates the dialog lazily.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.settlement.DispatchTimeEntity;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleAddressView;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 时间 选择器
 */
public class TimePickerView {

	private Context mContext;
	private Dialog mDialog;
	/**
	 * 底部
	 */
	LinearLayout dialogView = null;
	/**
	 * 根容器
	 */
	ViewGroup vg = null;
	PickerView dayPickerView ;
	PickerView hourPickerView;

	List<String> dayList = new ArrayList<>();
	List<String> hourList = new ArrayList<>();
	/**
	 * False while the hours are rebuilt, and stays false if the first fill throws, e.g. get(0) on
	 * an empty entity list, so OK does nothing.
	 */
	private boolean isUpdated = false;
	private View v;
	private Handler handler;
	private TextView cancel;
	private TextView okButton;
	public TimePickerView(Context context, final Handler handler, final List <DispatchTimeEntity> dispatchTimeEntitys){
		mContext = context;
		this.handler = handler;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		v = LayoutInflater.from(mContext).inflate(R.layout.layout_time_picker, null);
		v.setMinimumWidth(mScreenWidth);
		cancel = (TextView)v.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		okButton = (TextView)v.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores the tap while the hour list is being rebuilt or was never filled, so the
				// handler never gets TIME_SELECTED_MSG for a half-built selection.
				if(isUpdated){
					Message msg = handler.obtainMessage();
					msg.what = SettleAddressView.TIME_SELECTED_MSG;
					handler.sendMessage(msg);
					cancel();
				}
			}
		});
		
		dayPickerView = (PickerView)v.findViewById(R.id.pv_day);
		hourPickerView = (PickerView)v.findViewById(R.id.pv_hour);
		try {
			for (DispatchTimeEntity dispatchTimeEntity: dispatchTimeEntitys) {
				dayList.add(dispatchTimeEntity.getDatePeriod());
			}
			// Until a day is picked, the hours shown are the first entity's.
			hourList.addAll(dispatchTimeEntitys.get(0).getTimeList());
			isUpdated = true;
		}catch (Exception e) {
		}

		dayPickerView.setData(dayList);

		dayPickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				try {
					// Also set back to true in the catch, so a failed rebuild cannot lock the OK
					// button.
					isUpdated = false;
					hourList.clear();
					// Entities sharing a period all append their times, in list order.
					for(int i= 0; i<dispatchTimeEntitys.size();i++){
						if(dayPickerView.getSelected().toString().equals(dispatchTimeEntitys.get(i).getDatePeriod())){
							hourList.addAll(dispatchTimeEntitys.get(i).getTimeList());
						}
					}
					hourPickerView.setData(hourList);
					// The old hour index may not exist in the new list, so the choice goes back to
					// the first slot.
					hourPickerView.setSelected(0);
					isUpdated = true;
				}catch (Exception e){
					isUpdated = true;
				}

			}
		});
		hourPickerView.setData(hourList);
		dayPickerView.setSelected(0);
		hourPickerView.setSelected(0);
	}

	public void show() {
		// dismiss nulls mDialog, so a later show builds a new one; cancel keeps it for reuse.
		if (Utils.isNull(mDialog)) {
			mDialog = WheelController.pull_Dialog(mContext, v);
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


	public String getDayInfo(){
		// Returns "" instead of null when nothing is selected.
		return (dayPickerView.getSelected()==null ? "" : dayPickerView.getSelected().toString());
	}

	public String getHourInfo(){
		return (hourPickerView.getSelected()==null ? "" : hourPickerView.getSelected().toString());
	}

}
