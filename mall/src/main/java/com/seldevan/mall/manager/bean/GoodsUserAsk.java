/*
 * Result bean whose getters hide a missing data block or question list from callers.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

/** A page of a product's questions (zalnovex.goods.asks.get). */
public class GoodsUserAsk extends BaseResult {
    public AskData data;

    public static class AskData {
        public int total;
        public ArrayList<GoodsUserAskInfo> asks;
    }

    public ArrayList<GoodsUserAskInfo> getData() {
        // Null data or asks gives a fresh empty list, so callers can iterate without null checks;
        // otherwise the held list itself is returned.
        return data == null || data.asks == null ? new ArrayList<GoodsUserAskInfo>() : data.asks;
    }

    public int getTotal() { return data == null ? 0 : data.total; }
}
