/*
 * Binds three views of the activity's layout to mPager, mUnderlinePageIndicator and
 * mTabPageIndicator, and sets those fields back to null in unbind.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.widget.viewpagerindicator.TabPageIndicator;
import com.zalnovex.yhglobal.widget.viewpagerindicator.UnderlinePageIndicatorEx;

public class DynamicActivity$$ViewBinder<T extends DynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_ViewPager, "field 'mPager'");
    target.mPager = finder.<ViewPager>castView(view, R.id.dynamic_ViewPager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.underline_indicator, "field 'mUnderlinePageIndicator'");
    target.mUnderlinePageIndicator = finder.<UnderlinePageIndicatorEx>castView(view, R.id.underline_indicator, "field 'mUnderlinePageIndicator'");
    view = finder.findRequiredView(source, R.id.tab_indicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.<TabPageIndicator>castView(view, R.id.tab_indicator, "field 'mTabPageIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mUnderlinePageIndicator = null;
    target.mTabPageIndicator = null;
  }
}
