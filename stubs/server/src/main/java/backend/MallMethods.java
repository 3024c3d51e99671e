// Stand-in code: the mall's RPC methods on the backend stand-in (replies shaped as the mall's beans read them).
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Add a method: m.put(P + "name", r -> data) in register; r.need(..) for required fields, r.member() for login. */
final class MallMethods {
    static final String P = "zalnovex.mobile.";

    private MallMethods() {}

    static void register(Backend b) {
        Map<String, Backend.Handler> m = b.mall;
        Model md = b.model();
        // ---- start
        m.put(P + "stratup.config", r -> {
            JsonObject d = md.section("mall").getAsJsonObject("start").deepCopy();
            List<JsonObject> start = md.adverts("mall.start");
            d.addProperty("startPageUrl", start.isEmpty() ? "" : Json.s(start.get(0), "image"));
            JsonArray hots = new JsonArray();
            for (JsonObject a : md.areas.values()) if (a.has("hot")) hots.add(citys(md, a, false));
            d.add("hots", hots);
            d.addProperty("userIp", "127.0.0.1");
            d.addProperty("userPort", "0");
            return d;
        });
        m.put(P + "page.advertisement", r -> {
            JsonArray imgs = new JsonArray();
            for (JsonObject a : md.adverts("mall.start"))
                imgs.add(o("url", Json.s(a, "image"), "startTime", "2020-01-01 00:00:00", "endTime", "2099-12-31 23:59:59"));
            return o("images", imgs);
        });
        m.put(P + "region.getChildren", r -> {
            JsonArray tree = tree(md, r.any("parentId", "code"));
            return o("children", tree, "v", tree);
        });
        m.put(P + "areaComs.get", r -> tree(md, r.any("parentId")));
        m.put(P + "app.device.save", r -> o("saved", true));
        m.put(P + "mall.other.time", r -> o("now", String.valueOf(System.currentTimeMillis()), "min_cancel_order", "30",
                "min_cancel_group_order", "30"));
        // ---- home tabs (VIP page, cart badge, message count)
        m.put(P + "app.navigationcolumn.get", r -> md.section("mall").getAsJsonArray("columns"));
        m.put(P + "advert.plate.get", r -> {
            JsonArray plates = new JsonArray();
            for (JsonElement e : md.section("mall").getAsJsonArray("plates")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.add("grids", adverts(md, "plate." + Json.s(p, "id")));
                plates.add(p);
            }
            return plates;
        });
        m.put(P + "advert.get", r -> adverts(md, r.need("zoneId")));
        m.put(P + "advert.message", r -> o("advertId", r.need("advertId")));
        m.put(P + "message.count.get", r -> {
            int unread = 0;
            for (JsonObject x : r.member().messages) if (!x.get("read").getAsBoolean()) unread++;
            return o("count", String.valueOf(unread));
        });
        m.put(P + "mall.shoppingcart.simplecartinfo.get.global", r -> {
            double[] s = md.cartSummary(r.member(), "mall");
            return o("totalType", String.valueOf((int) s[0]), "totalQuantity", String.valueOf((int) s[1]), "totalPrice", String.valueOf(s[2]));
        });
        // mall home: columns = top categories with their goods (HomeNewResult reads "lanmu" at the top level)
        m.put(P + "index.column.list.get", r -> {
            JsonArray rows = new JsonArray();
            int limit = r.num("gLimit", 4);
            for (JsonElement e : md.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parentId").getAsInt() != 0) continue;
                List<JsonObject> ps = md.products("mall", c.get("id").getAsInt());
                if (ps.isEmpty()) continue;
                JsonArray row = new JsonArray();
                JsonArray cols = goods(ps.subList(0, Math.min(limit, ps.size())));
                for (JsonElement g : cols) {
                    JsonObject x = g.getAsJsonObject();
                    x.addProperty("t1", Json.s(x, "name"));
                    x.addProperty("t2", "￥" + x.get("price").getAsString());
                    x.addProperty("lr", Json.s(c, "id"));
                }
                row.add(o("title", Json.s(c, "name"), "columnId", Json.s(c, "id"), "cols", cols));
                rows.add(row);
            }
            return new Req.Top(o("lanmu", rows));
        });
        m.put(P + "index.column.goods.list", r -> {
            List<JsonObject> ps = md.products("mall", Integer.valueOf(r.need("columnId")));
            int size = Math.max(r.num("pageSize", 20), 1), from = Math.min((Math.max(r.num("page", 1), 1) - 1) * size, ps.size());
            return goods(ps.subList(from, Math.min(from + size, ps.size())));
        });
        m.put(P + "mall.member.address.search", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : r.member().addresses) list.add(a);
            return list;
        });
        m.put(P + "mall.shoppingcart.add.global", r -> {
            Model.CartLine l = md.addToCart(r.member(), Long.parseLong(r.need("productId")), r.num("quantity", 1));
            return o("productId", String.valueOf(l.productId), "quantity", l.qty);
        });
        MallShopping.register(m, md);
        MallPay.register(m, md);
        MallAccount.register(m, md);
        MallLocal.register(m, md);
        // ---- mall tab (shops), purse and account tabs
        m.put(P + "mall.shop.rank.search", r -> {
            JsonArray shops = new JsonArray();
            int size = Math.max(r.num("productSize", 3), 0);
            for (JsonElement e : md.list("shops")) {
                JsonObject s = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonObject p : md.products("mall", null))
                    if (goods.size() < size && p.get("shop").getAsInt() == s.get("id").getAsInt())
                        goods.add(o("productId", Json.s(p, "id"), "shopId", Json.s(s, "id"), "productName", Json.s(p, "name"),
                                "image", md.image("p" + Json.s(p, "id"))));
                shops.add(o("shopId", Json.s(s, "id"), "shopName", Json.s(s, "name"), "avgPoint", 4.5, "sumPoint", 5.0, "products", goods));
            }
            return shops;
        });
        m.put(P + "mall.order.count.global", r -> {
            List<Model.Order> all = md.orders(r.member(), "mall");
            Map<String, Integer> n = new java.util.HashMap<>(); // by state: unpaid 待付款, paid 待发货, shipped 待收货
            for (Model.Order x : all) n.merge(x.state, 1, Integer::sum);
            return o("count", String.valueOf(all.size()), "obligationQuantity", String.valueOf(n.getOrDefault("unpaid", 0)),
                    "notShippedQuantity", String.valueOf(n.getOrDefault("paid", 0)), "notReceiveQuantity", String.valueOf(n.getOrDefault("shipped", 0)));
        });
        MallWallet.register(m, md);
        // ---- account: SMS login (new phones become members), password login, 4-step register, member info
        m.put(P + "register.login.mobile.sms.send", r -> {
            String phone = r.need("mobile");
            md.sendSms(phone);
            return o("sessionId", md.session(phone), "next", 1, "imageUrl", "");
        });
        m.put(P + "register.login", r -> {
            String phone = r.need("mobile");
            md.checkSms(phone, r.need("captcha", "code"));
            return user(md.smsLogin(phone));
        });
        m.put(P + "mall.login", r -> user(MallWallet.unionLogin(r, md.login(r.need("loginname", "mobile"), r.need("password")))));
        m.put(P + "mall.register.mobileimg.get", r -> {
            String s = md.session(null), code = md.randomHex(2);
            synchronized (md) {
                md.imageCodes.put(s, code);
            }
            Backend.log("Image code for session " + s + ": " + code);
            return o("sessionId", s, "imageUrl", md.image("captcha-" + s), "next", 1);
        });
        m.put(P + "mall.register.img.check", r -> {
            String s = r.need("sessionId"), phone = r.need("mobile");
            String captcha = r.need("captcha");
            synchronized (md) {
                if (!md.sessions.containsKey(s)) throw new Req.Fail(Model.CODE_EXPIRED, "会话已失效");
                if (!captcha.equalsIgnoreCase(md.imageCodes.remove(s))) throw new Req.Fail(Model.CODE_WRONG, "图片验证码错误");
                md.sessions.put(s, phone);
            }
            md.sendSms(phone);
            return o("sessionId", s, "next", 2);
        });
        m.put(P + "mall.register.verify", r -> {
            String s = r.need("sessionId");
            String phone = phoneOf(md, s);
            md.checkSms(phone, r.need("captcha", "code"));
            synchronized (md) {
                md.verified.put(s, true);
            }
            return o("sessionId", s, "next", 3, "verify", true);
        });
        m.put(P + "mall.register", r -> {
            String s = r.need("sessionId"), pw = r.need("password");
            String phone = phoneOf(md, s);
            synchronized (md) {
                if (!Boolean.TRUE.equals(md.verified.remove(s))) throw new Req.Fail(Model.CODE_EXPIRED, "请先验证手机号");
            }
            return user(md.register(phone, pw));
        });
        m.put(P + "local.siebel.member.info", r -> {
            Model.Member u = r.member();
            return o("mobile", u.mobile, "name", u.nickName, "sex", "", "birthday", "", "certificateNo", MallAccount.certs.getOrDefault(u, ""),
                    "qrcode", "M" + u.id, "payPass", MallWallet.of(u).payPass != null, "isSiebel", true, "point", u.points);
        });
    }

    static String phoneOf(Model md, String session) {
        synchronized (md) {
            String p = md.sessions.get(session);
            if (p == null) throw new Req.Fail(Model.CODE_EXPIRED, "会话已失效");
            return p;
        }
    }

    /** The mall's User bean. */
    static JsonObject user(Model.Member u) {
        return o("accountId", String.valueOf(u.id), "token", u.token, "secret", u.secret, "newUser", u.newUser);
    }

    /** Citys beans: the children of the code (the provinces if null), each with its subtree. */
    static JsonArray tree(Model md, String parent) {
        JsonArray a = new JsonArray();
        for (JsonObject x : md.children(parent == null || parent.isEmpty() ? "0" : parent)) a.add(citys(md, x, true));
        return a;
    }

    static JsonObject citys(Model md, JsonObject a, boolean deep) {
        String code = Json.s(a, "code");
        JsonObject c = o("id", code, "code", code, "name", Json.s(a, "name"), "parentId", Json.s(a, "parentCode"),
                "level", a.get("level").getAsInt());
        if (deep) {
            JsonArray kids = tree(md, code);
            if (a.has("streets")) for (JsonElement s : a.getAsJsonArray("streets")) {
                JsonArray st = s.getAsJsonArray();
                kids.add(o("id", st.get(0).getAsString(), "code", st.get(0).getAsString(), "name", st.get(1).getAsString(),
                        "parentId", code, "level", 4));
            }
            if (kids.size() > 0) c.add("children", kids);
        }
        return c;
    }

    /** Goods rows of the mall's lists. */
    static JsonArray goods(List<JsonObject> ps) {
        JsonArray a = new JsonArray();
        for (JsonObject p : ps)
            a.add(o("id", Json.s(p, "id"), "productId", Json.s(p, "id"), "goodsId", Json.s(p, "id"), "name", Json.s(p, "name"),
                    "image", Json.s(p, "image"), "price", p.get("price"), "mktprice", p.get("mkPrice"), "store", p.get("store"),
                    "shopId", Json.s(p, "shop"), "brand", Json.s(p, "brand")));
        return a;
    }

    /** AdvertResult beans of a zone. */
    static JsonArray adverts(Model md, String zone) {
        JsonArray a = new JsonArray();
        for (JsonObject x : md.adverts(zone)) {
            String id = Json.s(x, "id");
            a.add(o("id", id, "name", Json.s(x, "name"), "adName", Json.s(x, "name"), "image", Json.s(x, "image"),
                    "adUrl", Json.s(x, "url"), "productId", Json.s(x, "productId"),
                    "pointType", x.has("pointType") ? x.get("pointType").getAsInt() : 0,
                    "linkType", x.has("productId") ? "product" : "url",
                    "linkContent", x.has("productId") ? Json.s(x, "productId") : Json.s(x, "url")));
        }
        return a;
    }
}
