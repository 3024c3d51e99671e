/*
 * Routes the results of the store screen's background loads to ShopStoreDetailActivity on the main
 * thread, dispatching on msg.what: the store info, a page of its goods with the total count, an
 * error with retry, or any other String shown as a toast.
 */
package com.seldevan.mall.activitys.shop;

import android.os.Handler;
import android.os.Message;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.manager.bean.openshop.GoodsListOpenShop;

/** ShopStoreDetailActivity: 12 = the store arrived, 10 = a page of its goods (total kept for paging); 13/11 = failed. */
public class ShopStoreHandler extends Handler {
	private final ShopStoreDetailActivity activity;

	public ShopStoreHandler(ShopStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages can arrive after the screen has started closing; they are dropped then, so no
		// view of a closing activity is touched.
		if (activity.isFinishing()) return;
		if (msg.what == 12) {
			activity.onShopInfoLoaded(msg.obj);
		} else if (msg.what == 10 && msg.obj instanceof GoodsListOpenShop) {
			// The total is stored before the goods are filled in; a code 10 whose object is not
			// GoodsListOpenShop falls through to the toast branch.
			activity.totalCount = ((GoodsListOpenShop) msg.obj).total;
			activity.fillHotGoods(((GoodsListOpenShop) msg.obj).data);
		} else if (msg.what == 13) {
			// String.valueOf turns a null object into the text "null" rather than throwing.
			activity.showErrorRetry(String.valueOf(msg.obj));
		} else if (msg.obj instanceof String) {
			ToastUtil.show(activity, (String) msg.obj);
		}
	}
}
