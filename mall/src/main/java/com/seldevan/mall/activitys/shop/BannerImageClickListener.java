/*
 * Listens for taps on ShopStoreDetailActivity's banner; a tap starts no action in this class,
 * whatever the position.
 */
package com.seldevan.mall.activitys.shop;

import com.seldevan.mall.view.ads.BannerView;

/** A tap on a store banner image (the banner listener shares the store). */
public class BannerImageClickListener implements BannerView.OnBannerItemClickListener {
	private final ShopStoreDetailActivity activity;

	public BannerImageClickListener(ShopStoreDetailActivity activity) {
		this.activity = activity;
	}

	public void onBannerItemClick(int position) {
	}
}
