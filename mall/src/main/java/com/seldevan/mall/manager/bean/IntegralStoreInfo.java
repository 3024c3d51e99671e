/*
 * Two-level result: each area in data holds its stores, and each store carries an id, name and
 * address.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;
import java.util.List;

/** The areas and their stores where gifts can be fetched (store.area). */
public class IntegralStoreInfo extends BaseResult {
    public List<IntegralStoreData> data;

    public static class IntegralStoreData {
        public String id, name;
        public ArrayList<IntegralStoreItem> stores;
    }

    public static class IntegralStoreItem {
        public String id, name, address;
    }
}
