// Stand-in code: the mall's local-service methods (shake lottery, share texts, bar codes) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shake: each member has SHAKES shakes a day (a guest one); a shake draws the product at (member + shake no.) of the mall goods. */
final class MallLocal {
    static final int SHAKES = 3;

    private MallLocal() {}

    static void register(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        MallOpenShop.register(m, md);  // open-shop goods, "yue" appointments, home extras
        Map<Long, Integer> used = new HashMap<>();
        m.put(p + "lottery.yaoyao.count", r -> {
            Model.Member u = r.memberOrNull();
            synchronized (used) {
                return new JsonPrimitive(u == null ? 1 : SHAKES - used.getOrDefault(u.id, 0));
            }
        });
        m.put(p + "lottery.yaoyao.times.get", r -> {
            Model.Member u = r.member();
            synchronized (used) {
                return o("times", SHAKES - used.getOrDefault(u.id, 0), "storeName", store(md, r.any("code")));
            }
        });
        m.put(p + "lottery.yaoyao", r -> {
            Model.Member u = r.member();
            int n;
            synchronized (used) {
                n = used.getOrDefault(u.id, 0);
                if (n >= SHAKES) throw new Req.Fail("1", "今天的摇一摇次数已用完");
                used.put(u.id, n + 1);
            }
            List<JsonObject> ps = md.products("mall", null);
            JsonObject g = ps.get((int) ((u.id + n) % ps.size()));
            return o("times", String.valueOf(SHAKES - n - 1), "message", "恭喜摇中 " + Json.s(g, "name"), "isMember", "1",
                    "goods", o("id", Json.s(g, "id"), "name", Json.s(g, "name"), "category", "goods", "gaobi", "0",
                            "stats", "1", "uri", Json.s(g, "image")));
        });
        // a scanned bar code among the shop's goods (a product's "barcode", else its id)
        m.put(p + "mall.goods.barcode.get", r -> o("productId", barcode(md, r.need("barcode"), r.any("shopId"))));
        m.putIfAbsent(p + "app.party.sharemessage.get", r -> {
            String type = r.need("type");
            return o("message", "摇一摇分享" + type + "：" + store(md, null), "link", md.base + "/page/share-" + type + ".html",
                    "image", md.image("share-" + type));
        });
        life(m, md);
    }

    /** The id of the shop's product (any shop's if none is named) whose "barcode", else id, is the code. */
    static String barcode(Model md, String code, String shop) {
        for (JsonObject g : md.products("mall", null))
            if ((shop == null || shop.equals(Json.s(g, "shop"))) && code.equals(g.has("barcode") ? Json.s(g, "barcode") : Json.s(g, "id")))
                return Json.s(g, "id");
        throw new Req.Fail(Model.NOT_FOUND, "未找到条码 " + code + " 的商品");
    }

    // ---- life services and nearby merchants, over a small seed of venues, films,
    // promotions and merchant coupons; merchants are the venues and the shops, with their distance computed.
    static final JsonObject LIFE = com.google.gson.JsonParser.parseString("""
        {"venues": [
          {"id": 501, "kind": "catering", "name": "福田粤菜馆", "shop": 1, "area": "440304000000", "address": "深圳市福田区福华路8号", "contact": "0755-00000501", "officeTime": "10:00-22:00", "description": "地道粤菜，早茶点心", "details": "<p>招牌：烧鹅、虾饺</p>", "lat": 22.5441, "lng": 114.0589},
          {"id": 502, "kind": "catering", "name": "南山湘味馆", "shop": 3, "area": "440305000000", "address": "深圳市南山区前海路18号", "contact": "0755-00000502", "officeTime": "11:00-21:30", "description": "湘菜小炒", "details": "", "lat": 22.531, "lng": 113.901},
          {"id": 503, "kind": "catering", "name": "岳麓米粉店", "shop": 2, "area": "430104000000", "address": "长沙市岳麓区麓山路6号", "contact": "0731-00000503", "officeTime": "06:30-14:00", "description": "长沙米粉", "details": "", "lat": 28.181, "lng": 112.941},
          {"id": 601, "kind": "cinema", "name": "福田星光影城", "shop": 1, "area": "440304000000", "address": "深圳市福田区福华路10号5楼", "contact": "0755-00000601", "officeTime": "09:00-24:00", "description": "8个影厅，IMAX", "details": "", "lat": 22.5436, "lng": 114.0572},
          {"id": 602, "kind": "cinema", "name": "岳麓国际影城", "shop": 2, "area": "430104000000", "address": "长沙市岳麓区麓山路9号", "contact": "0731-00000602", "officeTime": "09:30-23:30", "description": "6个影厅", "details": "", "lat": 28.182, "lng": 112.939}],
         "films": [
          {"id": 7001, "cinema": 601, "name": "星际归途", "category": "科幻", "actor": "林一 陈二", "director": "王导", "area": "中国", "duration": "128分钟", "showTime": "10:30 14:00 19:30", "details": "<p>一次回家的旅程</p>"},
          {"id": 7002, "cinema": 601, "name": "江湖小馆", "category": "喜剧", "actor": "张三", "director": "李导", "area": "中国", "duration": "101分钟", "showTime": "12:00 16:40", "details": ""},
          {"id": 7003, "cinema": 602, "name": "星际归途", "category": "科幻", "actor": "林一 陈二", "director": "王导", "area": "中国", "duration": "128分钟", "showTime": "13:00 20:00", "details": ""}],
         "promotions": [
          {"id": 801, "name": "周末美食节", "area": "440300000000", "beginTime": "2026-12-01 00:00:00", "endTime": "2027-01-31 23:59:59", "stores": [1, 3], "details": "<p>满100减20</p>"},
          {"id": 802, "name": "长沙观影季", "area": "430100000000", "beginTime": "2026-11-15 00:00:00", "endTime": "2027-02-28 23:59:59", "stores": [2], "details": ""}],
         "categories": [{"id": "1", "code": "catering", "name": "美食"}, {"id": "2", "code": "cinema", "name": "休闲娱乐"}, {"id": "3", "code": "shop", "name": "购物"}],
         "coupons": [
          {"id": "c901", "category": "1", "name": "福田粤菜馆 50元代金券", "venue": 501, "begintime": "2026-12-01 00:00:00", "endtime": "2027-01-31 23:59:59", "instruction": "1. 满200可用，每桌限一张。\\n2. 本券抵扣50元，不兑换现金，不找零，不开具发票。\\n3. 不与店内其他优惠、折扣或套餐同时使用。\\n4. 仅限堂食，外卖、外带及预订宴席不可使用。\\n5. 酒水、海鲜时价菜及包间服务费不计入满额金额。\\n6. 法定节假日及其前一日不可使用，具体以门店公告为准。\\n7. 使用时请在点餐前向服务员出示券码，核销后即时生效。\\n8. 券码截图、转发或复印无效，以系统核销记录为准。\\n9. 每位会员限领一张，限本人使用，转赠他人无效。\\n10. 请在有效期内使用，过期自动作废，不予退还或延期。\\n11. 订座请提前一天致电门店，座位以门店实际安排为准。\\n12. 如遇门店停业装修，有效期顺延，详情请咨询门店。\\n13. 部分限量菜品售完即止，不因使用本券另行补货。\\n14. 结账时一次性使用，未用完的金额不予保留。\\n15. 发现以不正当手段领取或使用的，门店有权取消其资格。\\n16. 因不可抗力无法使用时，门店不承担额外赔偿责任。\\n17. 消费时如有疑问，请联系门店或拨打商城客服电话。\\n18. 本规则未尽事宜，以门店现场公示及国家相关法律为准。", "quota": 100},
          {"id": "c902", "category": "2", "name": "星光影城 观影立减10元", "venue": 601, "begintime": "2026-12-01 00:00:00", "endtime": "2026-12-31 23:59:59", "instruction": "周一至周五可用", "quota": 50}]}
        """).getAsJsonObject();
    /** Coupon id -> the members who received it. */
    static final Map<String, java.util.Set<Long>> RECEIVED = new HashMap<>();

    static void life(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        m.put(p + "catering.list.get", r -> venues(md, "catering", r));
        m.put(p + "film.cinema.list.get", r -> venues(md, "cinema", r));
        m.put(p + "catering.detail", r -> venue(md, r.need("storeId")));
        m.put(p + "film.cinema.detail", r -> venue(md, r.need("storeId")));
        m.put(p + "film.list.get", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : seed("films")) if (Json.s(f, "cinema").equals(r.need("storeId"))) a.add(f);
            return new Req.Top(o("total", a.size(), "data", a));
        });
        m.put(p + "film.detail", r -> {
            for (JsonObject f : seed("films"))
                if (Json.s(f, "id").equals(r.need("filmId"))) {
                    JsonObject d = f.deepCopy();
                    d.addProperty("contact", Json.s(venueOf(r.need("storeId")), "contact"));
                    d.add("images", Json.arr(List.of(md.image("film" + Json.s(f, "id")))));
                    return d;
                }
            throw new Req.Fail(Model.NOT_FOUND, "影片不存在");
        });
        m.put(p + "hotspot.activity.list.get", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : seed("promotions")) {
                JsonObject x = o("id", a.get("id").getAsInt(), "name", Json.s(a, "name"), "image", md.image("promo" + Json.s(a, "id")),
                        "beginTime", Json.s(a, "beginTime"), "endTime", Json.s(a, "endTime"));
                if (inArea(md, Json.s(a, "area"), r.str("areaId"))) all.add(x);
            }
            return new Req.Top(o("total", all.size(), "data", Json.arr(lpage(all, r.num("page", 1), r.num("pageSize", 20)))));
        });
        m.put(p + "hotspot.activity.detail", r -> {
            for (JsonObject a : seed("promotions"))
                if (Json.s(a, "id").equals(r.need("activityId"))) {
                    JsonArray stores = new JsonArray();
                    for (JsonElement s : a.getAsJsonArray("stores")) {
                        JsonObject shop = lshop(md, s.getAsString());
                        stores.add(o("id", shop.get("id").getAsInt(), "name", Json.s(shop, "name"), "address", Json.s(shop, "address")));
                    }
                    return o("id", a.get("id").getAsInt(), "name", Json.s(a, "name"), "image", md.image("promo" + Json.s(a, "id")),
                            "beginTime", Json.s(a, "beginTime"), "endTime", Json.s(a, "endTime"), "details", Json.s(a, "details"), "stores", stores);
                }
            throw new Req.Fail(Model.NOT_FOUND, "活动不存在");
        });
        // merchant categories and coupons (received once per member, while the quota lasts)
        m.put(p + "mechantcategory.list.get", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : seed("categories")) a.add(o("id", Json.s(c, "id"), "code", Json.s(c, "code"), "name", Json.s(c, "name"), "image", md.image("cat-" + Json.s(c, "code"))));
            return a;
        });
        m.put(p + "coupons.list.get", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : seed("coupons")) {
                String cat = r.str("categoryId");
                if ((cat == null || cat.isEmpty() || cat.equals(Json.s(c, "category"))) && inArea(md, Json.s(venueOf(Json.s(c, "venue")), "area"), r.str("areaId"))) all.add(coupon(md, c));
            }
            return new Req.Top(o("total", all.size(), "data", Json.arr(lpage(all, r.num("page", 1), r.num("pageSize", 20)))));
        });
        m.put(p + "coupons.list.ids.get", r -> {
            List<String> ids = List.of(r.need("ids").split(","));
            JsonArray a = new JsonArray();
            for (JsonObject c : seed("coupons")) if (ids.contains(Json.s(c, "id"))) a.add(coupon(md, c));
            return new Req.Top(o("total", a.size(), "data", a));
        });
        m.put(p + "coupcons.detail", r -> coupon(md, couponOf(r.need("couponId"))));
        m.put(p + "coupcons.receive", r -> {
            Model.Member u = r.member();
            JsonObject c = couponOf(r.need("couponId"));
            synchronized (RECEIVED) {
                java.util.Set<Long> got = RECEIVED.computeIfAbsent(Json.s(c, "id"), k -> new java.util.HashSet<>());
                if (got.contains(u.id)) throw new Req.Fail(Model.BAD_STATE, "您已领取过该券");
                if (got.size() >= c.get("quota").getAsInt()) throw new Req.Fail(Model.BAD_STATE, "券已领完");
                got.add(u.id);
            }
            return coupon(md, c);
        });
        // utility bills and phone top-up: the companies of each city; the amount owed is worked out from the number
        String[][] kinds = { { "water", "水务" }, { "electricity", "供电" }, { "tv", "广电网络" } };
        for (String[] k : kinds) {
            m.put(p + "livepay." + k[0] + ".index", r -> {
                JsonArray cities = new JsonArray();
                for (JsonObject a : md.areas.values()) {
                    String code = Json.s(a, "code");
                    if (!code.endsWith("00000000") || code.endsWith("0000000000")) continue;
                    JsonArray cos = new JsonArray();
                    cos.add(o("id", code + "-" + k[0], "companyName", Json.s(a, "name") + k[1] + "公司", "cityId", code));
                    cities.add(o("name", Json.s(a, "name"), "code", code, "parentCode", code.substring(0, 2) + "0000000000", "childrenCompany", cos));
                }
                return o("name", "全国", "code", "0", "children", cities);
            });
            m.put(p + "livepay." + k[0] + ".searchamount", r -> {
                String no = r.need("userNumber");
                long owed = Math.abs((no + k[0]).hashCode()) % 30000;
                return o("userNumber", no, "userName", "用户" + no.substring(Math.max(0, no.length() - 4)), "amount", String.format("%.2f", owed / 100.0),
                        "address", Json.s(md.areas.getOrDefault(r.any("cityID"), o("name", "")), "name"));
            });
        }
        m.put(p + "livepay.phone.index", r -> {
            JsonArray a = new JsonArray();
            for (int v : new int[] { 30, 50, 100 }) a.add(o("id", "ph" + v, "price", String.valueOf(v), "realPrice", String.format("%.2f", v * 0.995), "rechargeType", "1"));
            return new Req.Top(o("total", a.size(), "data", a));
        });
        m.put(p + "livepay.phone.numberbelong", r -> {
            String phone = r.need("phoneNumber");
            if (!phone.matches("1\\d{10}")) throw new Req.Fail(Model.BAD_STATE, "手机号码格式不正确");
            String boss = phone.matches("1(3[4-9]|5[0-27-9]|8[2-478]).*") ? "中国移动" : phone.matches("1(3[0-2]|5[56]|8[56]).*") ? "中国联通" : "中国电信";
            return o("canRecharge", "1", "province", "广东", "city", "深圳", "belongAddress", "广东深圳", "mobileBoss", boss);
        });
        // life-service orders: the member's local-commodity orders (program "local"); a refund is asked once
        m.put(p + "local.commodity.order.list", r -> {
            int st = r.num("orderStatus", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (Model.Order ord : md.orders(r.member(), "local")) {
                JsonObject d = lifeOrder(md, r.member(), ord);
                if (st == -1 || d.get("status").getAsInt() == st) rows.add(o("id", ord.id, "orderNo", ord.id, "goodsName", Json.s(d, "goodsName"),
                        "goodsPrice", Json.s(d, "price"), "price", Json.s(d, "price"), "goodsQuantity", d.get("goodsQuantity").getAsInt(),
                        "orderTotalAmount", Json.s(d, "goodsAmount"), "storeName", Json.s(d, "storeName"), "status", d.get("status").getAsInt(),
                        "statusDesc", Json.s(d, "statusDesc"), "createTime", Json.s(d, "createTime"), "image", Json.s(d, "image"),
                        "refunding", d.get("refunding").getAsInt()));
            }
            return new Req.Top(o("total", rows.size(), "data", Json.arr(lpage(rows, r.num("page", 1), r.num("pageSize", 20)))));
        });
        m.put(p + "local.commodity.userorder.details", r -> lifeOrder(md, r.member(), ownOrder(md, r, r.need("orderId"))));
        m.put(p + "local.commodity.order.refund", r -> {
            Model.Order ord = ownOrder(md, r, r.need("orderid"));
            synchronized (md) {
                if (!ord.paid || !"paid".equals(ord.state)) throw new Req.Fail(Model.BAD_STATE, "该订单不能退款");
                ord.state = "refunding:" + r.need("refundReason");
            }
            return o("orderNo", ord.id);
        });
        m.put(p + "local.commodity.userorder.count", r -> {
            int[] n = new int[9];
            for (Model.Order ord : md.orders(r.member(), "local")) n[lifeOrder(md, r.member(), ord).get("status").getAsInt()]++;
            return o("notConsumeCount", String.valueOf(n[2]), "refundIngCount", String.valueOf(n[5]), "refundedCount", String.valueOf(n[6]),
                    "expiredCount", String.valueOf(n[8]));
        });
        // nearby merchants: venues (catering, cinema) and shops, within the distance of the point, nearest first
        m.put(p + "store.distance", r -> {
            double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0), within = r.dbl("distance", 1500);
            String cat = r.str("categoryId");
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject x : merchants(md)) {
                double dist = metres(lat, lng, x.get("latitudeValue").getAsDouble(), x.get("longitudeValue").getAsDouble());
                boolean inCat = cat == null || cat.isEmpty() || cat.equals(Json.s(x, "categoryId")) || cat.equals(Json.s(x, "categoryName"));
                if (dist <= within && inCat && (!"true".equals(r.str("gaobi")) || x.get("gaobi").getAsBoolean())) {
                    x.addProperty("metres", dist);
                    x.addProperty("distance", dist < 1000 ? Math.round(dist) + "米" : String.format("%.1f公里", dist / 1000));
                    near.add(x);
                }
            }
            near.sort(java.util.Comparator.comparingDouble(x -> x.get("metres").getAsDouble()));
            return new Req.Top(o("total", near.size(), "data", Json.arr(lpage(near, r.num("page", 1), r.num("pageSize", 20)))));
        });
        m.put(p + "store.detail", r -> {
            for (JsonObject x : merchants(md)) if (Json.s(x, "id").equals(r.need("storeId"))) return x;
            throw new Req.Fail(Model.NOT_FOUND, "商家不存在");
        });
    }

    static <T> List<T> lpage(List<T> l, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
    }

    static JsonObject lshop(Model md, String id) {
        for (JsonElement e : md.list("shops")) if (Json.s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Req.Fail(Model.NOT_FOUND, "门店不存在");
    }

    static List<JsonObject> seed(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : LIFE.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject venueOf(String id) {
        for (JsonObject v : seed("venues")) if (Json.s(v, "id").equals(id)) return v;
        throw new Req.Fail(Model.NOT_FOUND, "门店不存在");
    }

    static JsonObject couponOf(String id) {
        for (JsonObject c : seed("coupons")) if (Json.s(c, "id").equals(id)) return c;
        throw new Req.Fail(Model.NOT_FOUND, "优惠券不存在");
    }

    /** An area code lies in the asked one (its code without the trailing zeros is a prefix); an unknown or no area asks for all. */
    static boolean inArea(Model md, String code, String asked) {
        if (asked == null || asked.isEmpty() || !md.areas.containsKey(asked)) return true;
        return code.startsWith(asked.replaceAll("(00)+$", ""));
    }

    static Req.Top venues(Model md, String kind, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : seed("venues"))
            if (kind.equals(Json.s(v, "kind")) && inArea(md, Json.s(v, "area"), r.str("areaId")))
                all.add(o("id", v.get("id").getAsInt(), "name", Json.s(v, "name"), "image", md.image("venue" + Json.s(v, "id")),
                        "address", Json.s(v, "address"), "contact", Json.s(v, "contact"), "description", Json.s(v, "description")));
        return new Req.Top(o("total", all.size(), "data", Json.arr(lpage(all, r.num("page", 1), r.num("pageSize", 20)))));
    }

    static JsonObject venue(Model md, String id) {
        JsonObject v = venueOf(id);
        return o("id", v.get("id").getAsInt(), "name", Json.s(v, "name"), "address", Json.s(v, "address"), "contact", Json.s(v, "contact"),
                "officeTime", Json.s(v, "officeTime"), "description", Json.s(v, "description"), "details", Json.s(v, "details"),
                "images", Json.arr(List.of(md.image("venue" + id))));
    }

    static JsonObject coupon(Model md, JsonObject c) {
        JsonObject v = venueOf(Json.s(c, "venue"));
        int got;
        synchronized (RECEIVED) {
            got = RECEIVED.getOrDefault(Json.s(c, "id"), java.util.Set.of()).size();
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(Json.s(c, "endtime").substring(0, 10)));
        return o("id", Json.s(c, "id"), "name", Json.s(c, "name"), "image", md.image("coupon-" + Json.s(c, "id")), "begintime", Json.s(c, "begintime"),
                "endtime", Json.s(c, "endtime"), "instruction", Json.s(c, "instruction"), "stores", Json.arr(List.of(o("id", Json.s(v, "id"), "name", Json.s(v, "name")))),
                "dayLeft", Math.max(0, days), "gettedPerson", got);
    }

    /** The venues and the shops as MerchantsItem, with their category (id and name). */
    static List<JsonObject> merchants(Model md) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : seed("venues")) {
            String cat = "catering".equals(Json.s(v, "kind")) ? "1" : "2";
            l.add(o("id", Json.s(v, "id"), "name", Json.s(v, "name"), "address", Json.s(v, "address"), "contact", Json.s(v, "contact"),
                    "latitudeValue", v.get("lat").getAsDouble(), "longitudeValue", v.get("lng").getAsDouble(), "details", Json.s(v, "details"),
                    "logoImage", md.image("venue" + Json.s(v, "id")), "images", Json.arr(List.of(md.image("venue" + Json.s(v, "id")))),
                    "sellerName", Json.s(v, "name"), "categoryId", cat, "categoryName", "1".equals(cat) ? "美食" : "休闲娱乐", "gaobi", false));
        }
        for (JsonElement e : md.list("shops")) {
            JsonObject s = e.getAsJsonObject();
            l.add(o("id", "s" + Json.s(s, "id"), "name", Json.s(s, "name"), "address", Json.s(s, "address"), "contact", Json.s(s, "phone"),
                    "latitudeValue", s.get("lat").getAsDouble(), "longitudeValue", s.get("lng").getAsDouble(), "details", "<p>" + Json.s(s, "name") + "</p>",
                    "logoImage", md.image("shop" + Json.s(s, "id")), "images", Json.arr(List.of(md.image("shop" + Json.s(s, "id")))),
                    "sellerName", Json.s(s, "name"), "categoryId", "3", "categoryName", "购物", "gaobi", true));
        }
        return l;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Model.Order ownOrder(Model md, Req r, String id) {
        Model.Order ord = md.order(id);
        if (ord.memberId != r.member().id || !"local".equals(ord.program)) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
        return ord;
    }

    /** A life order as LifeServiceOrderDetailData: status 1 unpaid, 2 to use, 5 refund asked, 8 expired (after 30 days). */
    static JsonObject lifeOrder(Model md, Model.Member u, Model.Order ord) {
        Model.CartLine l = ord.items.get(0);
        JsonObject g = md.product(l.productId), shop = lshop(md, Json.s(g, "shop"));
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        java.time.LocalDateTime made = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ord.created), java.time.ZoneId.systemDefault());
        boolean refund = ord.state.startsWith("refunding");
        int status = !ord.paid ? 1 : refund ? 5 : made.plusDays(30).isBefore(java.time.LocalDateTime.now()) ? 8 : 2;
        String[] desc = { "", "待付款", "待消费", "", "", "退款中", "已退款", "", "已过期" };
        int qty = 0;
        for (Model.CartLine x : ord.items) qty += x.qty;
        return o("orderNo", ord.id, "goodsName", Json.s(g, "name"), "image", Json.s(g, "image"), "storeName", Json.s(shop, "name"),
                "address", Json.s(shop, "address"), "tel", u.mobile, "contact", u.nickName == null ? u.mobile : u.nickName,
                "createTime", made.format(f), "beginTime", made.toLocalDate().toString(), "endTime", made.toLocalDate().plusDays(30).toString(),
                "deliveryType", "到店消费", "payType", ord.paid ? "在线支付" : "", "statusDesc", desc[status], "status", status, "refunding", refund ? 1 : 0,
                "price", String.format("%.2f", g.get("price").getAsDouble()), "goodsAmount", String.format("%.2f", ord.amount), "goodsQuantity", qty,
                "refundType", refund ? "原路退回" : null, "refundOrderNo", refund ? "R" + ord.id : null,
                "commodityOrderRefund", refund ? o("refundAmount", String.format("%.2f", ord.amount), "refundTime", made.format(f)) : null);
    }

    /** The campaign title for a beacon message id (the first campaign's when none given). */
    static String store(Model md, String mid) {
        for (JsonElement c : md.list("campaigns"))
            if (mid == null || mid.isEmpty() || mid.equals(Json.s(c.getAsJsonObject(), "mid"))) return Json.s(c.getAsJsonObject(), "title");
        return "";
    }
}
