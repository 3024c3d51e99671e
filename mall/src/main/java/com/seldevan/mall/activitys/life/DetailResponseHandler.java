/*
 * Handles the detail answer of a pull-to-refresh screen. Code 6 hands obj to the show callback,
 * and any other code toasts a String obj. The refresh callback runs in both cases.
 * MovieDetailHandler reuses all of this through the protected constructor.
 */
package com.seldevan.mall.activitys.life;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.function.Consumer;

/** CateringDetailActivity's result: 6 the restaurant's detail, 7 an error text; the pull ends either way. */
public class DetailResponseHandler extends Handler {
	private final Activity activity;
	private final Consumer<Object> shown;
	private final Runnable pulled;

	public DetailResponseHandler(CateringDetailActivity activity) {
		this(activity, activity::showDetail, activity::stopRefresh);
	}

	/** {@code shown} takes the detail; {@code pulled} ends the pull. */
	protected DetailResponseHandler(Activity activity, Consumer<Object> shown, Runnable pulled) {
		this.activity = activity;
		this.shown = shown;
		this.pulled = pulled;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 6) {
			// obj is passed on unchecked, so the show callback receives whatever object was
			// posted, null included.
			shown.accept(msg.obj);
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
		// This runs for every message that was not dropped, so the refresh indicator stops even on
		// an error or an unknown code.
		pulled.run();
	}
}
