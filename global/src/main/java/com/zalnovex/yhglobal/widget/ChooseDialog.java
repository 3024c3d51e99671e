/*
 * A centered two-button confirmation dialog showing a message, with an optional custom title and
 * button labels. The setters' texts are applied in onCreate, so they must be set before the dialog
 * is first shown; null or empty text keeps the layout's defaults. Each button calls the matching
 * DialogBtnClickListener method, if one is set, and then dismisses the dialog.
 */
package com.zalnovex.yhglobal.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.Utils;

public class ChooseDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	TextView cancelBtn,okBtn;
	TextView dialogTitle,dialogMsg;
	private String dialogTitleText;
	private String cancelBtnText;
	private String okBtnText;
	private String message;
	DialogBtnClickListener dialogBtnClickListener;
	public DialogBtnClickListener getDialogBtnClickListener() {
		return dialogBtnClickListener;
	}
	public void setDialogBtnClickListener(
			DialogBtnClickListener dialogBtnClickListener) {
		this.dialogBtnClickListener = dialogBtnClickListener;
	}
	public ChooseDialog(Context context,String message,int style) {
		super(context, style);
		mContext=context;
		this.message=message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose);
		Window window = getWindow();
		WindowManager.LayoutParams params =window
				.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		cancelBtn = (TextView)findViewById(R.id.dialog_cancel_btn);
		dialogTitle = (TextView) findViewById(R.id.dialog_title);
		okBtn = (TextView)findViewById(R.id.dialog_ok_btn);
		dialogMsg= (TextView) findViewById(R.id.dialog_msg);
		
		if (!Utils.isEmpty(okBtnText)) {
			okBtn.setText(okBtnText);
		}
		if (!Utils.isEmpty(cancelBtnText)) {
			cancelBtn.setText(cancelBtnText);
		}
		if (!Utils.isEmpty(dialogTitleText)) {
			dialogTitle.setText(dialogTitleText);
		}
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// Unlike the other texts, the message is set unconditionally, so a null message leaves the
		// view empty.
		dialogMsg.setText(message);
	}
	public void setOkBtnText(String okBtnMsg){
		this.okBtnText=okBtnMsg;
		
	}
	public void setCancelBtnText(String cancelBtnMsg){
		this.cancelBtnText=cancelBtnMsg;
		
	}
	public void setTitleText(String titleMsg){
		this.dialogTitleText=titleMsg;
	}
	/**
	 * The listener runs before dismiss. With no listener set, either button just closes the
	 * dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.dialog_ok_btn:
				if(dialogBtnClickListener!=null){
					dialogBtnClickListener.onOk();
				}
				dismiss();
				break;
			case R.id.dialog_cancel_btn:
				if(dialogBtnClickListener!=null){
					dialogBtnClickListener.onCancel();
				}
				dismiss();
				break;
			default:
				break;
		}
	}
	/**
	 * Ignores the flag: any call makes the dialog non-cancelable, so back presses cannot cancel it
	 * afterwards.
	 */
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(false);
	}
}
