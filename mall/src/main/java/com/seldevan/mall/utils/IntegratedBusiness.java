/*
 * Builds and reads back an area text of the form "mainland:names:code". MergerAddresss joins up to
 * four levels, and parseAddressInfo strips the prefix and the code so that the getters can pick a
 * level by its position or join all levels for display.
 */
package com.seldevan.mall.utils;

import com.seldevan.mall.manager.bean.Citys;

/**
 * Address texts. An area is kept as "mainland:省/市/区[/街道]:CODE" (CODE = the last level's code);
 * the parts below read it back.
 */
public class IntegratedBusiness {
    public static String MergerAddresss(Citys p, Citys c, Citys a, Citys s) {
        StringBuilder names = new StringBuilder();
        String code = "";
        for (Citys x : new Citys[] {p, c, a, s}) {
            // Null levels and levels with a blank name are skipped, so every later level moves up
            // one position when the text is read back.
            if (x == null || Utils.isNull(x.name)) continue;
            if (names.length() > 0) names.append('/');
            names.append(x.name);
            // The code kept is that of the last level used, or its id when it has no code:
            // province 广东省 (44) and city 深圳市 (4403) with no area give "mainland:广东省/深圳市:4403".
            code = x.code != null ? x.code : x.id;
        }
        return "mainland:" + names + ":" + (code == null ? "" : code);
    }

    /** The names of an area text, "" when it holds none. */
    public static String[] parseAddressInfo(String areaInfo) {
        if (Utils.isNull(areaInfo)) return new String[0];
        String s = areaInfo.trim();
        if (s.startsWith("mainland:")) s = s.substring("mainland:".length());
        // Everything after the last ':' is dropped as the code; a text with no ':' is kept whole,
        // so "广东省/深圳市" reads as two names.
        int end = s.lastIndexOf(':');
        if (end >= 0) s = s.substring(0, end);
        // split drops trailing empty parts, so "广东省/" gives one name.
        return s.length() == 0 ? new String[0] : s.split("/");
    }

    private static String part(String areaInfo, int i) {
        String[] p = parseAddressInfo(areaInfo);
        // A level beyond those present reads as "", for example getAreas on a three-level text.
        return i < p.length ? p[i] : "";
    }

    public static String getProvince(String areaInfo) { return part(areaInfo, 0); }

    public static String getCity(String areaInfo) { return part(areaInfo, 1); }

    public static String getArea(String areaInfo) { return part(areaInfo, 2); }

    /** The street (fourth level), "" when absent. */
    public static String getAreas(String areaInfo) { return part(areaInfo, 3); }

    /** The names separated by spaces: "广东省 深圳市 南山区". */
    public static String getShowAddressInfo(String areaInfo) {
        StringBuilder b = new StringBuilder();
        for (String x : parseAddressInfo(areaInfo)) b.append(b.length() > 0 ? " " : "").append(x);
        return b.toString();
    }

    public static boolean isMobileNO(String s) { return Utils.isMobileNO(s); }

    /** The text trimmed; "" for null. */
    public static String verString(String s) { return s == null ? "" : s.trim(); }
}
