/*
 * Builds the life service grid from three parallel arrays on LifeServiceFragment: names, icons and
 * descriptions. Positions must follow the order of ServiceItemClickListener.SCREENS, because that
 * listener maps a tapped position straight to a screen.
 */
package com.seldevan.mall.activitys.life;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;

/** The life services grid: icon, name and a line of text per service (ServiceItemClickListener.SCREENS order). */
public class ServiceGridAdapter extends BaseAdapter {
	private final LifeServiceFragment fragment;

	public ServiceGridAdapter(LifeServiceFragment fragment) {
		this.fragment = fragment;
	}

	public int getCount() {
		// The shorter of the names and icons arrays sets the count, so a tile never indexes past
		// iconIds. For example, 5 names and 4 icons give 4 tiles.
		return fragment.serviceNames == null ? 0 : Math.min(fragment.serviceNames.length, fragment.iconIds.length);
	}

	public String getItem(int position) {
		return fragment.serviceNames[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Recycled tiles have all three fields overwritten, so no earlier service's text
			// stays.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_service, parent, false);
		}
		((ImageView) view.findViewById(R.id.life_service_icon)).setImageResource(fragment.iconIds[position]);
		((TextView) view.findViewById(R.id.life_service_name)).setText(getItem(position));
		((TextView) view.findViewById(R.id.life_service_desc)).setText(
				fragment.serviceDescriptions != null && position < fragment.serviceDescriptions.length ? fragment.serviceDescriptions[position] : "");
		return view;
	}
}
