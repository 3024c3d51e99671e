// Stand-in code: the fresh program's member methods on the backend stand-in (replies shaped as its beans read them).
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Profile, addresses, coupons and messages of a fresh member (FreshMethods.register calls register). */
final class FreshMemberMethods {
    static final String G = FreshMethods.G;

    private FreshMemberMethods() {}

    static void register(Backend b) {
        Map<String, Backend.Handler> m = b.fresh;
        Model md = b.model();
        // ---- profile (MemberInfoBean); the head image is an upload's id, shown by its url
        m.put(G + "member.center.setNickName", r -> {
            Model.Member u = r.member();
            String n = r.need("nickName").trim();
            if (n.length() > 20) throw new Req.Fail(Model.MISSING, "昵称为1到20个字");
            synchronized (md) { u.nickName = n; }
            return GlobalMemberMethods.info(md, u);
        });
        m.put(G + "member.center.setUserHeadImg", r -> {
            Model.Member u = r.member();
            String id = r.need("headImg"), url = null;
            synchronized (md) {
                for (JsonObject x : md.uploads) if (id.equals(Json.s(x, "id"))) url = Json.s(x, "url");
                if (url == null) throw new Req.Fail(Model.NOT_FOUND, "图片不存在");
                u.headImg = url;
            }
            return GlobalMemberMethods.info(md, u);
        });
        // the purchases still waiting for a comment: their count (NotCommentCountBean) and the goods, paged (MyNotCommentBean)
        m.put(G + "member.order.commentDetail", r -> {
            Model.Member u = r.member();
            return o("countsForShareOrder", uncommented(md, u).size(), "memberId", u.id);
        });
        m.put(G + "member.product.goodsForComment", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (long id : uncommented(md, r.member())) {
                JsonObject p = md.product(id);
                all.add(o("goodsId", id, "goodsName", Json.s(p, "name"), "goodsDesc", Json.s(p, "brand"), "goodsImgUrl", Json.s(p, "image"),
                        "goodsImgHDUrl", Json.s(p, "image"), "goodsPrice", FreshMethods.cents(p, "price")));
            }
            return page(r, all);
        });
        // ---- addresses (AddressListBean.AddressBean; the fields come in "addr"; id = addrId)
        m.put(G + "member.address.getlist", r -> Json.arr(r.member().addresses));
        m.put(G + "member.address.add", r -> saveAddress(md, r, null));
        m.put(G + "member.address.update", r -> {
            JsonObject a = r.params.has("addr") ? r.params.getAsJsonObject("addr") : r.params;
            return saveAddress(md, r, address(r.member(), Json.s(a, a.has("id") && a.get("id").getAsLong() != 0 ? "id" : "addrId")));
        });
        m.put(G + "member.address.del", r -> {
            Model.Member u = r.member();
            JsonObject a = address(u, r.need("addrId"));
            synchronized (md) { u.addresses.remove(a); }
            return Json.arr(u.addresses);
        });
        m.put(G + "member.address.setDefault", r -> {
            Model.Member u = r.member();
            JsonObject a = address(u, r.need("addrId"));
            synchronized (md) { for (JsonObject x : u.addresses) x.addProperty("defAddr", x == a); }
            return Json.arr(u.addresses);
        });
        // ---- real-name cards: the addresses that carry a name and ID number (IDCardListBean.IDCardInfo; id = addrId)
        m.put(G + "member.certification.getByMemberId", r -> cards(r.member()));
        m.put(G + "member.certification.update", r -> {
            Model.Member u = r.member();
            JsonObject c = r.params.has("certification") ? r.params.getAsJsonObject("certification") : r.params;
            String id = Json.s(c, "idCard"), name = Json.s(c, "realName");
            if (id == null || !id.matches("\\d{17}[\\dXx]")) throw new Req.Fail(Model.MISSING, "请输入正确的身份证号码");
            if (name == null || name.trim().isEmpty()) throw new Req.Fail(Model.MISSING, "请输入真实姓名");
            JsonObject a = address(u, Json.s(c, "id"));
            synchronized (md) {
                a.addProperty("realName", name.trim());
                a.addProperty("idCard", id.toUpperCase());
                for (String k : new String[]{"frontImg", "reverseImg"}) if (Json.s(c, k) != null) a.addProperty(k, Json.s(c, k));
            }
            return a;
        });
        m.put(G + "member.certification.del", r -> {
            Model.Member u = r.member();
            JsonObject a = address(u, r.need("id"));
            synchronized (md) { for (String k : new String[]{"realName", "idCard", "frontImg", "reverseImg"}) a.remove(k); }
            return cards(u);
        });
        m.put(G + "member.address.getCertifiByName", r -> {
            String name = r.need("userName");
            for (JsonObject a : r.member().addresses)
                if (name.equals(Json.s(a, "realName")) && a.has("idCard")) return o("realName", name, "idCard", Json.s(a, "idCard"));
            throw new Req.Fail(Model.NOT_FOUND, "未找到该姓名的身份证");
        });
        // ---- likes: the member's liked products, shared with the other programs' member methods (MyPraiseBean)
        for (String k : new String[]{"member.praise.goods.add", "member.praise.goods.cancel", "member.praise.goods.praiseproduct"})
            m.put(G + k, r -> b.global.get(G + k).handle(r));
        // ---- points ("peach"): the coupons of the catalogue for 10 points a yuan, the exchanges, the point events
        m.put(G + "peach.center", r -> {
            Model.Member u = r.member();
            JsonArray all = new JsonArray();
            long now = System.currentTimeMillis();
            for (com.google.gson.JsonElement e : md.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                int need = need(c);
                all.add(o("code", Json.s(c, "id"), "name", Json.s(c, "name"), "amount", Math.round(c.get("amount").getAsDouble() * 100),
                        "discount", Math.round(c.get("amount").getAsDouble() * 100), "info", "满" + Json.s(c, "minAmount") + "元可用", "shopName", "全场通用",
                        "type", 1, "couponStatus", 1, "effectStartTime", now, "effectEndTime", now + c.get("days").getAsLong() * 86400000L,
                        "needPeach", need, "isChang", u.points >= need));
            }
            return o("peachTot", String.valueOf(u.points), "peachFreeze", "0", "hasCoupons", "",
                    "peachDescH5Url", md.base + "/page/peach.html", "allCoupons", o("hasNext", false, "count", all.size(), "data", all));
        });
        m.put(G + "peach.chang", r -> {
            Model.Member u = r.member();
            String id = r.need("couponId");
            JsonObject c = null;
            for (com.google.gson.JsonElement e : md.list("coupons")) if (id.equals(Json.s(e.getAsJsonObject(), "id"))) c = e.getAsJsonObject();
            if (c == null) throw new Req.Fail(Model.NOT_FOUND, "优惠券不存在");
            int need = need(c);
            synchronized (md) {
                if (u.points < need) throw new Req.Fail(Model.BAD_STATE, "积分不足");
                u.points -= need;
                JsonObject mine = c.deepCopy();
                mine.addProperty("start", System.currentTimeMillis());
                u.coupons.add(mine);
                EXCHANGES.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, o("coupon", id, "time", System.currentTimeMillis(), "peach", need));
            }
            return true;
        });
        m.put(G + "peach.chang.recode", r -> {
            Model.Member u = r.member();
            JsonArray a = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            synchronized (md) {
                for (JsonObject x : EXCHANGES.getOrDefault(u.id, new ArrayList<>()))
                    for (com.google.gson.JsonElement e : md.list("coupons")) {
                        JsonObject c = e.getAsJsonObject();
                        if (!Json.s(c, "id").equals(Json.s(x, "coupon"))) continue;
                        a.add(o("code", Json.s(c, "id"), "name", Json.s(c, "name"), "amount", Math.round(c.get("amount").getAsDouble() * 100),
                                "needPeach", x.get("peach").getAsInt(), "peachChangTime", f.format(new Date(x.get("time").getAsLong())), "isChang", true,
                                "info", "满" + Json.s(c, "minAmount") + "元可用", "shopName", "全场通用", "type", "1", "couponStatus", "1"));
                    }
            }
            return o("peachTot", String.valueOf(u.points), "peachFreeze", "0",
                    "hasCoupons", o("size", a.size(), "count", a.size(), "pageNumber", 1, "totalPageCount", 1, "hasNext", false, "data", a));
        });
        // the point events (PeachDetailBean.changDetails): the exchanges, newest first, paged by pageIndex/pageSize
        m.put(G + "peach.chang.detail", r -> {
            Model.Member u = r.member();
            int size = Math.max(1, r.num("pageSize", 20)), page = Math.max(1, r.num("pageIndex", 1));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            List<JsonObject> all = new ArrayList<>();
            synchronized (md) {
                for (JsonObject x : EXCHANGES.getOrDefault(u.id, new ArrayList<>()))
                    for (com.google.gson.JsonElement e : md.list("coupons"))
                        if (Json.s(e.getAsJsonObject(), "id").equals(Json.s(x, "coupon")))
                            all.add(o("eventName", "积分兑换", "eventDesc", "兑换" + Json.s(e.getAsJsonObject(), "name"), "eventNum", Json.s(x, "coupon"),
                                    "peach", -x.get("peach").getAsInt(), "ifFreeze", false, "time", f.format(new Date(x.get("time").getAsLong()))));
            }
            int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
            return o("peachTot", String.valueOf(u.points), "peachFreeze", "0", "hasCoupons", "",
                    "changDetails", o("data", Json.arr(all.subList(from, to)), "hasNext", to < all.size()));
        });
        // ---- my comments: the member's product comments (FreshShop keeps them), grouped by product (MyCommentsBean)
        m.put(G + "member.product.commentListForMember", r -> {
            Model.Member u = r.member();
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<Long, List<JsonObject>> e : FreshShop.comments.entrySet()) {
                JsonArray mine = new JsonArray();
                for (JsonObject c : e.getValue()) if (c.get("memberId").getAsLong() == u.id) mine.add(c);
                if (mine.size() == 0) continue;
                JsonObject p = md.product(e.getKey());
                all.add(o("goodsId", e.getKey(), "goodsName", Json.s(p, "name"), "goodsDesc", Json.s(p, "brand"), "goodsImgUrl", Json.s(p, "image"),
                        "goodsPrice", FreshMethods.cents(p, "price"), "commentList", mine, "commentListSize", mine.size()));
            }
            return page(r, all);
        });
        // ---- coupons of a status, paged (MyCouponBean)
        m.put(G + "trade.member.coupon.get", r -> {
            int status = r.num("couponStatus", 1), size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNumber", 1));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : GlobalMemberMethods.coupons(md, r.member())) if (c.get("couponStatus").getAsInt() == status) all.add(c);
            int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
            return o("count", all.size(), "pageNumber", page, "size", size, "data", Json.arr(all.subList(from, to)));
        });
        // ---- messages: 1 notices to the member, 2 trade, 3 logistics, 4 offers (DynamicBean / DynamicMsgStatusBean)
        m.put(G + "msg.check", r -> state(md, r.member()));
        m.put(G + "msg.getAll", r -> {
            Model.Member u = r.member();
            String g = FreshShop.f(r, "msgQuery", "msgGroup");
            int group = g == null ? 1 : Integer.parseInt(g);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            JsonArray info = new JsonArray(), trade = new JsonArray(), logistics = new JsonArray(), acts = new JsonArray();
            JsonObject state = state(md, u);
            READ.computeIfAbsent(u.id, k -> new long[5])[group] = System.currentTimeMillis();
            synchronized (md) {
                for (JsonObject x : u.messages) {
                    long t = x.get("time").getAsLong();
                    info.add(o("messageId", Json.s(x, "id"), "memberId", String.valueOf(u.id), "readState", x.get("read").getAsBoolean() ? 1 : 0,
                            "msgdisTime", f.format(new Date(t)), "memberName", Json.s(x, "title"), "showHead", Json.s(x, "title") + "：", "messageTypeContent", "系统通知",
                            "showContent", Json.s(x, "content"), "messageType", 1, "msgTime", t, "goodsImgKey", ""));
                    if (group == 1) x.addProperty("read", true);
                }
            }
            for (Model.Order x : md.orders(u, "fresh")) {
                JsonObject v = o("messageId", x.id, "orderId", x.id, "shopId", "1", "memberId", String.valueOf(u.id), "readState", 0,
                        "orderState", x.state, "msgdisTime", f.format(new Date(x.created)), "stateUpdateTime", x.created,
                        "goodsImgKey", x.items.isEmpty() ? "" : md.image("product-" + x.items.get(0).productId),
                        "showContent", "您的订单" + x.id + (x.paid ? "已付款，正在配送" : "待付款"));
                (x.paid ? logistics : trade).add(v);
            }
            for (JsonObject c : GlobalMemberMethods.coupons(md, u))
                if (c.get("couponStatus").getAsInt() == 1)
                    acts.add(o("messageId", Json.s(c, "code"), "activityType", 2, "activityName", Json.s(c, "name"), "readState", 0,
                            "redPacketContent", "您获得优惠券：" + Json.s(c, "name"), "redPacketTime", c.get("effectStartTime").getAsLong(),
                            "msgdisTime", f.format(new Date(c.get("effectStartTime").getAsLong())), "goodsImgKey", ""));
            return o("msgUnReaderReturnVo", state, "informationVos", group == 1 ? info : new JsonArray(), "orderVos", group == 2 ? trade : new JsonArray(),
                    "logisticsVo", group == 3 ? logistics : new JsonArray(), "activityVos", group == 4 ? acts : new JsonArray(),
                    "informationIsHashMore", false, "orderIsHashMore", false, "logisticsIsHashMore", false, "activityIsHashMore", false);
        });
    }

    /** Per member: when each message group (by msgGroup) was last read, by msg.getAll of the group. */
    static final Map<Long, long[]> READ = new java.util.concurrent.ConcurrentHashMap<>();
    /** By order id: when the stand-in first saw the order paid (for the logistics mark). */
    static final Map<String, Long> PAID = new java.util.concurrent.ConcurrentHashMap<>();

    /** Unread per group: notices not read; unpaid orders, paid orders on the way, usable coupons that came after their group was last read. */
    static JsonObject state(Model md, Model.Member u) {
        int unread = 0, unpaid = 0, paid = 0, coupons = 0;
        long[] read = READ.getOrDefault(u.id, new long[5]);
        synchronized (md) { for (JsonObject x : u.messages) if (!x.get("read").getAsBoolean()) unread++; }
        for (Model.Order x : md.orders(u, "fresh"))
            if (x.paid) { if (PAID.computeIfAbsent(x.id, k -> System.currentTimeMillis()) > read[3]) paid++; } else if (x.created > read[2]) unpaid++;
        for (JsonObject c : GlobalMemberMethods.coupons(md, u)) if (c.get("couponStatus").getAsInt() == 1 && c.get("effectStartTime").getAsLong() > read[4]) coupons++;
        return o("information", unread > 0, "informationCount", String.valueOf(unread), "order", unpaid > 0, "orderCount", String.valueOf(unpaid),
                "logistics", paid > 0, "logisticsCount", String.valueOf(paid), "activity", coupons > 0, "activityCount", String.valueOf(coupons));
    }

    /** The page of "query" {size, pageNumber} of the list: {data, count, size, pageNumber}. */
    static JsonObject page(Req r, List<JsonObject> all) {
        String sz = FreshShop.f(r, "query", "size"), pn = FreshShop.f(r, "query", "pageNumber");
        int size = Math.max(1, sz == null ? 10 : Integer.parseInt(sz)), page = Math.max(1, pn == null ? 1 : Integer.parseInt(pn));
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return o("data", Json.arr(all.subList(from, to)), "count", all.size(), "size", size, "pageNumber", page);
    }

    /** The goods of the member's paid fresh orders the member has not commented on, in order. */
    static java.util.Set<Long> uncommented(Model md, Model.Member u) {
        java.util.Set<Long> ids = new java.util.LinkedHashSet<>();
        for (Model.Order x : md.orders(u, "fresh")) if (x.paid) for (Model.CartLine l : x.items) ids.add(l.productId);
        for (Map.Entry<Long, List<JsonObject>> e : FreshShop.comments.entrySet())
            for (JsonObject c : e.getValue()) if (c.get("memberId").getAsLong() == u.id) ids.remove(e.getKey());
        return ids;
    }

    static final Map<Long, List<JsonObject>> EXCHANGES = new java.util.concurrent.ConcurrentHashMap<>();

    /** Points a catalogue coupon costs: 10 a yuan. */
    static int need(JsonObject c) { return (int) Math.round(c.get("amount").getAsDouble() * 10); }

    static JsonArray cards(Model.Member u) {
        JsonArray a = new JsonArray();
        synchronized (u) {
            for (JsonObject x : u.addresses) {
                String id = Json.s(x, "idCard");
                if (id == null || id.isEmpty()) continue;
                a.add(o("id", x.get("addrId").getAsLong(), "memberId", u.id, "realName", Json.s(x, "realName"), "idCard", id,
                        "privateIdCard", id.substring(0, 4) + "**********" + id.substring(id.length() - 4),
                        "frontImg", Json.s(x, "frontImg"), "reverseImg", Json.s(x, "reverseImg")));
            }
        }
        return a;
    }

    private static JsonObject address(Model.Member u, String id) {
        for (JsonObject a : u.addresses) if (Json.s(a, "addrId").equals(id)) return a;
        throw new Req.Fail(Model.NOT_FOUND, "地址不存在");
    }

    private static JsonObject saveAddress(Model md, Req r, JsonObject old) {
        Model.Member u = r.member();
        JsonObject p = r.params.has("addr") ? r.params.getAsJsonObject("addr") : r.params;
        String name = Json.s(p, "name"), mobile = Json.s(p, "mobile"), area = Json.s(p, "areaInfo"), addr = Json.s(p, "addr");
        if (name == null || name.trim().isEmpty() || area == null || area.isEmpty() || addr == null || addr.trim().isEmpty())
            throw new Req.Fail(Model.MISSING, "请填写完整的收货信息");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Req.Fail(Model.MISSING, "请输入正确的手机号码");
        synchronized (md) {
            JsonObject a = old;
            if (a == null) {
                long id = Long.parseLong(md.randomHex(3), 16) + 1;
                a = o("id", id, "addrId", id, "memberId", u.id);
            }
            for (String k : new String[]{"name", "mobile", "areaInfo", "addr", "realName", "idCard"})
                if (p.has(k)) a.addProperty(k, Json.s(p, k));
            boolean def = p.has("defAddr") && p.get("defAddr").getAsBoolean() || u.addresses.isEmpty() && old == null;
            if (def) for (JsonObject x : u.addresses) x.addProperty("defAddr", false);
            a.addProperty("defAddr", def || old != null && old.get("defAddr").getAsBoolean());
            if (old == null) u.addresses.add(a);
            return a;
        }
    }
}
