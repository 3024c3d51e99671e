/*
 * Screen callbacks for a page that receives an MbabyBean and MbabyBean.MbabyProductBean product
 * data, each load with success and failure. It also offers web, filter, detail, buy and cart
 * actions.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.motherandbaby.MbabyBean;

public interface IMbabyView {
    void onGetMakeUpDataSuccess(MbabyBean data);
    void onGetMakeUpDataFailed(String message);

    void onGetMbabyProductDataSuccess(MbabyBean.MbabyProductBean data);
    void onGetMbabyProductDataFailed(String message);

    void goToWebActivity(String url,String title);
    void goToSearchListFilterActivity(String categoryId);
    void goToProductDetailActivity(String productId,String marketingPrices);
    void buyNow(String categoryId);
    void addToCart(String categoryId);
}
