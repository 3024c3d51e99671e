/*
 * Extends BaseResult with a page of chosen stores; in Store the ids are strings and distance is
 * text.
 */
package com.seldevan.mall.manager.bean.home;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

/** The chosen stores of the home page (choice.store.get), one page. */
public class ChoiceStoreResult extends BaseResult {
    public ArrayList<Store> data;

    public static class Store {
        public String id, name, image, address, distance;
    }
}
