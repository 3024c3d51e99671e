/*
 * Lets the user pick an event category from a popup list. The first show fetches the category list
 * on a worker thread and posts the result to the main looper, where it fills the cached items. It
 * then opens an OptionPopup whose first row is "全部". The chosen row reaches the PullListener as an
 * id and a name.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YCategoryInfo;
import com.seldevan.mall.manager.service.yue.YInventoryService;

import java.util.ArrayList;
import java.util.List;

/** The event categories (main ones, flag "0"; loaded from the server when first shown), "全部" first. */
public class CategoryPopup {
	private final Context context;
	private PullListener listener;
	private final List<YCategoryInfo.CategoryItem> items = new ArrayList<YCategoryInfo.CategoryItem>();

	public CategoryPopup(Context context) {
		this.context = context;
	}

	public void setResultListener(PullListener l) {
		listener = l;
	}

	public void show(final View anchor, final View mask) {
		// The cache is filled only by a response that carries categories, so a failed or empty
		// fetch is retried on the next show.
		if (!items.isEmpty()) {
			open(anchor, mask);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				Response r = null;
				try {
					r = new YInventoryService().getCategoryList();
				} catch (Exception ignored) {
				}
				final Response res = r;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (res != null && res.obj instanceof YCategoryInfo && ((YCategoryInfo) res.obj).data != null) {
							// Only flag "1" is dropped; any other flag, null included, is kept.
							for (YCategoryInfo.CategoryItem c : ((YCategoryInfo) res.obj).data) if (!"1".equals(c.flag)) items.add(c);
						}
						open(anchor, mask);
					}
				});
			}
		}, "y-categories").start();
	}

	private void open(View anchor, View mask) {
		List<String> names = new ArrayList<String>();
		names.add("全部");
		for (YCategoryInfo.CategoryItem c : items) names.add(c.name);
		OptionPopup.show(context, names, anchor, mask, new OptionPopup.Picked() {
			public void picked(int i) {
				if (listener == null) return;
				// Row 0 is the added "全部" entry with a null id, and row i maps to items[i-1]; for
				// example, row 2 is items.get(1).
				if (i == 0) listener.onResult(null, "全部");
				else listener.onResult(items.get(i - 1).id, items.get(i - 1).name);
			}
		});
	}
}
