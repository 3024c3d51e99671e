/*
 * Holds one column: an id, an order value, a title, two time strings and a list of GoodsList
 * entries, each of which nests a Price with final and market price strings. Every value is a
 * String except the nested objects, and the class extends BaseResult, so it also carries whatever
 * that base declares. GoodsList and Price are non-static inner classes, so creating one directly
 * needs an enclosing Reccolumns instance, written as outer.new GoodsList().
 */
package com.seldevan.mall.manager.bean.home;

import com.seldevan.mall.manager.bean.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class Reccolumns extends BaseResult {
	public String columnId;
	/**
	 * order is a String, so sorting columns by it compares text, and "10" sorts before "9" unless
	 * it is converted to a number first.
	 */
	public String order;
	public String title;
	public String updateTime;
	public String createTime;
	/**
	 * goodsList stays null until it is set, and getGoodsList returns the stored list itself, so
	 * changes made to the returned list show up in this object.
	 */
	public ArrayList<GoodsList> goodsList;

	public String getColumnId() {
		return columnId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public ArrayList<GoodsList> getGoodsList() {
		return goodsList;
	}
	public String getOrder() {
		return order;
	}
	public String getTitle() {
		return title;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setGoodsList(ArrayList<GoodsList> goodsList) {
		this.goodsList = goodsList;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public class GoodsList {
		public String bn;
		public String goodsId;
		public String lan;
		/**
		 * mktprice is a flat string beside the nested price object, which has its own
		 * price_market; the two are set separately and nothing here keeps them equal.
		 */
		public String mktprice;
		public String name;
		public Price price;
		public String productId;
		public String url;

		public String getBn() {
			return bn;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public String getLan() {
			return lan;
		}

		public String getMktprice() {
			return mktprice;
		}

		public String getName() {
			return name;
		}

		public Price getPrice() {
			return price;
		}

		public String getProductId() {
			return productId;
		}

		public String getUrl() {
			return url;
		}

		public void setBn(String bn) {
			this.bn = bn;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public void setLan(String lan) {
			this.lan = lan;
		}

		public void setMktprice(String mktprice) {
			this.mktprice = mktprice;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPrice(Price price) {
			this.price = price;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
	public class Price implements Serializable {

		public String price_final;
		public String price_market;

		public String getPrice_final() {
			return price_final;
		}

		public String getPrice_market() {
			return price_market;
		}

		public void setPrice_final(String price_final) {
			this.price_final = price_final;
		}

		public void setPrice_market(String price_market) {
			this.price_market = price_market;
		}
	}
}
