// Stand-in code: the mall's account methods (addresses, messages, ID cards, agreements, profile) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class MallAccount {
    /** Member -> ID number synced from the profile; member -> ID cards. */
    static final Map<Model.Member, String> certs = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Model.Member, List<JsonObject>> cards = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[][] LICENSES = { { "ZCXY", "会员注册协议", "注册即表示您同意遵守本商城的会员服务条款。" },
            { "YSZC", "隐私政策", "我们仅在提供服务所需的范围内使用您的个人信息。" }, { "YYYGZ", "摇一摇规则", "每天可摇三次，奖品以页面为准。" } };

    private MallAccount() {}

    static void register(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        // ---- addresses (the member's list; the default one first is not required: the app reverses the list)
        m.put(p + "mall.member.address.add", r -> {
            Model.Member u = r.member();
            JsonObject a = address(md, r, o("addrId", md.randomHex(4), "memberId", String.valueOf(u.id)));
            synchronized (md) {
                if (u.addresses.isEmpty() || "true".equals(r.str("defAddr")) || "1".equals(r.str("defAddr"))) setDefault(u, a);
                u.addresses.add(a);
            }
            return a;
        });
        m.put(p + "mall.member.address.update", r -> {
            JsonObject a = find(r.member(), r.need("addrId"));
            synchronized (md) {
                address(md, r, a);
            }
            return a;
        });
        m.put(p + "mall.member.address.delete", r -> {
            Model.Member u = r.member();
            JsonObject a = find(u, r.need("addrId"));
            synchronized (md) {
                u.addresses.remove(a);
                if (a.get("defAddr").getAsBoolean() && !u.addresses.isEmpty()) setDefault(u, u.addresses.get(0));
            }
            return o("addrId", Json.s(a, "addrId"));
        });
        m.put(p + "mall.member.address.default", r -> {
            Model.Member u = r.member();
            JsonObject a = find(u, r.need("addrId"));
            synchronized (md) {
                setDefault(u, a);
            }
            return a;
        });
        m.put(p + "mall.address.get", r -> new JsonArray());
        // ---- messages: type 4 (account) unless the message names one
        m.put(p + "message.omitContent.get", r -> {
            JsonArray out = new JsonArray();
            for (int t = 1; t <= 4; t++) {
                int unread = 0;
                JsonObject last = null;
                for (JsonObject x : r.member().messages) {
                    if (type(x) != t) continue;
                    last = x;
                    if (!x.get("read").getAsBoolean()) unread++;
                }
                if (last != null) out.add(o("type", t, "noreadcount", unread, "content", Json.s(last, "content"), "date", date(last)));
            }
            return out;
        });
        m.put(p + "message.list.get", r -> {
            List<JsonObject> all = new ArrayList<>();
            int type = r.num("type", 0);
            for (JsonObject x : r.member().messages) if (type == 0 || type(x) == type) all.add(x);
            int size = Math.max(r.num("pageSize", 20), 1), from = Math.min((Math.max(r.num("page", 1), 1) - 1) * size, all.size());
            JsonArray rows = new JsonArray();
            for (JsonObject x : all.subList(from, Math.min(from + size, all.size())))
                rows.add(o("id", Json.s(x, "id"), "title", Json.s(x, "title"), "content", Json.s(x, "content"), "date", date(x),
                        "status", x.get("read").getAsBoolean() ? 1 : 0, "type", type(x)));
            return new Req.Top(o("total", all.size(), "data", rows));
        });
        m.put(p + "message.mark", r -> {
            int type = r.num("type", 0), n = 0;
            synchronized (md) {
                for (JsonObject x : r.member().messages) if (type(x) == type && !x.get("read").getAsBoolean()) { x.addProperty("read", true); n++; }
            }
            return o("marked", n);
        });
        m.put(p + "message.clean", r -> {
            String id = r.need("id");
            synchronized (md) {
                if (!r.member().messages.removeIf(x -> id.equals(Json.s(x, "id")))) throw new Req.Fail(Model.MISSING, "消息不存在");
            }
            return o("id", id);
        });
        // ---- agreements
        m.put(p + "licenses.get", r -> {
            String key = r.need("code");
            for (String[] l : LICENSES) if (l[0].equals(key)) return o("title", l[1], "content", l[2]);
            throw new Req.Fail(Model.MISSING, "没有该协议");
        });
        // ---- profile
        m.put(p + "local.siebel.member.sync", r -> {
            Model.Member u = r.member();
            String name = r.need("memberName"), idNo = r.need("idNo");
            if (!idNo.matches("\\d{17}[\\dXx]")) throw new Req.Fail(Model.MISSING, "身份证号码格式不正确");
            synchronized (md) {
                u.nickName = name;
            }
            certs.put(u, idNo);
            return o("name", name, "certificateNo", idNo);
        });
        m.put(p + "local.siebel.member.update", r -> {
            Model.Member u = r.member();
            String phone = r.need("mobile");
            md.checkSms(phone, r.need("captcha"));
            synchronized (md) {
                if (md.byMobile(phone) != null) throw new Req.Fail(Model.MISSING, "该手机号已注册");
                u.mobile = phone;
            }
            return o("mobile", phone);
        });
        // ---- ID cards (cross-border goods)
        m.put(p + "mall.global.idcard.search", r -> cardList(r.member()));
        m.put(p + "mall.global.idcard.create", r -> {
            Model.Member u = r.member();
            JsonObject c = card(r, o("id", md.randomHex(3).hashCode() & 0xffffff, "accountId", String.valueOf(u.id), "isPass", 1, "disabled", false));
            cards.computeIfAbsent(u, k -> Collections.synchronizedList(new ArrayList<>())).add(c);
            return cardList(u);
        });
        m.put(p + "mall.global.idcard.edit", r -> {
            Model.Member u = r.member();
            card(r, findCard(u, r.need("id")));
            return cardList(u);
        });
        m.put(p + "mall.global.idcard.delete", r -> {
            Model.Member u = r.member();
            cards.get(u).remove(findCard(u, r.need("id")));
            return cardList(u);
        });
    }

    private static JsonObject address(Model md, Req r, JsonObject a) {
        String area = r.need("area");
        JsonObject region = md.areas.get(area);
        String areaName = r.any("areaInfo") != null ? r.any("areaInfo") : region == null ? area : Json.s(region, "name");
        a.addProperty("name", r.need("name", "firstname"));
        a.addProperty("mobile", r.need("mobile"));
        a.addProperty("addr", r.need("addr"));
        a.addProperty("area", area);
        a.addProperty("areaInfo", areaName);
        a.addProperty("areaName", areaName);
        a.addProperty("address", areaName + r.need("addr"));
        if (!a.has("defAddr")) a.addProperty("defAddr", false);
        return a;
    }

    private static void setDefault(Model.Member u, JsonObject a) {
        for (JsonObject x : u.addresses) x.addProperty("defAddr", false);
        a.addProperty("defAddr", true);
    }

    private static JsonObject find(Model.Member u, String id) {
        synchronized (u) {
            for (JsonObject a : u.addresses) if (id.equals(Json.s(a, "addrId"))) return a;
        }
        throw new Req.Fail(Model.MISSING, "地址不存在");
    }

    private static int type(JsonObject x) { return x.has("type") ? x.get("type").getAsInt() : 4; }

    private static String date(JsonObject x) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(x.get("time").getAsLong()));
    }

    private static JsonObject card(Req r, JsonObject c) {
        String no = r.need("idCard");
        if (!no.matches("\\d{17}[\\dXx]")) throw new Req.Fail(Model.MISSING, "身份证号码格式不正确");
        c.addProperty("realName", r.need("name"));
        c.addProperty("idCard", no);
        c.addProperty("idNumber", no);
        c.addProperty("identityID", Json.s(c, "id"));
        c.addProperty("mIdCard", no.substring(0, 4) + "**********" + no.substring(14));
        for (String k : new String[] { "fronImgKey", "reverseImgKey" }) {
            String key = r.str(k), field = k.startsWith("fron") ? "front" : "reverse";
            c.addProperty(field + "ImgKey", key == null ? "" : key);
            c.addProperty(field + "Img", key == null || key.isEmpty() ? "" : r.model.image("upload-" + key));
        }
        return c;
    }

    private static JsonObject findCard(Model.Member u, String id) {
        for (JsonObject c : cards.getOrDefault(u, new ArrayList<>())) if (id.equals(Json.s(c, "id")) || id.equals(Json.s(c, "identityID"))) return c;
        throw new Req.Fail(Model.MISSING, "身份证不存在");
    }

    /** Both bean generations: data (id, idCard) and idCardList (identityID, idNumber). */
    private static Req.Top cardList(Model.Member u) {
        JsonArray a = Json.arr(new ArrayList<>(cards.getOrDefault(u, new ArrayList<>())));
        return new Req.Top(o("data", a, "idCardList", a));
    }
}
