/*
 * Contract for a filtered product list screen. The setSort, setPageIndex and setSel methods record
 * the sort, the page and the chosen price, stock, self-support, brand, category and property
 * filters. setSelProps and clearSelProps act on the chosen properties as a whole. search and
 * searchFacet start loads whose results come back through onSuccess or onFailure and
 * onFacetSuccess or onFacetFailure. Cart, buy and quantity methods carry product and SKU ids.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhfreshmarket.manager.bean.goodslist.GoodsListFacetBean;

import java.util.HashMap;

/**
 * @ClassName: ISearchListFilterView
 * @Description: 新商品列表过滤页View接口
 */
public interface ISearchListFilterView {
    public void setPageIndex(int pageIndex);

    public void setSort(String sortField, String sortName);

    public void setSelPrice(String minPrice, String maxPrice);

    public void setSelHasStore(boolean flag);

    public void setSelSelfSupport(boolean flag);

    public void setSelBrandIds(String brandIds);

    public void setSelBackCates(String backCates);

    public void setSelPropsSpec(String key, String value);

    public void setSelPropsType(String key, String value);

    /**
     * Age comes as a minimum and maximum string pair, in the same shape as the price range in
     * setSelPrice.
     */
    public void setSelPropsAge(String minAge, String maxAge);

    public void setSelPropsOrgin(String key, String value);

    /**
     * Other properties and categories arrive together as two string-keyed maps, the categories as
     * GoodsListBean.Cate values.
     */
    public void setSelPropsOther(HashMap<String, String> props, HashMap<String, GoodsListBean.Cate> cates);

    public void setSelProps();

    public void clearSelProps();

    public void search(boolean refreshAll);

    public void searchFacet(String keyword);

    public void toSearchActivity();

    public void buyNow(String productId,String skuId);

    public void addToCart(String quantity, String productId, String skuId);

    public void toDetailActivity(String CartItemId, AdapterView<?> parent, View view, String productId);

    public void toggle();

    public void showProgress();

    public void showEmpty();

    public void finish();

    public void onFacetSuccess(GoodsListFacetBean goodsListFacetBean);

    public void onFacetFailure(String errorMessage);

    public void onSuccess(GoodsListBean goodsListBean);

    public void onFailure(String errorMessage);

    public void getCartInfo();

    /**
     * Takes a Long key and an int named productString along with the product and SKU ids.
     */
    public void updateQuantity(Long key, int productString, String productId, String skuId);
}
