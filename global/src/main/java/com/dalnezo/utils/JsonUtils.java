/*
 * Static helpers that convert between JSON text, Gson-mapped objects and a tab-joined pair of JSON
 * arrays. The parsing helpers trim their input and return null, or a partial result, instead of
 * passing on most parse errors. combineJson and seporateJson are the two halves of the pair
 * format.
 */
package com.dalnezo.utils;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static String getJson2String(String json, String name) {
		String result = null;
		if (name == null)
			return result;
		try {
			JSONObject jjo = new JSONObject(json.trim());
			// A missing key throws JSONException and yields null. A nested object or a number
			// comes back as its text, so 5 gives "5".
			result = jjo.get(name).toString();
		} catch (JSONException e) {
			Log.i("JSONException:", e.getMessage());
		}
		return result;
	}

	public static String parseObj2Json(Object obj) {
		if (obj == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * 复合对象转换为json
	 *
	 * @param obj
	 * @return
	 */
	public static String parseObj2JsonOnField(Object obj) {
		if (obj == null) {
			return null;
		}
		// With dashed naming, a field named payOrderNo is written as pay-order-no.
		Gson gson = new GsonBuilder()
				.setFieldNamingPolicy(
						FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create();
		return gson.toJson(obj);
	}

	/**
	 * json字符串转换为对象
	 *
	 * @param jsonData
	 * @param cls
	 * @return
	 */
	public static <T> Object parseJsonObj(String jsonData, Class<T> cls) {
		if (jsonData == null) {
			return null;
		}
		Gson gson = new Gson();
		Object obj = null;
		try {
			// Any Gson failure is swallowed, so malformed text returns null just like null input
			// does. Callers must cast the returned Object.
			obj = gson.fromJson(jsonData.trim(), cls);

		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * json字符串转换为list集合
	 *
	 * @param jsonData
	 * @param clazz
	 * @return
	 */
	public static <T> ArrayList<T> parseJsonList(String jsonData, Class<T> clazz) {
		if (jsonData == null || "".equals(jsonData)) {
			return null;
		}
		Gson gson = new Gson();
		ArrayList<T> result = new ArrayList<T>();
		try {
			JSONArray array = new JSONArray(jsonData.trim());
			int len = array.length();

			for (int i = 0; i < len; i++) {
				// Each element is re-serialized and mapped by Gson on its own. A JSONException
				// stops the loop and returns the items already added.
				JSONObject obj = (JSONObject) array.get(i);
				if (obj != null) {
					String json = obj.toString();
					T t = gson.fromJson(json, clazz);
					result.add(t);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 合并整个json
	 *
	 * @param mer
	 * @param bank
	 * @return
	 */
	public static String combineJson(JSONObject mer, JSONObject bank) {
		JSONArray mer_arr = new JSONArray();
		mer_arr.put(mer);
		JSONArray ban_arr = new JSONArray();
		ban_arr.put(bank);
		StringBuffer mMessge = new StringBuffer();
		// For {"a":1} and {"b":2} this gives [{"a":1}] and [{"b":2}] joined by one tab character.
		mMessge.append(mer_arr.toString() + "\t" + ban_arr.toString());
		return mMessge.toString();
	}

	/**
	 * 拆分
	 *
	 * @param mer
	 * @return
	 */
	public static String[] seporateJson(String mer) {
		String[] arr = null;
		if (mer == null || mer.equals("")) {
			return arr;
		}
		arr = mer.split("\t");
		// Anything other than exactly two tab-separated parts returns null. Because split drops
		// trailing empty parts, "x" followed by a tab yields one part and therefore null.
		if (arr != null && arr.length == 2) {

		} else {
			arr = null;
		}
		return arr;

	}

}
