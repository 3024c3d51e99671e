/*
 * Adapts a list of areas to a WheelView, showing each area's name.
 */
package com.seldevan.mall.view.wheel;

import com.seldevan.mall.manager.bean.IntegralStoreInfo.IntegralStoreData;

import java.util.List;

/** The points mall's areas (each with its stores) by name. */
public class AreaWheelAdapter implements WheelAdapter {
    private final List<IntegralStoreData> areas;

    public AreaWheelAdapter(List<IntegralStoreData> areas) {
        this.areas = areas;
    }

    public int getItemsCount() { return areas == null ? 0 : areas.size(); }

    /**
     * An index out of range, or a null list, gives null instead of throwing.
     */
    public IntegralStoreData getItem(int index) { return index >= 0 && index < getItemsCount() ? areas.get(index) : null; }

    /**
     * A missing item shows as empty text.
     */
    public String getItemText(int index) { return getItem(index) == null ? "" : getItem(index).name; }
}
