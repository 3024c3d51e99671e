// Stand-in code: the fresh program's shopping methods on the backend stand-in (cart, goods, checkout, orders, pay).
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Replies shaped as the fresh beans read them (Cart, ProductDetail, SettleAccountsBean, ...); prices in fen. */
final class FreshShop {
    static final String G = FreshMethods.G;
    /** Per member: the buy-now line (cart.direct.add). */
    final Map<Long, Model.CartLine> direct = new ConcurrentHashMap<>();

    private FreshShop() {}

    static boolean fresh(JsonObject p) { return p != null && p.get("apps").getAsString().contains("fresh"); }

    /** Each backend has its own state (its own FreshShop). */
    static void register(Map<String, Backend.Handler> m, Model md) {
        comments.clear(); // the comments of the backend started last (FreshMemberMethods reads them too)
        new FreshShop().init(m, md);
    }

    void init(Map<String, Backend.Handler> m, Model md) {
        goods(m, md);
        checkout(m, md);
        pay(m, md);
        orders(m, md);
        m.put(G + "trade.cart.get", r -> cart(md, r.member()));
        m.put(G + "trade.cart.update", r -> {
            Model.Member u = r.member();
            md.setQty(u, Long.parseLong(r.need("productId")), r.num("quantity", 1));
            return cart(md, u);
        });
        m.put(G + "trade.cart.check", r -> {
            Model.Member u = r.member();
            java.util.List<Long> ids = GlobalShop.ids(r.any("productIds"));
            synchronized (md) {
                for (Model.CartLine l : u.cart.values()) if (fresh(md.products.get(l.productId))) l.checked = ids.contains(l.productId);
            }
            return cart(md, u);
        });
        m.put(G + "trade.cart.remove", r -> {
            Model.Member u = r.member();
            for (long id : GlobalShop.ids(r.need("productIds"))) md.setQty(u, id, 0);
            return cart(md, u);
        });
        m.put(G + "trade.cart.direct.add", r -> {
            Model.Member u = r.member();
            long id = Long.parseLong(r.need("productId"));
            int q = Math.max(1, r.num("quantity", 1));
            if (q > md.product(id).get("store").getAsInt()) throw new Req.Fail(Model.BAD_STATE, "库存不足");
            Model.CartLine l = new Model.CartLine();
            l.productId = id;
            l.qty = q;
            direct.put(u.id, l);
            return o("productId", id, "quantity", q);
        });
    }

    /** Comments by goods id (newest first); replies carry "replyFor". */
    static final Map<Long, java.util.List<JsonObject>> comments = new ConcurrentHashMap<>();
    long nextComment = 9000;

    /** A field of the params' nested object (the code wraps some in "query" / "comment"), else a plain one. */
    static String f(Req r, String wrap, String name) {
        JsonObject q = r.params != null && r.params.has(wrap) && r.params.get(wrap).isJsonObject() ? r.params.getAsJsonObject(wrap) : null;
        String v = Json.s(q, name);
        return v != null && !v.isEmpty() ? v : r.any(name);
    }

    static String need(Req r, String wrap, String name) {
        String v = f(r, wrap, name);
        if (v == null) throw new Req.Fail(Model.MISSING, "缺少参数 " + name);
        return v;
    }

    void goods(Map<String, Backend.Handler> m, Model md) {
        m.put(G + "searchs.search", r -> {
            java.util.List<JsonObject> ps = search(md, r);
            int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageIndex", 1));
            JsonArray goods = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ps.size(), page * size); i++) goods.add(goodsBean(md, ps.get(i)));
            return o("count", String.valueOf(ps.size()), "keywordOri", r.any("keywords"), "keywordFormat", r.any("keywords"),
                    "relevanceSearch", new JsonArray(), "goods", goods, "facet", facet(md, ps));
        });
        m.put(G + "searchs.getFacet", r -> {
            String kw = r.any("lastKWs"), cate = r.any("backCate", "lastFCate");
            java.util.List<JsonObject> ps = new java.util.ArrayList<>();
            for (JsonObject p : md.products("fresh", cate == null ? null : Integer.valueOf(cate)))
                if (kw == null || (Json.s(p, "name") + Json.s(p, "brand")).contains(kw)) ps.add(p);
            return facet(md, ps);
        });
        m.put(G + "searchs.autoComplete", r -> {
            String kw = r.need("prefixStr", "keyword", "keywords");
            Map<String, Integer> words = new LinkedHashMap<>();
            for (JsonObject p : md.products("fresh", null))
                for (String w : new String[]{Json.s(p, "brand"), Json.s(p, "name").split(" ")[0]})
                    if (w.contains(kw)) words.merge(w, 1, Integer::sum);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : words.entrySet())
                a.add(o("keyword", e.getKey(), "highLight", e.getKey().replace(kw, "<font color='#ff6c00'>" + kw + "</font>"),
                        "count", String.valueOf(e.getValue()), "cateLink", new JsonArray()));
            return a;
        });
        m.put(G + "goods.detailInfo.get", r -> {
            JsonObject q = r.params != null && r.params.has("query") ? r.params.getAsJsonObject("query") : new JsonObject();
            String id = Json.s(q, "productId") != null ? Json.s(q, "productId") : Json.s(q, "goodsId");
            if (id == null) id = r.need("productId", "goodsId");
            return detail(md, r.memberOrNull(), Long.parseLong(id));
        });
        m.put(G + "goods.detailInfo.praisePerson.get", r -> new JsonArray());
        m.put(G + "member.product.hasOrderForGoods", r -> {
            long id = Long.parseLong(r.need("goodsId"));
            for (Model.Order o : md.orders(r.member(), "fresh")) for (Model.CartLine l : o.items) if (l.productId == id) return o("hasOrder", true, "orderId", o.id);
            return o("hasOrder", false);
        });
        Backend.Handler list = r -> {
            java.util.List<JsonObject> all = comments.getOrDefault(Long.parseLong(need(r, "query", "goodsId")), new java.util.ArrayList<>());
            String sz = f(r, "query", "size"), pn = f(r, "query", "pageNumber");
            int size = Math.max(1, sz == null ? 10 : Integer.parseInt(sz)), page = Math.max(1, pn == null ? 1 : Integer.parseInt(pn));
            return o("data", Json.arr(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))),
                    "size", size, "count", all.size(), "pageNumber", page);
        };
        m.put(G + "member.product.commentList", list);
        m.put(G + "member.product.commentAllList", list);
        Backend.Handler add = r -> {
            Model.Member u = r.member();
            long goods = Long.parseLong(need(r, "comment", "goodsId"));
            JsonObject p = md.product(goods);
            JsonObject c = o("commentId", ++nextComment, "memberId", u.id, "nickName", u.nickName, "memberName", u.nickName,
                    "profileImgUrl", u.headImg, "goodsId", goods, "productId", goods, "goodsName", Json.s(p, "name"), "goodsImgUrl", Json.s(p, "image"),
                    "comment", need(r, "comment", "comment"), "commentTime", System.currentTimeMillis(), "countPraise", 0, "imgUrlList", new JsonArray(),
                    "imgUrlHDList", new JsonArray(), "hasOrder", f(r, "comment", "orderId") != null);
            String to = f(r, "comment", "forCommentId");
            if (to != null) for (JsonObject x : comments.getOrDefault(goods, new java.util.ArrayList<>()))
                if (to.equals(Json.s(x, "commentId"))) c.add("replyFor", o("commentId", x.get("commentId"), "nickName", Json.s(x, "nickName"), "comment", Json.s(x, "comment")));
            comments.computeIfAbsent(goods, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, c);
            return c;
        };
        m.put(G + "member.product.comment", add);
        m.put(G + "member.product.commentReply", add);
    }

    /** The fresh products matching the search fields (keywords, fCate/backCates, brandIds, price range in fen, hasStore), sorted. */
    java.util.List<JsonObject> search(Model md, Req r) {
        String kw = r.any("keywords"), cate = r.any("backCates", "fCate"), brands = r.any("brandIds");
        long left = r.num("leftPrice", 0), right = r.num("rightPrice", 0);
        java.util.List<JsonObject> ps = new java.util.ArrayList<>();
        for (JsonObject p : md.products("fresh", null)) {
            int c = p.get("cat").getAsInt();
            long price = GlobalShop.fen(p.get("price").getAsDouble());
            if (kw != null && !(Json.s(p, "name") + " " + Json.s(p, "brand")).contains(kw)) continue;
            if (cate != null && !GlobalShop.ids(cate).isEmpty() && !GlobalShop.ids(cate).contains((long) c) && !GlobalShop.ids(cate).contains((long) c / 10)) continue;
            if (brands != null && !brands.isEmpty() && !java.util.Arrays.asList(brands.split(",")).contains(String.valueOf(Json.s(p, "brand").hashCode() & 0xffff))) continue;
            if (right > 0 && (price < left || price > right)) continue;
            if ("1".equals(r.any("hasStore")) && p.get("store").getAsInt() <= 0) continue;
            ps.add(p);
        }
        String sort = r.any("sortFile");
        if (sort != null && sort.toLowerCase().contains("price")) {
            ps.sort(java.util.Comparator.comparingDouble(p -> p.get("price").getAsDouble()));
            if ("desc".equalsIgnoreCase(r.any("sortType")) || "1".equals(r.any("sortType"))) java.util.Collections.reverse(ps);
        }
        return ps;
    }

    /** GoodsListBean.GoodsBean of a product (prices in fen as text). */
    JsonObject goodsBean(Model md, JsonObject p) {
        String id = Json.s(p, "id");
        return o("goodsId", id, "productId", id, "goodsName", Json.s(p, "name"), "goodsImageUrl", Json.s(p, "image"), "goodsImage", Json.s(p, "image"),
                "unCrossedPrice", String.valueOf(GlobalShop.fen(p.get("price").getAsDouble())), "crossedPrice", String.valueOf(GlobalShop.fen(p.get("mkPrice").getAsDouble())),
                "salePrice", String.valueOf(GlobalShop.fen(p.get("price").getAsDouble())), "storeCount", Json.s(p, "store"), "marketable", "1",
                "produceCountry", Json.s(p, "country"), "goodsExplain", Json.s(p, "brand"), "shopName", GlobalShop.shopName(md, p.get("shop").getAsInt()),
                "shopId", Json.s(p, "shop"), "commentCount", String.valueOf(comments.getOrDefault(p.get("id").getAsLong(), new java.util.ArrayList<>()).size()),
                "praiseCount", "0", "goodsStatus", "0", "productType", "0", "buyType", "0", "catePath", Json.s(p, "cat"), "goodsBn", "BN" + id);
    }

    /** The facet of a product list: categories under their parents, brands, two price ranges (fen). */
    JsonObject facet(Model md, java.util.List<JsonObject> ps) {
        Map<Integer, JsonArray> kids = new LinkedHashMap<>();
        Map<String, Integer> brands = new LinkedHashMap<>();
        for (JsonObject p : ps) {
            brands.merge(Json.s(p, "brand"), 1, Integer::sum);
            int c = p.get("cat").getAsInt();
            JsonArray k = kids.computeIfAbsent(c / 10, x -> new JsonArray());
            boolean seen = false;
            for (com.google.gson.JsonElement e : k) if (e.getAsJsonObject().get("id").getAsInt() == c) {
                e.getAsJsonObject().addProperty("count", String.valueOf(e.getAsJsonObject().get("count").getAsInt() + 1));
                seen = true;
            }
            if (!seen) k.add(o("id", String.valueOf(c), "name", catName(md, c), "count", "1"));
        }
        JsonArray cates = new JsonArray(), brandArr = new JsonArray(), prices = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : kids.entrySet())
            cates.add(o("parentCate", o("id", String.valueOf(e.getKey()), "name", catName(md, e.getKey()), "count", String.valueOf(e.getValue().size())), "childrenCate", e.getValue()));
        for (Map.Entry<String, Integer> e : brands.entrySet())
            brandArr.add(o("id", String.valueOf(e.getKey().hashCode() & 0xffff), "name", e.getKey(), "count", String.valueOf(e.getValue())));
        int cheap = 0;
        for (JsonObject p : ps) if (p.get("price").getAsDouble() < 20) cheap++;
        prices.add(o("left", "0", "right", "2000", "count", String.valueOf(cheap)));
        prices.add(o("left", "2000", "right", "100000", "count", String.valueOf(ps.size() - cheap)));
        return o("facetCate", cates, "facetBrand", brandArr, "facetPriceRange", prices, "facetSpec", new JsonArray(),
                "facetProps", new JsonArray(), "facetShop", new JsonArray(), "facetShopType", new JsonArray());
    }

    static String catName(Model md, int id) {
        for (com.google.gson.JsonElement e : md.list("categories")) if (e.getAsJsonObject().get("id").getAsInt() == id) return Json.s(e.getAsJsonObject(), "name");
        return String.valueOf(id);
    }

    /** GlobalGoodsDetail of a product: pictures, prices (fen), stock, shop, the first comments. */
    JsonObject detail(Model md, Model.Member u, long id) {
        JsonObject p = md.product(id);
        java.util.List<JsonObject> cs = comments.getOrDefault(id, new java.util.ArrayList<>());
        JsonArray imgs = new JsonArray();
        imgs.add(o("imageUrl", Json.s(p, "image"), "url", Json.s(p, "image")));
        long price = GlobalShop.fen(p.get("price").getAsDouble()), mk = GlobalShop.fen(p.get("mkPrice").getAsDouble());
        int inCart = u != null && u.cart.containsKey(id) ? u.cart.get(id).qty : 0;
        return o("goodsId", id, "productId", id, "goodsName", Json.s(p, "name"), "productName", Json.s(p, "name"), "goodsImageUrl", Json.s(p, "image"),
                "productImageUrl", Json.s(p, "image"), "goodsImages", imgs, "productImages", imgs, "shopName", GlobalShop.shopName(md, p.get("shop").getAsInt()),
                "shopId", p.get("shop"), "commentCount", cs.size(), "praiseCount", 0, "brief", Json.s(p, "brand") + " · " + Json.s(p, "country"),
                "comments", Json.arr(cs.subList(0, Math.min(5, cs.size()))), "praiseMembs", new JsonArray(), "store", p.get("store"),
                "storeTotalNum", p.get("store"), "unCrossedPrice", price, "crossedPrice", mk, "priceYuan", GlobalShop.fen(p.get("mkPrice").getAsDouble()) / 100.0 + "",
                "payPriceYuan", String.format("%.2f", price / 100.0), "produceCountry", Json.s(p, "country"), "goodsExplain", Json.s(p, "brand"),
                "marketable", true, "goodsStatus", "0", "productType", "0", "canBuyNum", p.get("store"), "buyCount", inCart, "sysDate", System.currentTimeMillis(),
                "productSpecs", new JsonArray(), "skuNames", new JsonArray(), "promotionActivities", new JsonArray(), "goodsTip", new JsonArray());
    }

    /** Per member: the address chosen for the settlement (trade.address.select); by order id: what it was placed with. */
    final Map<Long, String> chosenAddr = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orderInfo = new ConcurrentHashMap<>();
    /** Freight of a shop's part under 99 yuan: 10 yuan. */
    static final long FREE_FROM = 9900, FREIGHT = 1000;

    /** Per member: the code of the coupon used in the settlement (trade.coupon.use). */
    final Map<Long, String> chosenCoupon = new ConcurrentHashMap<>();
    /** Per member and shop id: the delivery way chosen in the settlement (trade.distribution.check), {deliveryId, selfId}. */
    final Map<Long, Map<String, String[]>> chosenWay = new ConcurrentHashMap<>();
    /** The delivery ways: id (also the type the program reads; 2 is pick-up at one of the shop's points, free of freight) and title. */
    static final String[][] WAYS = {{"1", "送货上门"}, {"3", "次日达"}, {"2", "门店自提"}};

    /** The pick-up points of the shop (data file: its "pickups", [id, address]). */
    static JsonArray pickups(Model md, String shop) {
        return MallLocal.lshop(md, shop).getAsJsonArray("pickups");
    }

    /** The member's unused coupons in date, split by whether the goods' price reaches their minimum: [available, unable]. */
    java.util.List<java.util.List<JsonObject>> coupons(Model md, Model.Member u, long price) {
        java.util.List<JsonObject> ok = new java.util.ArrayList<>(), no = new java.util.ArrayList<>();
        java.util.List<JsonObject> mine = GlobalMemberMethods.coupons(md, u);
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i).get("couponStatus").getAsInt() != 1) continue;
            (price >= Math.round(u.coupons.get(i).get("minAmount").getAsDouble() * 100) ? ok : no).add(mine.get(i));
        }
        return java.util.Arrays.asList(ok, no);
    }

    void checkout(Map<String, Backend.Handler> m, Model md) {
        m.put(G + "trade.coupon.get", r -> {
            Model.Member u = r.member();
            java.util.List<java.util.List<JsonObject>> c = coupons(md, u, settle(md, u, r.any("buyType")).get("totalPrice").getAsLong());
            return o("availableItems", Json.arr(c.get(0)), "unableItems", Json.arr(c.get(1)));
        });
        m.put(G + "trade.coupon.use", r -> {
            Model.Member u = r.member();
            String code = r.need("code");
            boolean ok = false;
            for (JsonObject c : coupons(md, u, settle(md, u, r.any("buyType")).get("totalPrice").getAsLong()).get(0)) ok |= code.equals(Json.s(c, "code"));
            if (!ok) throw new Req.Fail(Model.BAD_STATE, "该优惠券不可用");
            chosenCoupon.put(u.id, code);
            return settle(md, u, r.any("buyType"));
        });
        m.put(G + "trade.coupon.cancel", r -> {
            chosenCoupon.remove(r.member().id);
            return settle(md, r.member(), r.any("buyType"));
        });
        m.put(G + "trade.checkout.get", r -> settle(md, r.member(), r.any("buyType")));
        m.put(G + "trade.distribution.check", r -> {
            Model.Member u = r.member();
            String way = r.need("deliveryId"), self = r.any("selfId"), shop = r.need("shopId");
            boolean ok = false;
            for (String[] w : WAYS) ok |= w[0].equals(way) && !"2".equals(way);
            if ("2".equals(way)) for (com.google.gson.JsonElement p : pickups(md, shop)) ok |= p.getAsJsonArray().get(0).getAsString().equals(self);
            if (!ok) throw new Req.Fail(Model.BAD_STATE, "请选择配送方式和自提点");
            chosenWay.computeIfAbsent(u.id, k -> new ConcurrentHashMap<>()).put(shop, new String[]{way, self});
            return settle(md, u, r.any("buyType"));
        });
        m.put(G + "trade.address.select", r -> {
            Model.Member u = r.member();
            String id = r.need("addrId");
            if (address(u, id) == null) throw new Req.Fail(Model.NOT_FOUND, "地址不存在");
            chosenAddr.put(u.id, id);
            return settle(md, u, r.any("buyType"));
        });
        m.put(G + "trade.order.add", r -> {
            Model.Member u = r.member();
            String buyType = r.any("buyType");
            JsonObject st = settle(md, u, buyType), addr = null;
            for (com.google.gson.JsonElement e : st.getAsJsonArray("addresses")) if (e.getAsJsonObject().get("selected").getAsBoolean()) addr = e.getAsJsonObject();
            if (addr == null) throw new Req.Fail(Model.MISSING, "请填写收货地址");
            Model.Order o;
            if ("direct".equals(buyType)) {
                synchronized (md) {
                    Model.CartLine l = direct.remove(u.id);
                    JsonObject p = md.product(l.productId);
                    if (l.qty > p.get("store").getAsInt()) throw new Req.Fail(Model.BAD_STATE, "库存不足");
                    p.addProperty("store", p.get("store").getAsInt() - l.qty);
                    o = new Model.Order();
                    o.id = String.valueOf(System.currentTimeMillis() / 1000) + md.randomHex(2).replaceAll("[a-f]", "5");
                    o.memberId = u.id;
                    o.program = "fresh";
                    o.items.add(l);
                    md.orders.put(o.id, o);
                }
            } else o = md.createOrder(u, "fresh");
            synchronized (md) { o.amount = st.get("totalRealPrice").getAsLong() / 100.0; }
            orderInfo.put(o.id, o("address", addr, "freight", st.get("totalFreight").getAsLong(), "price", st.get("totalPrice").getAsLong(),
                    "tax", r.params != null && r.params.has("globalTaxVo") ? r.params.get("globalTaxVo") : null));
            chosenAddr.remove(u.id);
            chosenWay.remove(u.id);
            String used = chosenCoupon.remove(u.id);
            if (used != null && st.get("totalPmt").getAsLong() > 0) synchronized (md) {
                for (JsonObject c : u.coupons) if (Sign.digest("coupon", u.id + ":" + Json.s(c, "id")).equals(used)) c.addProperty("used", true);
            }
            JsonArray ids = new JsonArray();
            ids.add(o.id);
            return ids;
        });
    }

    /** The pay methods the fresh program offers (codes as its pay screen reads them). */
    static final Object[][] PAYMENTS = {{2, "支付宝"}, {6, "微信支付"}, {10, "银联在线"}, {22, "翼支付"}, {4, "工商银行"}, {7, "建设银行"}};
    /** An unpaid order is cancelled after 2 hours. */
    static final long CANCEL_TIMEOUT = 2 * 3600 * 1000L;

    java.util.List<Model.Order> payable(Model md, Model.Member u, String ids) {
        java.util.List<Model.Order> r = new java.util.ArrayList<>();
        for (String id : ids.replaceAll("[\\[\\] \"]", "").split(",")) {
            if (id.isEmpty()) continue;
            Model.Order o = md.order(id);
            if (o.memberId != u.id) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
            if (!o.paid && !"cancelled".equals(o.state)) r.add(o);
        }
        return r;
    }

    void pay(Map<String, Backend.Handler> m, Model md) {
        m.put(G + "trade.pay.method.get", r -> {
            JsonArray a = new JsonArray();
            for (Object[] p : PAYMENTS) a.add(o("code", p[0], "name", p[1], "iconUrl", ""));
            return a;
        });
        m.put(G + "announcement.getByType", r -> {
            JsonArray a = new JsonArray();
            a.add(o("title", "支付提示", "info", "订单提交后请在2小时内完成支付，超时订单将自动取消。"));
            return a;
        });
        m.put(G + "trade.pay.info.get", r -> {
            JsonArray list = new JsonArray();
            double total = 0;
            for (Model.Order o : payable(md, r.member(), r.need("orderIds"))) {
                int n = 0;
                for (Model.CartLine l : o.items) n += l.qty;
                list.add(o("tradeNo", Long.parseLong(o.id), "createTime", o.created, "cancelTimeOut", CANCEL_TIMEOUT, "paymentTotal", o.amount, "productNum", n));
                total += o.amount;
            }
            if (list.size() == 0) throw new Req.Fail(Model.BAD_STATE, "订单已支付或已取消");
            return o("tradeInfoList", list, "paymentTotal", Math.round(total * 100) / 100.0);
        });
        // the pay key the pay SDK is started with; the order only becomes paid by a test's setPaid
        m.put(G + "trade.pay", r -> {
            Model.Member u = r.member();
            int method = r.num("paymentMethod", 0);
            java.util.List<Model.Order> os = payable(md, u, r.need("orderIds"));
            if (os.isEmpty()) throw new Req.Fail(Model.BAD_STATE, "订单已支付或已取消");
            boolean known = false;
            for (Object[] p : PAYMENTS) known |= (int) p[0] == method;
            if (!known || method == 4 || method == 7) throw new Req.Fail(Model.BAD_STATE, "暂不支持该支付方式");
            double total = 0;
            StringBuilder ids = new StringBuilder();
            for (Model.Order o : os) { total += o.amount; ids.append(ids.length() == 0 ? "" : ",").append(o.id); }
            String fee = String.format("%.2f", total);
            if (method == 6) return Json.o("data", Json.o("appid", "wx-app", "partnerid", "fresh", "prepayid", "wx" + ids, "noncestr", md.randomHex(8),  // MyPayActivity.getWXPOJO reads "data"
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", Sign.digest("wx", ids + fee))).toString();
            return "partner=\"fresh\"&out_trade_no=\"" + ids + "\"&subject=\"生鲜订单\"&total_fee=\"" + fee + "\"&sign=\"" + Sign.digest("pay", ids + fee) + "\"";
        });
        m.put(G + "trade.share.paid", r -> {
            Model.Member u = r.member();
            String id = r.need("orderId", "orderIds");
            Model.Order o = md.order(id.replaceAll("[\\[\\] \"]", ""));
            if (o.memberId != u.id || !o.paid) throw new Req.Fail(Model.BAD_STATE, "订单未支付");
            return o("actId", "paid-" + o.id, "packetId", "rp" + o.id, "ad", "分享红包给好友", "overTime", System.currentTimeMillis() + 7 * 86400000L,
                    "shareTitle", "生鲜红包", "shareContent", "我在生鲜下单成功，送你一个红包", "shareUrl", md.base + "/page/redpacket.html?order=" + o.id);
        });
    }

    /** The view status of an order: wait_pay, finish_send_goods (the stand-in's warehouse ships a paid order at once), trade_success, canceled. */
    static String view(Model.Order o) {
        return "cancelled".equals(o.state) ? "canceled" : "received".equals(o.state) ? "trade_success" : o.paid ? "finish_send_goods" : "wait_pay";
    }

    static final String[][] STATUS = {{"wait_pay", "待付款"}, {"finish_send_goods", "待收货"}, {"trade_success", "已完成"}, {"canceled", "已取消"}};

    static String statusName(Model.Order o) {
        for (String[] x : STATUS) if (x[0].equals(view(o))) return x[1];
        return "";
    }

    /** The tracks of an order, newest first: placed, paid and shipped (with the waybill), received or cancelled. */
    JsonArray tracks(Model.Order o) {
        JsonArray t = new JsonArray();
        JsonObject i = orderInfo.getOrDefault(o.id, new JsonObject());
        String bill = "SF" + o.id;
        if ("cancelled".equals(o.state)) t.add(o("info", "订单已取消：" + Json.s(i, "cancelReason"), "operateTime", i.has("closed") ? i.get("closed").getAsLong() : o.created, "type", "cancel"));
        if ("received".equals(o.state)) t.add(o("info", "您已确认收货，感谢您的购买", "operateTime", i.get("closed").getAsLong(), "type", "sign", "waybillId", bill));
        if (o.paid) {
            long at = i.has("paidAt") ? i.get("paidAt").getAsLong() : o.created;
            t.add(o("info", "商品已出库，配送员正在派送，运单号 " + bill, "operateTime", at + 1000, "type", "ship", "waybillId", bill));
            t.add(o("info", "订单已支付", "operateTime", at, "type", "pay"));
        }
        t.add(o("info", "订单已提交，等待支付", "operateTime", o.created, "type", "create"));
        return t;
    }

    JsonArray items(Model md, Model.Order o) {
        JsonArray a = new JsonArray();
        for (Model.CartLine l : o.items) {
            JsonObject p = md.product(l.productId);
            long one = GlobalShop.fen(p.get("price").getAsDouble());
            a.add(o("productId", l.productId, "name", Json.s(p, "name"), "buyNum", l.qty, "imageUrl", Json.s(p, "image"), "specText", "",
                    "salePrice", one, "unCrossedPrice", one, "bargainPrice", one, "crossedPrice", GlobalShop.fen(p.get("mkPrice").getAsDouble()),
                    "mktPrice", GlobalShop.fen(p.get("mkPrice").getAsDouble()), "itemType", "1"));
        }
        return a;
    }

    /** An order of the fresh program as its list and detail beans read it. */
    JsonObject orderData(Model md, Model.Order o) {
        synchronized (md) {
            if (o.paid && !orderInfo.getOrDefault(o.id, new JsonObject()).has("paidAt"))
                orderInfo.computeIfAbsent(o.id, k -> new JsonObject()).addProperty("paidAt", System.currentTimeMillis());
            JsonObject i = orderInfo.getOrDefault(o.id, new JsonObject()), a = i.has("address") ? i.getAsJsonObject("address") : new JsonObject(),
                    tax = i.has("tax") ? i.getAsJsonObject("tax") : null;  // the invoice asked for with the order (globalTaxVo)
            long total = Math.round(o.amount * 100), freight = i.has("freight") ? i.get("freight").getAsLong() : 0;
            int shop = o.items.isEmpty() ? 0 : md.product(o.items.get(0).productId).get("shop").getAsInt();
            String v = view(o);
            return o("orderId", Long.parseLong(o.id), "shopId", shop, "shopName", GlobalShop.shopName(md, shop), "orderItemsList", items(md, o),
                    "orderStatus", v, "viewStatus", v, "statusName", statusName(o), "payStatus", o.paid ? 1 : 0, "shipStatus", o.paid ? 1 : 0,
                    "totalRealPrice", total, "totalPayAmount", total, "totalSaleAmount", total - freight, "totalProductAmount", total - freight, "expressFee", freight,
                    "productPromotionAmount", 0, "orderPromotionAmount", 0, "totalDeductAmount", 0, "orderPmtList", new JsonArray(),
                    "payment", o.paid ? "2" : "", "paymentName", o.paid ? "支付宝" : "", "orderCreateTime", o.created, "orderCancelTimeout", CANCEL_TIMEOUT,
                    "allowCancel", "wait_pay".equals(v), "allowDelete", "canceled".equals(v) || "trade_success".equals(v),
                    "waybillId", o.paid ? "SF" + o.id : null, "shipName", Json.s(a, "name"), "shipMobile", Json.s(a, "mobile"), "shipArea", Json.s(a, "areaInfo"),
                    "shipAddr", Json.s(a, "addr"), "isTax", tax == null ? 0 : 1, "taxType", tax == null ? null : tax.get("taxType"),
                    "taxTitle", Json.s(tax, "taxTitle"), "taxContent", Json.s(tax, "taxContent"), "tracks", tracks(o));
        }
    }

    Model.Order own(Model md, Req r) {
        String id = r.need("orderId");
        Model.Order o = md.order(id);
        if (o.memberId != r.member().id || !"fresh".equals(o.program)) throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
        return o;
    }

    JsonObject orderList(Model md, Req r) {
        int type = r.num("type", 0), size = Math.max(1, r.num("pageSize", 20)), page = Math.max(1, r.num("pageNo", 1));
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (Model.Order o : md.orders(r.member(), "fresh")) {
            String v = view(o);
            if (type == 1 && !"wait_pay".equals(v) || type == 2 && !"paid".equals(v) || type == 3 && !"finish_send_goods".equals(v)
                    || type == 4 && !("finish_send_goods".equals(v) || "trade_success".equals(v))) continue;
            all.add(orderData(md, o));
        }
        return o("pageNo", page, "pageSize", size, "totalSize", all.size(),
                "data", Json.arr(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
    }

    void orders(Map<String, Backend.Handler> m, Model md) {
        m.put(G + "trade.order.list.get", r -> orderList(md, r));
        m.put(G + "trade.order.info.get", r -> orderData(md, own(md, r)));
        m.put(G + "trade.order.track.get", r -> o("orderId", Long.parseLong(own(md, r).id), "tracks", tracks(own(md, r))));
        m.put(G + "trade.order.cancel", r -> {
            Model.Order o = own(md, r);
            synchronized (md) {
                if (!"wait_pay".equals(view(o))) throw new Req.Fail(Model.BAD_STATE, "该订单不能取消");
                o.state = "cancelled";
                for (Model.CartLine l : o.items) {
                    JsonObject p = md.product(l.productId);
                    p.addProperty("store", p.get("store").getAsInt() + l.qty);
                }
                JsonObject i = orderInfo.computeIfAbsent(o.id, k -> new JsonObject());
                i.addProperty("cancelReason", r.any("cancelReason") == null ? "" : r.any("cancelReason"));
                i.addProperty("closed", System.currentTimeMillis());
            }
            return orderData(md, o);
        });
        Backend.Handler receive = r -> {
            Model.Order o = own(md, r);
            synchronized (md) {
                if (!"finish_send_goods".equals(view(o))) throw new Req.Fail(Model.BAD_STATE, "该订单不能确认收货");
                o.state = "received";
                orderInfo.computeIfAbsent(o.id, k -> new JsonObject()).addProperty("closed", System.currentTimeMillis());
            }
            return orderData(md, o);
        };
        m.put(G + "trade.order.markship.success", receive);
        m.put(G + "trade.order.delete", r -> {
            Model.Order o = own(md, r);
            synchronized (md) {
                if (!orderData(md, o).get("allowDelete").getAsBoolean()) throw new Req.Fail(Model.BAD_STATE, "该订单不能删除");
                md.orders.remove(o.id);
            }
            return orderList(md, r);
        });
        m.put(G + "trade.cart.order.add", r -> {
            Model.Order o = own(md, r);
            for (Model.CartLine l : o.items) md.addToCart(r.member(), l.productId, l.qty);
            return orderData(md, o);
        });
    }

    static JsonObject address(Model.Member u, String id) {
        synchronized (u) { for (JsonObject a : u.addresses) if (id.equals(Json.s(a, "addrId"))) return a; }
        return null;
    }

    /** SettleAccountsBean data: the lines being bought (buy-now line or checked cart lines) by shop, freight, totals (fen as text), the addresses. */
    JsonObject settle(Model md, Model.Member u, String buyType) {
        java.util.List<Model.CartLine> lines = new java.util.ArrayList<>();
        synchronized (md) {
            if ("direct".equals(buyType)) { if (direct.containsKey(u.id)) lines.add(direct.get(u.id)); }
            else for (Model.CartLine l : u.cart.values()) if (l.checked && fresh(md.products.get(l.productId))) lines.add(l);
        }
        if (lines.isEmpty()) throw new Req.Fail(Model.BAD_STATE, "没有要结算的商品");
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        long price = 0, freight = 0;
        for (Model.CartLine l : lines) {
            JsonObject p = md.product(l.productId);
            int shop = p.get("shop").getAsInt();
            JsonObject g = groups.computeIfAbsent(shop, k -> o("shopId", String.valueOf(k), "shopName", GlobalShop.shopName(md, k), "products", new JsonArray(),
                    "promotions", new JsonArray(), "gifts", new JsonArray(), "totalPrice", "0", "totalPmt", "0", "totalTariff", "0"));
            long one = GlobalShop.fen(p.get("price").getAsDouble());
            g.getAsJsonArray("products").add(o("shopId", String.valueOf(shop), "goodsId", Json.s(p, "id"), "productId", Json.s(p, "id"), "productName", Json.s(p, "name"),
                    "productImage", Json.s(p, "image"), "num", l.qty, "quantity", String.valueOf(l.qty), "price", String.valueOf(one), "salePrice", String.valueOf(one),
                    "unCrossedPrice", String.valueOf(one), "crossedPrice", String.valueOf(GlobalShop.fen(p.get("mkPrice").getAsDouble())), "specList", new JsonArray(),
                    "stock", Json.s(p, "store"), "sale", true, "type", 0, "productStatus", "100"));
            g.addProperty("totalPrice", String.valueOf(Long.parseLong(Json.s(g, "totalPrice")) + one * l.qty));
        }
        for (JsonObject g : groups.values()) {
            String[] way = chosenWay.getOrDefault(u.id, new ConcurrentHashMap<>()).getOrDefault(Json.s(g, "shopId"), new String[]{"1", null});
            long t = Long.parseLong(Json.s(g, "totalPrice")), f = t >= FREE_FROM || "2".equals(way[0]) ? 0 : FREIGHT;
            JsonArray d = new JsonArray();
            for (String[] w : WAYS) {
                boolean self = "2".equals(w[0]);
                JsonObject x = o("id", w[0], "selected", w[0].equals(way[0]), "type", w[0], "title", w[1], "shopId", Json.s(g, "shopId"),
                        "description", self ? "到店自提，免运费" : t >= FREE_FROM ? "满99元免运费" : "运费10元，满99元免运费",
                        "totalFreight", String.valueOf(self || t >= FREE_FROM ? 0 : FREIGHT), "isSelf", self);
                if (self) {
                    JsonArray points = new JsonArray();
                    for (com.google.gson.JsonElement p : pickups(md, Json.s(g, "shopId"))) {
                        String id = p.getAsJsonArray().get(0).getAsString();
                        points.add(o("transportConfigId", id, "address", p.getAsJsonArray().get(1).getAsString(), "selected", id.equals(way[1])));
                    }
                    x.add("cartDeliverySelfs", points);
                }
                d.add(x);
            }
            g.add("deliveries", d);
            g.addProperty("totalFreight", String.valueOf(f));
            g.addProperty("totalRealPrice", String.valueOf(t + f));
            price += t;
            freight += f;
        }
        long pmt = 0;
        String code = chosenCoupon.get(u.id);
        if (code != null) for (JsonObject c : coupons(md, u, price).get(0)) if (code.equals(Json.s(c, "code"))) {
            pmt = Math.min(c.get("discount").getAsLong(), price);
            JsonObject g = groups.values().iterator().next();
            g.add("useCoupon", o("type", "1", "cpnsName", Json.s(c, "name"), "discount", String.valueOf(pmt), "code", code));
            g.addProperty("totalPmt", String.valueOf(pmt));
            g.addProperty("totalRealPrice", String.valueOf(Long.parseLong(Json.s(g, "totalRealPrice")) - pmt));
        }
        JsonArray addrs = new JsonArray();
        String chosen = chosenAddr.get(u.id);
        synchronized (u) {
            for (JsonObject a : u.addresses) if (chosen == null && a.has("defAddr") && a.get("defAddr").getAsBoolean()) chosen = Json.s(a, "addrId");
            if (chosen == null && !u.addresses.isEmpty()) chosen = Json.s(u.addresses.get(0), "addrId");
            for (JsonObject a : u.addresses)
                addrs.add(o("addrId", Json.s(a, "addrId"), "name", Json.s(a, "name"), "realName", Json.s(a, "realName"), "mobile", Json.s(a, "mobile"),
                        "addr", Json.s(a, "addr"), "areaInfo", Json.s(a, "areaInfo"), "idCard", Json.s(a, "idCard"), "selected", Json.s(a, "addrId").equals(chosen),
                        "needEdit", false, "selectSelf", false));
        }
        JsonArray tax = new JsonArray();
        tax.add("明细");
        tax.add("食品");
        return o("needIdCheck", false, "idCheckType", 0, "taxCategory", tax, "totalPrice", String.valueOf(price), "totalPmt", String.valueOf(pmt),
                "totalFreight", String.valueOf(freight), "totalRealPrice", String.valueOf(price + freight - pmt), "totalTariff", "0", "memberId", String.valueOf(u.id),
                "submitTag", 0, "submitCheckTag", 0, "groups", Json.arr(groups.values()), "unableItems", new JsonArray(), "addresses", addrs);
    }

    /** The Cart data of the member's fresh lines, one group per shop; totals over the checked lines. */
    JsonObject cart(Model md, Model.Member u) {
        synchronized (md) {
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            int types = 0, qty = 0;
            long total = 0;
            boolean all = true;
            for (Model.CartLine l : u.cart.values()) {
                JsonObject p = md.products.get(l.productId);
                if (!fresh(p)) continue;
                int shop = p.get("shop").getAsInt();
                JsonObject g = groups.computeIfAbsent(shop, k -> o("shopId", k, "shopName", GlobalShop.shopName(md, k), "shopType", 1,
                        "products", new JsonArray(), "gifts", new JsonArray(), "promotions", new JsonArray(), "selected", 1,
                        "totalPrice", 0, "totalRealPrice", 0, "totalFreight", 0, "totalPmt", 0));
                JsonObject vo = GlobalShop.productVo(md, l.productId, l.qty, l.checked);
                vo.addProperty("limit", 99);
                vo.addProperty("productImage", Json.s(p, "image"));
                g.getAsJsonArray("products").add(vo);
                if (!l.checked) g.addProperty("selected", 2);
                all &= l.checked;
                if (l.checked) {
                    long line = GlobalShop.fen(p.get("price").getAsDouble()) * l.qty;
                    g.addProperty("totalPrice", g.get("totalPrice").getAsLong() + line);
                    g.addProperty("totalRealPrice", g.get("totalRealPrice").getAsLong() + line);
                    total += line;
                    types++;
                    qty += l.qty;
                }
            }
            return o("groups", Json.arr(groups.values()), "selected", all && !groups.isEmpty() ? 1 : 2, "totalRealPrice", total,
                    "totalQuantity", qty, "totalType", types, "totalPmt", 0, "totalTariff", 0, "lastModify", System.currentTimeMillis());
        }
    }
}
