// Stand-in code: the global program's member methods (profile, addresses, coupons, favourites, messages) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GlobalMemberMethods {
    static final String G = GlobalMethods.G;
    /** Favourite product ids and the push subscription of each member (the model has no place for them). */
    static final Map<Long, List<Long>> FAVOURITES = new ConcurrentHashMap<>();
    static final Map<Long, Boolean> SUBSCRIBED = new ConcurrentHashMap<>();

    private GlobalMemberMethods() {}

    static void register(Backend b) {
        Map<String, Backend.Handler> m = b.global;
        Model md = b.model();
        // ---- profile
        m.put(G + "member.center.setNickName", r -> {
            Model.Member u = r.member();
            String n = r.need("nickName").trim();
            if (n.isEmpty() || n.length() > 20) throw new Req.Fail(Model.MISSING, "昵称为1到20个字");
            synchronized (md) { u.nickName = n; }
            return info(md, u);
        });
        m.put(G + "member.center.setUserHeadImg", r -> {
            Model.Member u = r.member();
            synchronized (md) { u.headImg = r.need("headImg"); }
            return info(md, u);
        });
        // phone change: a code to the old phone (checked), then one to the new phone (checked and taken over)
        m.put(G + "member.update.mobile.sms", r -> {
            Model.Member u = r.member();
            String phone = r.any("mobile", "newMobile");
            md.sendSms(phone == null ? u.mobile : phone);
            return o("needImageCaptcha", false, "needSmsCaptcha", true, "expiry", 300, "smsSurplusSecond", 60, "sessionId", md.session(u.mobile));
        });
        m.put(G + "member.update.mobile.check", r -> {
            Model.Member u = r.member();
            md.checkSms(u.mobile, r.need("verifyCode", "smsCaptcha", "captcha"));
            synchronized (md) { md.verified.put("mobile:" + u.id, true); }
            return o("memberId", u.id, "headImg", u.headImg);
        });
        m.put(G + "member.center.updateMobile", r -> {
            Model.Member u = r.member();
            String phone = r.need("mobile", "newMobile");
            if (md.verified.remove("mobile:" + u.id) == null) throw new Req.Fail(Model.BAD_STATE, "请先验证原手机号");
            if (md.byMobile(phone) != null) throw new Req.Fail(Model.MOBILE_TAKEN, "该手机号已注册");
            md.checkSms(phone, r.need("verifyCode", "smsCaptcha", "captcha"));
            synchronized (md) { u.mobile = phone; }
            return info(md, u);
        });
        // ---- addresses (UserAddressDataEntity), the business area covering a point
        m.put(G + "member.address.getlist", r -> Json.arr(r.member().addresses));
        m.put(G + "member.address.add", r -> saveAddress(md, r, null));
        m.put(G + "member.address.update", r -> saveAddress(md, r, address(r.member(), r.need("addrId"))));
        m.put(G + "member.address.del", r -> {
            Model.Member u = r.member();
            JsonObject a = address(u, r.need("addrId"));
            synchronized (md) { u.addresses.remove(a); }
            return true;
        });
        m.put(G + "member.address.setDefault", r -> {
            Model.Member u = r.member();
            JsonObject a = address(u, r.need("addrId"));
            synchronized (md) { for (JsonObject x : u.addresses) x.addProperty("defAddr", x == a); }
            return true;
        });
        m.put(G + "getbizdispatch.area", r -> {
            JsonObject z = covering(md, r.dbl("lat", r.dbl("Latitude", Double.NaN)), r.dbl("lgt", r.dbl("Longitude", Double.NaN)));
            if (z == null) throw new Req.Fail(Model.NOT_FOUND, "该地址不在配送范围内");
            return o("bizId", z.get("bizId").getAsInt(), "bizName", Json.s(z, "bizName"));
        });
        m.put(G + "judge.dispatch.area", r -> {
            JsonObject z = covering(md, r.dbl("lat", r.dbl("Latitude", Double.NaN)), r.dbl("lgt", r.dbl("Longitude", Double.NaN)));
            return z != null && z.get("bizId").getAsInt() == r.num("bizId", z.get("bizId").getAsInt());
        });
        // ---- coupons: 1 usable, 2 used, 3 expired (MyCouponBean: data.data = CouponBean.Coupon); the list shows
        // effectEndTime as it comes, so here it is the date as a number (yyyyMMdd)
        m.put(G + "trade.member.coupon.get", r -> {
            Model.Member u = r.member();
            int status = r.num("couponStatus", 1), size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNumber", 1));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : coupons(md, u)) if (c.get("couponStatus").getAsInt() == status) all.add(c);
            for (JsonObject c : all) c.addProperty("effectEndTime", Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(c.get("effectEndTime").getAsLong()))));
            int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
            return o("hasNextPage", to < all.size(), "totalCount", all.size(),
                    "data", o("count", all.size(), "pageNumber", page, "size", size, "data", Json.arr(all.subList(from, to))));
        });
        // ---- favourites (FavoritesListBean)
        m.put(G + "member.praise.goods.add", r -> {
            long id = Long.parseLong(r.need("productId", "goodsId"));
            md.product(id);
            List<Long> f = FAVOURITES.computeIfAbsent(r.member().id, k -> new ArrayList<>());
            synchronized (f) { if (!f.contains(id)) f.add(0, id); }
            return true;
        });
        m.put(G + "member.praise.goods.cancel", r -> {
            List<Long> f = FAVOURITES.computeIfAbsent(r.member().id, k -> new ArrayList<>());
            synchronized (f) { return f.remove(Long.valueOf(r.need("productId", "goodsId"))); }
        });
        m.put(G + "member.praise.goods.praiseproduct", r -> {
            Model.Member u = r.member();
            List<Long> f = new ArrayList<>(FAVOURITES.getOrDefault(u.id, new ArrayList<>()));
            int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageIndex", 1));
            int from = Math.min((page - 1) * size, f.size()), to = Math.min(from + size, f.size());
            JsonArray a = new JsonArray();
            for (long id : f.subList(from, to)) {
                JsonObject p = md.product(id);
                a.add(o("productId", id, "goodsId", id, "productName", Json.s(p, "name"), "imgUrl", md.image("product-" + id),
                        "price", p.get("price").getAsDouble(), "umpPrice", p.get("price").getAsDouble(), "memberId", u.id));
            }
            return o("count", f.size(), "pageNumber", page, "size", size, "hasNextPage", to < f.size(), "data", a);
        });
        // ---- messages: unread state (DynamicStatusBean, with the push switch), the four groups (DynamicBean), the switch
        m.put(G + "msg.check", r -> {
            Model.Member u = r.member();
            int unread = 0;
            for (JsonObject x : u.messages) if (!x.get("read").getAsBoolean()) unread++;
            List<Model.Order> os = md.orders(u, "global");
            return o("order", !os.isEmpty(), "orderCount", os.size(), "logistics", false, "logisticsCount", 0,
                    "activity", unread > 0, "activityCount", unread, "umpActivity", !u.coupons.isEmpty(), "umpActivityCount", u.coupons.size(),
                    "isSubScribe", SUBSCRIBED.getOrDefault(u.id, true), "isSuccess", true);
        });
        m.put(G + "msg.subscribe", r -> {
            Model.Member u = r.member();
            SUBSCRIBED.put(u.id, Boolean.parseBoolean(r.need("isSubScribe")));
            return o("isSubScribe", SUBSCRIBED.get(u.id), "isSuccess", true);
        });
        m.put(G + "msg.getAll", r -> {
            JsonObject q = r.params != null && r.params.has("msgQuery") ? r.params.getAsJsonObject("msgQuery") : new JsonObject();
            return messages(md, r.member(), Integer.parseInt(q.has("msgGroup") ? q.get("msgGroup").getAsString() : "2"));
        });
    }

    static JsonObject info(Model md, Model.Member u) {
        return o("memberId", u.id, "memberIdEncrypt", Sign.digest("member", String.valueOf(u.id)), "nickName", u.nickName,
                "headImg", u.headImg, "memberLevel", "普通会员", "memberLevelImg", md.image("level-1"), "memberLvId", 1,
                "memberPoint", String.valueOf(u.points), "mobile", u.mobile);
    }

    private static JsonObject address(Model.Member u, String id) {
        for (JsonObject a : u.addresses) if (Json.s(a, "addrId").equals(id)) return a;
        throw new Req.Fail(Model.NOT_FOUND, "地址不存在");
    }

    private static Object saveAddress(Model md, Req r, JsonObject old) {
        Model.Member u = r.member();
        String name = r.need("name"), mobile = r.need("mobile"), area = r.need("areaInfo"), addr = r.need("addr");
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(Model.MISSING, "请输入正确的手机号码");
        double lat = r.dbl("lat", Double.NaN), lgt = r.dbl("lgt", Double.NaN);
        JsonObject z = covering(md, lat, lgt);
        synchronized (md) {
            JsonObject a = old != null ? old : o("addrId", Long.parseLong(md.randomHex(3), 16) + 1, "memberId", u.id, "addrType", "0");
            a.addProperty("name", name);
            a.addProperty("mobile", mobile);
            a.addProperty("areaInfo", area);
            a.addProperty("addr", addr);
            a.addProperty("doorAddress", r.any("doorAddress") == null ? "" : r.any("doorAddress"));
            a.addProperty("lat", Double.isNaN(lat) ? "" : String.valueOf(lat));
            a.addProperty("lgt", Double.isNaN(lgt) ? "" : String.valueOf(lgt));
            a.addProperty("bizId", z == null ? 0 : z.get("bizId").getAsInt());
            boolean def = "true".equals(r.any("defAddr")) || u.addresses.isEmpty() && old == null;
            if (def) for (JsonObject x : u.addresses) x.addProperty("defAddr", false);
            a.addProperty("defAddr", def || old != null && old.get("defAddr").getAsBoolean());
            if (old == null) u.addresses.add(a);
            return a;
        }
    }

    /** The business area whose square (±0.01°) holds the point, or null. */
    static JsonObject covering(Model md, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) return null;
        for (JsonElement e : md.list("bizareas")) {
            JsonObject z = e.getAsJsonObject();
            if (Math.abs(z.get("lat").getAsDouble() - lat) <= 0.01 && Math.abs(z.get("lng").getAsDouble() - lng) <= 0.01) return z;
        }
        return null;
    }

    /** The member's coupons as CouponBean.Coupon, amounts in cents, status from "used" and the validity. */
    static List<JsonObject> coupons(Model md, Model.Member u) {
        List<JsonObject> r = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (md) {
            for (JsonObject c : u.coupons) {
                if (!c.has("start")) c.addProperty("start", now);
                long start = c.get("start").getAsLong(), end = start + c.get("days").getAsLong() * 24 * 3600 * 1000;
                boolean used = c.has("used") && c.get("used").getAsBoolean();
                r.add(o("code", Sign.digest("coupon", u.id + ":" + Json.s(c, "id")), "name", Json.s(c, "name"), "cpnsName", Json.s(c, "name"),
                        "amount", Math.round(c.get("amount").getAsDouble() * 100), "discount", Math.round(c.get("amount").getAsDouble() * 100),
                        "info", "满" + Json.s(c, "minAmount") + "元可用", "shopName", "全场通用", "type", "1",
                        "effectStartTime", start, "effectEndTime", end, "couponStatus", used ? 2 : end < now ? 3 : 1));
            }
        }
        return r;
    }

    /** msg.getAll of one group: 2 orders, 3 logistics, 4 activities (the member's messages), 5 discounts (coupons). */
    static JsonObject messages(Model md, Model.Member u, int group) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray orders = new JsonArray(), logistics = new JsonArray(), acts = new JsonArray(), ump = new JsonArray();
        int n = 0;
        for (Model.Order x : md.orders(u, "global")) {
            JsonObject v = o("messageId", ++n, "orderId", Long.parseLong(x.id), "stateUpdateTime", x.created, "shopId", 1, "memberId", u.id,
                    "orderState", x.state, "readState", 0, "goodsImgKey", x.items.isEmpty() ? "" : md.image("product-" + x.items.get(0).productId),
                    "msgdisTime", f.format(new Date(x.created)), "showContent", "您的订单" + x.id + ("unpaid".equals(x.state) ? "待付款" : "已付款"));
            if ("shipped".equals(x.state)) logistics.add(v);
            else orders.add(v);
        }
        synchronized (md) {
            for (JsonObject x : u.messages) {
                acts.add(o("messageId", x.get("id").getAsLong(), "title", Json.s(x, "title"), "readState", x.get("read").getAsBoolean() ? 1 : 0,
                        "msgdisTime", f.format(new Date(x.get("time").getAsLong())), "memberId", String.valueOf(u.id), "showContent", Json.s(x, "content"),
                        "activityName", Json.s(x, "title"), "activityId", Json.s(x, "id"), "shopId", 1, "goodsImgKey", md.image("msg-" + x.get("id"))));
                if (group == 4) x.addProperty("read", true);
            }
        }
        for (JsonObject c : coupons(md, u))
            if (c.get("couponStatus").getAsInt() == 1)
                ump.add(o("redPacketContent", "您获得优惠券：" + Json.s(c, "name"), "msgdisTime", f.format(new Date(c.get("effectStartTime").getAsLong())),
                        "jpush_type", 0, "jpush_title", Json.s(c, "name"), "jpush_data", ""));
        return o("orderVos", group == 2 ? orders : new JsonArray(), "logisticsVos", group == 3 ? logistics : new JsonArray(),
                "activityVos", group == 4 ? acts : new JsonArray(), "umpActivityVos", group == 5 ? ump : new JsonArray(),
                "orderIsHashMore", false, "logisticsIsHashMore", false, "activityIsHashMore", false, "activityUmpIsHashMore", false);
    }
}
