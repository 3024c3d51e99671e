/*
 * Null-safe emptiness check: null and an empty collection both return true.
 */
package com.zalnovex.yhglobal.common.commonutils;

import java.util.Collection;

/**
 * 集合工具类
 */

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection c) {

        return c == null || c.isEmpty();

    }
}
