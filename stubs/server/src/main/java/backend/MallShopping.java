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
    /** Buyers' questions per goods id ({id, userName, question, answer, askTime, answerTime}). */
    public static final Map<String, List<JsonObject>> asks = new LinkedHashMap<>();
    /** Goods comments in the order given ({memberId, author, orderId, shopId, goodsId, productId, point, comment, commentTime}). */
    public static final List<JsonObject> comments = new ArrayList<>();
    /** The address each member's last checkout selected (by member id), and the one each mall order ships to (by order id). */
    static final Map<Long, JsonObject> checkoutAddress = new java.util.concurrent.ConcurrentHashMap<>();
    static final Map<String, JsonObject> shipTo = new java.util.concurrent.ConcurrentHashMap<>();

    private MallShopping() {}

    static void register(Map<String, Backend.Handler> m, Model md) {
        registerGoods(m, md);
        registerOrders(m, md);
        registerOrderList(m, md);
        registerCatalog(m, md);
        registerComments(m, md);
        registerGiftOrders(m);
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
        m.put(P + "mall.product.collect.search.global", r -> {
            Model.Member u = r.member();
            List<String> ids;
            synchronized (collects) { ids = new ArrayList<>(collects.getOrDefault(u.id, new HashSet<>())); }
            ids.sort(null);
            int size = Math.max(r.num("pageSize", 20), 1), from = Math.min((Math.max(r.num("pageIndex", 1), 1) - 1) * size, ids.size());
            JsonArray a = new JsonArray();
            for (String id : ids.subList(from, Math.min(from + size, ids.size()))) {
                JsonObject p = md.product(Long.parseLong(id));
                a.add(o("goodsId", id, "productId", id, "image", Json.s(p, "image"), "goodsName", Json.s(p, "name"),
                        "salePrice", String.valueOf(fen(p.get("price").getAsDouble())), "mktPrice", String.valueOf(fen(p.get("mkPrice").getAsDouble())),
                        "marketable", "true", "shopId", Json.s(p, "shop"), "shopName", shopName(md, Json.s(p, "shop")), "stock", Json.s(p, "store"), "unit", "件"));
            }
            return o("result", a, "totalnum", ids.size());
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
            String bar = r.any("productId", "goodsId") == null ? r.any("barCode") : null; // a scanned bar code, as mall.goods.barcode.get
            JsonObject p = md.product(Long.parseLong(bar != null ? MallLocal.barcode(md, bar, r.any("shopId")) : r.need("productId", "goodsId")));
            Model.Member u = r.memberOrNull();
            String id = Json.s(p, "id");
            boolean fav = u != null && collects.getOrDefault(u.id, new HashSet<>()).contains(id);
            JsonObject prod = o("productId", id, "goodsId", id, "productName", Json.s(p, "name"), "price", fen(p.get("mkPrice").getAsDouble()),
                    "payPrice", fen(p.get("price").getAsDouble()), "shopId", Json.s(p, "shop"), "marketable", true, "status", 1,
                    "collect", fav, "isDefault", true, "unit", "件", "promotion", o("orderPromotions", orderGifts(md, Json.s(p, "shop"))),
                    "image", o("imageKey", Json.s(p, "image")), "productImageList", Json.arr(Arrays.asList(o("imageKey", Json.s(p, "image")))));
            JsonArray imgs = new JsonArray();
            imgs.add(Json.s(p, "image"));
            return o("goodsId", id, "productId", id, "shopId", Json.s(p, "shop"), "shopName", shopName(md, Json.s(p, "shop")),
                    "name", Json.s(p, "name"), "brief", Json.s(p, "brand") + " · " + Json.s(p, "country"), "commentCount", commentsOf(id, 0).size(),
                    "params", Json.arr(Arrays.asList(o("name", "品牌", "value", Json.s(p, "brand")), o("name", "产地", "value", Json.s(p, "country")))),
                    "props", Json.arr(Arrays.asList(o("name", "商品编号", "value", id), o("name", "库存", "value", Json.s(p, "store")),
                            o("name", "单位", "value", "件"))),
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
            shipTo.put(ids.get(0).getAsString(), checkoutAddress.getOrDefault(u.id, u.addresses.get(0)).deepCopy());
            return ids;
        });
        m.put(P + "mall.order.pay", r -> {
            Model.Order o = md.order(r.need("orderIds", "orderId").split(",")[0]);
            if (o.memberId != r.member().id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            return MallPay.bankForm(md, o, r.str("payment"), o("orderId", o.id, "paid", md.isPaid(o.id), "amount", fen(o.amount))).toString();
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

    /** Categories under a parent (0 = the top ones), each with its children; questions and comments of goods; a parcel's steps. */
    static void registerCatalog(Map<String, Backend.Handler> m, Model md) {
        m.put(P + "mall.category.search", r -> {
            int parent = r.num("parentId", 0);
            JsonArray a = new JsonArray();
            for (JsonObject c : cats(md, parent)) {
                JsonArray kids = new JsonArray();
                for (JsonObject k : cats(md, c.get("catId").getAsInt())) kids.add(k);
                c.addProperty("isLeaf", kids.size() == 0);
                c.add("children", kids);
                a.add(c);
            }
            return a;
        });
        m.put("zalnovex.goods.asks.get", r -> {
            List<JsonObject> all;
            synchronized (asks) { all = new ArrayList<>(asks.getOrDefault(r.need("goodsId"), new ArrayList<>())); }
            int from = Math.min(Math.max(r.num("offset", r.num("pageIndex", 0)), 0), all.size()); // GoodsParam sends the offset as pageIndex
            return o("total", all.size(), "asks", Json.arr(all.subList(from, Math.min(from + 20, all.size()))));
        });
        m.put(P + "mall.goods.comment.search", r -> {
            List<JsonObject> all = commentsOf(r.need("goodsId"), r.num("rank", 0));
            int size = r.num("pageSize", 20), page = Math.max(r.num("pageIndex", 1), 1), from = Math.min((page - 1) * size, all.size());
            return o("totalnum", all.size(), "pageSize", size, "pageNum", page, "totalPages", (all.size() + size - 1) / size,
                    "data", Json.arr(all.subList(from, Math.min(from + size, all.size()))));
        });
        m.put(P + "mall.goods.comment.stat", r -> {
            String g = r.need("goodsId");
            int all = commentsOf(g, 0).size(), good = commentsOf(g, 1).size();
            return o("totalNum", String.valueOf(all), "goodCommentNum", String.valueOf(good), "normalCommentNum",
                    String.valueOf(commentsOf(g, 2).size()), "badCommentNum", String.valueOf(commentsOf(g, 3).size()),
                    "goodRate", all == 0 ? "100" : String.valueOf(good * 100 / all));
        });
        m.put(P + "mall.logistics.info.search", r -> {
            Model.Order x = md.order(r.need("tradeId"));
            String t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(x.created));
            JsonArray steps = new JsonArray();
            steps.add(o("acceptTime", t, "remark", "订单已提交", "status", "submitted"));
            if (md.isPaid(x.id)) steps.add(o("acceptTime", "", "remark", "订单已支付，等待发货", "status", "paid"));
            if ("shipped".equals(x.state) || "finish".equals(x.state)) steps.add(o("acceptTime", "", "remark", "商品已发货，快递配送中", "status", "shipped"));
            if ("finish".equals(x.state)) steps.add(o("acceptTime", "", "remark", "已签收", "status", "signed"));
            return o("msteps", steps);
        });
    }

    /** The shop's order-gift promotion (ump-order-mjz): an order of the shop reaching a tier's amount gets its goods free.
     * Seed: the bonded warehouse (shop 3) gives 202 from 199 yuan and 201 from 399 yuan. */
    static JsonArray orderGifts(Model md, String shop) {
        JsonArray a = new JsonArray();
        if (!"3".equals(shop)) return a;
        JsonArray steps = new JsonArray();
        long[][] tiers = { { 199, 202 }, { 399, 201 } };
        for (long[] t : tiers) {
            JsonObject g = md.product(t[1]);
            steps.add(o("id", t[0], "name", "满" + t[0] + "元", "value", t[0], "items", Json.arr(Arrays.asList(o("targetId", t[1],
                    "name", Json.s(g, "name"), "imageKey", Json.s(g, "image"), "num", 1, "price", g.get("price"), "store", g.get("store"), "type", 1)))));
        }
        a.add(o("name", "满额赠", "toolName", "满额赠", "toolCode", "ump-order-mjz", "ad", "满199元赠好礼", "giftSteps", steps));
        return a;
    }

    static List<JsonObject> cats(Model md, int parent) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : md.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsInt() == parent) r.add(o("catId", c.get("id"), "catName", Json.s(c, "name"), "parentId", parent,
                    "catSort", r.size(), "catPath", parent + "," + c.get("id"), "image", md.image("c" + c.get("id")),
                    "catImage", md.image("c" + c.get("id"))));
        }
        return r;
    }

    /** The goods' comments, newest first; rank 1 good (4-5 stars), 2 normal (3), 3 bad (1-2), else all. */
    static List<JsonObject> commentsOf(String goodsId, int rank) {
        List<JsonObject> r = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject c : comments) {
                int p = c.get("point").getAsInt();
                if (goodsId.equals(Json.s(c, "goodsId")) && (rank == 1 ? p >= 4 : rank == 2 ? p == 3 : rank == 3 ? p <= 2 : true)) r.add(0, c);
            }
        }
        return r;
    }

    /** The comment centre: goods of the member's received orders to comment on / commented; submitting a comment. */
    static void registerComments(Map<String, Backend.Handler> m, Model md) {
        m.put(P + "mall.order.evaluation.search", r -> centre(md, r, false));
        m.put(P + "mall.order.evaluated.search", r -> centre(md, r, true));
        m.put(P + "mall.product.comment.add", r -> {
            Model.Member u = r.member();
            JsonObject in = com.google.gson.JsonParser.parseString(r.need("param")).getAsJsonObject();
            Model.Order x = md.order(Json.s(in, "orderId"));
            if (x.memberId != u.id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            if (!"finish".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单尚未确认收货");
            JsonArray lines = in.getAsJsonArray("requestDate");
            if (lines == null || lines.size() == 0) throw new Req.Fail(Model.MISSING, "缺少参数 requestDate");
            List<JsonObject> add = new ArrayList<>();
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                String g = Json.s(l, "goodsId");
                int point = l.get("point").getAsInt();
                if (x.items.stream().noneMatch(i -> String.valueOf(i.productId).equals(g))) throw new Req.Fail(Model.NOT_FOUND, "订单中没有该商品");
                if (commented(x.id, g) != null) throw new Req.Fail(Model.BAD_STATE, "该商品已评价");
                if (point < 1 || point > 5) throw new Req.Fail(Model.BAD_STATE, "评分应为1到5星");
                add.add(o("memberId", u.id, "author", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), "orderId", x.id,
                        "shopId", Json.s(in, "shopId"), "goodsId", g, "productId", Json.s(l, "productId"), "point", point,
                        "comment", Json.s(l, "comment"), "commentTime", now, "hasReply", false, "rankList", Json.s(in, "rankList")));
            }
            synchronized (comments) { comments.addAll(add); }
            return o("orderId", x.id, "count", add.size());
        });
    }

    /** The member's gift (points) orders by status (0 all, 1 processing, 2 sent, 3 completed, 4 paid back) and their counts. */
    static void registerGiftOrders(Map<String, Backend.Handler> m) {
        m.put(P + "gift.orderlist", r -> {
            int status = r.num("status", 0), size = Math.max(r.num("pageSize", 20), 1), page = Math.max(r.num("page", 1), 1);
            List<JsonObject> all = new ArrayList<>();
            synchronized (MallWallet.class) {
                for (JsonObject x : MallWallet.of(r.member()).giftOrders) if (status == 0 || x.get("status").getAsInt() == status) all.add(x);
            }
            int from = Math.min((page - 1) * size, all.size());
            return new Req.Top(o("data", Json.arr(all.subList(from, Math.min(from + size, all.size()))), "page", page, "pagesize", size,
                    "total", all.size()));
        });
        m.put(P + "gift.order.count", r -> {
            int[] n = new int[5];
            synchronized (MallWallet.class) {
                for (JsonObject x : MallWallet.of(r.member()).giftOrders) n[Math.min(Math.max(x.get("status").getAsInt(), 0), 4)]++;
            }
            return o("processing", String.valueOf(n[1]), "sended", String.valueOf(n[2]), "completed", String.valueOf(n[3]),
                    "payback", String.valueOf(n[4]));
        });
    }

    static JsonObject commented(String orderId, String goodsId) {
        synchronized (comments) {
            for (JsonObject c : comments) if (orderId.equals(Json.s(c, "orderId")) && goodsId.equals(Json.s(c, "goodsId"))) return c;
        }
        return null;
    }

    /** CenterCommentListBean data: the member's received (finished) order lines, commented or not, 20 a page. */
    static JsonObject centre(Model md, Req r, boolean done) {
        Model.Member u = r.member();
        JsonArray items = new JsonArray(), points = new JsonArray();
        synchronized (md) {
            for (Model.Order x : md.orders(u, "mall")) {
                if (!"finish".equals(x.state)) continue;
                int n = 0;
                for (Model.CartLine l : x.items) {
                    JsonObject p = md.products.get(l.productId), c = commented(x.id, String.valueOf(l.productId));
                    if ((c != null) != done) continue;
                    n++;
                    items.add(o("orderId", x.id, "shopId", Json.s(p, "shop"), "goodsId", String.valueOf(l.productId), "productId",
                            String.valueOf(l.productId), "name", Json.s(p, "name"), "image", Json.s(p, "image"), "createTime",
                            String.valueOf(x.created), "comment", c == null ? null : Json.s(c, "comment"), "point", c == null ? 0 : c.get("point")));
                }
                if (n > 0 && !done) points.add(o("orderId", x.id, "point", (int) Math.floor(x.amount)));
            }
        }
        int size = Math.max(r.num("pageSize", 20), 1), from = Math.min((Math.max(r.num("pageIndex", 1), 1) - 1) * size, items.size());
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, items.size()); i++) page.add(items.get(i));
        return o("total", items.size(), "items", page, "points", points);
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
            JsonObject to = shipTo.getOrDefault(x.id, o("name", "", "address", "", "mobile", ""));
            return o("orderId", x.id, "orderStatus", dead ? "dead" : "finish".equals(x.state) ? "finish" : "active",
                    "payStatus", paid ? 1 : 0, "shipStatus", shipped ? 1 : 0, "payment", "2", "paymentZh", "在线支付", "shipping", "快递配送",
                    "orderCreateTime", String.valueOf(x.created), "groupType", "-1", "orderPromotionAmount", "0", "expressFee", 0,
                    "totalPayAmount", fen(x.amount), "totalRealPayAmount", paid ? fen(x.amount) : 0, "allowCancel", !dead && !shipped,
                    "orderItemsList", items, "orderPmtList", new JsonArray(), "isDelivery", -1, "shipName", Json.s(to, "name"),
                    "shipAddr", Json.s(to, "address"), "shipMobile", Json.s(to, "mobile"));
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
                if (c.get("selected").getAsBoolean()) checkoutAddress.put(u.id, a);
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
