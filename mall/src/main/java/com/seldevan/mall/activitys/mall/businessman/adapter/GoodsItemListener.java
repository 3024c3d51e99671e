/*
 * Callbacks that a product tile reports to: onAddCart with the product and the delatX value, and
 * onGoodsClick with the item and its position.
 */
package com.seldevan.mall.activitys.mall.businessman.adapter;

import com.seldevan.mall.manager.bean.shop.Goods;

/** A shop product tile: its add-to-cart button and the tile itself. */
public interface GoodsItemListener {
	void onAddCart(Goods product, int delatX);

	void onGoodsClick(Goods item, int positon);
}
