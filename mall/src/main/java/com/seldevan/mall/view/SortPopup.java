/*
 * Popup over a category list that shows, through OptionPopup, only the items whose flag is "1",
 * under a leading "全部" entry; the picked entry goes to the listener.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.view.View;

import com.seldevan.mall.manager.bean.yue.YCategoryInfo.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/** The given items (the sub-categories, flag "1"), "全部" first. */
public class SortPopup {
	private final Context context;
	private final List<CategoryItem> items;
	private SortPopupListener listener;

	public SortPopup(Context context, List<CategoryItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setResultListener(SortPopupListener l) {
		listener = l;
	}

	public void show(View anchor, View mask) {
		// shown holds the filtered items in the order of names after its first entry, so picked
		// index i maps to shown.get(i - 1).
		final List<CategoryItem> shown = new ArrayList<CategoryItem>();
		List<String> names = new ArrayList<String>();
		names.add("全部");
		for (CategoryItem c : items) {
			if ("1".equals(c.flag)) {
				shown.add(c);
				names.add(c.name);
			}
		}
		OptionPopup.show(context, names, anchor, mask, new OptionPopup.Picked() {
			public void picked(int i) {
				// Index 0 reports null; for example, index 2 reports the second flagged item.
				if (listener != null) listener.onSelected(i == 0 ? null : shown.get(i - 1));
			}
		});
	}
}
