/*
 * Holds one node of a category tree. Each TgCate has an id, a name and child TgCate nodes, so the
 * tree can nest to any depth.
 */
package com.seldevan.mall.manager.bean.tg;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

public class TgCate extends BaseResult
{
    /**
     * This is a boxed Integer, so a missing id is null rather than 0, and unboxing it can throw.
     */
    public Integer cat_id;


    public String cat_name;
    /**
     * Can be null as well as empty, so a recursive walk has to check for both.
     */
    public ArrayList<TgCate> children;

    public Integer getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<TgCate> getChildren() {
        return children;
    }

    public void setCat_id(Integer cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setChildren(ArrayList<TgCate> children) {
        this.children = children;
    }
}
