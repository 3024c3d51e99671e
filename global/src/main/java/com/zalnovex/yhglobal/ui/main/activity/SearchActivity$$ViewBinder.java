/*
 * Connects SearchActivity's layout to its fields and its click handler. bind looks up each view by
 * id in source through the finder, stores it in the matching package-visible field of target, and
 * routes three buttons to target.onClick. unbind clears those fields again. Every lookup is
 * required, so the layout must already contain all these ids when bind runs.
 */
package com.zalnovex.yhglobal.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalnovex.yhglobal.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes a description naming the field or method, which is used when the id is
   * absent. castView converts the view to the field's declared type (EditText, ListView,
   * GridView), while plain View fields are assigned as they are.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.btn_clear_for_search_keyword, "field 'btnClearForSearchKeyword' and method 'onClick'");
    target.btnClearForSearchKeyword = view;
    // DebouncingOnClickListener forwards the click through doClick, so one onClick method receives
    // all three buttons and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_search_autoComplete, "field 'listSearchAutoComplete'");
    target.listSearchAutoComplete = finder.castView(view, R.id.list_search_autoComplete, "field 'listSearchAutoComplete'");
    view = finder.findRequiredView(source, R.id.layout_search_history, "field 'layoutSearchHistory'");
    target.layoutSearchHistory = view;
    view = finder.findRequiredView(source, R.id.btn_clear_for_search_history, "field 'btnClearForSearchHistory' and method 'onClick'");
    target.btnClearForSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview_search_history, "field 'gridviewSearchHistory'");
    target.gridviewSearchHistory = finder.castView(view, R.id.gridview_search_history, "field 'gridviewSearchHistory'");
    view = finder.findRequiredView(source, R.id.layout_search_hot, "field 'layoutSearchHot'");
    target.layoutSearchHot = view;
    view = finder.findRequiredView(source, R.id.gridview_search_hotwords, "field 'gridviewSearchHotwords'");
    target.gridviewSearchHotwords = finder.castView(view, R.id.gridview_search_hotwords, "field 'gridviewSearchHotwords'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = view;
    // btn_finish gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are set to null; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.etSearchKeyword = null;
    target.btnClearForSearchKeyword = null;
    target.listSearchAutoComplete = null;
    target.layoutSearchHistory = null;
    target.btnClearForSearchHistory = null;
    target.gridviewSearchHistory = null;
    target.layoutSearchHot = null;
    target.gridviewSearchHotwords = null;
    target.layoutEmpty = null;
  }
}
