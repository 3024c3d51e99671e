/*
 * Holds the int codes 0 through 7 that tag home-page items, from seckill products and three-ad
 * blocks to single products, single images and shortcut entries; the final class only carries
 * static constants.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

/**
 * @Description: 首页数据类型
 */
public final class HomeDataType {

    public final static int DATA_TYPE_FOR_SECKILL_PRODUCT = 0; //秒杀产品类型
    public final static int DATA_TYPE_FOR_MAIN_SINGLE_PRODUCT = 1; //主单品产品类型

    public final static int DATA_TYPE_FOR_THREE_AD_IRREGULAR_LEFT = 2; //不规则三广告左广告
    public final static int DATA_TYPE_FOR_THREE_AD_IRREGULAR_RIGHT = 3; //不规则三广告右广告
    public final static int DATA_TYPE_FOR_THREE_AD_INERRATIC = 4; //不规则三广告

    public final static int DATA_TYPE_FOR_SINGLE_PRODUCT = 5; //单品产品类型
    public final static int DATA_TYPE_FOR_SINGLE_IMAGE = 6; //单品广告图片
    public final static int DATA_TYPE_FOR_SHORT_ENTRY = 7; //快捷入口

}
