/*
 * Handler that applies the map screen's results to MerchantsMapActivity on the looper the activity
 * supplies. Categories and merchants are stored on the activity before the result list and markers
 * are redrawn from them.
 */
package com.seldevan.mall.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.MerchantCategoryInfo;
import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** MerchantsMapActivity's results: 1 the categories (then, once located, the merchants), 6 the merchants around the
 * centre (list and markers), 4 place search results, 5 a region picked, 10 no place found; 2, 7, 8 error texts. */
public class MainHandler extends Handler {
	private final MerchantsMapActivity activity;

	public MainHandler(MerchantsMapActivity activity, Looper looper) {
		// Messages are handled on whichever thread owns the supplied looper.
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			// Any payload of another type stores null.
			activity.categoryInfo = msg.obj instanceof MerchantCategoryInfo ? (MerchantCategoryInfo) msg.obj : null;
			// Merchants load here only if a location is already known and the categories carry
			// data.
			if (activity.located && activity.categoryInfo != null && activity.categoryInfo.data != null) {
				activity.loadMerchants(true); // the fix came before the categories
			}
			break;
		case 6:
			// The result is stored even when it is null, and then both the result list and the map
			// markers are redrawn from it.
			activity.merchantsInfo = msg.obj instanceof MerchantsInfo ? (MerchantsInfo) msg.obj : null;
			activity.refreshResults();
			activity.refreshMarkers();
			break;
		case 4:
			activity.updateListState();
			break;
		case 5:
			// The payload must be a String array; any other type throws ClassCastException here.
			activity.showRegion((String[]) msg.obj);
			break;
		case 10:
			ToastUtil.show(activity, R.string.no_result);
			break;
		default:
			if (msg.obj instanceof String) {
				ToastUtil.show(activity, (String) msg.obj);
			}
		}
	}
}
