/*
 * Binds a list of exclusive-goods entries to list-view rows, each showing an image, name,
 * explanation, comment and praise counts, a sale price and an optional struck-through price.
 * getView inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and
 * on every bind, recycled rows included, rewrites each field and visibility. Row buttons forward
 * clicks to the IMobileExclusiveView given at construction, choosing buy-now or add-to-cart by
 * product type. The list comes from setData; until one is set the adapter reports zero rows.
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
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.MobileExclusiveGoodsListBean;
import com.zalnovex.yhfreshmarket.ui.iview.IMobileExclusiveView;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MobileExclusiveListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list; it stays null until setData is called, and getCount and getItem treat null as
	 * empty.
	 */
	private ArrayList<MobileExclusiveGoodsListBean.ExclusiveGoods> data;
	/**
	 * Receives the buy-now and add-to-cart requests raised by row buttons.
	 */
	private IMobileExclusiveView cartView;

	public MobileExclusiveListAdapter(Context context, IMobileExclusiveView cartView) {
		this.context = context;
		this.cartView = cartView;
	}

	/**
	 * Stores the list reference as given; the list view shows the new rows only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public void setData(ArrayList<MobileExclusiveGoodsListBean.ExclusiveGoods> data) {
		this.data = data;
	}

	/**
	 * Caches the child views found once per inflated row, so rebinding a recycled row skips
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
		// Ids are just positions, so they shift whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			// A new row is inflated only when the list view offers no recycled one.
			convertView = View.inflate(context, R.layout.moblie_exclusive_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_exclusive_name);
			holder.preferential = (TextView) convertView.findViewById(R.id.iv_item_exclusive_preferential);
			holder.declare = (TextView) convertView.findViewById(R.id.tv_item_exclusive_declare);
			holder.price = (TextView) convertView.findViewById(R.id.tv_item_exclusive_price);
			holder.crosedPrice = (TextView) convertView.findViewById(R.id.tv_item_original_price);
			// Strike-through is set once at inflation because the paint setting stays on the view
			// when the row is recycled.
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
		ImageLoader.getInstance().displayImage(data.get(position).goodsImageUrl, holder.image,
				ImageLoaderManager.getInstance().getOption(R.drawable.product_default));

		// Every field is rewritten, with a fallback for null, so a recycled row never keeps text
		// from its previous item.
		if (data.get(position).goodsName != null) {
			holder.name.setText(data.get(position).goodsName);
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
		// The long cast truncates each float price before FormatUtil.changeF2Y turns it into a
		// string; 1250.9f is passed as 1250.
		float crossedPrice = data.get(position).crossedPrice;
		float unCrosedPrice = data.get(position).unCrossedPrice;
		String strUnCrosedPrice = FormatUtil.changeF2Y((long) unCrosedPrice);
		holder.price.setText(this.formatPrice(strUnCrosedPrice));
		// A crossed price of exactly zero hides the struck-through view; otherwise it is shown
		// with a yen sign, and VISIBLE is set again because a recycled row may have been hidden.
		if (0D == crossedPrice) {
			holder.crosedPrice.setVisibility(View.GONE);
		} else {
			String strCrossedPrice = FormatUtil.changeF2Y((long) crossedPrice);
			holder.crosedPrice.setText("¥" + strCrossedPrice);
			holder.crosedPrice.setVisibility(View.VISIBLE);
		}

		// The promotion label is shown only when Utils.isNull reports false for activityText, and
		// hidden otherwise so reused rows lose stale labels.
		if (!Utils.isNull(data.get(position).activityText)) {
			holder.preferential.setText(data.get(position).activityText);
			holder.preferential.setVisibility(View.VISIBLE);
		} else {
			holder.preferential.setVisibility(View.GONE);
		}
		// Types 1, 2 and 3 show only the buy-now button, every other type only add-to-cart;
		// listeners are set on every bind so a recycled row acts on its current position.
		if (data.get(position).productType == 1 || data.get(position).productType == 2
				|| data.get(position).productType == 3) {
			holder.buyNow.setVisibility(View.VISIBLE);
			holder.buy.setVisibility(View.GONE);
			holder.buyNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is looked up when clicked, so it reads whatever list the adapter
					// holds at that moment.
					cartView.buyNow(data.get(position).productId);
				}
			});
		} else {
			holder.buyNow.setVisibility(View.GONE);
			holder.buy.setVisibility(View.VISIBLE);
			holder.buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The stock count is handed over as a string.
					cartView.addToCart(data.get(position).productId, data.get(position).marketable,
							String.valueOf(data.get(position).storeCount));
				}
			});
		}

		return convertView;
	}

	/**
	 * setFlags replaces all paint flags with strike-through alone, which clears anti-aliasing, so
	 * it is switched back on.
	 */
	private TextView formatViewForOriginalPrice(TextView targetView) {
		targetView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		targetView.getPaint().setAntiAlias(true);
		return targetView;
	}

	/**
	 * Keeps the text before the first point at full size and shrinks everything after it to 70%,
	 * the point itself under neither span; for "12.50" the point index 2 gives span 0–2 at 1.0 and
	 * span 3–5 at 0.7.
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
