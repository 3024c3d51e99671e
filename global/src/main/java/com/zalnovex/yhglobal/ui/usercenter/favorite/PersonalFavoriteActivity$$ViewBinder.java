/*
 * Wires the favorites screen's recycler view and state layout into the activity's fields, and
 * clears them again. bind finds each required id in the source, reporting the quoted field
 * description if it is missing, and casts it to the field's type; unbind nulls both fields.
 */
package com.zalnovex.yhglobal.ui.usercenter.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.pribevia.statelayout.StateLayout;

public class PersonalFavoriteActivity$$ViewBinder<T extends PersonalFavoriteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.personal_mytrain_recyclerview, "field 'personalMytrainRecyclerview'");
        target.personalMytrainRecyclerview = finder.castView(view, R.id.personal_mytrain_recyclerview, "field 'personalMytrainRecyclerview'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.personalMytrainRecyclerview = null;
        target.stateLayout = null;
    }
}
