/*
 * Delivers SearchListActivity's background results on the main thread. A shop search reply is
 * first converted to a GoodsListInfo by the activity, and a loaded page then goes to onListLoaded.
 * Every other outcome ends the grid's pull-to-refresh and toasts any String message.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GoodsListInfo;
import com.seldevan.mall.manager.bean.shop.ShopProduct;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/** SearchListActivity's results: 1 a page of goods (the search reply converted), 4 added to the cart; 2/5 errors. */
public class SearchHandler extends Handler {
	private final SearchListActivity activity;

	public SearchHandler(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is closed first, even when the activity is finishing.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof ShopProduct) {
				// The reply is converted in place so the GoodsListInfo check below handles both
				// reply types.
				msg.obj = activity.toGoodsListInfo((ShopProduct) msg.obj);
			}
			if (msg.obj instanceof GoodsListInfo && ((GoodsListInfo) msg.obj).data != null) {
				activity.onListLoaded((GoodsListInfo) msg.obj);
				// Returning here skips the onRefreshComplete call below.
				return;
			}
			break;
		case 4:
			activity.onAnimationEnd();
			return;
		default:
			break;
		}
		((PullToRefreshGridView) activity.findViewById(R.id.goodslist_grid)).onRefreshComplete();
		if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
