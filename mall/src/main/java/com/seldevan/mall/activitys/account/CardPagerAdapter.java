/*
 * PagerAdapter over a list of ready-made views that the caller builds and replaces through
 * setViews.
 */
package com.seldevan.mall.activitys.account;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Pages of card views (one view a card). */
public class CardPagerAdapter extends PagerAdapter {
	private final Context context;
	private ArrayList<View> views;

	public CardPagerAdapter(Context context) {
		// Starts with no pages until setViews supplies them.
		this(context, new ArrayList<View>());
	}

	public CardPagerAdapter(Context context, ArrayList<View> views) {
		this.context = context;
		this.views = views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged,
		// so setViews always shows the new list.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		// A view may still sit in an earlier container; detaching it first avoids the exception
		// addView throws for a child that already has a parent.
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
