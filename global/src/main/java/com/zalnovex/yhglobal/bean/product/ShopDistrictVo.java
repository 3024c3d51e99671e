/*
 * Plain Serializable record of a store's name, address and latitude and longitude as doubles.
 */
package com.zalnovex.yhglobal.bean.product;

import java.io.Serializable;

public class ShopDistrictVo implements Serializable {
    //门店名称
    public String name;
    //纬度
    public double lat;
    //经度
    public double lng;
    //地址
    public String address;

}
