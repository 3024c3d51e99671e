/*
 * Extends BaseResult with the category list; each Category carries an id, a name and an image, all
 * of them strings.
 */
package com.seldevan.mall.manager.bean.openshop;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

/** The goods categories of the open-shop stores (goods.category). */
public class CategoryOpenShop extends BaseResult {
    public ArrayList<Category> data;

    public static class Category {
        public String id, name, image;
    }
}
