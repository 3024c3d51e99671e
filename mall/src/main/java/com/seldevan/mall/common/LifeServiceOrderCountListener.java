package com.seldevan.mall.common;

import com.seldevan.mall.manager.bean.LifeServiceOrderCountInfo.LifeServiceOrderCountData;

/** Told when the member's life-service order counts changed. */
public interface LifeServiceOrderCountListener {
    void onCountChanged(LifeServiceOrderCountData data);
}
