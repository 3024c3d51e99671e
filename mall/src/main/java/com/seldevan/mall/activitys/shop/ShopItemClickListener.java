/*
 * Opens ShopStoreDetailActivity for the store tapped in MultipleShopActivity's list, passing that
 * store's id as the storeId extra.
 */
package com.seldevan.mall.activitys.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.seldevan.mall.manager.bean.openshop.ChooiceOtherShop;

/** Another store carrying the goods opens the page of that store. */
public class ShopItemClickListener implements AdapterView.OnItemClickListener {
	private final MultipleShopActivity activity;

	public ShopItemClickListener(MultipleShopActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read back from the adapter, so the cast requires the adapter to hold
		// ChooiceOtherShopData entries at every position.
		ChooiceOtherShop.ChooiceOtherShopData s = (ChooiceOtherShop.ChooiceOtherShopData) parent.getAdapter().getItem(position);
		activity.startActivity(new Intent(activity, ShopStoreDetailActivity.class).putExtra("storeId", s.id));
	}
}
