/*
 * Callback OrderCountManager runs on the main thread after a successful fetch.
 */
package com.seldevan.mall.common;

import com.seldevan.mall.manager.bean.OrderCountInfo.OrderCountData;

/** Told when the member's order counts (to pay, to ship, to receive) changed. */
public interface OrderCountListener {
    void onCountChanged(OrderCountData data);
}
