/*
 * Home-page product parsed by Gson; extending HomePageBaseBean lets it share sort, dataType and
 * the floor-title fields with other home-page items in one list. Seckill start and end times
 * arrive as strings, while the activity times and the server time sysDate arrive as long values.
 */
package com.zalnovex.yhfreshmarket.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeProductBean extends HomePageBaseBean implements Serializable{

	private static final long serialVersionUID = 6500977941089159715L;
	
	@SerializedName("countryFlag")
	public String countryFlag; //国旗
	
	@SerializedName("goodsExplain")
	public String goodsExplain; //商品描述
	
	/**
	 * praiseCount and commentCount are kept as strings, not numbers.
	 */
	@SerializedName("praiseCount")
	public String praiseCount; //好评率
	
	@SerializedName("commentCount")
	public String commentCount; //评论数
	
	@SerializedName("productType")
	public int productType; //产品类型
	
	@SerializedName("productId")
	public String product_id;
	
	@SerializedName("productName")
	public String product_name;
	
	@SerializedName("imageUrl")
	public String productImageUrl;
	
	/**
	 * Both prices are float here, while SecKillProductBean stores the same keys as long.
	 */
	@SerializedName("crossedPrice")
	public float crossedPrice;
	
	@SerializedName("unCrosedPrice")
	public float unCrosedPrice;
	
	@SerializedName("startTime")
	public String startTime; //秒杀开始时间
	
	@SerializedName("endTime")
	public String endTime; //秒杀结束时间
	
	@SerializedName("store")
	public int store; //库存
	
	@SerializedName("produceCountry")
	public String produceCountry;
	
	@SerializedName("bn")
	public String product_bn;
	
	@SerializedName("sysDate") //服务器时间
	public long systemDate;
	
	@SerializedName("marketable")
	public String marketable;

	@SerializedName("goodsStatus")
	public int goodsStatus ;

	@SerializedName("activityStartTime")
	public long activityStartTime;

	@SerializedName("activityEndTime")
	public long activityEndTime;
}
