/*
 * Binds the five view fields of a NoticeDetailsActivity from their layout ids, and clears them
 * again on unbind. bind looks up each view as required, so a missing id fails during binding, and
 * then casts it to the field's type. unbind nulls the same fields so that the activity no longer
 * holds its views.
 */
package com.zalnovex.yhglobal.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

public class NoticeDetailsActivity$$ViewBinder<T extends NoticeDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.notice_tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.notice_tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.notice_tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.notice_tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.notice_layout_main, "field 'layoutMain'");
        target.layoutMain = finder.castView(view, R.id.notice_layout_main, "field 'layoutMain'");
        view = finder.findRequiredView(source, R.id.notice_layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.notice_layout_bottom, "field 'layoutBottom'");
        view = finder.findRequiredView(source, R.id.notice_botton_bg, "field 'ivBottomBg'");
        target.ivBottomBg = finder.castView(view, R.id.notice_botton_bg, "field 'ivBottomBg'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvContent = null;
        target.layoutMain = null;
        target.layoutBottom = null;
        target.ivBottomBg = null;
    }
}
