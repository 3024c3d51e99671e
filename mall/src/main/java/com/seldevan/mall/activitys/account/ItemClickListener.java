/*
 * Opens ProductDetailActivity for a tapped line of OrderDetailActivity's order.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.manager.bean.order.OrderDataResult.OrderItemData;

/** An order line tapped: its product detail. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private final OrderDetailActivity activity;

	public ItemClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition gives the row's item; only OrderItemData rows react, and any other row
		// is ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof OrderItemData) {
			Intent intent = new Intent(activity, ProductDetailActivity.class);
			// The product is identified to the detail screen only by the "productId" extra.
			intent.putExtra("productId", ((OrderItemData) item).productId);
			activity.startActivity(intent);
		}
	}
}
