/*
 * Lists a store's goods as plain text tiles, one TextView per item, and opens the goods detail
 * activity for a tapped tile with the adapter's store id and the item's id. The static open is
 * also used by the open-shop store list, so both places launch the detail with the same extras.
 */
package com.seldevan.mall.activitys.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevan.mall.activitys.shop.GoodsDetailOpenShopActivity;
import com.seldevan.mall.manager.bean.openshop.HotGoodsOpenShop;

import java.util.ArrayList;

/** A store's goods: name, price and sold count; a tile opens the goods at that store. */
public class HotGoodsAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<HotGoodsOpenShop.HotGoodsData> data;
	private final String storeId;

	public HotGoodsAdapter(Context context, ArrayList<HotGoodsOpenShop.HotGoodsData> data, String storeId) {
		this.context = context;
		this.data = data;
		this.storeId = storeId;
	}

	public void setData(ArrayList<HotGoodsOpenShop.HotGoodsData> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * A null list counts as empty, so the list view shows nothing instead of failing.
	 */
	public int getCount() { return data == null ? 0 : data.size(); }

	public Object getItem(int i) { return data.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(int i, View v, ViewGroup parent) {
		final HotGoodsOpenShop.HotGoodsData g = data.get(i);
		// A recycled TextView is reused; any other convert view is replaced by a new one.
		TextView t = v instanceof TextView ? (TextView) v : new TextView(context);
		t.setPadding(12, 12, 12, 12);
		t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		t.setText(g.name + "\n￥" + g.price + "  已售" + g.sell);
		// The listener is set again on every bind, so a recycled tile opens the item it shows now,
		// not the one it showed before.
		t.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) { open(context, storeId, g.id); }
		});
		return t;
	}

	/** Opens a goods item of a store. */
	public static void open(Context c, String storeId, String goodsId) {
		// The extras "storeId" and "goodsId" carry the two ids to GoodsDetailOpenShopActivity.
		c.startActivity(new Intent(c, GoodsDetailOpenShopActivity.class).putExtra("storeId", storeId).putExtra("goodsId", goodsId));
	}
}
