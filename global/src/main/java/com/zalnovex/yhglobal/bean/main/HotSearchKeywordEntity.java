/*
 * Holds the hot-search reply, where the JSON data array becomes hotSearchKeywordArray, a list of
 * words with sort values, next to msg, code and time.
 */
package com.zalnovex.yhglobal.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotSearchKeywordEntity implements Serializable {

	@SerializedName("data")
	public List<ItemBean> hotSearchKeywordArray;
	@SerializedName("msg")
	public String msg;
	@SerializedName("code")
	public String code;
	@SerializedName("time")
	public int time;

	/**
	 * Prints under the label DataBean, and the list is rendered through each ItemBean's toString.
	 */
	@Override
	public String toString() {
		return "DataBean{" +
				"hotSearchKeywordArray=" + hotSearchKeywordArray +
				", msg='" + msg +
				", code='" + code +
				", time='" + time +
				'}';
	}

	public static class ItemBean {
		/**
		 * sort is a boxed Integer, so it stays null when the JSON leaves the key out.
		 */
		@SerializedName("sort")
		public Integer sort;
		@SerializedName("word")
		public String word;

		@Override
		public String toString() {
			return "ItemBean{" +
					"sort='" + sort +
					", word='" + word +
					'}';
		}
	}
}
