/*
 * Callback that GiftOrderCountManager runs on the main thread after a successful fetch.
 */
package com.seldevan.mall.common;

import com.seldevan.mall.manager.bean.GiftOrderCountInfo.GiftOrderCountData;

/** Told when the member's gift order counts changed. */
public interface GiftOrderCountListener {
    void onCountChanged(GiftOrderCountData data);
}
