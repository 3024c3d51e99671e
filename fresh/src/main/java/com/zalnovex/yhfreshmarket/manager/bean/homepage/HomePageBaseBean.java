/*
 * Shared fields for home-page items: the server's sort key, plus a dataType tag and floor-title
 * settings that default to 0, false and an empty string.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 首页演示基类
 */
public class HomePageBaseBean implements Serializable {
    @SerializedName("sort")
    public int sort; //排序
    public int dataType; //数据类型
    public boolean isShowFloorName = false; //是否显示楼层标题
    public String floorName = "";
}
