/*
 * Turns category JSON replies into beans in two shapes: paserCategorie returns a flat List of
 * Category, each carrying its own CategoryChild list, while paserChildCategories returns an
 * insertion-ordered map from each top-level Category to a List of Category built from its
 * children. Both read the top-level "data" array and copy only the keys that are present, so
 * absent keys leave the bean's defaults. Both turn any JSONException into a report to
 * CrashReporter followed by a VJSONException. They differ on a "children" value that is not an
 * array: the first treats it as empty, while the second fails.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.bean.product.Category;
import com.seldevan.mall.manager.bean.product.CategoryChild;
import com.seldevan.mall.manager.exception.VJSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductToJson {
	/**
	 * Expects an object whose "data" key holds an array of objects. A missing "data", or an
	 * element that is not an object, throws JSONException and ends in VJSONException, so no
	 * partial list is ever returned.
	 */
	public static List<Category> paserCategorie(String json)
			throws VJSONException {
		List<Category> categories = new ArrayList<Category>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Category category = new Category();
				JSONObject object = jsonArray.getJSONObject(i);
				// Each field is copied only when its key exists, so a missing key keeps the
				// Category default rather than the 0, false or empty string that the opt readers
				// would give.
				if (object.has("parentId")) {
					category.parentId = object.optInt("parentId");
				}
				if (object.has("catId")) {
					category.catId = object.optInt("catId");
				}
				if (object.has("catSort")) {
					category.catSort = object.optInt("catSort");
				}
				if (object.has("catPath")) {
					category.catPath = object.optString("catPath");
				}
				if (object.has("catName")) {
					category.catName = object.optString("catName");
				}
				if (object.has("isLeaf")) {
					category.isLeaf = object.optBoolean("isLeaf");
				}
				if (object.has("image")) {
					category.image = object.optString("image");
				}
				// A "children": null entry makes optJSONArray return null; it is treated as an
				// empty array.
				if (object.has("children")) {
					// The list is created only when "children" is present, so a Category without
					// that key keeps whatever children value the bean starts with. An empty array
					// likewise yields an empty list.
					category.children = new ArrayList<CategoryChild>();
					JSONArray childArray = object.optJSONArray("children");
					int childCount = childArray == null ? 0 : childArray.length();
					for (int j = 0; j < childCount; j++) {
						JSONObject childObject = childArray.getJSONObject(j);
						CategoryChild categoryChild = new CategoryChild();
						if (childObject.has("parentId")) {
							categoryChild.parentId = childObject.optInt("parentId");
						}
						if (childObject.has("catId")) {
							categoryChild.catId = childObject.optInt("catId");
						}
						if (childObject.has("catSort")) {
							categoryChild.catSort = childObject.optInt("catSort");
						}
						if (childObject.has("catPath")) {
							categoryChild.catPath = childObject.optString("catPath");
						}
						if (childObject.has("catName")) {
							categoryChild.catName = childObject.optString("catName");
						}
						if (childObject.has("isLeaf")) {
							categoryChild.isLeaf = childObject.optBoolean("isLeaf");
						}
						if (childObject.has("image")) {
							categoryChild.image = childObject.optString("image");
						}
						category.children.add(categoryChild);
					}
				}
				categories.add(category);
			}
			return categories;
		} catch (JSONException e) {
			CrashReporter.getInstance().reportException(e, null);
			throw new VJSONException();
		}
	}
	
	/**
	 * Each "data" element becomes a key, and its children become a List of Category values rather
	 * than CategoryChild. For example, two entries with 3 and 0 children give a map of two keys
	 * whose lists hold 3 and 0 items, in the array's order.
	 */
	public static LinkedHashMap<Category, List<Category>> paserChildCategories(String json) throws VJSONException {
		LinkedHashMap<Category,List<Category>> categories = new LinkedHashMap<Category,List<Category>>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				
				// The list is created before the children check so that every key maps to a list,
				// which is empty when "children" is absent or null.
				List<Category> subCategories = new ArrayList<Category>();
				Category category = new Category();
				if (object.has("parentId")) {
					category.parentId = object.optInt("parentId");
				}
				if (object.has("catId")) {
					category.catId = object.optInt("catId");
				}
				if (object.has("catSort")) {
					category.catSort = object.optInt("catSort");
				}
				if (object.has("catPath")) {
					category.catPath = object.optString("catPath");
				}
				if (object.has("catName")) {
					category.catName = object.optString("catName");
				}
				if (object.has("isLeaf")) {
					category.isLeaf = object.optBoolean("isLeaf");
				}
				// Presence is tested on "image", and the value read is "image".
				if (object.has("image")) {
					category.image = object.optString("image");
				}
				if (object.has("children")) {
					if (!object.isNull("children")) {
						// Unlike optJSONArray in paserCategorie, getJSONArray throws when
						// "children" holds a non-array value, which aborts the whole parse with
						// VJSONException.
						JSONArray childrenArray = object.getJSONArray("children");
						int childrenLenght = childrenArray.length();
						for(int j = 0; j < childrenLenght; j++ ){
							JSONObject childobject = childrenArray.getJSONObject(j);
							Category subCategory = new Category();
							if (childobject.has("parentId")) {
								subCategory.parentId = childobject.optInt("parentId");
							}
							if (childobject.has("catId")) {
								subCategory.catId = childobject.optInt("catId");
							}
							if (childobject.has("catSort")) {
								subCategory.catSort = childobject.optInt("catSort");
							}
							if (childobject.has("catPath")) {
								subCategory.catPath = childobject.optString("catPath");
							}
							if (childobject.has("catName")) {
								subCategory.catName = childobject.optString("catName");
							}
							if (childobject.has("isLeaf")) {
								subCategory.isLeaf = childobject.optBoolean("isLeaf");
							}
							// Same as the parent: the check and the read are both on "image".
							if (childobject.has("image")) {
								subCategory.image = childobject.optString("image");
							}
							subCategories.add(subCategory);
						}
					}
				}
				categories.put(category,subCategories);
			}
			return categories;
		} catch (JSONException e) {
			CrashReporter.getInstance().reportException(e, null);
			throw new VJSONException();
		}
	}
}
