/*
 * Holds a list of Citys, a count, and a map from a string key to lists of Shop.
 */
package com.seldevan.mall.manager.bean.tg;

import com.seldevan.mall.manager.bean.BaseResult;
import com.seldevan.mall.manager.bean.Citys;

import java.util.ArrayList;
import java.util.HashMap;

public class TgSelfaddr extends BaseResult
{
    private ArrayList<Citys> citys;

    /**
     * count is stored as given and is not kept in step with the sizes of citys or shops.
     */
    private int count;

    private HashMap<String, ArrayList<Shop>> shops;

    public ArrayList<Citys> getCitys() {
        return citys;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this bean.
     */
    public HashMap<String, ArrayList<Shop>> getShops() {
        return shops;
    }

    public void setCitys(ArrayList<Citys> citys) {
        this.citys = citys;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setShops(HashMap<String, ArrayList<Shop>> shops) {
        this.shops = shops;
    }
}
