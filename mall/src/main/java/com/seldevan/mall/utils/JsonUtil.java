/*
 * Parses JSON text into a given class with one shared Gson, logging and rethrowing blank input or
 * parse failures as VNullPointerException, and turns objects back into JSON, writing null fields
 * as well.
 */
package com.seldevan.mall.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seldevan.mall.manager.exception.VNullPointerException;

/** JSON to beans (Gson, honouring @SerializedName). */
public class JsonUtil {
    /**
     * serializeNulls affects only toJson: null fields are written as null instead of being left
     * out.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The bean; VNullPointerException when there is no text or it is not of that shape. */
    public static <T> T parseJsonObj(String json, Class<T> cls) throws VNullPointerException {
        if (Utils.isEmpty(json) || cls == null) throw new VNullPointerException();
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            // Gson reports malformed or mismatched JSON as runtime exceptions, so these are caught
            // here and turned into the checked exception.
            MyLog.error(JsonUtil.class, "parse " + cls.getSimpleName() + ": " + e);
            throw new VNullPointerException();
        }
    }

    public static String toJson(Object o) { return GSON.toJson(o); }
}
