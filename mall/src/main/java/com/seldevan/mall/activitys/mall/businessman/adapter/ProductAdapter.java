/*
 * Builds a new vertical tile for every position of a shared goods list and sends tile taps and
 * button taps to one listener set from outside.
 */
package com.seldevan.mall.activitys.mall.businessman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.shop.Goods;

import java.util.ArrayList;
import java.util.List;

/** The shop's product grid: name and price a tile; the tile opens the product, its button adds it to the cart. */
public class ProductAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Final and handed out by getList, so callers fill it directly; nothing here calls
	 * notifyDataSetChanged, so they must do that themselves.
	 */
	private final List<Goods> list = new ArrayList<Goods>();
	/**
	 * May stay null, in which case both taps do nothing.
	 */
	private GoodsItemListener listener;

	public ProductAdapter(Context context) {
		this.context = context;
	}

	public List<Goods> getList() {
		return list;
	}

	public void setListener(GoodsItemListener listener) {
		this.listener = listener;
	}

	public int getCount() { return list.size(); }

	public Object getItem(int i) { return list.get(i); }

	public long getItemId(int i) { return i; }

	public View getView(final int i, View v, ViewGroup parent) {
		final Goods g = list.get(i);
		// The recycled view v is ignored, so each call builds a new tile, scrolling included.
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(context);
		// Name and price on two lines, e.g. a name and "￥12"; pay is printed as it comes.
		name.setText(g.goodsName + "\n￥" + g.pay);
		name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		box.addView(name);
		Button add = new Button(context);
		add.setText("加入购物车");
		box.addView(add);
		box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (listener != null) listener.onGoodsClick(g, i);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The button's x offset within its tile is passed instead of the position.
				if (listener != null) listener.onAddCart(g, (int) view.getX());
			}
		});
		return box;
	}
}
