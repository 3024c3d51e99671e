/*
 * Declares the two cart actions a presenter offers, each taking a method name and string
 * parameters.
 */
package com.zalnovex.yhglobal.ui.productdetail.mvp;

import java.util.Map;

public interface BaseCartPresenter {
    void addToCart(String methodName,Map<String, String> params);

    void getCartSimpleCount(String methodName,Map<String, String> params);
}
