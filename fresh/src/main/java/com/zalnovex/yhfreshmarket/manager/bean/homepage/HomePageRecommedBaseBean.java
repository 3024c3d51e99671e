/*
 * Recommend-list item base with its own type codes: 1 is an ad banner and 2 a main single product,
 * unlike in HomeDataType, so the two code sets don't mix.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

import java.io.Serializable;

/**
 * @Description: 首页演示基类
 */
public class HomePageRecommedBaseBean implements Serializable {
	private static final long serialVersionUID = 6500977941089159715L;
	public static final int DATA_TYPE_FOR_SECKILL_PRODUCT = 0;
	public static final int DATA_TYPE_FOR_AD_BANNER = 1;
	public static final int DATA_TYPE_FOR_MAIN_SINGLE_PRODUCT = 2;
	
	public int dataType;
	public boolean isTop = false;
	public boolean isShowFloorName = false; //是否显示楼层标题
	public String floorName = "";
}
