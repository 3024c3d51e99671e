/*
 * Static helper that shows a focusable drop-down list under an anchor and makes the mask visible
 * while it is open. The mask is hidden in the dismiss listener, so it goes away however the popup
 * closes.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** A drop-down list of options above the filter bar, with a dimming mask while it is open. */
class OptionPopup {
	interface Picked {
		void picked(int index);
	}

	static void show(Context c, List<String> names, View anchor, final View mask, final Picked picked) {
		ListView list = new ListView(c);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, names));
		final PopupWindow w = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		w.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (mask != null) mask.setVisibility(View.GONE);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> p, View v, int position, long id) {
				// Dismissing first runs the dismiss listener, which hides the mask, before the
				// owner learns the index.
				w.dismiss();
				picked.picked(position);
			}
		});
		// The mask is shown before the popup appears, and both mask steps allow a null mask.
		if (mask != null) mask.setVisibility(View.VISIBLE);
		w.showAsDropDown(anchor);
	}
}
