/*
 * View contract for a goods list screen. Facet and list loads report back through paired success
 * and failure callbacks that carry a bean or an error message. The screen also exposes filtering,
 * add-to-cart, opening a detail or search screen, an empty state and finishing.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListFacetBean;

/**
 * @ClassName: IGoodsListView
 * @Description: 商品列表页的iview
 */
public interface IGoodsListView {

    public void onFacetSuccess(GoodsListFacetBean goodsListFacetBean);

    public void onFacetFailure(String errorMessage);

    public void onSuccess(GoodsListBean goodsListBean);

    public void onFailure(String errorMessage);

    /**
     * A single call carries the sort, the paging and every filter flag, so changing any one of
     * them passes all the others again.
     */
    public void filterGoodsList(String sort, String sortField,int pageNo, int pageSize, boolean hasStore, String brandIds, String selectPropery, boolean isSelfSuppor);

    public void filterFacetList(String keyword );

    public void addToCart(String quantity, String productId, String skuId);

    public void toDetailActivity(String CartItemId, AdapterView<?> parent, View view, String productId);

    public void toSearchActivity();

    public void showEmpty();

    public void finish();
}
