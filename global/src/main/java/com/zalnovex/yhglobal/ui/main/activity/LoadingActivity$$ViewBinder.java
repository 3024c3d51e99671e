/*
 * Connects LoadingActivity's view fields to views in its layout and sends clicks on the loading
 * image and skip button to the same onClick. bind looks up each view by id, casts it into the
 * target field and attaches a listener. unbind clears the same three fields, so they hold views
 * only between bind and unbind.
 */
package com.zalnovex.yhglobal.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading' and method 'onClick'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    // The debouncing listener drops a click that arrives right after another, so onClick cannot
    // fire twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is only stored; it gets no click listener.
    view = finder.findRequiredView(source, R.id.layout_novice_guide, "field 'layoutNoviceGuide'");
    target.layoutNoviceGuide = finder.castView(view, R.id.layout_novice_guide, "field 'layoutNoviceGuide'");
  }

  @Override public void unbind(T target) {
    target.ivLoading = null;
    target.btnSkip = null;
    target.layoutNoviceGuide = null;
  }
}
