/*
 * Gson adapter for Double that reads an empty string or the text "null" as 0.0 instead of failing.
 * It writes a Double back as a plain JSON number.
 */
package com.zalnovex.yhglobal.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * double 返回null 被转换为0.0
 *
 */
public class DoubleDefaultAdapter implements JsonDeserializer<Double>,
		JsonSerializer<Double> {

	@Override
	public Double deserialize(JsonElement json, Type typeOfT,
							  JsonDeserializationContext context) throws JsonParseException {
		// For example "" or "null" gives 0.0 while "12.5" gives 12.5. A non-numeric string such as
		// "abc" still makes getAsDouble throw.
		if(json.getAsString().equals("")||json.getAsString().equals("null")){//定义为double类型,如果后台返回""或者null,则返回0.00
			return 0.00;
		}
		return json.getAsDouble();
	}

	@Override
	public JsonElement serialize(Double src, Type typeOfSrc,
								 JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}

}
