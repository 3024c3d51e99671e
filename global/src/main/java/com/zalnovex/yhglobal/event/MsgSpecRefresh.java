/*
 * Carries the image URL, name, price and purchasable count of one spec, all set once in the
 * constructor and read through getters.
 */
package com.zalnovex.yhglobal.event;

/**
 * 规格信息刷新
 */
public class MsgSpecRefresh {
    private String imgUrl, skuName;
    private long skuPrice;
    private int canBuyNum = 0;

    public MsgSpecRefresh(String imgUrlStr, String skuNameStr, long skuPrice, Integer canBuyNum) {
        this.imgUrl = imgUrlStr;
        this.skuName = skuNameStr;
        this.skuPrice = skuPrice;

        // The boxed Integer lets callers pass null; canBuyNum then keeps its 0 default instead of
        // failing on unboxing.
        if (canBuyNum != null) {
            this.canBuyNum  = canBuyNum;
        }
    }

    /**
     * 可购买的商品数量
     * @return int
     */
    public int getCanBuyNum(){
        return canBuyNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public long getSkuPrice() {
        return skuPrice;
    }
}
