/*
 * Keeps its own copy of the server's categories and, on each show, builds a fresh drop-down list
 * with 全部 first. List position 0 therefore means no category and position n means item n-1.
 * Choosing a row closes the popup and tells the listener, passing null for 全部.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldevan.mall.manager.bean.MerchantCategoryInfo.MerchantCategoryItem;

import java.util.ArrayList;
import java.util.List;

/** The merchant categories under the map's title: "全部" and the server's. */
public class MerchantCategoryPopup {
	private final Context context;
	private final CategorySelectListener listener;
	/**
	 * Owned list: setData replaces its contents rather than keeping the caller's list.
	 */
	private final List<MerchantCategoryItem> items = new ArrayList<MerchantCategoryItem>();

	public MerchantCategoryPopup(Context context, CategorySelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setData(List<MerchantCategoryItem> data) {
		items.clear();
		items.addAll(data);
	}

	public void show(View parent, View anchor) {
		List<String> names = new ArrayList<String>();
		names.add("全部");
		for (MerchantCategoryItem c : items) {
			names.add(c.name);
		}
		ListView list = new ListView(context);
		list.setBackgroundColor(0xffffffff);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		// Full width, as tall as its rows, and focusable through the last argument.
		final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> p, View v, int position, long id) {
				popup.dismiss();
				// Position 0 is 全部 and yields null; position 2, for example, yields items.get(1).
				listener.onCategorySelected(position == 0 ? null : items.get(position - 1));
			}
		});
		// Drops below the anchor, or below parent when no anchor is given.
		popup.showAsDropDown(anchor != null ? anchor : parent);
	}
}
