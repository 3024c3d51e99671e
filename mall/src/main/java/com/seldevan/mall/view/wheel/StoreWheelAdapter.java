/*
 * Adapts one area's list of stores to a WheelView by store name.
 */
package com.seldevan.mall.view.wheel;

import com.seldevan.mall.manager.bean.IntegralStoreInfo.IntegralStoreItem;

import java.util.List;

/** One area's stores by name. */
public class StoreWheelAdapter implements WheelAdapter {
    private final List<IntegralStoreItem> stores;

    public StoreWheelAdapter(List<IntegralStoreItem> stores) {
        this.stores = stores;
    }

    public int getItemsCount() { return stores == null ? 0 : stores.size(); }

    /**
     * Returns null for a null list or an index outside 0..count-1.
     */
    public IntegralStoreItem getItem(int index) { return index >= 0 && index < getItemsCount() ? stores.get(index) : null; }

    /**
     * Empty text stands in for a missing store.
     */
    public String getItemText(int index) { return getItem(index) == null ? "" : getItem(index).name; }
}
