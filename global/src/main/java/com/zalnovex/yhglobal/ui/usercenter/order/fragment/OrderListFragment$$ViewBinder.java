/*
 * Copies the two views that the fragment marks with @Bind out of the inflated layout into its
 * fields, and clears them again so the fragment holds no views once unbind is called from
 * onDestroyView.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when either id is missing from the layout, and castView converts the
     * view to each field's declared type; the quoted text names the field in that error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.personal_orderlsit_recyclerview, "field 'personalOrderlsitRecyclerview'");
        target.personalOrderlsitRecyclerview = finder.castView(view, R.id.personal_orderlsit_recyclerview, "field 'personalOrderlsitRecyclerview'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.personalOrderlsitRecyclerview = null;
        target.stateLayout = null;
    }
}
