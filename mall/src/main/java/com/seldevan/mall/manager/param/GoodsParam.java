/*
 * Collects goods search and listing filters (location, category, keywords, paging, sort, shop,
 * price range, brand and property lists) as public fields over BaseParam. Several accessors use
 * names that differ from the fields they wrap: get/setCatId use ftCate, get/setKeyword use
 * keywords, get/setOffset use pageIndex, get/setOrder use sortOn and get/setStore use hasStore.
 * Code that reads through accessors therefore sees the names catId, keyword, offset, order and
 * store, while code that reads fields sees the field names. Renaming a field does not rename its
 * accessor, so both sides must be kept in step.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class GoodsParam extends BaseParam {

    public String city;
    public String ftCate;
    public String keywords;
    public String provine;
    public String pageIndex;
    public String sortOn;
    public String hasStore;
    public String street;
    public String township;
    public String shopId;
    public String productId;
    public String goodsId;
    public String shopCate;
    /**
     * The filters from here down start as empty strings rather than null, so reading one that was
     * never set gives "" and string calls on it do not throw. pageSize is an int that starts at
     * 20.
     */
    public String brandIds = "";
    public String propList = "";
    public String sortField = "";
    public String leftPrice = "";
    public String rightPrice = "";
    public String bn = "";
    public String barCode = "";
    public int pageSize = 20;
    public String shopType = "";

    public GoodsParam() {

    }

    public String getCatId() {
        return ftCate;
    }

    public String getCity() {
        return city;
    }


    public String getGoodsId() {
        return goodsId;
    }


    public String getKeyword() {
        return keywords;
    }

    public String getOffset() {
        return pageIndex;
    }

    public String getOrder() {
        return sortOn;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvine() {
        return provine;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStore() {
        return hasStore;
    }

    public String getStreet() {
        return street;
    }

    public String getTownship() {
        return township;
    }


    public void setCatId(String catId) {
        this.ftCate = catId;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public void setKeyword(String keyword) {
        this.keywords = keyword;
    }

    public void setOffset(String offset) {
        this.pageIndex = offset;
    }

    public void setOrder(String order) {
        this.sortOn = order;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProvine(String provine) {
        this.provine = provine;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStore(String store) {
        this.hasStore = store;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setgoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
