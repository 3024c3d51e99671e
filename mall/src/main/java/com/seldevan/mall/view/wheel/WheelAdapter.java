/*
 * Contract a WheelView reads: the item count, each item object and its display text.
 */
package com.seldevan.mall.view.wheel;

/** The items a WheelView shows. */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    String getItemText(int index);
}
