/*
 * Shows a bottom picker dialog that lists cancellation reasons and reports the chosen reason back
 * through a Handler. The constructor inflates the layout once, wires the cancel and OK buttons,
 * and fills the ReasonPickerView. show() then wraps that same root view in a Dialog obtained from
 * WheelController, building it on first use only. cancel() hides the dialog but keeps it for
 * reuse, while dismiss() and destory() drop it so the next show() builds a new one.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.util.List;

public class CancelReasonPickerView {
	private Dialog mDialog;
	LinearLayout dialogView = null;
	ViewGroup viewGroup = null;
	ReasonPickerView cancelReasonPickerView;

	private TextView cancel;
	private TextView okButton;

	private Context mContext;
	private View rootView;
	private Handler handler;

	public CancelReasonPickerView(Context context,List<String> reasonList,final Handler handler) {
		mContext = context;
		this.handler = handler;
		// 获取屏幕尺寸
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_cancel_reason_picker, null);
		// The screen width is set as the minimum width so the picker sheet spans the whole
		// display.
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
				// The Handler gets a message with what 10001 and obj set to the picker's current
				// selection. The dialog is then cancelled rather than dismissed, so a later show()
				// reuses it.
				Message msg = handler.obtainMessage();
				msg.what = 10001;
				msg.obj = cancelReasonPickerView.getSelected();
				handler.sendMessage(msg);
				cancel();
			}
		});

		cancelReasonPickerView = (ReasonPickerView) rootView.findViewById(R.id.street_pv);

		cancelReasonPickerView.setData(reasonList);
	}

	/**
	 * Puts the given view in the pull_lay container inside a full-width Dialog that is shifted
	 * upward and closes on back or an outside touch. The dialog is shown only when the context is
	 * an Activity that is not finishing; otherwise it is returned unshown.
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
		// mDialog is created lazily and survives cancel(), so repeated show() calls reuse one
		// Dialog. The isShowing check avoids showing an open dialog a second time.
		if (Utils.isNull(mDialog)) {
			mDialog = WheelController.pull_Dialog(mContext, rootView);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		// Clearing mDialog makes the next show() build a fresh Dialog around rootView.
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
}
