// Stand-in code: the mall's open-shop, "yue" appointment and home-extra methods on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** VIP column members (mall goods at member prices), shop pages, open-shop stores/goods/orders and "yue" events. */
final class MallOpenShop {
    private MallOpenShop() {}

    static void register(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        // ---- the market near a place (province/city/county names; none given: the first shop), its goods recommended
        m.put(p + "mall.nearby.get", r -> {
            for (JsonElement e : md.list("shops")) {
                Set<String> names = new java.util.HashSet<>();
                for (JsonObject a = md.areas.get(Json.s(e.getAsJsonObject(), "area")); a != null; a = md.areas.get(Json.s(a, "parentCode"))) names.add(Json.s(a, "name"));
                boolean in = true;
                for (String n : new String[] { r.str("provice"), r.str("city"), r.str("county") }) in &= n == null || n.isEmpty() || names.contains(n);
                if (!in) continue;
                JsonObject s = e.getAsJsonObject();
                JsonArray rec = new JsonArray();
                for (JsonObject g : storeGoods(md, Json.s(s, "id")))
                    rec.add(o("productId", Json.s(g, "id"), "name", Json.s(g, "name"), "image", Json.s(g, "image"), "salePrice", money(g.get("price").getAsDouble())));
                return o("shop", o("id", Json.s(s, "id"), "name", Json.s(s, "name"), "address", Json.s(s, "address"), "image", md.image("shop" + Json.s(s, "id"))),
                        "recommend", rec, "list", new JsonArray());
            }
            throw new Req.Fail(Model.NOT_FOUND, "附近没有商场");
        });
        // ---- VIP column members: the mall's goods; member price level k = price * (1 - 0.05 k)
        m.put(p + "member.list.get", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : page(md.products("mall", null), r.num("page", 1), r.num("pageSize", 30)))
                a.add(o("id", Json.s(g, "id"), "name", Json.s(g, "name"), "imageUrl", Json.s(g, "image"),
                        "marketValue", money(g.get("mkPrice").getAsDouble()), "lowestValue", money(level(g, 4)), "priceType", 1));
            return a;
        });
        m.put(p + "member.detail", r -> {
            JsonObject g = md.product(Long.parseLong(r.need("goodsId")));
            JsonObject s = shop(md, Json.s(g, "shop"));
            JsonArray stores = new JsonArray();
            stores.add(o("id", s.get("id").getAsInt(), "name", Json.s(s, "name")));
            return o("id", g.get("id").getAsInt(), "name", Json.s(g, "name"), "imageUrl", Json.s(g, "image"), "priceType", 1,
                    "description", "品牌：" + Json.s(g, "brand"), "marketValue", money(g.get("mkPrice").getAsDouble()),
                    "memberValue1", money(level(g, 1)), "memberValue2", money(level(g, 2)), "memberValue3", money(level(g, 3)),
                    "memberValue4", money(level(g, 4)), "details", "<p>" + Json.s(g, "name") + "</p>", "stores", stores);
        });
        // a partner's page for the logged-in member (the address names the member)
        m.put(p + "ums.url.get", r -> o("url", md.base + "/page/ums-" + r.need("bizName") + ".html?member=" + r.member().id));
        // ---- a mall shop's page: header, categories of its goods, favourite
        m.put(p + "mall.shop.info.get", r -> {
            JsonObject s = shop(md, r.need("shopId"));
            Model.Member u = r.memberOrNull();
            boolean fav = u != null && FAVS.getOrDefault(u.id, Set.of()).contains(Json.s(s, "id"));
            return o("id", Json.s(s, "id"), "shopName", Json.s(s, "name"), "name", Json.s(s, "name"), "address", Json.s(s, "address"),
                    "phone", Json.s(s, "phone"), "isFav", fav);
        });
        m.put(p + "mall.shop.class.search", r -> {
            String shop = Json.s(shop(md, r.need("shopId")), "id");
            Map<Integer, JsonArray> kids = new LinkedHashMap<>();
            for (JsonObject g : md.products("mall", null))
                if (shop.equals(Json.s(g, "shop"))) {
                    int c = g.get("cat").getAsInt();
                    JsonArray k = kids.computeIfAbsent(c / 10, x -> new JsonArray());
                    if (!k.toString().contains("\"" + c + "\"")) k.add(o("id", String.valueOf(c), "name", catName(md, c)));
                }
            JsonArray a = new JsonArray();
            for (Map.Entry<Integer, JsonArray> e : kids.entrySet()) {
                e.getValue().add(o("id", String.valueOf(e.getKey()), "name", "全部" + catName(md, e.getKey())));
                a.add(o("id", String.valueOf(e.getKey()), "name", catName(md, e.getKey()), "childList", e.getValue()));
            }
            return a;
        });
        openShop(m, md);
        yue(m, md);
        m.put(p + "mall.shop.add.collect", r -> {
            String id = Json.s(shop(md, r.need("shopId")), "id");
            synchronized (FAVS) { FAVS.computeIfAbsent(r.member().id, x -> new java.util.HashSet<>()).add(id); }
            return o("id", id, "isFav", true);
        });
    }

    static final Map<Long, Set<String>> FAVS = new HashMap<>();

    // ---- open-shop: the stores are the data's shops, a store's goods are the mall goods it sells
    static void openShop(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        m.put(p + "goods.category", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : md.list("categories"))
                if (e.getAsJsonObject().get("parentId").getAsInt() == 0)
                    a.add(o("id", Json.s(e.getAsJsonObject(), "id"), "name", Json.s(e.getAsJsonObject(), "name"), "image", md.image("cat" + Json.s(e.getAsJsonObject(), "id"))));
            return a;
        });
        m.put(p + "app.commodity.store.list", r -> {
            String cat = r.str("categoryId"), k = r.str("keywords");
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : md.list("shops")) {
                JsonObject s = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonObject g : storeGoods(md, Json.s(s, "id")))
                    if ((cat == null || cat.isEmpty() || String.valueOf(g.get("cat").getAsInt() / 10).equals(cat))
                            && (k == null || k.isEmpty() || Json.s(g, "name").contains(k))) goods.add(hot(g));
                if (goods.size() == 0) continue;
                double km = km(r.dbl("latitude", 0), r.dbl("longitude", 0), s);
                stores.add(o("storeId", Json.s(s, "id"), "storeName", Json.s(s, "name"), "distance", km < 0 ? "" : money(km) + "km",
                        "km", km, "goodsTotal", String.valueOf(goods.size()), "total", goods.size(), "page", 1, "pagesize", goods.size(), "goods", goods));
            }
            stores.sort((x, y) -> Double.compare(x.get("km").getAsDouble(), y.get("km").getAsDouble()));
            return paged(stores, r);
        });
        m.put(p + "app.commodity.store.details", r -> {
            JsonObject s = shop(md, r.need("storeId"));
            JsonArray goods = new JsonArray(), packs = new JsonArray();
            StringBuilder imgs = new StringBuilder();
            for (JsonObject g : storeGoods(md, Json.s(s, "id"))) {
                goods.add(hot(g));
                packs.add(o("id", Json.s(g, "id"), "name", Json.s(g, "name") + " 套餐", "image", Json.s(g, "image")));
                imgs.append(imgs.length() == 0 ? "" : ",").append(Json.s(g, "image"));
            }
            return o("storeName", Json.s(s, "name"), "storeAddress", Json.s(s, "address"), "storeTel", Json.s(s, "phone"),
                    "latitudeValue", Json.s(s, "lat"), "longitudeValue", Json.s(s, "lng"), "storeDetails", Json.s(s, "name") + "：到店消费，凭券使用",
                    "images", imgs.toString(), "goodsTotal", goods.size(), "goods", goods, "packages", packs);
        });
        m.put(p + "local.goods.list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : storeGoods(md, shopId(md, r.need("storesid")))) l.add(hot(g));
            return paged(l, r);
        });
        m.put(p + "commodity.detail", r -> {
            String store = shopId(md, r.need("storeId"));
            JsonObject g = storeGood(md, store, r.need("comdId")), s = shop(md, store);
            JsonArray others = new JsonArray(), imgs = new JsonArray();
            imgs.add(Json.s(g, "image"));
            for (JsonElement e : md.list("shops")) {
                JsonObject x = e.getAsJsonObject();
                if (Json.s(x, "id").equals(store)) continue;
                for (JsonObject y : storeGoods(md, Json.s(x, "id")))
                    if (y.get("cat").getAsInt() == g.get("cat").getAsInt()) {
                        others.add(o("id", Json.s(x, "id"), "name", Json.s(x, "name"), "address", Json.s(x, "address"), "contact", Json.s(x, "phone"),
                                "latitudeValue", Json.s(x, "lat"), "longitudeValue", Json.s(x, "lng"), "online", "1", "onlineStr", "营业中",
                                "distance", money(Math.max(km(r.dbl("latitude", 0), r.dbl("longitude", 0), x), 0)) + "km"));
                        break;
                    }
            }
            double km = km(r.dbl("latitude", 0), r.dbl("longitude", 0), s);
            return o("id", Json.s(g, "id"), "name", Json.s(g, "name"), "price", money(g.get("price").getAsDouble()),
                    "marketPrice", money(g.get("mkPrice").getAsDouble()), "imageText", "<p>" + Json.s(g, "name") + "</p>",
                    "advertMessage", "到店自提 " + Json.s(g, "brand"), "address", Json.s(s, "address"), "distance", km < 0 ? "" : money(km),
                    "showImages", imgs, "clientKnow", "购买后凭订单号到店使用", "beginTime", "2026-01-01 00:00:00", "endTime", "2099-12-31 23:59:59",
                    "phone", Json.s(s, "phone"), "info", Json.s(g, "name") + "，库存" + g.get("store").getAsInt(), "storeName", Json.s(s, "name"),
                    "storeImage", md.image("shop" + store), "storeGoodsNum", String.valueOf(storeGoods(md, store).size()),
                    "latitudeValue", Json.s(s, "lat"), "longitudeValue", Json.s(s, "lng"), "otherStores", others, "image", Json.s(g, "image"),
                    "sell", SOLD.getOrDefault(Json.s(g, "id"), 0));
        });
        m.put(p + "local.commodity.buy.now", r -> {
            Model.Member u = r.member();
            String store = shopId(md, r.need("storeId"));
            JsonObject g = storeGood(md, store, r.need("id")), s = shop(md, store);
            int qty = Integer.parseInt(r.need("quantity"));
            if (qty < 1 || qty > g.get("store").getAsInt()) throw new Req.Fail(Model.BAD_STATE, "库存不足");
            double price = g.get("price").getAsDouble();
            JsonArray pays = new JsonArray();
            pays.add(o("id", "1", "name", "银联支付", "type", "unionpay", "enable", "1"));
            pays.add(o("id", "2", "name", "高币支付", "type", "gaobi", "enable", "1"));
            return o("address", Json.s(s, "address"), "contact", u.nickName, "tel", u.mobile, "paymentMethods", pays, "deliveryType", "到店自提",
                    "good", o("num", String.valueOf(qty), "storesid", store, "goodsid", Json.s(g, "id"), "goodsName", Json.s(g, "name"),
                            "address", Json.s(s, "address"), "image", Json.s(g, "image"), "storeName", Json.s(s, "name"), "price", money(price)),
                    "coupon", null, "totalAmount", money(price * qty), "payAmount", money(price * qty));
        });
        m.put(p + "local.commodity.order.add", r -> {
            Model.Member u = r.member();
            String store = shopId(md, r.need("storesid"));
            JsonObject g = storeGood(md, store, r.need("goodsid"));
            int qty = Integer.parseInt(r.need("num"));
            if (!r.need("receiverPhone").matches("1\\d{10}")) throw new Req.Fail(Model.BAD_STATE, "手机号码不正确");
            Model.Order x = new Model.Order();
            synchronized (md) {
                x.id = "LO" + md.randomHex(5);
                x.program = "mall-local";
                x.memberId = u.id;
                x.amount = g.get("price").getAsDouble() * qty;
                Model.CartLine line = new Model.CartLine();
                line.productId = g.get("id").getAsLong();
                line.qty = qty;
                x.items.add(line);
                md.orders.put(x.id, x);
            }
            synchronized (SOLD) { SOLD.merge(Json.s(g, "id"), qty, Integer::sum); }
            return o("orderNo", x.id, "amount", money(x.amount));
        });
        // pay from the member's own balances (Gaobi first, then cash) with the pay password; the bill names the order
        m.put(p + "local.commodity.gaobi.pay", r -> {
            Model.Member u = r.member();
            String bill = r.need("orderSerial"), type = r.need("moneyType");
            String id = bill.trim().startsWith("{") ? Json.s(com.google.gson.JsonParser.parseString(bill).getAsJsonObject(), "orderNo") : bill;
            Model.Order x = md.order(id);
            if (x == null || x.memberId != u.id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            MallWallet.pay(md, u, x, r, type.contains("2"), type.contains("1"), "门店订单");
            return o("orderSerial", id, "paid", true);
        });
        // the app's own pay report: recorded, but only the pay side (setPaid) makes an order paid
        m.put(p + "merchant.online.pay.res", r -> {
            String id = r.need("orderSerial");
            if (md.order(id) == null) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            REPORTS.put(id, r.need("result"));
            return o("orderSerial", id, "paid", md.isPaid(id));
        });
    }

    // ---- "yue": party packages of the shops; a member launches one for a date (an invite number), friends join by it
    static final String[][] PARTIES = { { "1", "生日派对套餐", "11", "1", "10" }, { "2", "亲子烘焙课", "21", "2", "6" },
            { "3", "周末烧烤会", "12", "1", "20" } };
    static final String[][] PARTY_CATS = { { "1", "聚会", "0", "" }, { "2", "亲子", "0", "" }, { "11", "生日", "1", "1" },
            { "12", "户外", "1", "1" }, { "21", "手工", "1", "2" } };

    static final class Party {
        String orderNo, inviteNo, pkg, dateId, date;
        long owner;
        final Map<String, Long> joins = new LinkedHashMap<>();  // proposerNo -> member
    }

    static final Map<String, Party> PARTY_ORDERS = new LinkedHashMap<>();

    static void yue(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        m.put(p + "party.category", r -> {
            JsonArray a = new JsonArray();
            for (String[] c : PARTY_CATS) a.add(o("id", c[0], "name", c[1], "flag", c[2], "remark", c[3]));
            return a;
        });
        m.put(p + "party.list", r -> {
            String big = r.str("areaId"), sub = r.str("categoryId");
            int min = r.num("min", 1), max = r.num("max", 99);
            List<JsonObject> l = new ArrayList<>();
            for (String[] x : PARTIES)
                if ((sub == null || sub.isEmpty() || sub.equals(x[2])) && (big == null || big.length() > 2 || x[2].startsWith(big))
                        && Integer.parseInt(x[4]) >= min && Integer.parseInt(x[4]) <= max) l.add(item(md, x));
            return paged(l, r);
        });
        m.put(p + "party.ids.list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : r.need("ids").split(",")) l.add(item(md, party(id.trim())));
            return paged(l, r);
        });
        m.put(p + "party.detail", r -> {
            String[] x = party(r.need("id"));
            JsonObject s = shop(md, x[3]);
            JsonArray dates = new JsonArray();
            java.time.LocalDate d0 = java.time.LocalDate.now().plusDays(1);
            for (int i = 0; i < 3; i++) {
                String day = d0.plusDays(i).toString(), id = x[0] + "-" + day.replace("-", "");
                dates.add(o("id", id, "packageId", x[0], "date", day, "limitednum", Integer.parseInt(x[4]), "used", used(id)));
            }
            return o("id", x[0], "categoryId", x[2], "categoryName", cat(x[2]), "name", x[1], "image", md.image("party" + x[0]),
                    "details", x[1] + "，" + x[4] + "人成团", "num", x[4], "storeId", x[3], "rules", "发起后把邀请码分享给好友，好友凭邀请码赴约",
                    "store", o("id", x[3], "name", Json.s(s, "name"), "address", Json.s(s, "address"), "contact", Json.s(s, "phone")),
                    "partyDateList", dates);
        });
        m.put(p + "party.order.launch", r -> {
            Model.Member u = r.member();
            String[] x = party(r.need("id"));
            String dateId = r.need("dateId");
            if (!dateId.startsWith(x[0] + "-")) throw new Req.Fail(Model.BAD_STATE, "活动日期不存在");
            if (used(dateId) >= Integer.parseInt(x[4])) throw new Req.Fail(Model.BAD_STATE, "该日期名额已满");
            Party y = new Party();
            synchronized (PARTY_ORDERS) {
                y.orderNo = "YO" + md.randomHex(4);
                y.inviteNo = String.valueOf(100000 + (Math.abs(y.orderNo.hashCode()) % 900000));
                y.pkg = x[0];
                y.dateId = dateId;
                String d = dateId.substring(dateId.indexOf('-') + 1);
                y.date = d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
                y.owner = u.id;
                PARTY_ORDERS.put(y.orderNo, y);
            }
            return o("orderNo", y.orderNo, "date", y.date, "packageName", x[1], "inviteNo", y.inviteNo,
                    "message", "发起成功，邀请码 " + y.inviteNo);
        });
        m.put(p + "party.order.detail", r -> {
            Party y = order(r.need("orderId"));
            return orderDetail(md, y, y.owner == r.member().id ? "1" : "0");
        });
        m.put(p + "app.party.orderproposer.detail", r -> orderDetail(md, order(r.need("id")), "1"));
        m.put(p + "app.party.orderproposer.join", r -> {
            Model.Member u = r.member();
            Party y = null;
            synchronized (PARTY_ORDERS) {
                for (Party q : PARTY_ORDERS.values()) if (q.inviteNo.equals(r.need("inviteNo").trim())) y = q;
                if (y == null) throw new Req.Fail(Model.NOT_FOUND, "邀请码不存在");
                if (y.owner == u.id || y.joins.containsValue(u.id)) throw new Req.Fail(Model.BAD_STATE, "您已在这次约会中");
                if (used(y.dateId) >= Integer.parseInt(party(y.pkg)[4])) throw new Req.Fail(Model.BAD_STATE, "名额已满");
                y.joins.put("P" + y.orderNo + (y.joins.size() + 1), u.id);
            }
            String no = "P" + y.orderNo + y.joins.size();
            return o("id", no, "proposerNo", no, "eventDate", y.date, "packageName", party(y.pkg)[1], "limitNum", party(y.pkg)[4],
                    "inviteNo", y.inviteNo, "status", 1, "statusDesc", "赴约成功，" + (1 + y.joins.size()) + "/" + party(y.pkg)[4] + "人");
        });
        m.put(p + "app.party.orderproposer.contract", r -> {
            Model.Member u = r.member();
            String no = r.need("proposerNo");
            synchronized (PARTY_ORDERS) {
                for (Party q : PARTY_ORDERS.values())
                    if (u.id == q.joins.getOrDefault(no, -1L)) {
                        q.joins.remove(no);
                        return "已取消赴约";
                    }
            }
            throw new Req.Fail(Model.NOT_FOUND, "没有这次赴约");
        });
        m.put(p + "party.order.list", r -> {
            long me = r.member().id;
            List<JsonObject> l = new ArrayList<>();
            synchronized (PARTY_ORDERS) {
                for (Party q : PARTY_ORDERS.values())
                    if (q.owner == me) l.add(o("orderId", q.orderNo, "orderNo", q.orderNo, "packageName", party(q.pkg)[1],
                            "storesName", Json.s(shop(md, party(q.pkg)[3]), "name"), "status", 1, "statusDesc", q.date + " 已约" + (1 + q.joins.size()) + "人"));
            }
            return paged(l, r);
        });
        m.put(p + "app.party.orderproposer.get", r -> {
            long me = r.member().id;
            List<JsonObject> l = new ArrayList<>();
            synchronized (PARTY_ORDERS) {
                for (Party q : PARTY_ORDERS.values())
                    for (Map.Entry<String, Long> e : q.joins.entrySet())
                        if (e.getValue() == me) l.add(o("id", e.getKey(), "ioId", q.orderNo, "packageName", party(q.pkg)[1], "eventDate", q.date,
                                "status", 1, "statusDesc", "已赴约"));
            }
            return paged(l, r);
        });
    }

    static String[] party(String id) {
        for (String[] x : PARTIES) if (x[0].equals(id)) return x;
        throw new Req.Fail(Model.NOT_FOUND, "活动不存在");
    }

    static Party order(String no) {
        synchronized (PARTY_ORDERS) {
            Party y = PARTY_ORDERS.get(no);
            if (y == null) throw new Req.Fail(Model.NOT_FOUND, "约会不存在");
            return y;
        }
    }

    static String cat(String id) {
        for (String[] c : PARTY_CATS) if (c[0].equals(id)) return c[1];
        return "";
    }

    /** Places taken on a date: each launched party takes its launcher and its joined friends. */
    static int used(String dateId) {
        int n = 0;
        synchronized (PARTY_ORDERS) {
            for (Party q : PARTY_ORDERS.values()) if (q.dateId.equals(dateId)) n += 1 + q.joins.size();
        }
        return n;
    }

    static JsonObject item(Model md, String[] x) {
        return o("id", x[0], "storesId", x[3], "storesName", Json.s(shop(md, x[3]), "name"), "name", x[1], "image", md.image("party" + x[0]), "num", x[4]);
    }

    static JsonObject orderDetail(Model md, Party y, String status) {
        String[] x = party(y.pkg);
        JsonObject s = shop(md, x[3]);
        return o("eventDate", y.date, "gatherDeadline", y.date + " 00:00:00", "limitnum", x[4], "image", md.image("party" + x[0]), "packageName", x[1],
                "detail", x[1] + "，" + x[4] + "人成团", "status", status, "statusDesc", "等待好友赴约", "address", Json.s(s, "address"),
                "contact", Json.s(s, "phone"), "rules", "发起后把邀请码分享给好友，好友凭邀请码赴约", "inviteNo", y.inviteNo,
                "joinNum", String.valueOf(1 + y.joins.size()), "orderNo", y.orderNo, "storesName", Json.s(s, "name"));
    }

    static final Map<String, Integer> SOLD = new HashMap<>();
    static final Map<String, String> REPORTS = new java.util.concurrent.ConcurrentHashMap<>();

    static List<JsonObject> storeGoods(Model md, String store) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : md.products("mall", null)) if (store.equals(Json.s(g, "shop"))) l.add(g);
        return l;
    }

    static JsonObject storeGood(Model md, String store, String id) {
        for (JsonObject g : storeGoods(md, store)) if (Json.s(g, "id").equals(id)) return g;
        throw new Req.Fail(Model.NOT_FOUND, "该商品已下架");
    }

    static String shopId(Model md, String id) { return Json.s(shop(md, id), "id"); }

    static JsonObject hot(JsonObject g) {
        return o("id", Json.s(g, "id"), "name", Json.s(g, "name"), "price", money(g.get("price").getAsDouble()),
                "marketPrice", money(g.get("mkPrice").getAsDouble()), "costPrice", money(g.get("mkPrice").getAsDouble()),
                "image", Json.s(g, "image"), "images", Json.s(g, "image"), "sell", String.valueOf(SOLD.getOrDefault(Json.s(g, "id"), 0)));
    }

    /** Great-circle km from (lat, lng) to the shop; -1 when the position is unknown (0, 0). */
    static double km(double lat, double lng, JsonObject s) {
        if (lat == 0 && lng == 0) return -1;
        double la = Math.toRadians(s.get("lat").getAsDouble()), lb = Math.toRadians(lat), dl = Math.toRadians(s.get("lng").getAsDouble() - lng);
        return 6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl)));
    }

    /** A page of the list with total/page/pagesize next to data (the beans read them there). */
    static Req.Top paged(List<JsonObject> l, Req r) {
        int page = r.num("page", 1), size = r.num("pageSize", 20);
        return new Req.Top(o("data", Json.arr(page(l, page, size)), "total", l.size(), "page", page, "pagesize", size));
    }

    static double level(JsonObject g, int k) { return g.get("price").getAsDouble() * (1 - 0.05 * k); }

    static String money(double v) { return String.format("%.2f", v); }

    static JsonObject shop(Model md, String id) {
        for (JsonElement e : md.list("shops"))
            if (Json.s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Req.Fail(Model.NOT_FOUND, "没有找到商家信息");
    }

    static String catName(Model md, int id) {
        for (JsonElement e : md.list("categories"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return Json.s(e.getAsJsonObject(), "name");
        return String.valueOf(id);
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, l.size());
        return new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
    }
}
