/*
 * Supplies the points-mall gift grid with rows built from a list the activity hands in through
 * setGifts. Each row reuses the product item layout with its add-to-cart button hidden. The list
 * object given is kept as it is. setGifts does not call notifyDataSetChanged, so the caller must
 * do that after replacing the list.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.middle.integral.Giftlist;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The points-mall gifts: image, name and the points (plus gaobi) they cost. */
public class GiftListAdapter extends BaseAdapter {
	private final IntegralGroupActivity activity;
	private ArrayList<Giftlist> gifts = new ArrayList<Giftlist>();

	public GiftListAdapter(IntegralGroupActivity activity) {
		this.activity = activity;
	}

	public void setGifts(ArrayList<Giftlist> gifts) {
		// A null list becomes an empty one, so getCount returns 0 and the grid shows nothing
		// instead of failing.
		this.gifts = gifts == null ? new ArrayList<Giftlist>() : gifts;
	}

	public Giftlist getGift(int position) {
		// Out-of-range positions return null rather than throwing, unlike getItem below.
		return position >= 0 && position < gifts.size() ? gifts.get(position) : null;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Giftlist getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_lanmu_product, parent, false);
			// The button is hidden only when a row is first inflated; recycled rows keep the GONE
			// state already set.
			view.findViewById(R.id.product_add_cart).setVisibility(View.GONE);
		}
		// For integral 500 and gaobi "20" the price reads "500积分 + 20高币". A null or "0" gaobi
		// drops the suffix, giving "500积分".
		Giftlist g = getItem(position);
		((TextView) view.findViewById(R.id.product_name)).setText(g.name);
		((TextView) view.findViewById(R.id.product_price)).setText(g.integral + "积分"
				+ (g.gaobi == null || "0".equals(g.gaobi) ? "" : " + " + g.gaobi + "高币"));
		ImageLoader.getInstance().displayImage(g.image, (ImageView) view.findViewById(R.id.product_image),
				BaseApplication.getInstance().getThumbOptions());
		return view;
	}
}
