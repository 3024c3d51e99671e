/*
 * Draws restaurant or cinema rows from a list that a subclass supplies. The list is fetched on
 * every call, so the adapter always sees the list the screen currently holds, even after the
 * screen swaps in a new one.
 */
package com.seldevan.mall.activitys.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.cinema.CinemaResult.CinemaData;
import com.seldevan.mall.utils.ImageUtils;

import java.util.List;
import java.util.function.Supplier;

/** Rows of restaurants or cinemas: picture, name, address, phone, distance. */
abstract class StoreRowsAdapter extends BaseAdapter {
	private final Supplier<List<CinemaData>> rows;

	/** {@code rows}: the screen's list. */
	StoreRowsAdapter(Supplier<List<CinemaData>> rows) {
		this.rows = rows;
	}

	private List<CinemaData> rows() {
		return rows.get();
	}

	public int getCount() {
		// With no list yet there are no rows.
		return rows() == null ? 0 : rows().size();
	}

	public CinemaData getItem(int position) {
		return rows().get(position);
	}

	public long getItemId(int position) {
		// Row ids are the stores' own ids, not positions.
		return getItem(position).id;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_store, parent, false);
		}
		CinemaData d = getItem(position);
		ImageUtils.displayImage(d.image, (ImageView) view.findViewById(R.id.life_store_image));
		((TextView) view.findViewById(R.id.life_store_name)).setText(d.name);
		((TextView) view.findViewById(R.id.life_store_address)).setText(d.address);
		((TextView) view.findViewById(R.id.life_store_contact)).setText(d.contact);
		((TextView) view.findViewById(R.id.life_store_distance)).setText(d.distance == null ? "" : d.distance);
		return view;
	}
}
