/*
 * Shows LicensesActivity's agreement text, or its error, after closing the loading dialog.
 */
package com.seldevan.mall.activitys.account;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.seldevan.mall.manager.bean.LicensesContentInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** LicensesActivity's result: 7 the agreement text (HTML allowed), 8 an error. */
public class LicensesHandler extends Handler {
	private final LicensesActivity activity;

	public LicensesHandler(LicensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		// Requires code 7, the expected payload type and a non-null data body.
		if (msg.what == 7 && msg.obj instanceof LicensesContentInfo && ((LicensesContentInfo) msg.obj).data != null) {
			String content = ((LicensesContentInfo) msg.obj).data.content;
			// Html.fromHtml turns markup into styled text. A null content clears the view instead
			// of failing.
			activity.textView.setText(content == null ? "" : Html.fromHtml(content));
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
