// Stand-in code: the global program's RPC methods on the backend stand-in (replies shaped as its beans read them).
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Add a method: m.put(G + "name", r -> data) in register; r.need(..) for required params, r.member() for login.
 * Backend checks secrt and sign (Sign.secrt, Sign.global) before any of these runs.
 */
final class GlobalMethods {
    static final String G = "zalnovex.mobile.global.";

    /** The host of published hot-fix patches (no port: the app takes the patch's name from a host-only URL). */
    static final String PATCH_HOST = "http://patch.shop.example";

    private GlobalMethods() {}

    /** The content of a hot-fix patch file (the stand-in has no real patches: a few lines naming it). */
    static String patch(String name) {
        return ("hot-fix patch " + name + " for 4.1.2 (72)\n").repeat(64);
    }

    static void register(Backend b) {
        Map<String, Backend.Handler> m = b.global;
        Model md = b.model();
        // ---- start
        m.put(G + "sysParamAndLoading.get", r -> {
            JsonObject g = md.section("global");
            JsonArray bmms = new JsonArray(), load = new JsonArray(), words = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("bmms")) {
                String name = e.getAsJsonArray().get(0).getAsString(), value = e.getAsJsonArray().get(1).getAsString();
                bmms.add(o("name", name, "value", value, "isIos", 1, "isAndroid", 1));
            }
            // the new-member red packet offer is switched on (HomePageFragment reads "NewRedPacketSwitch")
            bmms.add(o("name", "NewRedPacketSwitch", "value", "1", "isIos", 1, "isAndroid", 1));
            int i = 0;
            for (JsonObject a : md.adverts("global.load"))
                load.add(o("id", a.get("id").getAsInt(), "name", Json.s(a, "name"), "img", Json.s(a, "image"), "sort", ++i,
                        "isDefault", "1", "beginTime", "2020-01-01 00:00:00", "endTime", "2099-12-31 23:59:59", "url", Json.s(a, "url")));
            JsonObject defaults = new JsonObject();
            List<JsonObject> biz = bizareas(md, null, null);
            for (JsonObject z : biz) {
                JsonArray infos = new JsonArray();
                for (JsonElement w : g.getAsJsonArray("searchWords"))
                    infos.add(o("name", w.getAsString(), "url", md.base + "/page/search.html?q=" + w.getAsString()));
                words.add(o("bizId", z.get("bizId").getAsInt(), "infos", infos));
                defaults.addProperty(Json.s(z, "bizId"), g.getAsJsonArray("searchWords").get(0).getAsString());
            }
            JsonObject rec = biz.get(0);
            return o("bmms", bmms, "load", load, "globalSearchWordToUrlVo", words, "defaultSearchWords", defaults,
                    "recommendBiz", o("bizId", rec.get("bizId").getAsInt(), "bizName", Json.s(rec, "bizName"),
                            "tempBizLatitude", rec.get("latitude").getAsDouble(), "tempBizLongitude", rec.get("longitude").getAsDouble()),
                    "searchWords", searchWords(md, g));
        });
        // business areas: by distance within 50 km, the nearest one, or all (paged; optional area / keyword)
        m.put(G + "getbizarea", r -> page(bizareas(md, r.dbl("Latitude", Double.NaN), r.dbl("Longitude", Double.NaN)), 50, 1, 50.0));
        m.put(G + "getbizarea.tuijian", r -> page(bizareas(md, r.dbl("Latitude", Double.NaN), r.dbl("Longitude", Double.NaN)), 1, 1, null));
        m.put(G + "getbizarea.list", r -> {
            List<JsonObject> all = bizareas(md, r.dbl("Latitude", Double.NaN), r.dbl("Longitude", Double.NaN));
            String area = r.any("areaCode", "area"), key = r.any("keyword", "bizName");
            all.removeIf(z -> (area != null && !Json.s(z, "areaInfo").startsWith(area.replaceAll("0+$", "")))
                    || (key != null && !Json.s(z, "bizName").contains(key)));
            return page(all, r.num("pageSize", 20), r.num("pageNumber", r.num("pageNo", 1)), null);
        });
        m.put(G + "goods.categories.type.get", r -> categories(md, "global"));
        GlobalShop.register(m, md);  // shopping: cart, product, search, settlement, orders, after-sales
        // the hot-fix patch published for the app's version code, if any (section global "patches": {versionCode: file name}; none by default),
        // on the patch host PATCH_HOST (GET /hotfix/NAME); its MD5 is that of the file served
        m.put(G + "apppatch.getAndroidPatch", r -> {
            JsonObject all = md.section("global").getAsJsonObject("patches");
            String name = all == null ? null : Json.s(all, r.need("versionCode"));
            if (name == null) return o();
            return o("content", PATCH_HOST + "/hotfix/" + name, "md5", Sign.md5(patch(name)));
        });
        // the new-member red packet: offered to a member with no global orders yet
        m.put(G + "trade.member.share.first", r -> {
            Model.Member u = r.member();
            if (!md.orders(u, "global").isEmpty()) return null;
            return o("actId", "new-member", "packetId", Sign.digest("packet", String.valueOf(u.id)), "shareTitle", "新人专享红包",
                    "shareContent", "首单立减", "ad", "新人红包", "shareUrl", md.base + "/page/redpacket.html?member=" + u.id,
                    "overTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        });
        // product search: by category (the facet's backCates, else fCate; also its children) and/or keyword, and the facet drawer's
        // brands (brandIds "id|id"), price range in fen (leftPrice, rightPrice: 0 = open) and in-stock (hasStore), and a store's goods (shopId); paged (pageIndex, pageSize)
        m.put(G + "searchs.search", r -> {
            String cate = r.any("backCates", "fCate", "cateId"), key = r.any("keyword", "keywords"), brands = r.any("brandIds");
            long left = r.num("leftPrice", 0), right = r.num("rightPrice", 0), shop = r.num("shopId", 0);
            List<JsonObject> all = md.products("global", cate == null || cate.isEmpty() ? null : Integer.valueOf(cate));
            if (key != null && !key.isEmpty()) all.removeIf(p -> !Json.s(p, "name").contains(key) && !Json.s(p, "brand").contains(key));
            all.removeIf(p -> (brands != null && !List.of(brands.split("\\|")).contains(String.valueOf(GlobalShop.brandId(Json.s(p, "brand")))))
                    || GlobalShop.fen(p.get("price").getAsDouble()) < left || (right > 0 && GlobalShop.fen(p.get("price").getAsDouble()) >= right)
                    || ("true".equals(r.any("hasStore")) && p.get("store").getAsInt() <= 0) || (shop > 0 && p.get("shop").getAsInt() != shop));
            int size = Math.max(1, r.num("pageSize", 20)), index = Math.max(1, r.num("pageIndex", 1));
            int from = Math.min((index - 1) * size, all.size()), to = Math.min(from + size, all.size());
            JsonArray goods = new JsonArray();
            for (JsonObject p : all.subList(from, to)) {
                long id = p.get("id").getAsLong();
                int price = (int) Math.round(p.get("price").getAsDouble() * 100), mk = (int) Math.round(p.get("mkPrice").getAsDouble() * 100);
                goods.add(o("productId", id, "goodsId", id, "goodsName", Json.s(p, "name"), "goodsImageUrl", md.image("product-" + id),
                        "salePrice", price, "unCrossedPrice", price, "crossedPrice", mk, "mktPrice", mk, "storeCount", p.get("store").getAsInt(),
                        "shopId", p.get("shop").getAsInt(), "catePath", String.valueOf(p.get("cat").getAsInt()), "unit", "",
                        "productType", 0, "goodsStatus", 1, "marketable", 1, "activityText", ""));
            }
            return o("goods", goods, "count", all.size(), "productCount", all.size(), "hasNext", to < all.size(), "facet", GlobalShop.facet(md, all));
        });
        m.put(G + "trade.cart.simplecart.get.new", r -> {
            double[] s = md.cartSummary(r.memberOrNull(), "global");
            return o("totalQuantity", (int) s[1], "totalType", (int) s[0]);
        });
        // ---- account: SMS login is also the registration
        m.put(G + "member.sendSmsCaptcha", r -> {
            String phone = r.need("mobile");
            md.sendSms(phone);
            String s = r.any("sessionId");
            return o("needImageCaptcha", false, "needSmsCaptcha", true, "expiry", 300, "smsSurplusSecond", 60,
                    "login", md.byMobile(phone) != null, "imageCaptchaUrl", "", "sessionId", s != null ? s : md.session(phone));
        });
        m.put(G + "member.fastlogin", r -> {
            String phone = r.need("mobile");
            md.checkSms(phone, r.need("verifyCode"));
            Model.Member u = md.smsLogin(phone);
            return o("accessToken", u.token, "secret", u.secret, "memberId", u.id);
        });
        // WeChat sign-in bound to a phone: the SMS code checked, the phone's member (new or not) gets the openId (section weixin: openId -> memberId) and logs in
        m.put(G + "member.bindandlogin.weixin", r -> {
            String phone = r.need("mobile"), openId = r.need("openId");
            md.checkSms(phone, r.need("verifyCode"));
            Model.Member u = md.smsLogin(phone);
            synchronized (md) {
                JsonObject g = md.section("global");
                if (!g.has("weixin")) g.add("weixin", new JsonObject());
                g.getAsJsonObject("weixin").addProperty(openId, u.id);
            }
            return o("accessToken", u.token, "secret", u.secret, "memberId", u.id, "verifyMobile", 1, "neadBindMobile", false);
        });
        m.put(G + "member.login.logout", r -> o("logout", md.logout(r.member().token)));
        m.put(G + "member.center.info", r -> {
            Model.Member u = r.member();
            JsonObject g = md.section("global");
            return o("memberRightsVos", items(md, g.getAsJsonArray("rights"), u), "memberServerVos", items(md, g.getAsJsonArray("services"), u),
                    "memgerCers", o("name", "普通会员", "targetUrl", md.base + "/page/level.html"),
                    "saoMa", o("name", "扫码购", "targetUrl", md.base + "/page/scan.html"),
                    "moneyPackage", o("name", "钱包", "targetUrl", md.base + "/page/wallet.html"));
        });
        // the pay company's page of the member (type 3 scan-to-pay, 4 wallet), opened by BbgPay.openPayH5
        m.put(G + "paycommpany.get.url", r -> md.base + "/page/" + ("4".equals(r.need("type")) ? "wallet" : "scan") + ".html?member=" + r.member().id);
        m.put(G + "member.center.getGlobalMemberInfoById", r -> statistics(md, r.member(), "global"));
        m.put(G + "member.center.getMemberInfoByMemberId", r -> {
            Model.Member u = r.member();
            return o("memberId", u.id, "memberIdEncrypt", Sign.digest("member", String.valueOf(u.id)), "nickName", u.nickName,
                    "headImg", u.headImg, "memberLevel", "普通会员", "memberLevelImg", md.image("level-1"), "memberLvId", 1,
                    "memberPoint", String.valueOf(u.points), "mobile", u.mobile);
        });
        GlobalMemberMethods.register(b);  // profile, addresses, coupons, favourites, messages
    }

    /** Order and coupon counts of a member (fresh MemberInfoStatisticsBean, global MemberInfoStatisticsEntity). */
    static JsonObject statistics(Model md, Model.Member u, String program) {
        int unpaid = 0, waitSend = 0, shipping = 0;
        for (Model.Order x : md.orders(u, program)) {
            if ("unpaid".equals(x.state)) unpaid++;
            else if ("paid".equals(x.state)) waitSend++;
            else if ("shipped".equals(x.state)) shipping++;
        }
        return o("unpaidOrderCount", unpaid, "waitSendGoodsCount", waitSend, "logisticsCount", shipping,
                "receiveGoodsCount", shipping, "couponCount", u.coupons.size(), "anhaoCount", 0);
    }

    private static JsonArray items(Model md, JsonArray spec, Model.Member u) {
        JsonArray a = new JsonArray();
        for (JsonElement e : spec) {
            JsonArray x = e.getAsJsonArray();
            a.add(o("id", x.get(0).getAsInt(), "name", x.get(1).getAsString(), "imgUrl", md.image("right-" + x.get(0).getAsInt()),
                    "targetUrl", x.get(2).getAsString().isEmpty() ? null : x.get(2).getAsString().replace("{token}", u.token)));
        }
        return a;
    }

    /** The hot search words as the app reads them (SystemParamsManager.setSearchKey): an object word -> search page. */
    static JsonObject searchWords(Model md, JsonObject g) {
        JsonObject w = new JsonObject();
        for (JsonElement e : g.getAsJsonArray("searchWords")) w.addProperty(e.getAsString(), md.base + "/page/search.html?q=" + e.getAsString());
        return w;
    }

    /** Category trees (global CategoryListEntity, fresh CategoryBean) of the categories the program has products in. */
    static JsonArray categories(Model md, String program) {
        JsonArray a = new JsonArray();
        for (JsonElement e : md.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsInt() != 0 || md.products(program, c.get("id").getAsInt()).isEmpty()) continue;
            JsonArray kids = new JsonArray();
            for (JsonElement k : md.list("categories")) {
                JsonObject ko = k.getAsJsonObject();
                if (ko.get("parentId").getAsInt() == c.get("id").getAsInt() && !md.products(program, ko.get("id").getAsInt()).isEmpty())
                    kids.add(category(md, ko, true));
            }
            JsonObject top = category(md, c, kids.size() == 0);
            top.add("childCategories", kids);
            a.add(top);
        }
        return a;
    }

    private static JsonObject category(Model md, JsonObject c, boolean leaf) {
        return o("catId", c.get("id").getAsInt(), "catName", Json.s(c, "name"), "catSort", c.get("id").getAsInt(),
                "parentId", c.get("parentId").getAsInt(), "isLeaf", leaf, "imageUrl", md.image("cat-" + c.get("id").getAsInt()),
                "targetType", 1, "catPath", c.get("parentId").getAsInt() == 0 ? Json.s(c, "id") : c.get("parentId").getAsInt() + "," + c.get("id").getAsInt(),
                "charts", new JsonArray());
    }

    /** BizareaDataEntity beans, nearest first when a position is given ("dis" in metres). */
    static List<JsonObject> bizareas(Model md, Double lat, Double lng) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : md.list("bizareas")) {
            JsonObject z = e.getAsJsonObject();
            double la = z.get("lat").getAsDouble(), ln = z.get("lng").getAsDouble();
            JsonObject x = o("bizId", z.get("bizId").getAsInt(), "bizName", Json.s(z, "bizName"), "bizAddress", Json.s(z, "bizAddress"),
                    "areaInfo", Json.s(z, "area"), "latitude", la, "longitude", ln,
                    "pointVos", Json.arr(List.of(o("lat", la + 0.01, "lng", ln - 0.01), o("lat", la + 0.01, "lng", ln + 0.01),
                            o("lat", la - 0.01, "lng", ln + 0.01), o("lat", la - 0.01, "lng", ln - 0.01))));
            if (lat != null && lng != null && !lat.isNaN() && !lng.isNaN()) {
                double km = distance(lat, lng, la, ln);
                x.addProperty("km", km);
                x.addProperty("dis", String.valueOf(Math.round(km * 1000)));  // metres: the app shows FormatUtil.m2km(dis) + "Km"
            }
            r.add(x);
        }
        r.sort((a, b) -> Double.compare(a.has("km") ? a.get("km").getAsDouble() : 0, b.has("km") ? b.get("km").getAsDouble() : 0));
        return r;
    }

    /** A BizareaEntity page; maxKm drops the farther ones (only when distances are known). */
    static JsonObject page(List<JsonObject> all, int size, int number, Double maxKm) {
        if (maxKm != null) all.removeIf(z -> z.has("km") && z.get("km").getAsDouble() > maxKm);
        size = Math.max(size, 1);
        number = Math.max(number, 1);
        int from = Math.min((number - 1) * size, all.size()), to = Math.min(from + size, all.size());
        JsonArray data = new JsonArray();
        for (JsonObject z : all.subList(from, to)) {
            JsonObject c = z.deepCopy();
            c.remove("km");
            data.add(c);
        }
        return o("count", all.size(), "size", size, "pageNumber", number, "totalPageCount", (all.size() + size - 1) / size,
                "hasNext", to < all.size(), "data", data);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lng2 - lng1) * p / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }
}
