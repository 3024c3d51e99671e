/*
 * Holds the search autocomplete reply. The JSON data array becomes autoCompleteArray, a list of
 * suggestions that each carry highlight text, a keyword, pinyin and a count, next to msg, code and
 * time.
 */
package com.zalnovex.yhglobal.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchAutoCompleteEntity implements Serializable {

	@SerializedName("data")
	public List<ItemBean> autoCompleteArray;
	@SerializedName("msg")
	public String msg;
	@SerializedName("code")
	public String code;
	@SerializedName("time")
	public int time;

	/**
	 * Prints under the label DataBean, and each suggestion is rendered through ItemBean.toString.
	 */
	@Override
	public String toString() {
		return "DataBean{" +
				"autoCompleteArray=" + autoCompleteArray +
				", msg='" + msg +
				", code='" + code +
				", time='" + time +
				'}';
	}

	public static class ItemBean {
		@SerializedName("highLight")
		public String highLight;
		@SerializedName("keyword")
		public String keyword;
		@SerializedName("pinyin")
		public String pinyin;
		/**
		 * count is a boxed Integer, so a missing key leaves it null, and unboxing a null into an
		 * int would throw a NullPointerException.
		 */
		@SerializedName("count")
		public Integer count;


		@Override
		public String toString() {
			return "ItemBean{" +
					"count='" + count +
					", highLight='" + highLight +
					", keyword='" + keyword +
					", pinyin=" + pinyin +
					'}';
		}
	}
}
