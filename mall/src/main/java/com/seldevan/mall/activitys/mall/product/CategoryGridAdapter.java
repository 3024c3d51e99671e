/*
 * Reads CategoryActivity's categories field on every call instead of holding its own list.
 * CategoryHandler therefore swaps that field and then notifies this adapter. Recycled cells get
 * their name and their image, loaded by ImageLoader with the application's default options.
 */
package com.seldevan.mall.activitys.mall.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.product.Category;

/** The category grid: each top-level category's image and name. */
public class CategoryGridAdapter extends BaseAdapter {
	private final CategoryActivity activity;

	public CategoryGridAdapter(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// categories is null before the first reply and counts as an empty grid.
		return activity.categories == null ? 0 : activity.categories.size();
	}

	@Override
	public Category getItem(int position) {
		// Valid only while categories is non-null, which getCount guarantees for any position the
		// grid asks for.
		return activity.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated only when no recycled view is given. Name and image are set on every call,
			// so a reused cell does not keep another category's data.
			view = LayoutInflater.from(activity).inflate(R.layout.item_category_grid, parent, false);
		}
		Category c = getItem(position);
		((TextView) view.findViewById(R.id.category_name)).setText(c.catName);
		ImageLoader.getInstance().displayImage(c.image, (ImageView) view.findViewById(R.id.category_image),
				BaseApplication.getInstance().getDefaultOptions());
		return view;
	}
}
