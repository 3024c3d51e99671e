package com.zalnovex.yhglobal.utils;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson and org.json helpers that convert between JSON strings and objects. Parse failures are
 * caught and logged, and the methods then return null or a partial result instead of throwing.
 * combineJson and seporateJson form a pair: the first joins a head and a body object, each wrapped
 * in a one-element array, with a tab, and the second splits such a string back into exactly two
 * parts.
 */
public class JsonUtils {

	/**
	 * 解析limit
	 */
	public static String getJson2String( String result, final String limit ) {
		if( limit == null )
			return null;
		
		String data = null;
		try {
			JSONObject obj = new JSONObject(result.trim());
			// A missing key throws JSONException, which is logged, and the method returns null.
			data = obj.get(limit).toString();
		
		} catch (JSONException e) {
			Log.i("JSONException:", e.getMessage());
		}

		return data; 
	}
	
	public static String parseObj2Json(Object ob) {
		if( ob == null )
			return null;
	    
		Gson gson = new Gson();
	    
	    return gson.toJson(ob);
	}
	
	public static String parseObj2JsonOnField(Object ob) {
		if( ob == null )
			return null;
	    
		// Converts camelCase field names to dashed lower case, so userName is written as
		// "user-name".
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create();
	    
	    return gson.toJson(ob);
	}

	/**
	 * Returns null for null input or on any Gson failure, so callers must null-check and cast the
	 * result.
	 */
	public static <T> Object parseJsonObj(String result, Class<T> classIn) {
		if( result == null  )
			return null;
		BBGLogUtil.debug ( result );
		Gson gson = new Gson();
		Object ob = null;
		
		try {
			ob = gson.fromJson( result.trim(), classIn );
		} catch( Exception e ) {
			BBGLogUtil.error ( e );
		}
		
		return ob;
	}

	public static <T> ArrayList<T> parseJsonList(String result, 
			Class<T> classin) {
		// A null or empty string returns null, while malformed JSON returns whatever elements were
		// parsed before the failure.
		if( result == null || "".equals(result))
			return null;
		Gson gson = new Gson();
		ArrayList<T> list = new ArrayList<T>();
		
		try {
			JSONArray jsons    = new JSONArray(result.trim());
			int       size     = jsons.length();
			
			for (int i=0; i<size; i++) {
				JSONObject json = (JSONObject) jsons.get(i);
				
				if( json != null ) {
					// Each element is round-tripped through its string form so Gson maps it to
					// classin one object at a time.
					T t = gson.fromJson(json.toString(), classin);
					
					list.add(t);
				}
				
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		
		return list;
	}


	public static String combineJson ( 
			JSONObject requestHead, JSONObject requestBody ) {
		
		JSONArray requestHeads = new JSONArray();
		requestHeads.put(requestHead);
		JSONArray requestBodys = new JSONArray();
		requestBodys.put(requestBody);
		StringBuffer mMessge = new StringBuffer();
		mMessge.append(requestHeads.toString() + "\t" + requestBodys.toString());
		
		return mMessge.toString();
	}

	public static String[] seporateJson ( String info ) {
		if( info == null || info.equals("") )
			return null;
		
		String[] data = info.split("\t");
		
		// Anything other than exactly one tab-separated pair returns null.
		if( data==null || data.length!=2 )
			return null;
		
		return data;
	}
	
}
