/*
 * Every reply first closes the loading dialog. Success codes chain the next request through
 * requestWithoutArgs, while 302 and 13 show their text in the on-screen hint area rather than as a
 * toast like the other errors.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.seldevan.mall.manager.bean.UnicomIntegralInfo;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** UnicomIntegralConvertActivity's results: 201 member info (then the phone check, 30), 301 phone checked
 * (then the points, 10), 101 the points, 401 converted (points again); 13 and the even codes are errors. */
public class IntegralConvertHandler extends Handler {
	private final UnicomIntegralConvertActivity activity;

	public IntegralConvertHandler(UnicomIntegralConvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 201:
			activity.requestWithoutArgs(30);
			break;
		case 301:
			// Hiding the hint keeps an earlier check message from staying visible once the phone
			// passes the check.
			activity.layoutHint.setVisibility(View.INVISIBLE);
			activity.requestWithoutArgs(10);
			break;
		case 101:
			// A reply without data leaves the previous points and maximum unchanged.
			if (msg.obj instanceof UnicomIntegralInfo && ((UnicomIntegralInfo) msg.obj).data != null) {
				activity.integralInfo = (UnicomIntegralInfo) msg.obj;
				// maxIntegral is set from the same reply and shown as the current points.
				activity.maxIntegral = activity.integralInfo.data.integral;
				activity.tvCurrentIntegral.setText(activity.maxIntegral);
			}
			break;
		case 401:
			ToastUtil.show(activity, "兑换成功");
			// The amount field is cleared and the points are queried again, so the shown balance
			// reflects the conversion.
			activity.etConvertAmount.setText("");
			activity.requestWithoutArgs(10);
			break;
		case 302:
		case 13:
			activity.layoutHint.setVisibility(View.VISIBLE);
			if (msg.obj instanceof String) {
				activity.tvConvertTip.setText((String) msg.obj);
			}
			break;
		// All remaining codes, including unexpected ones, only toast a string payload.
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
			break;
		}
	}
}
