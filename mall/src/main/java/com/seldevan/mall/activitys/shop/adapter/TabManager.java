/*
 * Switches fragments in one container as the radio group's checked button changes, mapping a
 * button's child index to the fragment at that index. Each switch adds the target fragment once,
 * shows it, hides every other fragment already added, and then tells the optional listener. The
 * constructor shows the start tab before any listener can be set, so that first switch is never
 * reported.
 */
package com.seldevan.mall.activitys.shop.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/** Shows the fragment of the checked radio button (index = child index) in the container; the first at start. */
public class TabManager implements RadioGroup.OnCheckedChangeListener {
	private final FragmentActivity activity;
	private final List<Fragment> fragments;
	private final int containerId;
	private final RadioGroup group;
	/**
	 * Index of the tab shown now; it is -1 until the constructor's first show.
	 */
	private int current = -1;
	private OnTabChangeListener listener;

	public TabManager(Context activity, List<Fragment> fragments, int containerId, RadioGroup group, int flag) {
		// The context must be a FragmentActivity; any other context fails this cast.
		this.activity = (FragmentActivity) activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.group = group;
		group.setOnCheckedChangeListener(this);
		// An out-of-range start flag falls back to the first tab: with three fragments, flag 5 or
		// -1 shows tab 0.
		show(flag >= 0 && flag < fragments.size() ? flag : 0);
	}

	public void setOnTabChangeListener(OnTabChangeListener l) {
		listener = l;
	}

	public void onCheckedChanged(RadioGroup g, int checkedId) {
		for (int i = 0; i < g.getChildCount(); i++) {
			// Checking the tab that is already shown does nothing.
			if (g.getChildAt(i).getId() == checkedId && i != current) show(i);
		}
	}

	private void show(int next) {
		FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			// A fragment is added only on its first show and is kept, hidden, afterwards, so its
			// state survives later switches.
			if (i == next && !f.isAdded()) t.add(containerId, f);
			if (i == next) t.show(f);
			else if (f.isAdded()) t.hide(f);
		}
		// Allowing state loss lets the switch commit even after the activity has saved its state,
		// where a plain commit would throw.
		t.commitAllowingStateLoss();
		// The listener gets the old index before current moves to the new one.
		if (listener != null) listener.onTabChanged(group, current, next);
		current = next;
	}
}
