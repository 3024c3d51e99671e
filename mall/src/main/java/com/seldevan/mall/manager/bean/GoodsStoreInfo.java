/*
 * Result bean for a stock query for one product and area.
 */
package com.seldevan.mall.manager.bean;

/** A product's stock for a delivery area (mall.store.details.get). */
public class GoodsStoreInfo extends BaseResult {
    public StoreData data;

    public static class StoreData {
        public int store;
        /**
         * Defaults to true, so delivery counts as supported unless it is set false.
         */
        public boolean supportDelivery = true;
        public String storeName;
    }
}
