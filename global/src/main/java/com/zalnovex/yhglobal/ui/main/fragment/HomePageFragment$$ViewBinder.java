/*
 * Connects HomePageFragment's view fields to the views with matching ids in its inflated layout,
 * and clears them on unbind. Each id is looked up as a required view, which makes ButterKnife fail
 * with the quoted field description when the id is absent. castView adds the typed cast for the
 * three fields that are not plain View.
 */
package com.zalnovex.yhglobal.ui.main.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.widget.layout.AdsLayerView;
import com.pribevia.statelayout.StateLayout;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.loadingLayout = view;
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = (ViewGroup) finder.castView(view, R.id.container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.adsDoorLayer, "field 'mAdsLayerView'");
        target.mAdsLayerView = (AdsLayerView) finder.castView(view, R.id.adsDoorLayer, "field 'mAdsLayerView'");
        view = finder.findRequiredView(source, R.id.iconRedPacket, "field 'iconRedPacket'");
        target.iconRedPacket = view;
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, so the fragment keeps no references to the unbound views.
        target.loadingLayout = null;
        target.mContainer = null;
        target.mAdsLayerView = null;
        target.iconRedPacket = null;
        target.stateLayout = null;
    }
}
