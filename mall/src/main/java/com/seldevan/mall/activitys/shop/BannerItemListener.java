/*
 * Turns a tap on any GoodsDetailOpenShopActivityB banner image into a click on the detail_layout
 * view, so both share one action.
 */
package com.seldevan.mall.activitys.shop;

import com.seldevan.mall.view.ads.BannerView;
import com.seldevan.mall.R;

/** A tap on the goods banner opens the picture-and-text detail of the goods. */
public class BannerItemListener implements BannerView.OnBannerItemClickListener {
	private final GoodsDetailOpenShopActivityB activity;

	public BannerItemListener(GoodsDetailOpenShopActivityB activity) {
		this.activity = activity;
	}

	public void onBannerItemClick(int position) {
		// The position is ignored, so every image leads to the same place.
		activity.findViewById(R.id.detail_layout).performClick();
	}
}
