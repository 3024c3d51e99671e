/*
 * A tab page that loads the top shops on a worker thread and builds one inflated row per shop on
 * the main thread. The loaded flag makes onSelected load only once. A failed or empty answer
 * clears the flag, so the next selection tries again, and load can also be called directly to
 * force a reload. On success the rows are replaced; a failure leaves earlier rows in place and
 * shows the status text.
 */
package com.seldevan.mall.activitys.mall.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.shop.top.TopShop;
import com.seldevan.mall.manager.bean.shop.top.TopShopProduct;
import com.seldevan.mall.manager.service.ShopService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.TabPage;

/** The mall's "shops" page: the ranked shops (mall.shop.rank.search) with a few of their goods; a
 * shop opens its shop screen. Loaded the first time the page is selected. */
public class ShopListFragment extends TabPage {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LinearLayout shops;
	private final TextView status;
	/**
	 * Set before the request starts, so selecting the page again while it runs does not start a
	 * second load.
	 */
	private boolean loaded = false;

	public ShopListFragment(Context context) {
		super(context, R.layout.fragment_mall_shops);
		shops = (LinearLayout) findViewById(R.id.shop_list);
		status = (TextView) findViewById(R.id.shop_status);
	}

	@Override
	public void onSelected() {
		if (!loaded) {
			load();
		}
	}

	@Override
	public void load() {
		loaded = true;
		new Thread(new Runnable() {
			public void run() {
				Response r;
				try {
					r = new ShopService().getTopShop(20, 3);
				} catch (Exception e) {
					r = null;
				}
				final Response result = r;
				handler.post(new Runnable() {
					public void run() {
						show(result);
					}
				});
			}
		}).start();
	}

	private void show(Response r) {
		if (r == null || !r.isSuccess || !(r.obj instanceof TopShop) || ((TopShop) r.obj).shop == null) {
			loaded = false;
			status.setVisibility(VISIBLE);
			// A blank or missing server message falls back to the network-error string.
			status.setText(r == null || Utils.isNull(r.errorMessage) ? getContext().getString(R.string.net_error) : r.errorMessage);
			return;
		}
		status.setVisibility(GONE);
		// Old rows are removed only on success, just before the new ones are added.
		shops.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (final TopShop.mShop shop : ((TopShop) r.obj).shop) {
			View row = inflater.inflate(R.layout.item_mall_shop, shops, false);
			((TextView) row.findViewById(R.id.shop_name)).setText(shop.shopName);
			((TextView) row.findViewById(R.id.shop_point)).setText(String.format("%.1f分", shop.avgPoint));
			StringBuilder goods = new StringBuilder();
			if (shop.products != null) {
				for (TopShopProduct p : shop.products) {
					// Product names are joined with 、, e.g. A、B、C; a shop without products gets
					// empty text.
					goods.append(goods.length() > 0 ? "、" : "").append(p.productName);
				}
			}
			((TextView) row.findViewById(R.id.shop_goods)).setText(goods);
			row.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClassName(getContext(), "com.seldevan.mall.activitys.mall.businessman.ShopDetailActivity");
					// The shop screen is started by class name and gets the shop id under
					// key_shop_id.
					intent.putExtra("key_shop_id", shop.shopId);
					getContext().startActivity(intent);
				}
			});
			shops.addView(row);
		}
	}
}
