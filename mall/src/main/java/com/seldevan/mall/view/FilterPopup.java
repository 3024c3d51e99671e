/*
 * Offers fixed search radii in a drop-down list. The constructor turns each metre value into a
 * label and builds a focusable PopupWindow around a ListView. A tap dismisses the popup and passes
 * the raw metre string from DISTANCES to the DistanceListener.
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

/** The distance choice under the merchant list's title: 500 m to 5 km. */
public class FilterPopup {
	static final String[] DISTANCES = { "500", "1000", "2000", "5000" };
	private final PopupWindow popup;

	public FilterPopup(Context context, final DistanceListener listener) {
		String[] names = new String[DISTANCES.length];
		for (int i = 0; i < names.length; i++) {
			int m = Integer.parseInt(DISTANCES[i]);
			// Values below 1000 are shown with 米, and larger ones in kilometres using integer
			// division, so 500 becomes "500米" and 2000 becomes "2公里".
			names[i] = m < 1000 ? m + "米" : m / 1000 + "公里";
		}
		ListView list = new ListView(context);
		list.setBackgroundColor(0xffffffff);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, even a transparent one, is what lets outside touches dismiss the
		// popup on older Android versions.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				listener.onDistanceChanged(DISTANCES[position]);
			}
		});
	}

	/** Shows the choice under the anchor (the title bar is the window's top). */
	public void show(View titleBar, View anchor) {
		// Falls back to the title bar when no anchor is given.
		popup.showAsDropDown(anchor != null ? anchor : titleBar);
	}
}
