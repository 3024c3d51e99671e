/*
 * Backs a grid of column goods. setArrayList replaces the list, and addToMyArrayList appends a
 * later page. getView fills a recycled cell and wires its cart button to the
 * ProductActionListener. Neither list method calls notifyDataSetChanged, so the caller must.
 */
package com.seldevan.mall.activitys.mall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.mall.home.ProductActionListener;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.LanmuProduct;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** Grid cells of a column's goods: image, name, price and a cart button. */
public class LanmuProductAdapter extends BaseAdapter {
	private final Context context;
	private final ProductActionListener listener;
	/**
	 * Never null, since setArrayList turns null into an empty list; the list passed in is kept as
	 * is, so later appends also change the caller's list.
	 */
	private ArrayList<LanmuProduct> list = new ArrayList<LanmuProduct>();

	public LanmuProductAdapter(Context context, ProductActionListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setArrayList(ArrayList<LanmuProduct> list) {
		this.list = list == null ? new ArrayList<LanmuProduct>() : list;
	}

	public void addToMyArrayList(ArrayList<LanmuProduct> more) {
		if (more != null) {
			list.addAll(more);
		}
	}

	public LanmuProduct getProduct(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A cell is inflated only when no recycled view is given. Every field and the click
		// listener are set again on each call, so a reused cell shows no stale product.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_lanmu_product, parent, false);
		}
		final LanmuProduct p = list.get(position);
		((TextView) view.findViewById(R.id.product_name)).setText(p.name);
		((TextView) view.findViewById(R.id.product_price)).setText("￥" + (p.payPrice != null ? p.payPrice : p.price));
		ImageLoader.getInstance().displayImage(p.image, (ImageView) view.findViewById(R.id.product_image),
				BaseApplication.getInstance().getThumbOptions());
		view.findViewById(R.id.product_add_cart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.addToCart(p);
			}
		});
		return view;
	}
}
