/*
 * Applies AppointmentResultActivity's results on the main thread: code 1 shows a message and
 * finishes, code 103 stores the share text and shares, and any other String is shown as a toast.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.yue.YShareMessageInfo;
import com.seldevan.mall.manager.bean.Response;

/** AppointmentResultActivity: 1 = cancelled (message shown, page closes), 103 = the share text; 2/104 = failed. */
public class ResultHandler extends Handler {
	private final AppointmentResultActivity activity;

	public ResultHandler(AppointmentResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) return;
		// A Response is unwrapped to its obj, so payloads are handled the same whether they arrive
		// wrapped or bare.
		Object o = msg.obj instanceof Response ? ((Response) msg.obj).obj : msg.obj;
		if (msg.what == 1) {
			// A payload that is not a String falls back to the fixed cancelled text.
			activity.showResultAndFinish(o instanceof String ? (String) o : "已取消赴约");
		} else if (msg.what == 103 && o instanceof YShareMessageInfo) {
			activity.shareMessage = ((YShareMessageInfo) o).data;
			activity.shareResult();
		} else if (o instanceof String) {
			ToastUtil.show(activity, (String) o);
		}
	}
}
