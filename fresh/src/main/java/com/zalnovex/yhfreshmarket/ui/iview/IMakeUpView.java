/*
 * Screen callbacks for a page that receives a MakeUpBean and further MakeUpNormalProBean product
 * data, each load with its success and failure callbacks. It also offers buy, cart and navigation
 * actions.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhfreshmarket.manager.bean.makeup.MakeUpNormalProBean;

public interface IMakeUpView {
    void onGetMakeUpDataSuccess(MakeUpBean data);
    void onGetMakeUpDataFailed(String message);

    void onLoadMoreProductsSuccess(MakeUpNormalProBean data);
    void onLoadMoreProductsFailed(String message);

    void buyNow( String productId);

    void addToCart(String productId);

    void goToSearchListFilterActivity(String categoryId);

    void goToWebActivity(String url,String title);

    void goToProductDetailActivity(String productId, String marketingPrice);
}
