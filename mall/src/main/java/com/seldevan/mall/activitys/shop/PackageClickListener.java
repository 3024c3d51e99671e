/*
 * Opens GoodsDetailOpenShopActivity for a tapped store package. It passes the storeId from
 * ShopStoreDetailActivity's own intent and the package's id as goodsId.
 */
package com.seldevan.mall.activitys.shop;

import com.seldevan.mall.manager.bean.openshop.OpenShopInfo;
import android.content.Intent;

/** A store package opens its goods page. */
public class PackageClickListener implements com.seldevan.mall.view.PackagesView.OnPackageClickListener {
	private final ShopStoreDetailActivity activity;

	public PackageClickListener(ShopStoreDetailActivity activity) {
		this.activity = activity;
	}

	public void onPackageClick(OpenShopInfo.Packages p) {
		// The storeId is forwarded exactly as it was read; if the store screen was started without
		// it, null is passed on.
		activity.startActivity(new Intent(activity, GoodsDetailOpenShopActivity.class)
				.putExtra("storeId", activity.getIntent().getStringExtra("storeId")).putExtra("goodsId", p.id));
	}
}
