/*
 * Holds one page of phone-recharge options, with paging values kept as strings and each option
 * carrying several price figures and a recharge type.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class LifePayPhoneIndexInfo {
    public String page;
    public String pagesize;
    public String total;
    public ArrayList<PhoneIndexInfo> data;

    public class PhoneIndexInfo{
        public String id;
        public String realPrice;
        public String costPrice;
        public String price;
        public String rechargeType;
    }
}
