/*
 * Carries one group-buy listing: ids, prices, purchase limits, a time window, and type and state
 * codes. All fields are package-private and sit behind plain getters and setters, which store and
 * return values without any checks.
 */
package com.seldevan.mall.manager.bean.tg;

import com.seldevan.mall.manager.bean.BaseResult;

public class TgListItemInfo extends BaseResult
{

    //描述信息
    String description;
    //活动id
    int act_id;
    //成团人数
    int need_count;
    //已购买商品数量
    int buy_count;

    //开始时间戳
    long starttime;
    //结束时间戳
    long endtime;
    //团购商品的图片
    String image;
    //团购商品的ID
    int productId;
    //团购商品名称
    String name;
    //原价
    double mktprice;
    //商品现价
    double price;
    //购买价
    double buy_price;
    //商品分类
    int catId;
    //标签
    int typeCode;
    //每人最多购买
    int max_num;
    //每人最少购买
    int min_num;
    //团购类型
    int type;
    //团购状态
    int state;
    //规则
    String areaInfo;
    /**
     * goodsId is kept apart from productId. Each has its own accessor pair, and setting one leaves
     * the other unchanged.
     */
    int goodsId;

    /**
     * Read and written only through getgroupType and setgroupType. Those names do not follow the
     * getGroup_type pattern of the other accessors.
     */
    int group_type;
    public int getAct_id() {
        return act_id;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public int getBuy_count() {
        return buy_count;
    }

    /**
     * buy_price is a separate double from price and mktprice, and no getter derives one from
     * another.
     */
    public double getBuy_price() {
        return buy_price;
    }

    public int getCatId() {
        return catId;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * starttime and endtime are set independently, so nothing ensures that the end comes after the
     * start.
     */
    public long getEndtime() {
        return endtime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return this.image;
    }

    public int getMax_num() {
        return max_num;
    }

    public int getMin_num() {
        return min_num;
    }

    public double getMktprice() {
        return mktprice;
    }

    public String getName() {
        return this.name;
    }

    public int getNeed_count() {
        return need_count;
    }

    public double getPrice() {
        return price;
    }

    /**
     * productId is an int, so an id that was never set reads as 0.
     */
    public int getProductId() {
        return productId;
    }

    public long getStarttime() {
        return starttime;
    }

    /**
     * getState and getStatus both read state, so either name returns the same value.
     */
    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getgroupType() {
        return group_type;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public void setBuy_price(double buy_price) {
        this.buy_price = buy_price;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Neither setter keeps min_num at or below max_num. For example, a minimum of 5 and a maximum
     * of 2 are stored as given.
     */
    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setMin_num(int min_num) {
        this.min_num = min_num;
    }

    public void setMktprice(double mktprice) {
        this.mktprice = mktprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_count(int need_count) {
        this.need_count = need_count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the same field as setState, so setStatus(2) followed by getState() returns 2.
     */
    public void setStatus(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setgroupType(int group_type) {
        this.group_type = group_type;
    }
}
