/*
 * Stores the region tree as raw JSON text in the preferences and parses it lazily. getTree
 * re-parses only when the stored text differs from the text last parsed, and saveCity clears that
 * cache. Lookups walk the tree by name, comparing names both as given and with a trailing
 * administrative suffix removed. Picked nodes are turned into code or name strings. The located
 * address is kept as four separate name entries, which getArea maps back onto the tree. The
 * version checks compare stored text with the server's numbers.
 */
package com.seldevan.mall.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Citys;

import java.util.ArrayList;
import java.util.List;

/**
 * The region tree the server sends (region.getChildren / areaComs.get: provinces with children cities,
 * districts, streets), saved in the preferences, and the location/version values kept next to it.
 */
public class CityUtil {
    public static final String ALL = "全国";
    private static final String KEY = "city_tree";
    /**
     * Cache pair: the text last parsed and its parsed result. Both saveCity and the synchronized
     * static getTree guard them with the class lock.
     */
    private static String cachedJson;
    private static List<Citys> cachedTree;

    /** Saves the server's answer (the whole reply or its data). */
    public static void saveCity(Context c, String json) {
        PreferencesUtils.putString(c, KEY, json);
        // Clearing the cache forces the next getTree to re-parse, even when the same text is saved
        // again.
        synchronized (CityUtil.class) { cachedJson = null; cachedTree = null; }
    }

    /** The provinces, each with its children. */
    public static synchronized List<Citys> getTree(Context c) {
        String json = PreferencesUtils.getString(c, KEY);
        // With nothing saved, each call returns a new empty list.
        if (json == null) return new ArrayList<Citys>();
        if (!json.equals(cachedJson)) {
            cachedTree = parse(json);
            cachedJson = json;
        }
        // The cached list itself is returned, so every caller shares one list until the next
        // re-parse.
        return cachedTree;
    }

    static List<Citys> parse(String json) {
        List<Citys> out = new ArrayList<Citys>();
        try {
            JsonElement e = JsonParser.parseString(json);
            // Unwraps wrapper levels in the fixed order data, children, v, skipping keys a level
            // lacks. So a bare array, {"data":[...]} and {"data":{"children":[...]}} all reach the
            // province array.
            for (String k : new String[] {"data", "children", "v"}) {
                if (e != null && e.isJsonObject() && e.getAsJsonObject().has(k)) e = e.getAsJsonObject().get(k);
            }
            // Only an array yields provinces; anything else gives an empty list. An element that
            // is not an object throws. The catch then returns the provinces read so far.
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(toCitys(x.getAsJsonObject(), 1));
        } catch (RuntimeException ex) {
            // Malformed JSON is only logged; the caller gets a possibly partial list, never an
            // exception from parsing.
            MyLog.error(CityUtil.class, "city data: " + ex);
        }
        return out;
    }

    private static Citys toCitys(JsonObject o, int level) {
        Citys c = new Citys();
        c.name = str(o, "name");
        c.code = str(o, "code");
        // id falls back to code, and code to id, so a node with either one ends up with both. A
        // node with neither keeps both null.
        c.id = o.has("id") ? str(o, "id") : c.code;
        if (c.code == null) c.code = c.id;
        c.parentId = str(o, "parentId");
        // A level in the data wins. Otherwise the depth is used, provinces being 1. Children are
        // numbered from the passed depth, not from a level read from the data.
        c.level = o.has("level") ? o.get("level").getAsInt() : level;
        if (o.has("children") && o.get("children").isJsonArray()) {
            c.children = new ArrayList<Citys>();
            JsonArray kids = o.getAsJsonArray("children");
            for (JsonElement k : kids) c.children.add(toCitys(k.getAsJsonObject(), level + 1));
        }
        return c;
    }

    private static String str(JsonObject o, String k) {
        // A missing key or JSON null gives null; a number comes back as its text.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /**
     * True once a tree with at least one province has been saved and parses.
     */
    public static boolean isCitysYunhou(Context c) { return !getTree(c).isEmpty(); }

    /** Every city (second level), in the server's order. */
    public static ArrayList<Citys> getCitys(Context c) {
        ArrayList<Citys> out = new ArrayList<Citys>();
        for (Citys p : getTree(c)) if (p.children != null) out.addAll(p.children);
        return out;
    }

    /** {province, city} for a city (or province) name; {全国, 全国} for "全国"; null when unknown. */
    public static Citys[] getCity(Context c, String name) {
        if (Utils.isNull(name)) return null;
        String n = name.trim();
        // The answer for "全国" needs no tree. It is a made-up province holding one city, both named
        // "全国" and without codes.
        if (ALL.equals(n)) {
            Citys p = new Citys(), city = new Citys();
            p.name = city.name = ALL;
            p.children = new ArrayList<Citys>();
            p.children.add(city);
            return new Citys[] {p, city};
        }
        List<Citys> tree = getTree(c);
        // Cities are searched before provinces, so a name matching both returns the city. The
        // first match in server order wins.
        for (Citys p : tree) {
            if (p.children == null) continue;
            for (Citys city : p.children) if (same(city.name, n)) return new Citys[] {p, city};
        }
        for (Citys p : tree) {
            // A province name returns that province with its first city, or the province twice
            // when it has no cities.
            if (same(p.name, n)) return new Citys[] {p, p.children != null && !p.children.isEmpty() ? p.children.get(0) : p};
        }
        return null;
    }

    private static boolean same(String a, String b) {
        if (a == null) return false;
        // Example: "深圳市" matches "深圳" once the suffix is stripped. b must not be null when a is
        // not null and differs from it.
        return a.equals(b) || strip(a).equals(strip(b));
    }

    /**
     * Removes at most one suffix, and only from the end of the name.
     */
    private static String strip(String s) { return s.replaceAll("(市|省|自治区|特别行政区)$", ""); }

    public static void saveLocationAddress(Context c, String province, String city, String area, String street) {
        PreferencesUtils.putString(c, "loc_province", province);
        PreferencesUtils.putString(c, "loc_city", city);
        PreferencesUtils.putString(c, "loc_area", area);
        PreferencesUtils.putString(c, "loc_street", street);
    }

    /** The located (or last picked) city name; "全国" when none is known. */
    public static String getLocationCity(Context c) {
        String city = PreferencesUtils.getString(c, "loc_city");
        // With no saved city, BaseApplication's userName field is used before falling back to
        // "全国".
        if (Utils.isNull(city) && BaseApplication.getInstance() != null) city = BaseApplication.getInstance().userName;
        return Utils.isNull(city) ? ALL : city;
    }

    /** The area codes of the saved location, joined by "_" (empty when nothing is known). */
    public static String getArea(Context c) {
        List<Citys> path = new ArrayList<Citys>();
        List<Citys> level = getTree(c);
        // Descends one level per saved name and stops at the first name that is empty or not
        // found. The result therefore covers only the matched leading part of province, city,
        // area, street.
        for (String k : new String[] {"loc_province", "loc_city", "loc_area", "loc_street"}) {
            String name = PreferencesUtils.getString(c, k);
            Citys hit = null;
            // When several entries at one level match, the last one is taken.
            if (level != null && !Utils.isNull(name)) for (Citys x : level) if (same(x.name, name)) hit = x;
            if (hit == null) break;
            path.add(hit);
            level = hit.children;
        }
        return getAreaStr(path.toArray(new Citys[0]));
    }

    /** Codes joined by "_": "440000_440300_440305". */
    public static String getAreaStr(Citys[] cs) { return join(cs, true, "_"); }

    /** Names joined by ",". */
    public static String getAreaStr2(Citys[] cs) { return join(cs, false, ","); }

    /** The province code and the last level's code: "440000_440305". */
    public static String getPAAreaStr(Citys[] cs) {
        if (cs == null || cs.length == 0) return "";
        // A single element gives just its code; the middle levels are always skipped.
        return code(cs[0]) + (cs.length > 1 ? "_" + code(cs[cs.length - 1]) : "");
    }

    /**
     * Prefers code, then id, then the empty string.
     */
    private static String code(Citys c) { return c == null ? "" : c.code != null ? c.code : c.id == null ? "" : c.id; }

    private static String join(Citys[] cs, boolean codes, String sep) {
        StringBuilder b = new StringBuilder();
        if (cs != null) for (Citys x : cs) {
            if (x == null) continue;
            String v = codes ? code(x) : x.name;
            // Nodes without a code, or without a name for name joins, are left out, and no
            // separator is added for them.
            if (Utils.isNull(v)) continue;
            b.append(b.length() > 0 ? sep : "").append(v);
        }
        return b.toString();
    }

    /** True when the server's region version differs from the saved one (the tree must be fetched again). */
    public static boolean isAreaVersion(Context c, int version) { return differs(c, "areaversion", version); }

    /** True when the server's start-advert version differs from the saved one. */
    public static boolean isAdvertVer(Context c, int version) { return differs(c, "advert_version", version); }

    private static boolean differs(Context c, String key, int version) {
        String saved = PreferencesUtils.getString(c, key);
        // Nothing saved counts as different. The saved text is trimmed before it is compared with
        // the number's decimal form, so " 12" equals 12.
        return Utils.isNull(saved) || !saved.trim().equals(String.valueOf(version));
    }
}
