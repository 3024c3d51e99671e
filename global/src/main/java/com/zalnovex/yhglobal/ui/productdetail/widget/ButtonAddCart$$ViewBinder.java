/*
 * Connects the three @Bind fields of ButtonAddCart to views found by id under source, and sets
 * them back to null in unbind. findRequiredView fails when an id is absent from the inflated
 * layout. castView turns the found view into the field's type, so the layout must hold a
 * CountDownTextView, a TextView and a LinearLayout under these ids.
 */
package com.zalnovex.yhglobal.ui.productdetail.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.widget.countdown.CountDownTextView;

public class ButtonAddCart$$ViewBinder<T extends ButtonAddCart> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time_countdown, "field 'tvTimeCountdown'");
        target.tvTimeCountdown = finder.castView(view, R.id.tv_time_countdown, "field 'tvTimeCountdown'");
        view = finder.findRequiredView(source, R.id.btn_add2art_text, "field 'btnAdd2artText'");
        target.btnAdd2artText = finder.castView(view, R.id.btn_add2art_text, "field 'btnAdd2artText'");
        view = finder.findRequiredView(source, R.id.layout_pd_addcart, "field 'layoutPdAddcart'");
        target.layoutPdAddcart = finder.castView(view, R.id.layout_pd_addcart, "field 'layoutPdAddcart'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, calls that use these fields get null, which is why ButtonAddCart.cancel
        // checks tvTimeCountdown first.
        target.tvTimeCountdown = null;
        target.btnAdd2artText = null;
        target.layoutPdAddcart = null;
    }
}
