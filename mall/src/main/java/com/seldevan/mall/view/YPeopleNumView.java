/*
 * Shows the people-count choices in a popup anchored on a view, and passes the picked row's
 * minimum and maximum, as strings, to the registered listener.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

/** The people-number filter: ranges min..max (1..99 = any). */
public class YPeopleNumView {
	/**
	 * Each row is {min, max, label}; the popup lists the labels in this order, so a picked index
	 * maps straight back to its row.
	 */
	private static final String[][] RANGES = { { "1", "99", "不限人数" }, { "1", "4", "1-4人" }, { "5", "10", "5-10人" }, { "11", "99", "10人以上" } };
	private final Context context;
	private PeopleNumListener listener;

	public YPeopleNumView(Context context) {
		this.context = context;
	}

	public void setResultListener(PeopleNumListener l) {
		listener = l;
	}

	public void show(View anchor, View mask) {
		String[] names = new String[RANGES.length];
		for (int i = 0; i < names.length; i++) names[i] = RANGES[i][2];
		OptionPopup.show(context, Arrays.asList(names), anchor, mask, new OptionPopup.Picked() {
			public void picked(int i) {
				// For example, index 2 reports "5" and "10"; with no listener set the pick is
				// dropped.
				if (listener != null) listener.onRange(RANGES[i][0], RANGES[i][1]);
			}
		});
	}
}
