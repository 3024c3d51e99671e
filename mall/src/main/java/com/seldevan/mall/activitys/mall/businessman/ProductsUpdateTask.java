package com.seldevan.mall.activitys.mall.businessman;

import com.seldevan.mall.manager.bean.shop.ShopProduct;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/** A page of products arrived: its goods join the adapter's list, the page number moves on and the grid is
 * redrawn; more pages pull up. */
public class ProductsUpdateTask implements Runnable {
	private final ShopDetailActivity activity;
	private final ShopProduct products;

	public ProductsUpdateTask(ShopDetailActivity activity, ShopProduct products) {
		this.activity = activity;
		this.products = products;
	}

	public void run() {
		activity.productAdapter.getList().addAll(products.shopProduct.product.goods);
		activity.pageNum++;
		activity.productAdapter.notifyDataSetChanged();
		int total = products.shopProduct.product.count;
		activity.refreshScrollView.setMode(activity.productAdapter.getCount() < total ? Mode.BOTH : Mode.PULL_FROM_START);
	}
}
