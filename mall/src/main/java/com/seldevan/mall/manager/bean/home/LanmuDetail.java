/*
 * Extends BaseResult with the goods listed under one home column, each of them a LanmuProduct.
 */
package com.seldevan.mall.manager.bean.home;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.LanmuProduct;

import java.util.ArrayList;

/** The goods of a home column (index.column.goods.list). */
public class LanmuDetail extends BaseResult {
    public ArrayList<LanmuProduct> data;
}
