/*
 * Connects six of ProductListActivity's views from its layout to the activity's fields, and later
 * releases them. bind looks up each view by its resource id in the given source and casts it to
 * the field's type. A missing id or a view of the wrong type fails at bind time, with a message
 * that names the field. unbind sets the same six fields back to null, so the activity stops
 * holding the views.
 */
package com.zalnovex.yhglobal.ui.product.category.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.view.CategorySelectionView;
import com.zalnovex.yhglobal.view.CategorySortView;
import com.pribevia.statelayout.StateLayout;

public class ProductListActivity$$ViewBinder<T extends com.zalnovex.yhglobal.ui.product.category.activity.ProductListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. The quoted string passed with each id is only the
        // description used in a failure message.
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.category_selection_view, "field 'selectionView'");
        target.selectionView = finder.castView(view, R.id.category_selection_view, "field 'selectionView'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.sortView, "field 'sortView'");
        target.sortView = finder.castView(view, R.id.sortView, "field 'sortView'");
        view = finder.findRequiredView(source, R.id.txt_cart_count, "field 'txt_cart_count'");
        target.txt_cart_count = finder.castView(view, R.id.txt_cart_count, "field 'txt_cart_count'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
        target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    }

    @Override
    public void unbind(T target) {
        // This clears exactly the fields that bind fills, so any field added to bind needs a
        // matching line here.
        target.recyclerView = null;
        target.selectionView = null;
        target.drawerLayout = null;
        target.sortView = null;
        target.txt_cart_count = null;
        target.state_layout = null;
    }
}
