/*
 * Connects OrderListActivity's eight view fields to the views in its layout, and clears them
 * again. bind looks up each id with findRequiredView, which fails with an error naming the field
 * if the id is absent. castView then converts the view to the field's declared type. unbind sets
 * every bound field back to null.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.widget.IndicatorBar;

    public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the field in ButterKnife's error message; it is not matched
    // against any id.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
        target.toolbarActionImgLeft = finder.castView(view, R.id.toolbar_action_img_left, "field 'toolbarActionImgLeft'");
        view = finder.findRequiredView(source, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
        target.toolbarActionImgMiddle = finder.castView(view, R.id.toolbar_action_img_middle, "field 'toolbarActionImgMiddle'");
        view = finder.findRequiredView(source, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
        target.toolbarActionImgRight = finder.castView(view, R.id.toolbar_action_img_right, "field 'toolbarActionImgRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.person_orderlist_indicator, "field 'personOrderlistIndicator'");
        target.personOrderlistIndicator = finder.castView(view, R.id.person_orderlist_indicator, "field 'personOrderlistIndicator'");
        view = finder.findRequiredView(source, R.id.person_orderlist_viewpager, "field 'personOrderListViewpager'");
        target.personOrderListViewpager = finder.castView(view, R.id.person_orderlist_viewpager, "field 'personOrderListViewpager'");
        // Every field assigned here is also cleared in unbind. A new binding needs an entry in
        // both methods, or the field stays set after unbinding.
        view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
        target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
        }

/**
 * Nulling every field leaves the activity holding no view references after unbinding. Any later
 * access sees null rather than a stale view.
 */
@Override public void unbind(T target) {
        target.toolbarTitle = null;
        target.toolbarActionImgLeft = null;
        target.toolbarActionImgMiddle = null;
        target.toolbarActionImgRight = null;
        target.toolbar = null;
        target.personOrderlistIndicator = null;
        target.personOrderListViewpager = null;
        target.nestedScrollView = null;
        }
        }
