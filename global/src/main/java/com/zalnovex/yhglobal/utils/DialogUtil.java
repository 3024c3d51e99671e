/*
 * Builds and shows custom dialogs from app layouts and reports the user's choice through a
 * standard DialogInterface.OnClickListener. showEditDialog offers a numeric input field, opens the
 * soft keyboard shortly after showing, and passes the typed number to the confirm listener as the
 * which argument. showDialog shows a message with two buttons and reports the left button as 0,
 * the right as 1 and every dismissal as 2. Both methods call show() before setting the content
 * view on the window, and they return the dialog already visible.
 */
package com.zalnovex.yhglobal.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

public class DialogUtil {



	/**
	 * 带数字输入框的dialog
	 * @param activity
	 * @param titleText
	 * @param hint
	 * @param buttonYesText
	 * @param buttonNoText
	 * @param isCancelable
	 * @param listenerYes 以输入的数字作为which回调
	 * @param listenerNo
	 * @throws Exception
	 */
	public static Dialog showEditDialog(Context activity, final String titleText, String hint,
							   final String buttonYesText, final String buttonNoText,
							   final boolean isCancelable, final DialogInterface.OnClickListener listenerYes,
							   final DialogInterface.OnClickListener listenerNo) throws Exception {
		View view = View.inflate(activity, R.layout.layout_yesno_dialog, null);

		final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
		final TextView tvTitle = (TextView) view.findViewById(R.id.showTitleText);
		final EditText etText = (EditText) view.findViewById(R.id.show_edit);
		// TYPE_CLASS_NUMBER restricts the keyboard to digits, which the confirm handler depends on
		// to parse an int.
		etText.setInputType(InputType.TYPE_CLASS_NUMBER);
		final Button btnYes = (Button) view.findViewById(R.id.app_yes);
		final Button btnNo = (Button) view.findViewById(R.id.app_no);

		tvMessage.setVisibility(View.GONE);
		etText.setVisibility(View.VISIBLE);

		etText.setFocusable(true);
		etText.requestFocus();

		 if(hint == null){
			 // A null hint becomes empty text, so setText and setSelection below get a usable
			 // string.
			 hint = "";
		 }

		// The keyboard toggle is delayed 100 ms so it runs after the dialog below has been shown
		// and the field can hold focus.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//获取刚进入是否获取焦点，若获得则屏幕显示输入法窗口
				boolean isFocus = etText.isFocused();
				// 弹出软键盘
				InputMethodManager imm = (InputMethodManager) etText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				//如果获得焦点
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					//否则，输入法窗口消失
					imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
				}
			}
		}, 100);
		tvTitle.setText(titleText);
		etText.setText(hint);
		// Places the cursor at the end of the prefilled hint.
		etText.setSelection(String.valueOf(hint).length());

		btnYes.setText(buttonYesText);
		btnNo.setText(buttonNoText);


		final Dialog dialog = new Dialog(activity, R.style.alertDialog);
		dialog.setCancelable(isCancelable);
		// Touching outside always cancels, even when isCancelable is false.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listenerYes != null) {
					// The dialog closes before validation, so empty input closes it without
					// calling listenerYes.
					dialog.dismiss();

					// Empty input closes the dialog without calling listenerYes.
					if(Utils.isNull(etText.getText().toString())) {
						return;
					}

					// The number entered is passed as the which argument; input that is too large
					// for an int closes the dialog without calling listenerYes.
					int which;
					try {
						which = Integer.valueOf(etText.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					listenerYes.onClick(dialog,which);
				}
				dialog.dismiss();
			}
		});
	
		btnNo.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listenerNo != null) {
							dialog.dismiss();
							// The cancel listener always receives which 0.
							listenerNo.onClick(dialog, 0);
						}
						dialog.dismiss();
					}
				});

		return dialog;
	}

	public static Dialog showDialog(Context activity, final String message,
									final String title, final String button1Text,
									final String button2Text, final DialogInterface.OnClickListener listener)
			throws Exception {
		View view = View.inflate(activity, R.layout.dialog_normal, null);

		final TextView tvMessage = (TextView) view.findViewById(R.id.show_txt);
		final TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
		final TextView btnYes = (TextView) view.findViewById(R.id.app_yes);
		final TextView btnNo = (TextView) view.findViewById(R.id.app_no);

		// A null or empty title hides the title view; otherwise it is shown with the text set just
		// below.
		if (title != null && !"".equals(title))
			title_txt.setVisibility(View.VISIBLE);
		else
			title_txt.setVisibility(View.GONE);

		if (title != null && !"".equals(title)) {
			title_txt.setVisibility(View.VISIBLE);
			title_txt.setText(title);
		}

		// message must not be null, since equals is called on it; an empty message hides the
		// message view.
		if (message.equals("")) {
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessage.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
		}

		btnYes.setText(button1Text);
		btnNo.setText(button2Text);

		final Dialog dialog = new Dialog(activity, R.style.alertDialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);
		// Every dismissal, including after a button press or a cancel, also calls listener with
		// which 2, so a button tap reports 0 or 1 and then 2.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (listener != null) {
					listener.onClick(dialog, 2);
					dialog.dismiss();
				}
			}
		});

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener the buttons do nothing and do not close the dialog.
				if (listener != null) {
					listener.onClick(dialog, 0);
					dialog.dismiss();
				}
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, 1);
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

}
