/*
 * Callbacks a shopping-cart list raises for taps, long presses, selection changes, count edits,
 * deletions and removal of invalid items, each keyed by item id and, where given, SKU id.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.inteface;

import java.util.ArrayList;

/**
 * @Title: OnCartChangeClickListener
 * @Description:购物车的接口
 */
public interface OnCartChangeClickListener {
    public void onItemClicked(long itemId,long skuId);
    public void onItemLongClicked(long itemId,long skuId);
    public void onSelectChanged(ArrayList<Long> itemIds, boolean isChecked);
    public void onClickUpdate(long itemId,int num);
    public void onCountTextClicked(long itemId,int count);
    public void onItemDeleteCliked(long itemId,long skuId);
    public void onRemoveUnInvalidate(ArrayList<Long>itemId);
}
