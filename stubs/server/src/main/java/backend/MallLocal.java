// Stand-in code: the mall's local-service methods (shake lottery, share texts, bar codes) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shake: each member has SHAKES shakes a day (a guest one); a shake draws the product at (member + shake no.) of the mall goods. */
final class MallLocal {
    static final int SHAKES = 3;

    private MallLocal() {}

    static void register(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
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
        m.put(p + "mall.goods.barcode.get", r -> {
            String code = r.need("barcode"), shop = r.any("shopId");
            for (JsonObject g : md.products("mall", null))
                if ((shop == null || shop.isEmpty() || shop.equals(Json.s(g, "shop")))
                        && code.equals(g.has("barcode") ? Json.s(g, "barcode") : Json.s(g, "id")))
                    return o("productId", Json.s(g, "id"));
            throw new Req.Fail(Model.NOT_FOUND, "未找到条码 " + code + " 的商品");
        });
        m.putIfAbsent(p + "app.party.sharemessage.get", r -> {
            String type = r.need("type");
            return o("message", "摇一摇分享" + type + "：" + store(md, null), "link", md.base + "/page/share-" + type + ".html",
                    "image", md.image("share-" + type));
        });
    }

    /** The campaign title for a beacon message id (the first campaign's when none given). */
    static String store(Model md, String mid) {
        for (JsonElement c : md.list("campaigns"))
            if (mid == null || mid.isEmpty() || mid.equals(Json.s(c.getAsJsonObject(), "mid"))) return Json.s(c.getAsJsonObject(), "title");
        return "";
    }
}
