/*
 * Grid adapter that reads VipClomunActivity's members list live. It reuses the product cell layout
 * with its add-to-cart button hidden. Each cell shows the member's image, loaded through the
 * shared ImageLoader with the app-wide thumbnail options, plus its name and a price line.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.vip.VipMemberData.VipMember;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Grid cells of a VIP column's members (goods): image, name, market and lowest value. */
public class VipMemberGridAdapter extends BaseAdapter {
	private final Context context;
	private final VipClomunActivity activity;

	public VipMemberGridAdapter(Context context, VipClomunActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.members.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_lanmu_product, parent, false);
			// The button is hidden only at inflation. Recycled cells stay hidden because nothing
			// here shows the button again.
			view.findViewById(R.id.product_add_cart).setVisibility(View.GONE);
		}
		// For example, a lowest value of 99 and a market value of 129 give "￥99  市场价￥129"; with no
		// market value the line is just "￥99".
		VipMember m = activity.members.get(position);
		((TextView) view.findViewById(R.id.product_name)).setText(m.name);
		((TextView) view.findViewById(R.id.product_price)).setText("￥" + m.lowestValue
				+ (m.marketValue == null ? "" : "  市场价￥" + m.marketValue));
		// Images load through ImageLoader's singleton rather than through an activity field.
		ImageLoader.getInstance().displayImage(m.imageUrl, (ImageView) view.findViewById(R.id.product_image),
				BaseApplication.getInstance().getThumbOptions());
		return view;
	}
}
