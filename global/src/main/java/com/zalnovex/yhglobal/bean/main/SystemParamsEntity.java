/*
 * Carries the system parameters reply. It holds name/value switches under bmms, load entries with
 * images, time windows and URLs, per-business tables from search word to URL, default search words
 * as a string map, a recommended business with coordinates, and an untyped searchWords block. Gson
 * fills each nested static class by its @SerializedName keys.
 */
package com.zalnovex.yhglobal.bean.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SystemParamsEntity implements Serializable {

	@SerializedName("bmms")
	public List<ItemBean> systemPramasArray;

	/**
	 * Covers only systemPramasArray, searchKeyArray and loadArray. globalSearchWordToUrlVo,
	 * defaultSearchWords and recommendBiz are left out of the output.
	 */
	@Override
	public String toString() {
		return "DataBean{" +
				"systemPramasArray=" + systemPramasArray +
				"searchKeyArray=" + searchKeyArray +
				"loadArray=" + loadArray +
				"}";
	}

	@SerializedName("load")
	public List<LoadItemBean> loadArray;

	@SerializedName("globalSearchWordToUrlVo")
	public List<GlobalSearchWordToUrlVoBean> globalSearchWordToUrlVo;
	/**
	 * Gson builds this HashMap from the JSON object's property names, and each value is read as a
	 * String.
	 */
	@SerializedName("defaultSearchWords")
	public HashMap<String, String> defaultSearchWords;
	@SerializedName("recommendBiz")
	public RecommendBean recommendBiz;

	/**
	 * Typed Object, so the JSON decides its shape: a map, a list, a string, a number or null.
	 */
	@SerializedName("searchWords")
	public Object searchKeyArray;

	public static class LoadItemBean {
		@SerializedName("id")
		public Integer id;
		@SerializedName("name")
		public String name;
		@SerializedName("img")
		public String img;
		@SerializedName("sort")
		public Integer sort;
		/**
		 * isDefault, beginTime and endTime arrive as strings, so any flag test or time comparison
		 * has to parse them after deserialization.
		 */
		@SerializedName("isDefault")
		public String isDefault;
		@SerializedName("beginTime")
		public String beginTime;
		@SerializedName("endTime")
		public String endTime;
		@SerializedName("url")
		public String url;

		@Override
		public String toString() {
			return "ItemBean{" +
					"id='" + id +
					", name='" + name +
					", img='" + img +
					", sort=" + sort +
					", isDefault=" + isDefault +
					", beginTime=" + beginTime +
					", endTime=" + endTime +
					", url=" + url +
					'}';
		}
	}

	public static class ItemBean {
		@SerializedName("name")
		public String name;
		@SerializedName("value")
		public String value;
		/**
		 * isIos and isAndroid are boxed Integer flags that stay null when the key is absent.
		 */
		@SerializedName("isIos")
		public Integer isIos;
		@SerializedName("isAndroid")
		public Integer isAndroid;

		@Override
		public String toString() {
			return "ItemBean{" +
					"name='" + name +
					", value='" + value +
					", isIos='" + isIos +
					", isAndroid=" + isAndroid +
					'}';
		}
	}

	/**
	 * Groups name and URL pairs under one bizId.
	 */
	public static class GlobalSearchWordToUrlVoBean {
		@SerializedName("bizId")
		public int bizId;
		@SerializedName("infos")
		public List<InfosBean> infos;


		public static class InfosBean {
			@SerializedName("name")
			public String name;
			@SerializedName("url")
			public String url;


		}
	}

	/**
	 * Coordinates are doubles and stay 0.0 when the reply leaves them out.
	 */
	public static class RecommendBean {
		@SerializedName("tempBizLatitude")
		public double tempBizLatitude;
		@SerializedName("tempBizLongitude")
		public double tempBizLongitude;
		@SerializedName("bizId")
		public int bizId;
		@SerializedName("bizName")
		public String bizName;


	}
}
