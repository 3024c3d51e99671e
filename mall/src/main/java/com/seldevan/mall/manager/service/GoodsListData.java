/*
 * Plain holder for one goods listing reply: the goods items plus their brand, price range, filter
 * and sort options. Each is a public list with no default value, so any of them may be null.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.activitys.mall.product.FilterItem;
import com.seldevan.mall.manager.bean.product.GoodsBrandData;
import com.seldevan.mall.manager.bean.product.GoodsItemData;
import com.seldevan.mall.manager.bean.product.GoodsOrderByData;
import com.seldevan.mall.manager.bean.product.GoodsPriceRangeData;

import java.util.List;

public class GoodsListData {
    public List<GoodsItemData> goods;
    public List<GoodsBrandData> brands;
    public List<GoodsPriceRangeData> priceRange;
    public List<FilterItem> filter;
    public List<GoodsOrderByData> orderBy;
}
