/*
 * The constructor starts a background thread that calls NearMarketService, then posts the result
 * to the main looper. There, show replaces the loading line with plain text rows. Any exception
 * becomes a null result, so a failure and an empty answer both end in a single message line.
 */
package com.seldevan.mall.activitys.mall.home;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.nearmarket.NearMarketData;
import com.seldevan.mall.manager.bean.nearmarket.Recommend;
import com.seldevan.mall.manager.service.NearMarketService;

/** The nearby market (mall.nearby.get for the saved location): the shop, its address and its
 * recommended goods, loaded when the view is created. */
public class NearMarketView extends LinearLayout {
	/**
	 * Bound to the main looper so show touches views on the UI thread while the network call runs
	 * on the constructor's thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NearMarketView(final NearMarketActivity activity) {
		super(activity);
		setOrientation(VERTICAL);
		// setPadding takes pixels, not dp.
		setPadding(24, 24, 24, 24);
		line("正在加载…", 14);
		new Thread(new Runnable() {
			public void run() {
				Response r;
				try {
					r = new NearMarketService().getNearMarketData(true, "", "", "", "");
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
		removeAllViews();
		if (r == null || !r.isSuccess || !(r.obj instanceof NearMarketData) || ((NearMarketData) r.obj).data == null) {
			// A server error message is shown when present; a null response or one without a
			// message shows the fixed no-market text.
			line(r == null || r.errorMessage == null ? "附近没有商场" : r.errorMessage, 14);
			return;
		}
		com.seldevan.mall.manager.bean.nearmarket.mNearMarketData d = ((NearMarketData) r.obj).data;
		if (d.shop != null) {
			line(d.shop.name, 18);
			line(d.shop.address, 12);
		}
		if (d.recommend != null) {
			for (Recommend rec : d.recommend) {
				line(rec.name + "  ￥" + rec.salePrice, 14);
			}
		}
	}

	private void line(String text, int sp) {
		TextView t = new TextView(getContext());
		t.setText(text);
		// With one argument, setTextSize uses scaled pixels, so the sizes 18, 14 and 12 follow the
		// user's font setting.
		t.setTextSize(sp);
		addView(t);
	}
}
