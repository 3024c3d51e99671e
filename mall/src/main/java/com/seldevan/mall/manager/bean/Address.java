/*
 * Holds one shipping address with region data and a children list of further Address objects.
 * copyFrom fills it from an AddressItem and rebuilds the shown text from region names looked up by
 * the item's area code; the other members are plain accessors.
 */
package com.seldevan.mall.manager.bean;

import com.seldevan.mall.utils.IntegratedBusiness;

import java.util.ArrayList;

/**
 * 收货地址信息
 */
public class Address {
    /**
     * addr_id - 地址id
     * name - 收货人
     * tel - 电话
     * mobile - 手机号
     * area - 地区CODE
     * zip - 邮编
     * addr - 收货地址<p>
     */
    public String addr_id, name, addr, tel, mobile, area, full_addr, zip, receiveAddr;
    /**
     * def_addr - 是否作为默认地址
     */
    public String def_addr;
    /**
     * regionId - 根据地区CODE得到的地区信息ID
     */
    public long regionId = 0;
    /**
     * regionGrade - 地区等级
     */
    public int regionGrade = 0;
    /**location's name*/
    public String localName = "";
    public ArrayList<Address> children;

    /**
     * 复制地址信息
     */
    public void copyFrom(AddressItem tItem) {
        // Copies identity and contact fields only; area, zip, regionId and regionGrade are not
        // touched, so their earlier values stay.
        this.addr_id = tItem.addrId;
        this.name = tItem.name;
        this.addr = tItem.addr;
        this.tel = tItem.tel;
        this.mobile = tItem.mobile;
        // The region-based text below replaces this value, so tItem.address does not survive in
        // full_addr.
        this.full_addr = tItem.address;
        // A boolean defAddr becomes the text "true" or "false".
        this.def_addr = String.valueOf(tItem.defAddr);

        // Four lookups on the same area code are joined by single spaces, e.g. P, C, A and X give
        // "P C A X".
        String tProAbbr = IntegratedBusiness
                .getAreas(tItem.area);
        this.full_addr = IntegratedBusiness
                .getProvince(tItem.area)
                + " "
                + IntegratedBusiness.getCity(tItem.area)
                + " "
                + IntegratedBusiness.getArea(tItem.area)
                + " "
                + tProAbbr;

        // receiveAddr appends the street with no separator, so "P C A X" and "Road 1" give "P C A
        // XRoad 1"; this must run before the next line changes full_addr.
        this.receiveAddr = this.full_addr + tItem.addr;
        // full_addr becomes the region text, a newline, then the street.
        this.full_addr += "\n" + tItem.addr;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public String getArea() {
        return area;
    }

    public String getDef_addr() {
        return def_addr;
    }

    public String getFull_addr() {
        return full_addr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getZip() {
        return zip;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDef_addr(String def_addr) {
        this.def_addr = def_addr;
    }

    public void setFull_addr(String full_addr) {
        this.full_addr = full_addr;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
