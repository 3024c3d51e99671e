// Stand-in code: the global program's shopping RPC methods (cart, product, search, settlement, orders, after-sales).
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Prices go out in fen, as the program's beans read them. */
final class GlobalShop {
    static final String G = GlobalMethods.G;
    /** Buy-now lines (trade.cart.direct.add.new) by member id, settled with buyType 1. */
    static final Map<Long, Model.CartLine> direct = new ConcurrentHashMap<>();

    private GlobalShop() {}

    static long fen(double yuan) { return Math.round(yuan * 100); }

    static void register(Map<String, Backend.Handler> m, Model md) {
        // ---- product detail: basic info (query: productId or goodsId, the same here) and the picture description
        m.put(G + "goods.detailInfo.basicget", r -> {
            JsonObject q = r.params.has("query") ? r.params.getAsJsonObject("query") : r.params;
            String id = Json.s(q, "productId") != null ? Json.s(q, "productId") : Json.s(q, "goodsId");
            if (id == null) throw new Req.Fail(Model.MISSING, "缺少参数 productId");
            return detail(md, r.memberOrNull(), Long.parseLong(id));
        });
        m.put(G + "goods.detailInfo.descget", r -> {
            JsonObject p = md.product(Long.parseLong(r.need("productId")));
            return o("ques", "", "info", "<html><body><h3>" + Json.s(p, "name") + "</h3><p>原产地：" + Json.s(p, "country") + "</p><img src=\""
                    + md.image("desc-" + Json.s(p, "id")) + "\"/></body></html>");
        });
        // ---- the product of a goods holding the chosen spec values (filterText: "text;" per spec, as the skuMap keys)
        m.put(G + "goods.simpleInfo.getWithSpec", r -> {
            String key = r.need("filterText");
            long pid = key.startsWith("v") ? Long.parseLong(key.substring(1).replace(";", "")) : -1;
            JsonObject spec = specGoods(md, pid);
            if (spec == null || spec.get("goodsId").getAsLong() != Long.parseLong(r.need("goodsId"))) throw new Req.Fail(Model.NOT_FOUND, "规格不存在");
            JsonObject p = md.product(pid);
            return o("productId", pid, "goodsId", spec.get("goodsId").getAsLong(), "goodsName", Json.s(p, "name"), "productName", Json.s(p, "name"),
                    "price", String.valueOf(fen(p.get("price").getAsDouble())), "priceYuan", String.format("%.2f", p.get("price").getAsDouble()),
                    "store", p.get("store").getAsInt(), "canBuyNum", p.get("store").getAsInt(), "productType", 0, "imageUrl", md.image("product-" + pid),
                    "marketable", true, "skuNames", skuNames(md, spec, pid));
        });
        // ---- search: suggestions (names and brands holding the typed text), the hot words, the facets of a search
        m.put(G + "searchs.autoComplete", r -> {
            String pre = r.need("prefixStr");
            Map<String, Integer> words = new LinkedHashMap<>();
            for (JsonObject p : md.products("global", null))
                for (String w : new String[]{Json.s(p, "name"), Json.s(p, "brand")}) if (w.contains(pre)) words.merge(w, 1, Integer::sum);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> w : words.entrySet()) a.add(o("keyword", w.getKey(), "highLight", w.getKey(), "count", w.getValue()));
            return a;
        });
        m.put(G + "search.adWord.get", r -> {
            JsonArray a = new JsonArray();
            int i = 0;
            for (JsonElement w : md.section("global").getAsJsonArray("searchWords")) a.add(o("sort", ++i, "word", w.getAsString()));
            return a;
        });
        m.put(G + "searchs.getFacet", r -> {
            String cate = r.any("backCate", "lastFCate");
            return facet(md, md.products("global", cate == null ? null : Integer.valueOf(cate.replaceAll(".*,", ""))));
        });
        // ---- settlement: the settled goods, the address chosen, coupons, delivery times, placing the order
        m.put(G + "trade.checkout.get.new", r -> {
            JsonObject s = settlement(md, r.member(), r.any("buyType"));
            if ("1".equals(r.any("localType"))) s.addProperty("sentType", 1);  // pickup chosen: the pickup contact is asked for
            return s;
        });
        m.put(G + "trade.address.select.new", r -> {
            Model.Member u = r.member();
            settle.computeIfAbsent(u.id, k -> new String[2])[0] = r.need("addrId");
            return settlement(md, u, r.any("buyType"));
        });
        m.put(G + "trade.coupon.get", r -> {
            Model.Member u = r.member();
            long total = settlement(md, u, r.any("buyType")).get("totalPrice").getAsLong();
            JsonArray ok = new JsonArray(), no = new JsonArray();
            for (JsonObject c : GlobalMemberMethods.coupons(md, u)) {
                if (c.get("couponStatus").getAsInt() != 1) continue;
                JsonObject src = null;
                for (JsonObject x : u.coupons) if (Sign.digest("coupon", u.id + ":" + Json.s(x, "id")).equals(Json.s(c, "code"))) src = x;
                (src != null && total >= fen(src.get("minAmount").getAsDouble()) ? ok : no).add(c);
            }
            return o("availableItems", ok, "unableItems", no);
        });
        m.put(G + "trade.coupon.use.new", r -> {
            Model.Member u = r.member();
            if (coupon(md, u, r.need("code")) == null) throw new Req.Fail(Model.NOT_FOUND, "优惠券不可用");
            settle.computeIfAbsent(u.id, k -> new String[2])[1] = r.need("code");
            return settlement(md, u, r.any("buyType"));
        });
        m.put(G + "trade.coupon.cancel.new", r -> {
            Model.Member u = r.member();
            settle.computeIfAbsent(u.id, k -> new String[2])[1] = null;
            return settlement(md, u, r.any("buyType"));
        });
        m.put(G + "trade.order.delivery.time.get", r -> {
            JsonArray a = new JsonArray();
            java.time.LocalDate d = java.time.LocalDate.now();
            for (int i = 0; i < 3; i++)
                a.add(o("datePeriod", d.plusDays(i).toString(), "timeList", Json.arr(List.of("09:00-12:00", "14:00-18:00", "18:00-21:00"))));
            return a;
        });
        m.put(G + "trade.order.add", r -> {
            Model.Member u = r.member();
            Model.Order x = placeOrder(md, u, r);
            JsonArray a = new JsonArray();
            a.add(o("orderId", Long.parseLong(x.id), "orderParentId", Long.parseLong(x.id), "orderMoney", fen(x.amount),
                    "cancelTimeOut", 30 * 60 * 1000, "orderType", "0"));
            return new Req.Top(o("data", a, "time", (int) (System.currentTimeMillis() / 1000)));
        });
        // ---- pay: the pay order of an order (gateway order "P<orderId>"), and its result; paid only by a test's setPaid
        m.put(G + "trade.merge.payV2.0", r -> {
            Model.Member u = r.member();
            Model.Order x = md.order(r.need("orderId"));
            if (x.memberId != u.id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            if (x.paid) throw new Req.Fail(Model.BAD_STATE, "订单已支付");
            if (!"unpaid".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单已取消");
            return o("merchantOrderNo", x.id, "preparePayOrderNo", "P" + x.id, "siebelId", "S" + u.id, "payToken", Sign.digest("pay", x.id));
        });
        m.put(G + "trade.pay.resultV2.0", r -> {
            String no = r.need("payCode");
            Model.Order x = md.order(no.startsWith("P") ? no.substring(1) : no);
            JsonObject po = md.payOrders.get(no);
            String tx = po == null ? null : Json.s(po, "txType");
            return o("success", x.paid, "payStatus", x.paid ? 2 : 1, "message", x.paid ? "支付成功" : "等待支付结果", "orderParentId", Long.parseLong(x.id),
                    "totalPrice", fen(x.amount), "totalDiscount", 0, "payTime", System.currentTimeMillis(), "mdName", "全球购",
                    "paymentMethod", tx == null ? 0 : Integer.parseInt(tx), "payMethodName", tx == null ? "" : "1".equals(tx) ? "微信支付" : "支付宝支付");
        });
        // ---- orders: list by tab (1 unpaid, 2 paid, 3 shipped, 5 signed, 0 all), detail, cancel, delete, confirm, tracks, buy again
        m.put(G + "trade.order.list.get", r -> {
            Model.Member u = r.member();
            String want = new String[]{null, "unpaid", "paid", "shipped", null, "signed"}[Math.max(0, Math.min(5, r.num("type", 0)))];
            List<JsonObject> all = new ArrayList<>();
            for (Model.Order x : md.orders(u, "global"))
                if (!"deleted".equals(x.state) && (want == null || want.equals(x.state))) all.add(orderJson(md, u, x));
            int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNo", 1));
            int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
            return o("pageNo", page, "pageSize", size, "totalCount", all.size(), "hasNextPage", to < all.size(), "data", Json.arr(all.subList(from, to)));
        });
        m.put(G + "trade.order.info.get", r -> orderJson(md, r.member(), own(md, r)));
        m.put(G + "trade.order.track.get", r -> {
            Model.Order x = own(md, r);
            return o("orderId", Long.parseLong(x.id), "tracks", orderJson(md, r.member(), x).get("tracks"));
        });
        m.put(G + "trade.order.cancel", r -> {
            Model.Order x = own(md, r);
            synchronized (md) {
                if (!"unpaid".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单当前状态不能取消");
                x.state = "canceled";
                for (Model.CartLine l : x.items) md.product(l.productId).addProperty("store", md.product(l.productId).get("store").getAsInt() + l.qty);
                info.computeIfAbsent(x.id, k -> new JsonObject()).addProperty("cancelReason", r.any("cancelReason") == null ? "" : r.any("cancelReason"));
            }
            return orderJson(md, r.member(), x);
        });
        m.put(G + "trade.order.delete", r -> {
            Model.Order x = own(md, r);
            JsonObject j = orderJson(md, r.member(), x);
            synchronized (md) {
                if (!"canceled".equals(x.state) && !"signed".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单当前状态不能删除");
                x.state = "deleted";
            }
            return j;
        });
        m.put(G + "trade.order.markship.success", r -> {
            Model.Order x = own(md, r);
            synchronized (md) {
                if (!"shipped".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "订单尚未发货");
                x.state = "signed";
            }
            return orderJson(md, r.member(), x);
        });
        m.put(G + "trade.cart.order.add.new", r -> {
            Model.Order x = own(md, r);
            for (Model.CartLine l : x.items) md.addToCart(r.member(), l.productId, l.qty);
            return orderJson(md, r.member(), x);
        });
        // ---- after-sales: the goods of a received order that can be returned, applying, the member's applications, one, cancelling
        m.put(G + "trade.return.product.get", r -> {
            Model.Member u = r.member();
            Model.Order x = own(md, r);
            if (!x.paid || "canceled".equals(x.state)) throw new Req.Fail(Model.BAD_STATE, "该订单不能申请售后");
            JsonArray a = new JsonArray();
            for (JsonElement e : orderJson(md, u, x).getAsJsonArray("orderItemsList")) {
                JsonObject i = e.getAsJsonObject();
                a.add(o("orderId", Long.parseLong(x.id), "productId", i.get("productId"), "goodsId", i.get("goodsId"), "productName", i.get("name"),
                        "imageUrl", i.get("imageUrl"), "salePrice", i.get("salePrice"), "unitPrice", i.get("salePrice"), "finalPrice", i.get("payAmount"),
                        "returnNum", i.get("buyNum"), "availableApplyNum", i.get("buyNum"), "productType", "product", "productSpec", "",
                        "catchWeightInd", "N", "selected", false));
            }
            return a;
        });
        m.put(G + "trade.reverseapply.save", r -> {
            Model.Member u = r.member();
            JsonObject form = com.google.gson.JsonParser.parseString(r.need("formParams")).getAsJsonObject();
            r.params.addProperty("orderId", Json.s(form, "orderId"));
            Model.Order x = own(md, r);
            JsonArray items = new JsonArray();
            long refund = 0;
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.need("returnJson")).getAsJsonArray()) {
                JsonObject i = e.isJsonPrimitive() ? com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject() : e.getAsJsonObject();
                JsonObject p = md.product(i.get("productId").getAsLong());
                int n = i.get("returnNum").getAsInt();
                refund += fen(p.get("price").getAsDouble()) * n;
                items.add(o("productId", i.get("productId").getAsLong(), "productName", Json.s(p, "name"), "applyNum", n, "productType", "product",
                        "imageUrl", md.image("product-" + Json.s(p, "id")), "salePrice", fen(p.get("price").getAsDouble()), "unitPrice", fen(p.get("price").getAsDouble()),
                        "catchWeightInd", "N", "productSpec", ""));
            }
            if (items.size() == 0) throw new Req.Fail(Model.MISSING, "请选择商品");
            long id;
            synchronized (md) { id = 30000 + reverse.size() + 1; }
            int type = form.has("applyType") ? form.get("applyType").getAsInt() : 2;
            reverse.put(id, o("reverseApplyId", id, "memberId", u.id, "orderId", Long.parseLong(x.id), "reverseType", String.valueOf(type),
                    "returnReason", Json.s(form, "returnReason"), "returnDesc", Json.s(form, "returnDesc"), "imagePath", Json.s(form, "imagePath"),
                    "items", items, "applyRefundAmount", Math.min(refund, fen(x.amount)), "refundAmount", Math.min(refund, fen(x.amount)), "payAmount", fen(x.amount),
                    "createTime", System.currentTimeMillis(), "state", "wait_check", "existExpress", false, "isWriteLogist", false, "isHasLogist", false));
            return id;
        });
        m.put(G + "trade.reverseapply.all.get", r -> {
            Model.Member u = r.member();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : reverse.values()) if (a.get("memberId").getAsLong() == u.id) all.add(0, reverseJson(md, u, a));
            int size = Math.max(1, r.num("pageSize", 20)), page = Math.max(1, r.num("pageNo", 1));
            int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
            return o("pageNo", page, "pageSize", size, "totalCount", all.size(), "hasNextPage", to < all.size(), "data", Json.arr(all.subList(from, to)));
        });
        m.put(G + "trade.reverseapply.one.get", r -> {
            Model.Member u = r.member();
            JsonObject a = reverse.get(Long.parseLong(r.need("reverseApplyId")));
            if (a == null || a.get("memberId").getAsLong() != u.id) throw new Req.Fail(Model.NOT_FOUND, "售后单不存在");
            JsonObject x = reverseJson(md, u, a);
            x.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(a.get("createTime").getAsLong())));
            return x;
        });
        m.put(G + "trade.reverseapply.cancel", r -> {
            Model.Member u = r.member();
            JsonObject a = reverse.get(Long.parseLong(r.need("reverseApplyId")));
            if (a == null || a.get("memberId").getAsLong() != u.id) throw new Req.Fail(Model.NOT_FOUND, "售后单不存在");
            a.addProperty("state", "canceled");
            return o("success", true, "reverseApplyId", a.get("reverseApplyId"));
        });
        // the ways to send goods back once a return is approved (1 by oneself to the shop, 2 picked up at the member's address), choosing one, its tracks
        m.put(G + "trade.reverseapply.sentway.load", r -> {
            JsonObject addr = orderAddress(md, r.member(), own(md, r));
            return o("shipping", "1", "shipAddr", addr == null ? null : Json.s(addr, "areaInfo") + Json.s(addr, "addr"),
                    "shipName", addr == null ? null : Json.s(addr, "name"), "shipMobile", addr == null ? null : Json.s(addr, "mobile"));
        });
        m.put(G + "trade.reverseapply.sentway.add", r -> {
            JsonObject a = reverse.get(Long.parseLong(r.need("reverseApplyId")));
            if (a == null || a.get("memberId").getAsLong() != r.member().id) throw new Req.Fail(Model.NOT_FOUND, "售后单不存在");
            if (!"approved".equals(Json.s(a, "state")) || a.get("isWriteLogist").getAsBoolean()) throw new Req.Fail(Model.BAD_STATE, "该售后单不能选择退货方式");
            boolean pickup = "2".equals(r.need("type"));
            if (pickup && !r.need("shipMobile").matches("1\\d{10}")) throw new Req.Fail(Model.MISSING, "手机号不正确");
            JsonObject shop = null;
            for (JsonElement e : md.list("shops")) if (e.getAsJsonObject().get("id").getAsInt() == 3) shop = e.getAsJsonObject();
            long now = System.currentTimeMillis();
            a.addProperty("shipType", r.need("type"));
            a.addProperty("shipAddr", pickup ? r.need("shipAddr") : Json.s(shop, "address"));
            a.addProperty("shipName", pickup ? r.need("shipName") : Json.s(shop, "name"));
            a.addProperty("shipMobile", pickup ? r.need("shipMobile") : "400-000-0000");
            a.addProperty("isWriteLogist", true);
            a.addProperty("isHasLogist", true);
            JsonArray tracks = new JsonArray();
            tracks.add(o("info", pickup ? "已预约上门取件，取件地址：" + Json.s(a, "shipAddr") : "请将商品寄回：" + Json.s(a, "shipAddr"), "operateTime", now));
            a.add("tracks", tracks);
            return o("shipping", "1", "shipAddr", a.get("shipAddr"), "shipName", a.get("shipName"), "shipMobile", a.get("shipMobile"));
        });
        m.put(G + "trade.reverseapply.track", r -> {
            JsonObject a = reverse.get(Long.parseLong(r.need("reverseApplyId")));
            if (a == null || a.get("memberId").getAsLong() != r.member().id) throw new Req.Fail(Model.NOT_FOUND, "售后单不存在");
            return o("orderId", a.get("orderId"), "reverseApplyId", a.get("reverseApplyId"), "address", a.get("shipAddr"), "sendName", a.get("shipName"),
                    "phone", a.get("shipMobile"), "globalTracks", a.has("tracks") ? a.get("tracks") : new JsonArray());
        });
        // ---- cart
        m.put(G + "trade.cart.get.new", r -> cart(md, r.member()));
        m.put(G + "trade.cart.add.new", r -> {
            Model.Member u = r.member();
            md.addToCart(u, Long.parseLong(r.need("productId")), r.num("quantity", 1));
            double[] s = md.cartSummary(u, "global");
            return o("totalQuantity", (int) s[1], "totalType", (int) s[0], "isLocal", false, "productIds", Json.arr(u.cart.keySet()));
        });
        m.put(G + "trade.cart.direct.add.new", r -> {
            Model.Member u = r.member();
            long id = Long.parseLong(r.need("productId"));
            int qty = Math.max(1, r.num("quantity", 1));
            if (qty > md.product(id).get("store").getAsInt()) throw new Req.Fail(Model.BAD_STATE, "库存不足");
            Model.CartLine l = new Model.CartLine();
            l.productId = id;
            l.qty = qty;
            direct.put(u.id, l);
            return o("productId", id, "quantity", qty);
        });
        m.put(G + "trade.cart.update.new", r -> {
            Model.Member u = r.member();
            md.setQty(u, Long.parseLong(r.need("productId")), r.num("quantity", 1));
            return cart(md, u);
        });
        m.put(G + "trade.cart.check.new", r -> {
            Model.Member u = r.member();
            List<Long> ids = ids(r.any("productIds"));
            for (Long id : new ArrayList<>(u.cart.keySet())) md.check(u, id, ids.contains(id));
            return cart(md, u);
        });
        m.put(G + "trade.cart.remove.new", r -> {
            Model.Member u = r.member();
            for (Long id : ids(r.need("productIds"))) if (u.cart.containsKey(id)) md.setQty(u, id, 0);
            return cart(md, u);
        });
        m.put(G + "trade.checkout.validate", r -> {
            Model.Member u = r.member();
            if (md.cartSummary(u, "global")[2] <= 0) throw new Req.Fail(Model.BAD_STATE, "请选择要结算的商品");
            // checked goods of a physical store (not the bonded warehouse, shop 3) may be picked up: the member chooses
            boolean store = false;
            synchronized (md) {
                for (Model.CartLine l : u.cart.values()) {
                    JsonObject p = md.product(l.productId);
                    store |= l.checked && p.get("apps").getAsString().contains("global") && p.get("shop").getAsInt() != 3;
                }
            }
            return o("success", !store, "localType", store ? 1 : 2);
        });
    }

    /** The ProductDetailInfoEntity of a product (a plain product: type 0, no specs). */
    static JsonObject detail(Model md, Model.Member u, long id) {
        JsonObject p = md.product(id), shop = null;
        for (JsonElement e : md.list("shops")) if (e.getAsJsonObject().get("id").getAsInt() == p.get("shop").getAsInt()) shop = e.getAsJsonObject();
        long price = fen(p.get("price").getAsDouble()), mk = fen(p.get("mkPrice").getAsDouble());
        String img = md.image("product-" + id);
        java.util.List<Long> fav = GlobalMemberMethods.FAVOURITES.getOrDefault(u == null ? -1L : u.id, new ArrayList<>());
        int likes = 0;
        for (List<Long> f : GlobalMemberMethods.FAVOURITES.values()) if (f.contains(id)) likes++;
        JsonArray imgs = new JsonArray();
        imgs.add(o("imageUrl", img, "imageKey", "product-" + id));
        JsonObject d = o("goodsId", id, "productId", id, "goodsName", Json.s(p, "name"), "productName", Json.s(p, "name"), "productImageUrl", img,
                "goodsImageUrl", img, "productImages", imgs, "goodsImages", imgs, "productType", 0, "catchWeightInd", "N", "wightGoodsDesc", "",
                "shopId", p.get("shop").getAsInt(), "shopName", Json.s(shop, "name"), "shopAddress", Json.s(shop, "address"),
                "shopDistrictVo", o("name", Json.s(shop, "name"), "address", Json.s(shop, "address"), "lat", shop.get("lat"), "lng", shop.get("lng")),
                "shopZiZhiImgs", Json.arr(List.of(md.image("licence-" + p.get("shop").getAsInt()))), "store", p.get("store").getAsInt(),
                "canBuyNum", p.get("store").getAsInt(), "marketable", true, "price", price, "mkPrice", mk, "unCrossedPrice", price,
                "crossedPrice", mk, "payPrice", price, "priceYuan", String.format("%.2f", price / 100.0), "brand", Json.s(p, "brand"), "unit", "",
                "goodsExplain", "原产地：" + Json.s(p, "country") + "，品牌：" + Json.s(p, "brand"), "freightDesc", "全场包邮",
                "isPraise", fav.contains(id), "praiseCount", likes, "goodsStatus", p.get("store").getAsInt() > 0 ? 0 : 1,
                "buyButtonTips", p.get("store").getAsInt() > 0 ? "加入购物车" : "已售罄", "sysDate", System.currentTimeMillis(), "activityEndDate", 0);
        JsonObject spec = specGoods(md, id), gb = md.section("global").getAsJsonObject("groupBuys");
        if (spec != null) {  // one goods in several products: the spec values, the chosen one, the product of each value (key "text;")
            d.addProperty("goodsId", spec.get("goodsId").getAsLong());
            JsonObject map = new JsonObject();
            for (JsonElement e : spec.getAsJsonArray("values")) {
                long pid = e.getAsJsonArray().get(0).getAsLong();
                JsonObject q = md.product(pid);
                if (pid == id) d.add("productSpecs", Json.arr(List.of(o("name", Json.s(spec, "spec"), "value", e.getAsJsonArray().get(1).getAsString(), "valueId", pid))));
                map.add("v" + pid + ";", o("productId", pid, "skuName", Json.s(q, "name"), "skuPic", md.image("product-" + pid), "store", q.get("store").getAsInt(),
                        "canBuyNum", q.get("store").getAsInt(), "unCrossedPrice", fen(q.get("price").getAsDouble()), "crossedPrice", fen(q.get("mkPrice").getAsDouble()),
                        "priceYuan", String.format("%.2f", q.get("price").getAsDouble()), "productType", "0", "marketable", "true"));
            }
            d.add("skuNames", skuNames(md, spec, id));
            d.add("skuMap", map);
        }
        if (gb != null && gb.has(String.valueOf(id))) {  // a group buy: running for its days, the group filled by the members who ordered it
            JsonObject g = gb.getAsJsonObject(String.valueOf(id));
            long now = System.currentTimeMillis();
            int joined = joined(md, id);
            d.addProperty("productType", 2);
            d.addProperty("buyButtonTips", "我要参团");
            d.add("groupBuyExtra", o("startTime", now - 86400000L, "endTime", now + g.get("days").getAsLong() * 86400000L, "canBuyNum", g.get("canBuyNum").getAsInt(),
                    "numPerMember", g.get("canBuyNum").getAsInt(), "groupTargetNum", g.get("target").getAsInt(), "groupJoinedNum", joined, "realNum", joined,
                    "limitValue", g.get("target").getAsInt(), "realValue", joined, "actType", 2, "freeDelivery", true));
        }
        return d;
    }

    /** The spec goods (section global "specGoods") a product is one value of, or null. */
    static JsonObject specGoods(Model md, long id) {
        JsonArray all = md.section("global").getAsJsonArray("specGoods");
        for (JsonElement e : all == null ? new JsonArray() : all)
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("values")) if (v.getAsJsonArray().get(0).getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** The spec names and values of a goods (SkuNamesEntity), the product's value checked, sold-out ones disabled. */
    static JsonArray skuNames(Model md, JsonObject spec, long chosen) {
        JsonArray values = new JsonArray();
        for (JsonElement e : spec.getAsJsonArray("values")) {
            long pid = e.getAsJsonArray().get(0).getAsLong();
            values.add(o("id", "v" + pid, "name", e.getAsJsonArray().get(1).getAsString(), "text", "v" + pid, "checked", pid == chosen,
                    "disable", md.product(pid).get("store").getAsInt() <= 0));
        }
        return Json.arr(List.of(o("name", Json.s(spec, "spec"), "values", values)));
    }

    /** The members who ordered a product (orders not cancelled). */
    static int joined(Model md, long id) {
        java.util.Set<Long> who = new java.util.HashSet<>();
        synchronized (md) {
            for (Model.Order x : md.orders.values())
                if ("global".equals(x.program) && !"canceled".equals(x.state)) for (Model.CartLine l : x.items) if (l.productId == id) who.add(x.memberId);
        }
        return who.size();
    }

    /** A product's brand id, as the facet lists it and searchs.search filters by it. */
    static int brandId(String brand) {
        return brand.hashCode() & 0xffff;
    }

    /** The FacetEntity of a product list: its categories under their parents, its brands, two price ranges (fen). */
    static JsonObject facet(Model md, List<JsonObject> ps) {
        Map<Integer, JsonArray> kids = new LinkedHashMap<>();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        Map<String, Integer> brands = new LinkedHashMap<>();
        for (JsonObject p : ps) {
            counts.merge(p.get("cat").getAsInt(), 1, Integer::sum);
            brands.merge(Json.s(p, "brand"), 1, Integer::sum);
        }
        JsonArray cates = new JsonArray(), brandArr = new JsonArray();
        for (JsonElement e : md.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            Integer n = counts.get(c.get("id").getAsInt());
            if (n != null) kids.computeIfAbsent(c.get("parentId").getAsInt(), k -> new JsonArray())
                    .add(o("id", c.get("id").getAsInt(), "name", Json.s(c, "name"), "count", n));
        }
        for (JsonElement e : md.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray k = kids.get(c.get("id").getAsInt());
            if (k == null) continue;
            int n = 0;
            for (JsonElement x : k) n += x.getAsJsonObject().get("count").getAsInt();
            cates.add(o("parentCate", o("id", c.get("id").getAsInt(), "name", Json.s(c, "name"), "count", n), "childrenCate", k));
        }
        for (Map.Entry<String, Integer> b : brands.entrySet()) brandArr.add(o("id", brandId(b.getKey()), "name", b.getKey(), "count", b.getValue()));
        int cheap = 0;
        for (JsonObject p : ps) if (p.get("price").getAsDouble() < 100) cheap++;
        JsonArray prices = new JsonArray();
        prices.add(o("left", 0, "right", 10000, "count", cheap));
        prices.add(o("left", 10000, "right", 100000, "count", ps.size() - cheap));
        return o("facetCate", cates, "facetBrand", brandArr, "facetPriceRange", prices, "facetSpec", new JsonArray(),
                "facetProps", new JsonArray(), "facetShop", new JsonArray(), "facetShopType", new JsonArray());
    }

    /** Per member: the chosen address id and coupon code of the settlement in progress. */
    static final Map<Long, String[]> settle = new ConcurrentHashMap<>();

    /** The lines being settled: the buy-now line (buyType 1) or the checked cart lines of the program. */
    static List<Model.CartLine> lines(Model md, Model.Member u, String buyType) {
        List<Model.CartLine> r = new ArrayList<>();
        if ("1".equals(buyType)) {
            if (direct.containsKey(u.id)) r.add(direct.get(u.id));
        } else {
            synchronized (md) {
                for (Model.CartLine l : u.cart.values())
                    if (l.checked && md.products.get(l.productId).get("apps").getAsString().contains("global")) r.add(l);
            }
        }
        if (r.isEmpty()) throw new Req.Fail(Model.BAD_STATE, "没有要结算的商品");
        return r;
    }

    static JsonObject coupon(Model md, Model.Member u, String code) {
        if (code == null) return null;
        for (JsonObject c : GlobalMemberMethods.coupons(md, u)) if (code.equals(Json.s(c, "code"))) return c;
        return null;
    }

    /** The SettlementEntity: one group per shop (checkOutType 1: delivery with a time), the coupon off the whole, the addresses with the chosen one. */
    static JsonObject settlement(Model md, Model.Member u, String buyType) {
        String[] st = settle.computeIfAbsent(u.id, k -> new String[2]);
        Map<Integer, JsonArray> byShop = new LinkedHashMap<>();
        Map<Integer, Long> sums = new LinkedHashMap<>();
        long total = 0;
        for (Model.CartLine l : lines(md, u, buyType)) {
            JsonObject p = md.product(l.productId);
            int shop = p.get("shop").getAsInt();
            byShop.computeIfAbsent(shop, k -> new JsonArray()).add(productVo(md, l.productId, l.qty, true));
            long line = fen(p.get("price").getAsDouble()) * l.qty;
            sums.merge(shop, line, Long::sum);
            total += line;
        }
        JsonObject c = coupon(md, u, st[1]);
        long pmt = c == null ? 0 : Math.min(total, c.get("amount").getAsLong());
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byShop.entrySet()) {
            long sum = sums.get(e.getKey()), g = groups.size() == 0 ? pmt : 0;
            groups.add(o("shopId", e.getKey(), "shopName", shopName(md, e.getKey()), "checkOutType", 1, "products", e.getValue(),
                    "totalPrice", sum, "totalFreight", 0, "totalPmt", g, "totalRealPrice", sum - g, "promotions", new JsonArray(),
                    "useCoupon", groups.size() == 0 ? c : null));
        }
        JsonArray addrs = new JsonArray();
        synchronized (md) {
            String chosen = st[0];
            if (chosen == null) for (JsonObject a : u.addresses) if (chosen == null || a.has("defAddr") && a.get("defAddr").getAsBoolean()) chosen = Json.s(a, "addrId");
            for (JsonObject a : u.addresses) {
                JsonObject x = a.deepCopy();
                if (!x.has("addrType")) x.addProperty("addrType", "0");
                x.addProperty("selected", Json.s(a, "addrId").equals(chosen));
                addrs.add(x);
            }
        }
        return o("groups", groups, "addresses", addrs, "unableItems", new JsonArray(), "sentType", 0, "checkOutType", 1,
                "totalPrice", total, "totalFreight", 0, "totalPmt", pmt, "totalRealPrice", total - pmt, "memberId", u.id);
    }

    /** Places the order of the settled lines (trade.order.add): stock taken, cart lines or the buy-now line used up, the coupon marked used. */
    static Model.Order placeOrder(Model md, Model.Member u, Req r) {
        String buyType = r.any("buyType");
        String[] st = settle.computeIfAbsent(u.id, k -> new String[2]);
        if (!"1".equals(r.any("sentType")) && r.any("addrId") == null) throw new Req.Fail(Model.MISSING, "请选择收货地址");
        JsonObject settled = settlement(md, u, buyType);
        Model.Order o;
        if ("1".equals(buyType)) {
            synchronized (md) {
                Model.CartLine l = direct.remove(u.id);
                JsonObject p = md.product(l.productId);
                if (l.qty > p.get("store").getAsInt()) throw new Req.Fail(Model.BAD_STATE, "库存不足");
                p.addProperty("store", p.get("store").getAsInt() - l.qty);
                o = new Model.Order();
                o.id = String.valueOf(System.currentTimeMillis() / 1000) + md.randomHex(2).replaceAll("[a-f]", "7");
                o.memberId = u.id;
                o.program = "global";
                o.items.add(l);
                o.amount = l.qty * p.get("price").getAsDouble();
                md.orders.put(o.id, o);
            }
        } else {
            o = md.createOrder(u, "global");
        }
        synchronized (md) {
            o.amount = settled.get("totalRealPrice").getAsLong() / 100.0;
            JsonObject c = coupon(md, u, st[1]);
            if (c != null) for (JsonObject x : u.coupons) if (Sign.digest("coupon", u.id + ":" + Json.s(x, "id")).equals(st[1])) x.addProperty("used", true);
            info.put(o.id, o("addrId", r.any("addrId"), "ztName", r.any("ztName"), "ztPhone", r.any("ztPhone"), "sentType", r.num("sentType", 0),
                    "deliveryTime", r.any("deliveryTime"), "pmt", settled.get("totalPmt").getAsLong(), "coupon", c == null ? null : Json.s(c, "cpnsName"),
                    "tax", r.params.has("globalTaxVo") ? r.params.get("globalTaxVo") : null));
        }
        settle.remove(u.id);
        return o;
    }

    /** What an order was placed with (address, pickup contact, time, coupon, invoice), by order id. */
    static final Map<String, JsonObject> info = new ConcurrentHashMap<>();

    static final String[][] STATES = {{"unpaid", "wait_pay", "待付款"}, {"paid", "paid", "待接单"}, {"shipped", "finish_send_goods", "配送中"},
            {"signed", "finish_sign", "已签收"}, {"canceled", "canceled", "已取消"}};

    /** An order as OrderDetailEntity (amounts in fen); the tracks are its state changes. */
    static JsonObject orderJson(Model md, Model.Member u, Model.Order x) {
        String[] st = STATES[0];
        for (String[] s : STATES) if (s[0].equals(x.state)) st = s;
        JsonObject in = info.getOrDefault(x.id, new JsonObject()), addr = null, tax = in.has("tax") ? in.getAsJsonObject("tax") : new JsonObject();
        for (JsonObject a : u.addresses) if (Json.s(a, "addrId").equals(Json.s(in, "addrId"))) addr = a;
        JsonArray items = new JsonArray();
        long sum = 0;
        int num = 0, shop = 0;
        for (Model.CartLine l : x.items) {
            JsonObject p = md.product(l.productId);
            long price = fen(p.get("price").getAsDouble());
            shop = p.get("shop").getAsInt();
            sum += price * l.qty;
            num += l.qty;
            items.add(o("itemId", l.productId, "productId", l.productId, "goodsId", l.productId, "orderId", Long.parseLong(x.id), "name", Json.s(p, "name"),
                    "imageUrl", md.image("product-" + l.productId), "buyNum", l.qty, "salePrice", price, "unCrossedPrice", price,
                    "crossedPrice", fen(p.get("mkPrice").getAsDouble()), "payAmount", price * l.qty, "catchWeightInd", "N", "specText", "", "itemType", "product"));
        }
        JsonArray tracks = new JsonArray();
        tracks.add(o("info", "订单已提交", "operateTime", x.created, "type", "create"));
        if (x.paid) tracks.add(o("info", "订单已支付", "operateTime", x.created, "type", "pay"));
        if ("canceled".equals(x.state)) tracks.add(o("info", "订单已取消：" + Json.s(in, "cancelReason"), "operateTime", System.currentTimeMillis(), "type", "cancel"));
        long paid = fen(x.amount), pmt = in.has("pmt") ? in.get("pmt").getAsLong() : 0;  // the coupon off the order: its promotion and all it deducts
        return o("orderId", Long.parseLong(x.id), "orderParentId", Long.parseLong(x.id), "memberId", u.id, "bizType", 0, "viewStatus", st[1],
                "orderStatus", st[1], "statusName", st[2], "displayViewStatus", new JsonArray(), "orderCreateTime", x.created,
                "orderCancelTimeout", 30L * 60 * 1000, "allowCancel", "unpaid".equals(x.state), "allowDelete", "canceled".equals(x.state) || "signed".equals(x.state),
                "allowReturn", x.paid && !"canceled".equals(x.state), "payStatus", x.paid ? 1 : 0, "paymentName", x.paid ? "在线支付" : "",
                "totalProductAmount", sum, "totalSaleAmount", sum, "totalRealPrice", paid, "totalPayAmount", paid, "totalRealPayAmount", paid,
                "orderPromotionAmount", pmt, "totalDeductAmount", pmt, "expressFee", 0, "productNum", num, "shopId", shop, "shopName", shopName(md, shop),
                "shipName", addr == null ? Json.s(in, "ztName") : Json.s(addr, "name"), "shipMobile", addr == null ? Json.s(in, "ztPhone") : Json.s(addr, "mobile"),
                "shipArea", addr == null ? "" : Json.s(addr, "areaInfo"), "shipAddr", addr == null ? "门店自提" : Json.s(addr, "addr"), "shipTime", Json.s(in, "deliveryTime"),
                "cancelReason", Json.s(in, "cancelReason"), "isTax", tax.size() > 0 ? 1 : 0, "taxType", Json.s(tax, "taxType"),
                "taxTitle", Json.s(tax, "taxTitle"), "taxContent", Json.s(tax, "taxContent"), "orderItemsList", items, "orderPmtList", new JsonArray(), "tracks", tracks, "trashStatus", 0);
    }

    /** The delivery address an order was placed with (null: none, e.g. picked up). */
    static JsonObject orderAddress(Model md, Model.Member u, Model.Order x) {
        JsonObject in = info.getOrDefault(x.id, new JsonObject());
        for (JsonObject a : u.addresses) if (Json.s(a, "addrId").equals(Json.s(in, "addrId"))) return a;
        return null;
    }

    static Model.Order own(Model md, Req r) {
        Model.Order x = md.order(r.need("orderId"));
        if (x.memberId != r.member().id || "deleted".equals(x.state)) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
        return x;
    }

    /** After-sales applications by id (each: member, order, type, reason, items, state). */
    static final Map<Long, JsonObject> reverse = new ConcurrentHashMap<>();

    /** An application as AfterSalesListBean.DataBean / AfterSalesDetailBean. */
    static JsonObject reverseJson(Model md, Model.Member u, JsonObject a) {
        JsonObject x = a.deepCopy();
        // states: wait_check 10, approved 20 (the merchant's approval, set by a test), canceled 90
        String state = Json.s(a, "state");
        int code = "canceled".equals(state) ? 90 : "approved".equals(state) ? 20 : 10;
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(a.get("createTime").getAsLong()));
        x.addProperty("statusViewName", code == 90 ? "已撤销" : code == 20 ? ("4".equals(Json.s(a, "reverseType")) ? "退款审核通过" : "退货审核通过") : "待审核");
        x.addProperty("reverseAppplyStatus", String.valueOf(code));
        x.addProperty("reverseApplyStatus", code);
        x.addProperty("shopName", shopName(md, 3));
        JsonArray log = new JsonArray();
        log.add(o("logStatus", "10", "statusViewName", "提交申请", "memo", Json.s(a, "returnReason"), "seqNo", 1, "operateType", "member", "modifyTime", time));
        if (code == 20) log.add(o("logStatus", "20", "statusViewName", "审核通过", "memo", "", "seqNo", 2, "operateType", "shop", "modifyTime", time));
        x.add("reverseApplylog", log);
        x.add("refundLog", new JsonArray());
        x.addProperty("createTime", a.get("createTime").getAsLong());
        return x;
    }

    /** "[1, 2]" or "1,2" -> ids. */
    static List<Long> ids(String s) {
        List<Long> r = new ArrayList<>();
        if (s == null) return r;
        for (String x : s.replaceAll("[\\[\\]\" ]", "").split(",")) if (!x.isEmpty()) r.add(Long.parseLong(x));
        return r;
    }

    /** A product as the cart's ProductVo. */
    static JsonObject productVo(Model md, long id, int qty, boolean checked) {
        JsonObject p = md.product(id);
        long price = fen(p.get("price").getAsDouble()), mk = fen(p.get("mkPrice").getAsDouble());
        return o("productId", id, "goodsId", id, "productName", Json.s(p, "name"), "productImage", md.image("product-" + id),
                "price", price, "salePrice", price, "unCrossedPrice", price, "crossedPrice", mk, "mktprice", mk, "quantity", qty,
                "stock", p.get("store").getAsInt(), "selected", checked ? 1 : 2, "sale", true, "productStatus", 100,
                "catchWeightInd", "N", "unit", "", "shopId", p.get("shop").getAsInt(), "specList", new JsonArray());
    }

    static String shopName(Model md, int shop) {
        for (JsonElement e : md.list("shops")) if (e.getAsJsonObject().get("id").getAsInt() == shop) return Json.s(e.getAsJsonObject(), "name");
        return "店铺" + shop;
    }

    /** The ShoppingCartEntity of the member's global cart, grouped by shop; totals over the checked lines. Empty: no groups. */
    static JsonObject cart(Model md, Model.Member u) {
        synchronized (md) {
            Map<Integer, JsonArray> byShop = new LinkedHashMap<>();
            Map<Integer, long[]> sums = new LinkedHashMap<>();
            Map<Integer, Boolean> allChecked = new LinkedHashMap<>();
            int types = 0, qty = 0;
            long total = 0;
            boolean all = true;
            for (Model.CartLine l : u.cart.values()) {
                JsonObject p = md.products.get(l.productId);
                if (p == null || !p.get("apps").getAsString().contains("global")) continue;
                int shop = p.get("shop").getAsInt();
                byShop.computeIfAbsent(shop, k -> new JsonArray()).add(productVo(md, l.productId, l.qty, l.checked));
                long[] s = sums.computeIfAbsent(shop, k -> new long[1]);
                allChecked.merge(shop, l.checked, Boolean::logicalAnd);
                all &= l.checked;
                if (l.checked) {
                    long line = fen(p.get("price").getAsDouble()) * l.qty;
                    s[0] += line;
                    total += line;
                    types++;
                    qty += l.qty;
                }
            }
            if (byShop.isEmpty()) return o("totalQuantity", 0, "totalType", 0);
            JsonArray groups = new JsonArray();
            for (Map.Entry<Integer, JsonArray> e : byShop.entrySet()) {
                long s = sums.get(e.getKey())[0];
                groups.add(o("shopId", e.getKey(), "shopName", shopName(md, e.getKey()), "shopType", 1, "products", e.getValue(),
                        "selected", allChecked.get(e.getKey()) ? 1 : 2, "totalPrice", s, "totalRealPrice", s, "totalFreight", 0, "totalPmt", 0,
                        "promotions", new JsonArray(), "selectedDelivery", o("id", 1, "title", "快递配送", "description", "全场包邮")));
            }
            return o("groups", groups, "noSurrportSendGroups", new JsonArray(), "selected", all ? 1 : 2, "totalPrice", total,
                    "totalRealPrice", total, "totalQuantity", qty, "totalType", types, "totalFreight", 0, "totalPmt", 0, "exceedLimit", false);
        }
    }
}
