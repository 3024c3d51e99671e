/*
 * Turns any object into a JSON string through one shared Gson instance.
 */
package com.seldevan.monitor.utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String parseObj2Json(Object o) { return GSON.toJson(o); }
}
