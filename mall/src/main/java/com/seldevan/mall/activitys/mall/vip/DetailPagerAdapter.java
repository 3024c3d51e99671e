/*
 * PagerAdapter whose pages are the activity's prebuilt views list. Pages are added to and removed
 * from the container as the pager asks. notifyViewsChanged lets the activity refresh the pager
 * after changing that list.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The detail screen's pages (goods info, then the detail page once it exists) from activity.views. */
public class DetailPagerAdapter extends PagerAdapter {
	private final VipClomunDetailActivity activity;

	public DetailPagerAdapter(VipClomunDetailActivity activity) {
		this.activity = activity;
	}

	public void notifyViewsChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = activity.views.get(position);
		// A view that is already attached is not added again, because a View can have only one
		// parent.
		if (v.getParent() == null) {
			container.addView(v);
		}
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is detached but stays in activity.views, so instantiateItem can add it back
		// later.
		container.removeView((View) object);
	}
}
