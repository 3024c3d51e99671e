package com.zalnovex.yhfreshmarket.ui.iview;

/**
 * @category 首页Action
 * 
 */
public interface IHomePageAction {
    /** 一次性解析缓存数据 */
    public void OnRefreshHomeData();

    /** 立即购买 */
    public void buyNow(String productId);

    /** 加入购物车*/
    public void addToCart(String cartId);
}
