/*
 * Serves two shapes of merchant category: a list wrapper in data, and flat categoryName and image
 * fields that createFromJson fills from a raw JSON array.
 */
package com.seldevan.mall.manager.bean;

import java.util.List;

public class MerchantCategoryInfo {
	public List<MerchantCategoryItem> data;
	/** One category as the nearby-merchants grid reads it (createFromJson). */
	public String categoryName, image;

	public static List<MerchantCategoryInfo> createFromJson(org.json.JSONArray a) {
		List<MerchantCategoryInfo> out = new java.util.ArrayList<MerchantCategoryInfo>();
		// A null array yields an empty list; non-object entries are skipped, and optString gives
		// an empty string for a missing key.
		for (int i = 0; a != null && i < a.length(); i++) {
			org.json.JSONObject o = a.optJSONObject(i);
			if (o != null) {
				MerchantCategoryInfo c = new MerchantCategoryInfo();
				c.categoryName = o.optString("name");
				c.image = o.optString("image");
				out.add(c);
			}
		}
		return out;
	}
	
	public class MerchantCategoryItem{
		public String id;
		public String name;
		public String image;
		public String code;
	}
}
