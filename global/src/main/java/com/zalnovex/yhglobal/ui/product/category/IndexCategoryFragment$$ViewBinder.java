/*
 * Looks up the category list, search text and product list views in the source by id and stores
 * them on the fragment. It also routes clicks on the search text and the select button to the
 * fragment's onClick, and unbind clears the stored view fields again.
 */
package com.zalnovex.yhglobal.ui.product.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;

public class IndexCategoryFragment$$ViewBinder<T extends IndexCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups throw with the quoted description when the id is missing, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.list_cate, "field 'list_cate'");
    target.list_cate = finder.castView(view, R.id.list_cate, "field 'list_cate'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onClick'");
    target.txtSearch = finder.castView(view, R.id.txt_search, "field 'txtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_product, "field 'list_product'");
    target.list_product = finder.castView(view, R.id.list_product, "field 'list_product'");
    // The select button only gets a click handler and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.txt_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.list_cate = null;
    target.txtSearch = null;
    target.list_product = null;
  }
}
