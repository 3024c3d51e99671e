/*
 * Converts between JSON text and Java objects with Gson and org.json. It also packs a request head
 * and body into one tab-separated string, which seporateJson splits back apart. Parse failures are
 * logged or printed and produce a null or partly filled result instead of an exception.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json字符串工具类
 *
 */
public class JsonUtils {

    /**
     * 根据Json字符串获取指定元素内容
     */
    public static String getJson2String(String jsonData, String name) {
        // A null name returns null without parsing. A missing key or invalid JSON throws
        // JSONException, which is logged and also gives null. Non-string values come back as text;
        // for example, 5 becomes "5" and a nested object becomes its JSON text.
        String value = null;
        if (name != null) {
            try {
                JSONObject registeredObject = new JSONObject(jsonData.trim());
                value = registeredObject.get(name).toString();
            } catch (JSONException e) {
                Log.i("JSONException:", e.getMessage());
            }
        }
        return value;
    }

    /**
     * 将对象数据转化为json数据
     */
    public static String parseObj2Json(Object object) {
        String jsonData = null;
        if (object == null) {
            jsonData = null;
        } else {
            Gson gson = new Gson();
            jsonData = gson.toJson(object);
        }

        return jsonData;
    }

    /**
     * 将对象数据转化为json数据，字段名转为小写并用横线分隔
     */
    public static String parseObj2JsonOnField(Object object) {
        String jsonData = null;
        if (object == null) {
            jsonData = null;
        } else {
            // With dashed naming, a field named userName is written under the key "user-name".
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create();
            jsonData = gson.toJson(object);
        }

        return jsonData;
    }

    /***
     * 将json字符串转换成实体对象
     */
    public static <T> Object parseJsonObj(String jsonData, Class<T> clazz) {
        // Returns Object, so callers must cast the result to T; JSON that does not fit clazz is
        // printed and gives null.
        Object obj = null;
        if (jsonData == null) {
            obj = null;
        } else {
            Gson gson = new Gson();
            try {
                obj = gson.fromJson(jsonData.trim(), clazz);
            } catch (Exception ex) {
                // 表示非期望的json结构
                ex.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 将json字符串转换成列表
     */
    public static <T> ArrayList<T> parseJsonList(String jsonData, Class<T> type) {
        ArrayList<T> list = null;
        // Null or empty input returns null, but text that is not a JSON array returns an empty
        // list, because the exception is caught after the list was created.
        if (jsonData == null || "".equals(jsonData)) {
            list = null;
        } else {
            Gson gson = new Gson();
            list = new ArrayList<T>();
            try {
                JSONArray jsonArry = new JSONArray(jsonData.trim());

                int length = jsonArry.length();
                for (int i = 0; i < length; i++) {
                    // Every element must be a JSON object; the cast fails for a number or string
                    // element.
                    JSONObject jsonObj = (JSONObject) jsonArry.get(i);

                    if (jsonObj != null) {
                        T t = gson.fromJson(jsonObj.toString(), type);
                        list.add(t);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 合并json包头\t包体到一个json包中
     */
    public static String combineJson(JSONObject requestHead,
                                     JSONObject requestBody) {
        // Each part is wrapped in a one-element array and the two arrays are joined by a tab; for
        // example, {"a":1} and {"b":2} give [{"a":1}]\t[{"b":2}].
        JSONArray jsonHead = new JSONArray();
        jsonHead.put(requestHead);

        JSONArray jsonBody = new JSONArray();
        jsonBody.put(requestBody);

        StringBuffer mMessge = new StringBuffer();

        mMessge.append(jsonHead.toString() + "\t" + jsonBody.toString());

        return mMessge.toString();
    }

    public static String[] seporateJson(String json) {
        String[] jsonString = null;
        // Only exactly two tab-separated parts are accepted. split drops trailing empty strings,
        // so "x\t" yields one part and returns null, and input with three parts also returns null.
        if (json != null && !json.equals("")) {
            jsonString = json.split("\t");
            if (jsonString == null || jsonString.length != 2) {
                jsonString = null;
            }
        }
        return jsonString;
    }
}
