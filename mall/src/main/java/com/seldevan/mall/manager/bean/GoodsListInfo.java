/*
 * Result bean: the page's items in data, and total as the hit count across all pages.
 */
package com.seldevan.mall.manager.bean;

import com.seldevan.mall.manager.service.GoodsListData;

/** A page of a goods search and the number of hits. */
public class GoodsListInfo extends BaseResult {
    public GoodsListData data;
    public int total;
}
