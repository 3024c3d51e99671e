/*
 * Product actions: buy now by product id, or add to cart with SKU and quantity.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

public interface INewGoodsView {
    void buyNow(String productId);

    void addToCart( String productId, String skuId, String quantity);
}
