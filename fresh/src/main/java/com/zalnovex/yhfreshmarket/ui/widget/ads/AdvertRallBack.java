package com.zalnovex.yhfreshmarket.ui.widget.ads;

/**
 * 可点击接口
 * 
 */
public interface AdvertRallBack {
    /**
     * 传入点击对象
     * 
     * @param obj 点击对象
     */
    void clickItem(Object obj);
}
