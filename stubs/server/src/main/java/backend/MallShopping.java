// Stand-in code: the mall's shopping RPC methods (cart, search, product detail) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Cart (prices in fen as the mall's cart reads them), collections, search and product detail. */
public final class MallShopping {
    static final String P = MallMethods.P;
    /** Collected product ids per member. */
    public static final Map<Long, Set<String>> collects = new LinkedHashMap<>();

    private MallShopping() {}

    static void register(Map<String, Backend.Handler> m, Model md) {
        registerGoods(m, md);
        registerOrders(m, md);
        registerOrderList(m, md);
        m.put(P + "mall.shoppingcart.info.get.global", r -> cart(md, r.member()));
        m.put(P + "mall.shoppingcart.check.global", r -> {
            Model.Member u = r.member();
            Set<String> ids = ids(r.any("productIds", "productId"));
            synchronized (md) { for (Model.CartLine l : u.cart.values()) l.checked = ids.contains(String.valueOf(l.productId)); }
            return cart(md, u);
        });
        m.put(P + "mall.shoppingcart.update.global", r -> {
            Model.Member u = r.member();
            md.setQty(u, Long.parseLong(r.need("productId")), r.num("quantity", 1));
            return cart(md, u);
        });
        m.put(P + "mall.shoppingcart.item.delete.global", r -> {
            Model.Member u = r.member();
            for (String id : ids(r.need("productIds", "productId"))) md.setQty(u, Long.parseLong(id), 0);
            return cart(md, u);
        });
        m.put(P + "mall.product.collect.add", r -> {
            String id = r.need("productId");
            md.product(Long.parseLong(id));
            synchronized (collects) { collects.computeIfAbsent(r.member().id, k -> new HashSet<>()).add(id); }
            return o("productId", id, "favorite", true);
        });
        m.put(P + "mall.product.collect.delete", r -> {
            String id = r.need("productId");
            synchronized (collects) { collects.getOrDefault(r.member().id, new HashSet<>()).remove(id); }
            return o("productId", id, "favorite", false);
        });
    }

    /** Search, keyword suggestions, product detail and its stock. */
    static void registerGoods(Map<String, Backend.Handler> m, Model md) {
        m.put(P + "mall.composite.auto", r -> {
            String k = r.need("keywords", "keyword");
            Map<String, Integer> words = new LinkedHashMap<>();
            for (JsonObject p : md.products("mall", null))
                for (String w : Json.s(p, "name").split(" ")) if (w.contains(k)) words.merge(w, 1, Integer::sum);
            JsonArray a = new JsonArray();
            words.forEach((w, c) -> a.add(o("keyword", w, "count", String.valueOf(c))));
            return a;
        });
        m.put(P + "mall.composite.search", r -> {
            String k = r.any("keywords", "keyword"), cat = r.any("ftCate", "catId", "shopCate"), shop = r.str("shopId");
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject p : md.products("mall", cat == null || cat.isEmpty() || "0".equals(cat) ? null : Integer.valueOf(cat)))
                if ((k == null || Json.s(p, "name").contains(k)) && (shop == null || shop.isEmpty() || shop.equals(Json.s(p, "shop")))
                        && p.get("price").getAsDouble() >= r.dbl("leftPrice", 0) && p.get("price").getAsDouble() <= r.dbl("rightPrice", 1e9))
                    ps.add(p);
            if ("price".equals(r.str("sortField")) || "price".equals(r.str("sortOn")))
                ps.sort((x, y) -> Double.compare(x.get("price").getAsDouble(), y.get("price").getAsDouble())
                        * ("desc".equalsIgnoreCase(r.str("sortOn")) ? -1 : 1));
            int size = 20, from = Math.min(Math.max(r.num("pageIndex", 1) - 1, 0) * size, ps.size());
            JsonArray goods = new JsonArray();
            for (JsonObject p : ps.subList(from, Math.min(from + size, ps.size()))) {
                String price = String.format("%.2f", p.get("price").getAsDouble()), id = Json.s(p, "id");
                goods.add(o("goodsId", id, "productId", id, "goodsName", Json.s(p, "name"), "goodsImageUrl", Json.s(p, "image"),
                        "salePrice", p.get("price"), "mktPrice", p.get("mkPrice"), "pay", price, "price", price,
                        "shopId", Json.s(p, "shop"), "shopName", shopName(md, Json.s(p, "shop")), "storeCount", p.get("store")));
            }
            return o("data", o("count", ps.size(), "goods", goods));
        });
        m.put(P + "mall.goods.get", r -> {
            JsonObject p = md.product(Long.parseLong(r.need("productId", "goodsId")));
            Model.Member u = r.memberOrNull();
            String id = Json.s(p, "id");
            boolean fav = u != null && collects.getOrDefault(u.id, new HashSet<>()).contains(id);
            JsonObject prod = o("productId", id, "goodsId", id, "productName", Json.s(p, "name"), "price", fen(p.get("mkPrice").getAsDouble()),
                    "payPrice", fen(p.get("price").getAsDouble()), "shopId", Json.s(p, "shop"), "marketable", true, "status", 1,
                    "collect", fav, "isDefault", true, "unit", "件");
            JsonArray imgs = new JsonArray();
            imgs.add(Json.s(p, "image"));
            return o("goodsId", id, "productId", id, "shopId", Json.s(p, "shop"), "shopName", shopName(md, Json.s(p, "shop")),
                    "name", Json.s(p, "name"), "brief", Json.s(p, "brand") + " · " + Json.s(p, "country"), "commentCount", 0,
                    "buycount", 0, "unit", "件", "salePrice", p.get("price"), "mktPrice", p.get("mkPrice"), "store", p.get("store"),
                    "marketable", true, "isfav", fav, "image", Json.s(p, "image"), "images", imgs, "defaultProduct", prod,
                    "products", Json.arr(Arrays.asList(prod)), "brand", o("brandName", Json.s(p, "brand")));
        });
        m.put(P + "mall.store.details.get", r -> {
            JsonObject p = md.product(Long.parseLong(r.need("productId")));
            return o("store", p.get("store"), "supportDelivery", true, "storeName", shopName(md, Json.s(p, "shop")));
        });
    }

    /** Checkout from the checked cart, placing the order, paying (answers paid only after Backend.setPaid). */
    static void registerOrders(Map<String, Backend.Handler> m, Model md) {
        m.put(P + "mall.order.balance.add.global", r -> settle(md, r.member(), null, r.any("buyType", "buy_type")));
        m.put(P + "mall.balance.info.get.global", r -> settle(md, r.member(), r.need("addrId"), r.str("buyType")));
        m.put(P + "mall.order.add", r -> {
            Model.Member u = r.member();
            if (u.addresses.isEmpty()) throw new Req.Fail(Model.BAD_STATE, "请填写收货地址");
            JsonArray ids = new JsonArray();
            ids.add(md.createOrder(u, "mall").id);
            return ids;
        });
        m.put(P + "mall.order.pay", r -> {
            Model.Order o = md.order(r.need("orderIds", "orderId").split(",")[0]);
            if (o.memberId != r.member().id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            return o("orderId", o.id, "paid", md.isPaid(o.id), "amount", fen(o.amount)).toString();
        });
    }

    /** The member's orders: list by status, detail, cancel reasons, cancel, confirm receipt. */
    static void registerOrderList(Map<String, Backend.Handler> m, Model md) {
        m.put(P + "mall.order.search.global", r -> {
            String pay = r.str("payStatus"), ship = r.str("shipStatus");
            JsonArray a = new JsonArray();
            for (Model.Order x : md.orders(r.member(), "mall")) {
                JsonObject d = orderData(md, x);
                if ((pay == null || pay.equals(Json.s(d, "payStatus"))) && (ship == null || ship.equals(Json.s(d, "shipStatus")))
                        && (r.str("orderStatus") == null || r.str("orderStatus").equals(Json.s(d, "orderStatus")))) a.add(d);
            }
            return new Req.Top(o("data", a, "total", a.size()));
        });
        m.put(P + "mall.order.info.get", r -> orderData(md, own(md, r)));
        m.put("zalnovex.trade.order.cancelreasons", r -> Json.arr(Arrays.asList(o("id", "1", "reason", "不想买了"),
                o("id", "2", "reason", "信息填写错误"), o("id", "3", "reason", "其他原因"))));
        m.put(P + "mall.order.cancel", r -> {
            Model.Order x = own(md, r);
            synchronized (md) {
                if (!"unpaid".equals(x.state) && !"paid".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单不能取消");
                x.state = "dead";
                for (Model.CartLine l : x.items) {
                    JsonObject p = md.products.get(l.productId);
                    p.addProperty("store", p.get("store").getAsInt() + l.qty);
                }
            }
            return o("orderId", x.id, "cancelReason", r.need("cancelReason"));
        });
        m.put(P + "mall.order.confirm", r -> {
            Model.Order x = own(md, r);
            synchronized (md) {
                if (!"shipped".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单尚未发货");
                x.state = "finish";
            }
            return o("orderId", x.id);
        });
    }

    static Model.Order own(Model md, Req r) {
        Model.Order x = md.order(r.need("orderId"));
        if (x.memberId != r.member().id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
        return x;
    }

    /** OrderDataResult of an order (amounts in fen). */
    static JsonObject orderData(Model md, Model.Order x) {
        synchronized (md) {
            JsonArray items = new JsonArray();
            for (Model.CartLine l : x.items) {
                JsonObject p = md.products.get(l.productId);
                items.add(o("productId", String.valueOf(l.productId), "goodsId", String.valueOf(l.productId), "name", Json.s(p, "name"),
                        "image", Json.s(p, "image"), "price", String.valueOf(fen(p.get("price").getAsDouble())), "buyNum", l.qty));
            }
            boolean paid = md.isPaid(x.id), dead = "dead".equals(x.state), shipped = "shipped".equals(x.state) || "finish".equals(x.state);
            return o("orderId", x.id, "orderStatus", dead ? "dead" : "finish".equals(x.state) ? "finish" : "active",
                    "payStatus", paid ? 1 : 0, "shipStatus", shipped ? 1 : 0, "payment", "2", "paymentZh", "在线支付", "shipping", "快递配送",
                    "orderCreateTime", String.valueOf(x.created), "groupType", "-1", "orderPromotionAmount", "0", "expressFee", 0,
                    "totalPayAmount", fen(x.amount), "totalRealPayAmount", paid ? fen(x.amount) : 0, "allowCancel", !dead && !shipped,
                    "orderItemsList", items, "orderPmtList", new JsonArray(), "isDelivery", -1, "shipName", "", "shipAddr", "", "shipMobile", "");
        }
    }

    /** SettleOrderData of the member's checked mall cart lines by shop; the address addrId (or the first) selected. */
    static JsonObject settle(Model md, Model.Member u, String addrId, String buyType) {
        synchronized (md) {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            long total = 0;
            for (Model.CartLine l : u.cart.values()) {
                JsonObject p = md.products.get(l.productId);
                if (!l.checked || p == null || !p.get("apps").getAsString().contains("mall")) continue;
                String shop = Json.s(p, "shop");
                JsonObject g = groups.computeIfAbsent(shop, k -> o("shopId", k, "shopName", shopName(md, k), "shopType", "1",
                        "totalPrice", 0L, "totalPmt", 0, "totalFreight", 0, "pkgs", Json.arr(Arrays.asList(o("index", 0, "orderType", "10",
                                "items", new JsonArray())))));
                long price = fen(p.get("price").getAsDouble());
                g.getAsJsonArray("pkgs").get(0).getAsJsonObject().getAsJsonArray("items").add(o("productId", String.valueOf(l.productId),
                        "goodsId", String.valueOf(l.productId), "productName", Json.s(p, "name"), "productImage", Json.s(p, "image"),
                        "price", price, "quantity", l.qty, "stock", p.get("store").getAsInt(), "sale", true));
                g.addProperty("totalPrice", g.get("totalPrice").getAsLong() + price * l.qty);
                g.addProperty("shopPayAmount", String.valueOf(g.get("totalPrice").getAsLong()));
                total += price * l.qty;
            }
            if (groups.isEmpty()) throw new Req.Fail(Model.BAD_STATE, "没有选中的商品");
            JsonArray addrs = new JsonArray();
            for (JsonObject a : u.addresses) {
                JsonObject c = a.deepCopy();
                String id = Json.s(a, "addrId") != null ? Json.s(a, "addrId") : Json.s(a, "id");
                c.addProperty("addrId", id);
                c.addProperty("selected", addrId == null ? addrs.size() == 0 : addrId.equals(id));
                addrs.add(c);
            }
            return o("groups", Json.arr(groups.values()), "addresses", addrs, "taxContent", new JsonArray(), "needIdCheck", false,
                    "totalPrice", total, "totalPmt", 0, "totalFreight", 0, "payAmount", String.valueOf(total), "submitTag", 0,
                    "buyType", buyType, "memberId", String.valueOf(u.id));
        }
    }

    static Set<String> ids(String list) {
        Set<String> s = new HashSet<>();
        if (list != null) for (String x : list.split(",")) if (!x.trim().isEmpty()) s.add(x.trim());
        return s;
    }

    static long fen(double yuan) { return Math.round(yuan * 100); }

    /** The member's mall cart grouped by shop; totals over the checked lines. */
    static JsonObject cart(Model md, Model.Member u) {
        synchronized (md) {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            long total = 0;
            int qty = 0, types = 0;
            boolean any = false;
            for (Model.CartLine l : u.cart.values()) {
                JsonObject p = md.products.get(l.productId);
                if (p == null || !p.get("apps").getAsString().contains("mall")) continue;
                String shop = Json.s(p, "shop");
                JsonObject g = groups.computeIfAbsent(shop, k -> o("shopId", k, "shopName", shopName(md, k), "totalPrice", 0L,
                        "totalPmt", 0, "totalFreight", 0, "products", new JsonArray()));
                long line = fen(p.get("price").getAsDouble()) * l.qty;
                g.getAsJsonArray("products").add(o("productId", String.valueOf(l.productId), "goodsId", String.valueOf(l.productId),
                        "productName", Json.s(p, "name"), "productImage", Json.s(p, "image"), "price", fen(p.get("price").getAsDouble()),
                        "mktprice", fen(p.get("mkPrice").getAsDouble()), "quantity", l.qty, "selected", l.checked,
                        "shopId", shop, "stock", p.get("store").getAsInt(), "sale", true, "productStatus", 1,
                        "favorite", collects.getOrDefault(u.id, new HashSet<>()).contains(String.valueOf(l.productId))));
                types++;
                qty += l.qty;
                if (l.checked) {
                    total += line;
                    any = true;
                    g.addProperty("totalPrice", g.get("totalPrice").getAsLong() + line);
                }
            }
            JsonArray gs = new JsonArray();
            for (JsonObject g : groups.values()) gs.add(g);
            return o("memberId", String.valueOf(u.id), "totalPrice", total, "totalPmt", 0, "totalFreight", 0, "totalType", types,
                    "totalQuantity", qty, "hasSelected", any, "productWeight", 0, "sign", Long.toHexString(total * 31 + qty), "groups", gs);
        }
    }

    static String shopName(Model md, String id) {
        for (JsonElement e : md.list("shops"))
            if (Json.s(e.getAsJsonObject(), "id").equals(id)) return Json.s(e.getAsJsonObject(), "name");
        return "";
    }
}
