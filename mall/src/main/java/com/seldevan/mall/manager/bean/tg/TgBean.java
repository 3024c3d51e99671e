/*
 * Wraps the top-level list of TgCate categories. data stays null until setData is called or the
 * field is assigned.
 */
package com.seldevan.mall.manager.bean.tg;

import java.util.ArrayList;

public class TgBean
{
    public ArrayList<TgCate> data;

    public ArrayList<TgCate> getData() {
        return data;
    }

    public void setData(ArrayList<TgCate> data) {
        this.data = data;
    }
}
