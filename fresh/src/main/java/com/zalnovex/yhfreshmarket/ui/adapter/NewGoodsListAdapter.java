/*
 * Binds home-page product entries to list-view rows inflated from the moblie_exclusive_list_item
 * layout, showing image, name, explanation, comment and praise counts, a sale price and an
 * optional struck-through price. getView inflates a row once, keeps its child views in a
 * ViewHolder tagged on the row, and rewrites every field and visibility on each bind. Row buttons
 * call the INewGoodsView passed to the constructor, choosing buy-now or add-to-cart by product
 * type. The promotion label is always hidden for these entries.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomeProductBean;
import com.zalnovex.yhfreshmarket.ui.iview.INewGoodsView;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewGoodsListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list; null until setData, which getCount and getItem report as empty.
	 */
	private ArrayList<HomeProductBean> data;
	private INewGoodsView cartView;

	public NewGoodsListAdapter(Context context, INewGoodsView cartView) {
		this.context = context;
		this.cartView = cartView;
	}

	/**
	 * Only swaps the reference; rows refresh once notifyDataSetChanged is called on this adapter.
	 */
	public void setData(ArrayList<HomeProductBean> data) {
		this.data = data;
	}

	/**
	 * Holds the child views found once per inflated row so later binds of that row skip
	 * findViewById.
	 */
	public class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView preferential;
		private TextView declare;
		private TextView price;
		private TextView crosedPrice;
		private ImageView buy;
		private ImageView buyNow;
		private TextView comment;
		private TextView praise;
	}

	@Override
	public int getCount() {
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data == null ? null : this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.moblie_exclusive_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_exclusive_name);
			holder.preferential = (TextView) convertView.findViewById(R.id.iv_item_exclusive_preferential);
			holder.declare = (TextView) convertView.findViewById(R.id.tv_item_exclusive_declare);
			holder.price = (TextView) convertView.findViewById(R.id.tv_item_exclusive_price);
			holder.crosedPrice = (TextView) convertView.findViewById(R.id.tv_item_original_price);
			// Strike-through is applied at inflation only, since the paint keeps it when the row
			// is reused.
			holder.crosedPrice = formatViewForOriginalPrice(holder.crosedPrice);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_exclusive_image);
			holder.buy = (ImageView) convertView.findViewById(R.id.iv_item_exclusive_buy);
			holder.buyNow = (ImageView) convertView.findViewById(R.id.iv_item_exclusive_buy_now);
			holder.comment = (TextView) convertView.findViewById(R.id.btn_item_exclusive_comment);
			holder.praise = (TextView) convertView.findViewById(R.id.btn_item_exclusive_praise);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(data.get(position).productImageUrl, holder.image,
				ImageLoaderManager.getInstance().getOption(R.drawable.product_default));

		// Each text field gets a fallback for null so a reused row never shows the previous item's
		// text.
		if (data.get(position).product_name != null) {
			holder.name.setText(data.get(position).product_name);
		} else {
			holder.name.setText("");
		}
		if (data.get(position).goodsExplain != null) {
			holder.declare.setText(data.get(position).goodsExplain);
		} else {
			holder.declare.setText("");
		}
        if (data.get(position).commentCount != null) {
            holder.comment.setText(data.get(position).commentCount);
        } else {
            holder.comment.setText("0");
        }
        if (data.get(position).praiseCount != null) {
            holder.praise.setText(data.get(position).praiseCount);
        } else {
            holder.praise.setText("0");
        }
		// Both prices are truncated to whole numbers by the long cast before FormatUtil.changeF2Y
		// formats them; 399.7f is passed as 399.
		float crossedPrice = data.get(position).crossedPrice;
		float unCrosedPrice = data.get(position).unCrosedPrice;
		String strUnCrosedPrice = FormatUtil.changeF2Y((long) unCrosedPrice);
		holder.price.setText(this.formatPrice(strUnCrosedPrice));
		// A crossed price of zero hides the struck-through view; any other value shows it with a
		// yen sign and resets VISIBLE in case a recycled row had it hidden.
		if (0D == crossedPrice) {
			holder.crosedPrice.setVisibility(View.GONE);
		} else {
			String strCrossedPrice = FormatUtil.changeF2Y((long) crossedPrice);
			holder.crosedPrice.setText("¥" + strCrossedPrice);
			holder.crosedPrice.setVisibility(View.VISIBLE);
		}
		// Hidden on every bind, which also clears the label on rows reused from elsewhere.
		holder.preferential.setVisibility(View.GONE);

		// Types 1, 2 and 3 get only the buy-now button, all others only add-to-cart; listeners are
		// replaced each bind so the click targets this row's position.
		if (data.get(position).productType == 1 || data.get(position).productType == 2
				|| data.get(position).productType == 3) {
			holder.buy.setVisibility(View.GONE);
			holder.buyNow.setVisibility(View.VISIBLE);
			holder.buyNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The product id is read at click time from the list held then.
					cartView.buyNow(data.get(position).product_id);
				}
			});
		} else {
			holder.buyNow.setVisibility(View.GONE);
			holder.buy.setVisibility(View.VISIBLE);
			holder.buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The store count is passed as a string.
					cartView.addToCart(data.get(position).product_id, data.get(position).marketable,
							String.valueOf(data.get(position).store));
				}
			});
		}

		return convertView;
	}

	/**
	 * setFlags leaves strike-through as the only paint flag, dropping anti-aliasing, which is
	 * therefore turned back on.
	 */
	private TextView formatViewForOriginalPrice(TextView targetView) {
		targetView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		targetView.getPaint().setAntiAlias(true);
		return targetView;
	}

	/**
	 * Full size before the first point and 70% after it, the point itself unspanned; "8.90" gives
	 * span 0–1 at 1.0 and span 2–4 at 0.7.
	 */
	private Spannable formatPrice(String targetPrice) {
		int pointIndex = targetPrice.indexOf(".");
		Spannable result = new SpannableString(targetPrice);
		result.setSpan(new RelativeSizeSpan(1f), 0, pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		result.setSpan(new RelativeSizeSpan(0.7f), pointIndex + 1, targetPrice.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return result;
	}
}
