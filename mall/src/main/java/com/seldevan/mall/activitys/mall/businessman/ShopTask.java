/*
 * Fills ShopDetailActivity's header from a shop answer.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.view.View;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.shop.Shop;
import com.seldevan.mall.utils.Utils;

/** Shows the shop's header (name, address, favourite state; the state text adds it to the favourites). */
public class ShopTask implements Runnable {
	private final ShopDetailActivity activity;
	private final Shop shop;

	public ShopTask(ShopDetailActivity activity, Shop shop) {
		this.activity = activity;
		this.shop = shop;
	}

	public void run() {
		// Nothing happens for a finishing screen or an answer with no shop data.
		if (activity.isFinishing() || shop == null || shop.shop == null) return;
		Shop.mShop s = shop.shop;
		// An empty shopName falls back to name, which then goes to both the title and the header.
		String name = Utils.isEmpty(s.shopName) ? s.name : s.shopName;
		activity.setTitle(name);
		activity.shopName.setText(name);
		activity.shopDesc.setText(s.address);
		activity.shopStatus.setText(s.isFav ? "已收藏" : "收藏店铺");
		// A shop already in the favourites gets no click listener, so its state text does nothing.
		// Otherwise a tap sends request 4.
		activity.shopStatus.setOnClickListener(s.isFav ? null : new View.OnClickListener() {
			public void onClick(View v) { activity.requestWithoutArgs(4); }
		});
		// The logo is set only when there is a first image and the loader is initialised;
		// otherwise the logo view keeps what it had.
		if (s.shopLogoImageList != null && !s.shopLogoImageList.isEmpty() && activity.imageLoader != null
				&& activity.imageLoader.isInited()) {
			// String.valueOf turns the first entry into text, whatever its type.
			activity.imageLoader.displayImage(String.valueOf(s.shopLogoImageList.get(0)), activity.shopLogo,
					BaseApplication.getInstance().getThumbOptions());
		}
	}
}
