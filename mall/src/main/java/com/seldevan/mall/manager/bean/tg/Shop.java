package com.seldevan.mall.manager.bean.tg;

import java.io.Serializable;

/** A self-pickup shop of a region. */
public class Shop implements Serializable {
    public String id, name, address, phone;
}
