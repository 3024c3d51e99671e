// Stand-in code: the fresh program's RPC methods on the backend stand-in (replies shaped as its beans read them).
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Add a method: m.put(G + "name", r -> data) in register; r.need(..) for required params, r.member() for login. */
final class FreshMethods {
    static final String G = "zalnovex.mobile.global.", F = "zalnovex.mobile.fresh.";

    private FreshMethods() {}

    static void register(Backend b) {
        Map<String, Backend.Handler> m = b.fresh;
        Model md = b.model();
        // ---- start: config and splash ad, home, areas, cart badge
        m.put(G + "sysParamAndLoading.get", r -> {
            JsonObject f = md.section("fresh");
            JsonArray bmms = new JsonArray(), global = new JsonArray(), load = new JsonArray();
            for (JsonElement e : f.getAsJsonArray("bmms")) {
                JsonArray x = e.getAsJsonArray();
                bmms.add(o("id", x.get(0).getAsString(), "name", x.get(1).getAsString(), "value", x.get(2).getAsString(),
                        "isIos", "1", "isAndroid", "1"));
            }
            for (JsonElement e : f.getAsJsonArray("global"))
                global.add(o("paramKey", e.getAsJsonArray().get(0).getAsString(), "paramValue", e.getAsJsonArray().get(1).getAsString()));
            long now = System.currentTimeMillis();
            for (JsonObject a : md.adverts("fresh.load"))
                load.add(o("id", Json.s(a, "id"), "name", Json.s(a, "name"), "img", Json.s(a, "image"),
                        "beginTime", now - 86400000L, "endTime", now + 30 * 86400000L));
            return o("isUpdate", false, "bmms", bmms, "global", global, "load", load);
        });
        m.put(F + "index.complexInfo.get", r -> home(md, "fresh.index", null, r.any("cityCode")));
        m.put(F + "jiadian.complexInfo.get", r -> home(md, "fresh.jiadian", 4, r.any("cityCode")));
        m.put(F + "area.index.get", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : md.children("0")) a.add(province(md, p, 1));
            return a;
        });
        m.put(F + "area.getAllcity", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : md.areas.values())
                if (c.get("level").getAsInt() == 2) {
                    JsonObject p = md.areas.get(Json.s(c, "parentCode"));
                    String py = Json.s(c, "pinyin");
                    a.add(o("name", Json.s(c, "name"), "code", Json.s(c, "code"), "pinyin", py,
                            "firstWord", py.substring(0, 1), "letter", py.substring(0, 1).toUpperCase(), "province", Json.s(p, "name")));
                }
            return a;
        });
        m.put(G + "goods.categories.get", r -> GlobalMethods.categories(md, "fresh"));
        m.put(G + "trade.cart.simplecart.get", r -> {
            double[] s = md.cartSummary(r.memberOrNull(), "fresh");
            return o("totalType", (int) s[0], "totalQuantity", (int) s[1], "totalPrice", (int) Math.round(s[2] * 100));
        });
        // ---- add to cart from lists (the badge reads simplecart.get afterwards)
        m.put(G + "trade.cart.add", r -> {
            Model.Member u = r.member();
            md.addToCart(u, Long.parseLong(r.need("productId")), (int) r.num("quantity", 1));
            double[] s = md.cartSummary(u, "fresh");
            return o("totalType", (int) s[0], "totalQuantity", (int) s[1], "totalPrice", (int) Math.round(s[2] * 100));
        });
        FreshShop.register(m, md);
        // ---- account
        Backend.Handler captcha = r -> {
            String s = r.any("sessionId");
            if (s == null) s = md.session(null);
            return o("sessionId", s, "imageUrl", md.image("captcha-" + s),
                    "attributes", o("height", 40, "width", 120, "readableLevel", "1", "type", "image"));
        };
        m.put(G + "member.register.getCaptchaImage", captcha);
        m.put(G + "member.login.getCaptchaImage", captcha);
        m.put(G + "member.register.sendCaptchaSms", r -> {
            String phone = r.need("mobile");
            md.sendSms(phone);
            String s = r.any("sessionId");
            return o("sessionId", s != null ? s : md.session(phone), "imageUrl", "");
        });
        m.put(G + "member.register.doRegister", r -> {
            try {
                String phone = r.need("mobile"), pw = r.need("password");
                md.checkSms(phone, r.need("smsCaptcha"));
                md.register(phone, pw);
                return o("result", true, "code", Model.OK, "message", "注册成功");
            } catch (Req.Fail f) {
                throw new Req.Fail(f.code, f.getMessage(), o("result", false, "code", f.code, "message", f.getMessage()));
            }
        });
        m.put(G + "member.login", r -> {
            try {
                return login(md.login(r.need("mobile", "loginName", "userName", "account"), r.need("password")));
            } catch (Req.Fail f) {
                throw new Req.Fail(f.code, f.getMessage(), o("requireCaptcha", false));
            }
        });
        m.put(G + "member.fastlogin", r -> {
            String phone = r.need("mobile");
            try {
                md.checkSms(phone, r.need("verifyCode", "smsCaptcha"));
            } catch (Req.Fail f) {  // RegisterPresenter.handleLoginResult reports only failures that carry data
                throw new Req.Fail(f.code, f.getMessage(), o("requireCaptcha", false));
            }
            return login(md.smsLogin(phone));
        });
        m.put(G + "member.login.logout", r -> o("logout", md.logout(r.member().token)));
        m.put(G + "member.center.getMemberInfo", r -> {
            Model.Member u = r.member();
            return o("memberId", u.id, "memberIdEncrypt", Sign.digest("member", String.valueOf(u.id)), "nickName", u.nickName,
                    "headImg", u.headImg, "memberLevel", "普通会员", "memberLevelImg", md.image("level-1"), "mobile", u.mobile);
        });
        m.put(G + "member.center.getMemberInfoById", r -> GlobalMethods.statistics(md, r.member(), "fresh"));
        FreshMemberMethods.register(b);
    }

    static JsonObject login(Model.Member u) {
        return o("accessToken", u.token, "secret", u.secret, "memberId", u.id, "requireCaptcha", false);
    }

    /** ProvinceCity beans with children down to the districts. */
    static JsonObject province(Model md, JsonObject a, int level) {
        String py = Json.s(a, "pinyin");
        JsonObject p = o("code", Json.s(a, "code"), "name", Json.s(a, "name"), "pinyin", py, "firstWord", py.substring(0, 1),
                "letter", py.substring(0, 1).toUpperCase(), "level", level, "parentCode", Json.s(a, "parentCode"),
                "order", 0, "path", Json.s(a, "parentCode") + "," + Json.s(a, "code"));
        if (level < 3) {
            JsonArray kids = new JsonArray();
            for (JsonObject c : md.children(Json.s(a, "code"))) kids.add(province(md, c, level + 1));
            p.add("children", kids);
        }
        return p;
    }

    /** A price of the data file (yuan) in cents, as the fresh beans read prices. */
    static long cents(JsonObject p, String field) { return Math.round(p.get(field).getAsDouble() * 100); }

    /** HomeProductBean of a product. */
    static JsonObject product(JsonObject p) {
        return o("productId", Json.s(p, "id"), "productName", Json.s(p, "name"), "imageUrl", Json.s(p, "image"),
                "crossedPrice", cents(p, "mkPrice"), "unCrosedPrice", cents(p, "price"), "store", p.get("store"),
                "produceCountry", Json.s(p, "country"), "countryFlag", "", "goodsExplain", Json.s(p, "brand"),
                "bn", "BN" + Json.s(p, "id"), "sysDate", System.currentTimeMillis(), "marketable", "true", "goodsStatus", 0,
                "productType", 0, "praiseCount", "100%", "commentCount", "0");
    }

    /** HomePageBean data: slides of the zone, notices, a seckill of the cheapest, two product floors, columns. */
    static JsonObject home(Model md, String zone, Integer cat, String cityCode) {
        JsonObject f = md.section("fresh");
        JsonArray slid = new JsonArray(), acs = new JsonArray(), one = new JsonArray(), two = new JsonArray(), cols = new JsonArray(), conf = new JsonArray();
        for (JsonObject a : md.adverts(zone))
            slid.add(o("adImg", Json.s(a, "image"), "adUrl", Json.s(a, "url"), "adName", Json.s(a, "name"),
                    "productId", Json.s(a, "productId"), "pointType", Json.s(a, "pointType"), "isNav", "0"));
        for (JsonElement e : f.getAsJsonArray("announcements"))
            acs.add(o("title", e.getAsJsonArray().get(0).getAsString(), "info", e.getAsJsonArray().get(1).getAsString()));
        java.util.List<JsonObject> ps = md.products("fresh", cat);
        for (int i = 0; i < ps.size(); i++) (i % 2 == 0 ? one : two).add(product(ps.get(i)));
        JsonObject cheapest = null;
        for (JsonObject p : ps) if (cheapest == null || p.get("price").getAsDouble() < cheapest.get("price").getAsDouble()) cheapest = p;
        long now = System.currentTimeMillis();
        JsonArray sec = new JsonArray();
        if (cheapest != null) {
            JsonArray sp = new JsonArray();
            sp.add(product(cheapest));
            sec.add(o("startDate", now - 3600000L, "endDate", now + 3 * 3600000L, "products", sp, "sort", 1));
        }
        if (cat == null) for (JsonElement e : f.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            int s = 0;
            for (JsonElement pid : c.getAsJsonArray("products")) {
                JsonObject p = md.product(pid.getAsLong());
                items.add(o("img", Json.s(p, "image"), "name", Json.s(p, "name"), "pointType", "1", "pointValue", Json.s(p, "id"), "sort", ++s));
            }
            cols.add(o("id", c.get("id"), "name", Json.s(c, "name"), "nameShow", 1, "layout", Json.s(c, "layout"), "columns", items, "sort", c.get("id")));
        }
        int s = 0;
        for (JsonElement e : f.getAsJsonArray("configures")) {
            JsonArray x = e.getAsJsonArray();
            conf.add(o("id", x.get(0).getAsString(), "name", x.get(1).getAsString(), "img", x.get(2).getAsString(),
                    "pointType", "3", "content", x.get(1).getAsString(), "isDefault", "1", "sort", ++s));
        }
        return o("chars", slid, "acs", acs, "secKillActivity", sec, "productOne", o("name", cat == null ? "今日推荐" : "家电精选", "products", one),
                "productTwo", o("name", "热销商品", "products", two), "combineColumns", cols, "configures", conf, "cityCode", cityCode);
    }
}
