/*
 * Holds a result count and a goods list whose entries share most field names with
 * GoodsListBean.GoodsBean; the entries have activityText but no buyCount or goodsStatus.
 */
package com.zalnovex.yhfreshmarket.manager.bean.goodslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 秒店作贡献的列表
 */
public class MobileExclusiveGoodsListBean extends ResponseBean {

	public MobileExclusiveResult				 data;
	public class MobileExclusiveResult {
		public String	      	count;
		public ArrayList<ExclusiveGoods> goods;
	}
	public class ExclusiveGoods implements Serializable {
		public String	buyType;
		public String	commentCount;
		public String	goodsImage;
		public String	goodsImageUrl;
		public String	salePrice;
		public String	countryFlag;
		public String	costPrice;
		public String	saleCount;
		public String	barcode;
		public String	catePath;
		public String	twoDomain;
		/**
		 * productType is an int here, and crossedPrice and unCrossedPrice are floats, while
		 * GoodsBean keeps all three as strings; a missing key leaves them at 0.
		 */
		public int productType;
		public String	mktPrice;
		public String	praiseCount;
		public String	goodsBn;
		public String	goodsExplain;
		public String	goodsId;
		public String	produceCountry;
		public String dispatchArea;
		public String	shopName;
		public String	shopId;
		public String	umpPrice;
		public String	goodsName;
		public String	storeCount;
		public float	crossedPrice;
		public String	activityText;
		public String	isVirtualStore;
		public String	productId;
		public String	marketable;
		public String	hlField;
		public float	unCrossedPrice;
	}
}
