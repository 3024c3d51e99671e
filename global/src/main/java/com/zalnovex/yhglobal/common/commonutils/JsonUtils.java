/*
 * Static helpers over one shared Gson instance and org.json: toHashMap flattens a JSON object into
 * string values, toJson and fromJson convert objects through Gson, and the get*Value methods parse
 * a whole JSON object just to read one key. Apart from toHashMap, the readers catch parse
 * failures, print the stack trace and return null, or 0 for getIntValue.
 */
package com.zalnovex.yhglobal.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static Gson gson = new Gson();

    /**
     * 禁止实例化，静态化工具类
     */
    private JsonUtils() {
    }

    /**
     * Json字符串转HashMap
     *
     * @param jsonStr Json字符串
     * @return HashMap
     * @throws JSONException org.json.JSONException
     */
    public static HashMap<String, String> toHashMap(String jsonStr)
            throws JSONException {
        HashMap<String, String> data = new HashMap<>();

        // 将json字符串转换成jsonObject
        JSONObject jsonObject = new JSONObject(jsonStr);
        Iterator<String> it = jsonObject.keys();

        // 遍历jsonObject数据，添加到Map对象
        while (it.hasNext()) {
            String key = String.valueOf(it.next());
            // Concatenating with "" turns every value into text: a number 1 becomes "1", a nested
            // object becomes its JSON text and JSON null becomes "null".
            String value = jsonObject.get(key) + "";
            data.put(key, value);
        }

        return data;
    }

    public static String toJson(final Object src) {
        String jsonString = null;
        if (src == null) {
            //以json方式输出null
            jsonString = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                jsonString = gson.toJson(src);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return jsonString;
    }

    /**
     * Returns Object despite the type parameter, so callers cast; malformed JSON prints the trace
     * and yields null.
     */
    public static <T> Object fromJson(String jsonString, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(jsonString, (Type) classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static Object fromJson(String jsonString, Type typeOfT) {
        Object t = null;
        try {
            t = gson.fromJson(jsonString, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 解析json
     */
    public static String getValue(String jsonString, String key) {
        JSONObject jsObj;
        String result = null;
        try {
            jsObj = new JSONObject(jsonString);
            // A missing key throws inside the try and so returns null, the same as malformed JSON.
            result = jsObj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getListValue(String jsonString) {
        JSONObject jsObj;
        String result = null;
        try {
            jsObj = new JSONObject(jsonString);
            // Same as getValue with the key fixed to "list".
            result = jsObj.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析json
     */
    public static Double getDoubleValue(String jsonString, String key) {
        JSONObject jsObj;
        Double result = null;
        try {
            jsObj = new JSONObject(jsonString);
            // The boxed Double lets failure come back as null.
            result = jsObj.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析json
     */
    public static int getIntValue(String jsonString, String key) {
        JSONObject jsObj;
        int result = 0;
        try {
            jsObj = new JSONObject(jsonString);
            // Failure returns 0, which a caller cannot tell apart from a stored 0.
            result = jsObj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
