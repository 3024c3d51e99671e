package com.seldevan.mall.view;

/** A store was chosen (its area, id and name). */
public interface StoreSelectListener {
    void onStoreSelected(String storeAreaId, String storeId, String storeName);
}
