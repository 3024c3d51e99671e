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
    private static final String[][] LICENSES = { { "ZCXY", "会员注册协议", String.join("<br/>",
                    "注册即表示您同意遵守本商城的会员服务条款。",
                    "第一条 会员应以真实、准确的本人信息注册，并及时更新。",
                    "第二条 账户和密码由会员本人保管，因保管不善造成的损失由会员承担。",
                    "第三条 会员不得将账户转让、出借或出售给他人使用。",
                    "第四条 会员下单即表示愿意按页面所示价格和条件购买商品。",
                    "第五条 商品价格、库存及活动以下单时页面显示为准。",
                    "第六条 订单提交后，会员应在页面规定时间内完成付款，逾期订单自动取消。",
                    "第七条 商城按会员填写的收货地址配送，因地址错误造成的延误由会员承担。",
                    "第八条 会员签收商品时应当场核对，如有破损请拒收并联系客服。",
                    "第九条 符合退换货规定的商品，会员可在规定期限内申请退换。",
                    "第十条 积分、高币及红包仅限在本商城使用，不得兑换现金。",
                    "第十一条 会员不得利用商城从事任何违法违规活动。",
                    "第十二条 会员发表的评价应客观真实，不得含有违法或侵权内容。",
                    "第十三条 商城依照隐私政策收集、使用和保护会员的个人信息。",
                    "第十四条 因系统维护或不可抗力暂停服务的，商城将尽力提前公告。",
                    "第十五条 会员违反本协议的，商城有权暂停或终止其账户的使用。",
                    "第十六条 商城可根据需要修改本协议，修改后的协议在页面公布后生效。",
                    "第十七条 本协议的订立、履行和解释均适用中华人民共和国法律。",
                    "第十八条 因本协议产生的争议，双方应友好协商解决。") },
            { "YSZC", "隐私政策", "我们仅在提供服务所需的范围内使用您的个人信息。" }, { "YYYGZ", "摇一摇规则", String.join("\n",
                    "1. 每天可摇三次，奖品以页面为准。",
                    "2. 摇一摇须登录商城会员账户，并打开手机蓝牙。",
                    "3. 须在参加活动的门店内，靠近门店的活动设备时才能摇中。",
                    "4. 每次摇动消耗一次机会，未摇中不返还次数。",
                    "5. 分享活动给好友可额外获得摇一摇机会，每天限一次。",
                    "6. 摇中的商品奖品请在活动门店的服务台领取。",
                    "7. 摇中的优惠券自动发放到会员账户，请在有效期内使用。",
                    "8. 奖品数量有限，先到先得，送完即止。",
                    "9. 奖品不可兑换现金，不可转让他人。",
                    "10. 领奖时请出示中奖记录及会员身份，逾期视为放弃。",
                    "11. 活动时间以门店公告为准，门店闭店期间不能参加。",
                    "12. 以作弊等不正当手段参加活动的，取消其中奖资格。",
                    "13. 因网络或设备故障导致无法参加的，不另行补偿次数。",
                    "14. 活动中如有疑问，请咨询门店工作人员或商城客服。",
                    "15. 活动奖品的图片仅供参考，请以实际领取的奖品为准。",
                    "16. 在法律允许的范围内，本活动的解释权归商城所有。") } };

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
        m.put(p + "mall.global.idcard.image.upload", r -> {
            byte[] f = r.files.get("file");
            if (f == null || f.length == 0) throw new Req.Fail(Model.MISSING, "请上传身份证照片");
            synchronized (md) {
                String key = "idc" + md.uploads.size();
                md.uploads.add(o("kind", "idcard", "key", key, "size", f.length, "member", r.member().id));
                return o("key", key, "url", md.image("upload-" + key));
            }
        });
        m.put(p + "mall.global.idcard.delete", r -> {
            Model.Member u = r.member();
            cards.get(u).remove(findCard(u, r.need("id")));
            return cardList(u);
        });
        service(m, md, p);
        forms(m, md, p);
    }

    /** Customer service: one group per city that has shops; a group lists its shops' service points (areaId or
     * a word narrows them). */
    static void service(Map<String, Backend.Handler> m, Model md, String p) {
        m.put(p + "customer.list.get", r -> {
            Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
            for (com.google.gson.JsonElement e : md.list("shops")) {
                String city = city(md, e.getAsJsonObject());
                JsonObject c = md.areas.get(city);
                if (c != null) groups.putIfAbsent(city, o("id", city, "categoryId", city, "name", Json.s(c, "name") + "门店客服",
                        "logoImg", md.image("service-" + city)));
            }
            return Json.arr(new ArrayList<>(groups.values()));
        });
        m.put(p + "customer.shop.search", r -> {
            String city = r.str("sellerId"), key = r.str("areaId");
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : md.list("shops")) {
                JsonObject s = e.getAsJsonObject();
                if (city != null && !city.isEmpty() && !city.equals(city(md, s))) continue;
                if (key != null && !key.isEmpty() && !key.equals(Json.s(s, "area")) && !Json.s(s, "name").contains(key)
                        && !Json.s(s, "address").contains(key)) continue;
                out.add(o("id", Json.s(s, "id"), "name", Json.s(s, "name"), "address", Json.s(s, "address"),
                        "contact", Json.s(s, "phone"), "wechat", "mall_shop_" + Json.s(s, "id")));
            }
            return out;
        });
    }

    /** SMS sequence number -> phone; phone -> the code verify.mobile.sms accepted (an appeal then presents it). */
    private static final Map<Long, String> seqs = Collections.synchronizedMap(new java.util.HashMap<>());
    static final Map<String, String> verifiedSms = Collections.synchronizedMap(new java.util.HashMap<>());
    /** Member -> the appeals filed (kind, fields, image count). */
    static final Map<Model.Member, List<JsonObject>> appeals = Collections.synchronizedMap(new WeakHashMap<>());

    /** SMS codes by phone or register session with their sequence number, the code check, the appeals. */
    static void forms(Map<String, Backend.Handler> m, Model md, String p) {
        m.put(p + "mall.register.mobile.sms.send", r -> {
            String s = r.str("sessionId"), phone = r.any("phone", "mobile");
            if (phone == null) phone = MallMethods.phoneOf(md, r.need("sessionId"));
            md.sendSms(phone);
            long seq = Math.abs((long) md.randomHex(4).hashCode()) + 1;
            seqs.put(seq, phone);
            JsonObject d = o("sessionId", s == null ? md.session(phone) : s, "next", 60, "imageUrl", "");
            return new Req.Top(o("seq", seq, "next", 60, "phone", phone, "data", d));
        });
        m.put(p + "verify.mobile.sms", r -> {
            String phone = r.need("mobile", "phone"), sms = r.need("captcha", "verifyCode"), seq = r.str("code");
            if (seq != null && !phone.equals(seqs.get(Long.parseLong(seq)))) throw new Req.Fail(Model.CODE_EXPIRED, "验证码已经失效");
            md.checkSms(phone, sms);
            verifiedSms.put(phone, sms);
            return o("verify", true, "mobile", phone);
        });
        // ---- member-card login: the card's member (registered = has a password), its SMS login, password set, card login
        m.put(p + "mall.bm.card.verify", r -> {
            Model.Member u = byCard(md, r.need("cardNo"));
            String phone = u.mobile;
            return o("registered", !u.password.isEmpty(), "mobile", phone.substring(0, 3) + "****" + phone.substring(7), "sessionId", md.session(phone));
        });
        m.put(p + "mall.register.verify.mobile", r -> {
            String s = r.need("sessionId");
            md.checkSms(MallMethods.phoneOf(md, s), r.need("captcha"));
            synchronized (md) {
                md.verified.put(s, true);
            }
            return o("verify", true);
        });
        m.put(p + "mall.bm.card.register", r -> {
            String s = r.need("sessionId"), pw = r.need("password");
            Model.Member u = md.byMobile(MallMethods.phoneOf(md, s));
            synchronized (md) {
                if (!Boolean.TRUE.equals(md.verified.remove(s))) throw new Req.Fail(Model.CODE_EXPIRED, "请先验证手机号");
                if (pw.length() < 6) throw new Req.Fail(Model.MISSING, "密码至少6位");
                u.password = pw;
            }
            Model.Member x = md.login(u.mobile, pw);
            x.newUser = true; // the card holder's first app account: the app offers the invite code
            return MallMethods.user(x);
        });
        m.put(p + "mall.bm.card.login", r -> {
            Model.Member u = byCard(md, r.need("sessionId"));
            return MallMethods.user(md.login(u.mobile, r.need("password")));
        });
        m.put(p + "userappeal.paypass", r -> {
            Model.Member u = r.member();
            String sms = r.need("smscode");
            if (!sms.equals(verifiedSms.remove(u.mobile))) throw new Req.Fail(Model.CODE_EXPIRED, "验证码已经失效");
            for (String f : new String[] { "image1", "image2", "image3" })
                if (r.files.get(f) == null || r.files.get(f).length == 0) throw new Req.Fail(Model.MISSING, "请上传申诉照片");
            String pass = MallWallet.plain(r.need("payPwd"), r.str("cipherKey"));
            if (!pass.matches("\\d{6}")) throw new Req.Fail(Model.MISSING, "支付密码为6位数字");
            synchronized (MallWallet.class) {
                MallWallet.of(u).payPass = pass;
            }
            appeals.computeIfAbsent(u, k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(o("kind", "paypass", "reason", r.str("identificationNum"), "images", 3));
            synchronized (md) {
                u.messages.add(o("id", md.randomHex(3).hashCode() & 0xffff, "title", "申诉结果", "content", "您的支付密码申诉已通过，新支付密码已生效",
                        "read", false, "time", System.currentTimeMillis()));
            }
            return o("status", "1");
        });
        // the new member's invite code after the first login binds like the invite screen's
        m.put(p + "app.reg.invitationcode.invite", r -> m.get(p + "app.reg.invitationcode.binding").handle(r));
        // a lost phone: the code sent to the new phone, the ID number (the synced one if any) and two photos move the account
        m.put(p + "userappeal.phone", r -> {
            String orig = r.need("origPhone"), phone = r.need("newPhone"), id = r.need("identificationNum");
            Model.Member u = md.byMobile(orig);
            if (u == null) throw new Req.Fail(Model.UNKNOWN_MEMBER, "该账号不存在");
            md.checkSms(phone, r.need("smscode"));
            String cert = certs.get(u);
            if (!id.matches("\\d{17}[\\dXx]") || cert != null && !cert.equalsIgnoreCase(id)) throw new Req.Fail(Model.MISSING, "身份证号码与账户不符");
            for (String f : new String[] { "image1", "image2" })
                if (r.files.get(f) == null || r.files.get(f).length == 0) throw new Req.Fail(Model.MISSING, "请上传身份证照片");
            synchronized (md) {
                if (md.byMobile(phone) != null) throw new Req.Fail(Model.MOBILE_TAKEN, "该手机号已注册");
                u.mobile = phone;
            }
            appeals.computeIfAbsent(u, k -> Collections.synchronizedList(new ArrayList<>())).add(o("kind", "phone", "from", orig, "to", phone, "images", 2));
            return o("status", "1");
        });
    }

    /** The member whose wallet holds the card. */
    private static Model.Member byCard(Model md, String no) {
        synchronized (md) {
            for (Model.Member u : md.members.values())
                for (JsonObject c : MallWallet.of(u).cards) if (no.equals(Json.s(c, "cardNo"))) return u;
        }
        throw new Req.Fail(Model.NOT_FOUND, "会员卡不存在");
    }

    private static String city(Model md, JsonObject shop) {
        JsonObject a = md.areas.get(Json.s(shop, "area"));
        return a == null ? "" : Json.s(a, "parentCode");
    }

    private static JsonObject address(Model md, Req r, JsonObject a) {
        String info = r.any("areaInfo"), area = r.str("area") != null || info == null ? r.need("area") : info.substring(info.lastIndexOf(':') + 1);
        JsonObject region = md.areas.get(area); // the picker's areaInfo: "mainland:省/市/区/街道:code"
        String areaName = info != null ? info.replaceAll("^mainland:|:[^:]*$", "").replace("/", "") : region == null ? area : Json.s(region, "name");
        a.addProperty("name", r.need("name", "firstname"));
        a.addProperty("mobile", r.need("mobile"));
        a.addProperty("addr", r.need("addr"));
        a.addProperty("area", area);
        a.addProperty("areaInfo", info != null ? info : areaName);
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
