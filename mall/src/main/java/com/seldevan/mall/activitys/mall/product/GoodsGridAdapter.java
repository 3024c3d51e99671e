/*
 * Grid adapter for SearchListActivity's results. It reads goods straight from the activity's
 * listInfo, so after a notify it shows whatever the activity last loaded. Each cell's add-to-cart
 * button carries its goods as its tag and sends its clicks to the activity.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.product.GoodsItemData;

/** The found goods: image, name, price and an add-to-cart button (tagged with its goods). */
public class GoodsGridAdapter extends BaseAdapter {
	private final SearchListActivity activity;

	public GoodsGridAdapter(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count comes from the activity rather than from listInfo directly, so both use the
		// same rule.
		return activity.getGoodsCount();
	}

	@Override
	public GoodsItemData getItem(int position) {
		return activity.listInfo.data.goods.get(position);
	}

	public GoodsItemData getGoods(int position) {
		// Bounds-checked lookup that returns null for positions outside the list, such as -1,
		// instead of throwing.
		return position >= 0 && position < getCount() ? getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_lanmu_product, parent, false);
		}
		GoodsItemData g = getItem(position);
		((TextView) view.findViewById(R.id.product_name)).setText(g.name);
		// The price falls back in order: price_final, then price_sale. mktprice is used only when
		// the price object is missing, and a null result shows just the currency sign.
		String price = g.price == null ? g.mktprice : g.price.price_final != null ? g.price.price_final : g.price.price_sale;
		((TextView) view.findViewById(R.id.product_price)).setText("￥" + (price == null ? "" : price));
		activity.imageLoader.displayImage(g.url, (ImageView) view.findViewById(R.id.product_image),
				BaseApplication.getInstance().getThumbOptions());
		View add = view.findViewById(R.id.product_add_cart);
		// On recycled cells the button's id was already changed below, so this second lookup finds
		// it.
		if (add == null) {
			add = view.findViewById(R.id.goods_addshop_btn);
		}
		// The id is unified so the activity's click handler can recognise the button by one id,
		// whatever the layout named it.
		add.setId(R.id.goods_addshop_btn);
		add.setTag(g);
		add.setOnClickListener(activity);
		return view;
	}
}
