// Stand-in code: the mall's wallet and member methods (balance, bills, points, pay password, red packets, points mall, UU pay, member codes, lottery, invites) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each member has a cash and a Gaobi balance and a bill list; 100 points transfer into 1.00 Gaobi. */
public final class MallWallet {
    public static final class W {
        public long cash, gb; // in cents
        public String payPass, inviteCode, invitedBy;
        public int lotteryTimes = 3, invited;
        public final List<JsonObject> bills = new ArrayList<>(), deals = new ArrayList<>(), cards = new ArrayList<>(),
                unionCards = new ArrayList<>(), giftOrders = new ArrayList<>();
    }

    static final Map<Long, W> wallets = new HashMap<>();
    /** Red-packet exchange codes the server issued: code -> amount in cents (negative once used). */
    static final Map<String, Long> cdkeys = new HashMap<>();

    private MallWallet() {}

    /** Issues a red-packet exchange code worth the amount (in cents). */
    public static synchronized String issueCode(long cents) {
        String code = String.format("HB%08d", 10000000 + cdkeys.size() * 7919 % 90000000);
        cdkeys.put(code, cents);
        return code;
    }

    /** A member's wallet; it starts with the member's own card as the main card. */
    public static synchronized W of(Model.Member u) {
        return wallets.computeIfAbsent(u.id, k -> {
            W w = new W();
            w.cards.add(card(String.format("8800%08d", u.id), true));
            return w;
        });
    }

    public static JsonObject card(String no, boolean main) {
        return o("cardNo", no, "name", "会员卡", "isMain", main, "tier", "1", "cardTier", "普通卡", "status", "A", "activeFlag", "Y",
                "startDt", now().substring(0, 10), "combinded", false, "image", "");
    }

    static JsonObject findCard(W w, String no) {
        for (JsonObject c : w.cards) if (Json.s(c, "cardNo").equals(no)) return c;
        throw new Req.Fail(Model.NOT_FOUND, "会员卡不存在");
    }

    static String yuan(long cents) { return String.format("%d.%02d", cents / 100, Math.abs(cents % 100)); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Decodes a PassGuard output: URL-safe Base64 of the text XOR the key's UTF-8 bytes. */
    static String plain(String out, String key) {
        byte[] t = Base64.getUrlDecoder().decode(out), k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; k.length > 0 && i < t.length; i++) t[i] ^= k[i % k.length];
        return new String(t, StandardCharsets.UTF_8);
    }

    /** Pays an order from the member's own balances with the pay password: Gaobi first, then cash, as chosen; the bill names the order. */
    static void pay(Model md, Model.Member u, Model.Order x, Req r, boolean gaobi, boolean cashToo, String what) {
        W w = of(u);
        if (md.isPaid(x.id)) throw new Req.Fail(Model.BAD_STATE, "订单已支付");
        long due = Math.round(x.amount * 100);
        synchronized (MallWallet.class) {
            checkPayPass(w, r, "payPwd", "cipherKey");
            long gb = gaobi ? Math.min(w.gb, due) : 0, cash = cashToo ? Math.min(w.cash, due - gb) : 0;
            if (gb + cash < due) throw new Req.Fail("1", "余额不足");
            w.gb -= gb;
            w.cash -= cash;
            w.bills.add(0, o("STATUSNAME", "交易成功", "TXNTYP", 2, "DCFLAG", "-", "TXAMT", yuan(due), "GBBAL", yuan(w.gb),
                    "DATETIME", now(), "TXDESC", what + " " + x.id, "ORDERNO", x.id, "ORDERTIME", now(), "ORDSTATUS", "S", "RSPMSG", "OK"));
        }
        md.setPaid(x.id);
    }

    static JsonObject balance(Model.Member u) {
        W w = of(u);
        synchronized (MallWallet.class) {
            return o("MEMBERID", String.valueOf(u.id), "BALANCE", yuan(w.cash), "GBBALANCE", yuan(w.gb), "score", String.valueOf(u.points),
                    "coupon", String.valueOf(u.coupons.size()), "RSPCOD", "00000", "RSPMSG", "OK");
        }
    }

    static void register(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        m.put(p + "bbgpay.member.balance.get", r -> balance(r.member()));
        m.put(p + "local.siebel.point.get", r -> o("jfcount", r.member().points, "jxyjf", r.member().points));
        m.put(p + "integral.transfer.gaobi", r -> {
            Model.Member u = r.member();
            int n = Integer.parseInt(r.need("integral"));
            W w = of(u);
            synchronized (md) {
                if (n <= 0 || n % 100 != 0) throw new Req.Fail("1", "转换积分须为100的整数倍");
                if (n > u.points) throw new Req.Fail("1", "积分不足");
                u.points -= n;
            }
            synchronized (MallWallet.class) {
                w.gb += n;
                String no = "GB" + System.currentTimeMillis() + w.bills.size();
                w.bills.add(0, o("STATUSNAME", "交易成功", "TXNTYP", 1, "DCFLAG", "+", "TXAMT", yuan(n), "GBBAL", yuan(w.gb),
                        "DATETIME", now(), "TXDESC", n + "积分转换高币", "ORDERNO", no, "ORDERTIME", now(), "ORDSTATUS", "S", "RSPMSG", "OK"));
                w.deals.add(0, o("point", "-" + n, "transDt", now(), "transType", "积分转高币"));
            }
            return o("integral", n, "gb", yuan(n));
        });
        m.put(p + "local.siebel.deals.get", r -> {
            Model.Member u = r.member();
            W w = of(u);
            synchronized (MallWallet.class) {
                return o("totalPoint", String.valueOf(u.points), "listTxn", page(w.deals, r));
            }
        });
        m.put(p + "bbgpay.member.gbal.list", r -> {
            W w = of(r.member());
            boolean payOnly = "2".equals(r.str("gbType"));
            synchronized (MallWallet.class) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : w.bills) if (!payOnly || b.get("TXNTYP").getAsInt() == 2) l.add(b);
                return o("RECCOUNT", l.size(), "REC", page(l, r));
            }
        });
        m.put(p + "bbgpay.member.gbal.detial.get", r -> {
            String no = r.need("orderNo");
            W w = of(r.member());
            synchronized (MallWallet.class) {
                for (JsonObject b : w.bills) if (no.equals(Json.s(b, "ORDERNO"))) return b;
            }
            throw new Req.Fail(Model.NOT_FOUND, "账单不存在");
        });
        m.put(p + "local.siebel.card.list", r -> {
            W w = of(r.member());
            synchronized (MallWallet.class) {
                JsonArray a = new JsonArray();
                for (JsonObject c : w.cards) a.add(c.deepCopy());
                return a;
            }
        });
        m.put(p + "bbgwstp.card.main", r -> {
            W w = of(r.member());
            synchronized (MallWallet.class) {
                JsonObject main = findCard(w, r.need("card"));
                for (JsonObject c : w.cards) c.addProperty("isMain", c == main);
            }
            return o("card", r.need("card"));
        });
        m.put(p + "member.bind", r -> {
            String no = r.need("bindCard"), pass = r.need("answer");
            if (!no.matches("\\d{8,19}")) throw new Req.Fail("1", "会员卡号格式不正确");
            W w = of(r.member());
            synchronized (MallWallet.class) {
                for (W x : wallets.values()) for (JsonObject c : x.cards)
                    if (Json.s(c, "cardNo").equals(no)) throw new Req.Fail("1", "该会员卡已被绑定");
                JsonObject issued = null; // a card the shops sold, with its password
                for (JsonElement e : md.data.getAsJsonObject("mall").getAsJsonArray("issuedCards"))
                    if (no.equals(Json.s(e.getAsJsonObject(), "cardNo"))) issued = e.getAsJsonObject();
                if (issued == null) throw new Req.Fail(Model.NOT_FOUND, "会员卡不存在");
                if (!pass.equals(Json.s(issued, "password"))) throw new Req.Fail("1", "会员卡密码错误");
                w.cards.add(card(no, false));
            }
            return o("card", no);
        });
        m.put(p + "bbgwstp.card.combine", r -> {
            W w = of(r.member());
            synchronized (MallWallet.class) {
                JsonObject goal = findCard(w, r.need("goalCardNo"));
                for (String no : r.need("originCardNo").split(",")) {
                    JsonObject c = findCard(w, no);
                    if (c == goal) continue;
                    w.cards.remove(c);
                    goal.addProperty("combinded", true);
                }
            }
            return o("card", r.need("goalCardNo"));
        });
        more(m, md);
        m.put(p + "userappeal.paypass.status", r -> o("status", "0", "payPass", of(r.member()).payPass != null));
        m.put(p + "paypass.update", r -> {
            Model.Member u = r.member();
            String pass = plain(r.need("payPass"), r.str("cipherKey"));
            if (!pass.matches("\\d{6}")) throw new Req.Fail("1", "支付密码须为6位数字");
            W w = of(u);
            String code = r.str("code");
            if (code != null && !code.isEmpty()) md.checkSms(u.mobile, code);
            else if (w.payPass != null) throw new Req.Fail("1", "请输入短信验证码");
            synchronized (MallWallet.class) {
                String ori = r.str("oriPayPass");
                if (w.payPass != null && (ori == null || ori.isEmpty() || !w.payPass.equals(plain(ori, r.str("oriCipherKey")))))
                    throw new Req.Fail("1", "原支付密码错误");
                w.payPass = pass;
            }
            return o("updated", true);
        });
    }

    // ---- the other wallet and member methods: red packets, points mall, UU pay, operator points, member codes, lottery, invites
    static final JsonArray GIFT_TYPES = Json.tree(java.util.List.of(o("id", "1", "name", "生活家居"), o("id", "2", "name", "数码电器"),
            o("id", "3", "name", "食品饮料"))).getAsJsonArray();
    public static final List<JsonObject> GIFTS = List.of(gift("G101", "保温杯", 800, 8, "1", 35), gift("G102", "折叠雨伞", 500, 5, "1", 80),
            gift("G201", "蓝牙耳机", 3000, 30, "2", 12), gift("G202", "充电宝", 2000, 20, "2", 50), gift("G301", "坚果礼盒", 1200, 12, "3", 64));
    public static final List<JsonObject> PRIZES = List.of(o("id", "P1", "name", "5元红包", "cash", 500), o("id", "P2", "name", "10积分", "points", 10),
            o("id", "P3", "name", "谢谢参与"), o("id", "P4", "name", "50积分", "points", 50), o("id", "P5", "name", "1元红包", "cash", 100),
            o("id", "P6", "name", "谢谢参与"));
    static final List<JsonObject> WINNERS = new ArrayList<>();
    static final Map<String, Integer> operatorPoints = new HashMap<>();
    static final java.util.Set<String> usedOrders = new java.util.HashSet<>();
    static final java.util.Random RANDOM = new java.util.Random();

    static JsonObject gift(String id, String name, int points, int gb, String type, int sold) {
        return o("id", id, "name", name, "integral", String.valueOf(points), "gaobi", String.valueOf(gb), "categoryId", type, "num", sold,
                "image", "", "transportfee", "100", "transportgaobi", "1");
    }

    static JsonObject findGift(String id) {
        for (JsonObject g : GIFTS) if (Json.s(g, "id").equals(id)) return g;
        throw new Req.Fail(Model.NOT_FOUND, "礼品不存在");
    }

    static String inviteCode(Model.Member u) { return "YQ" + (100000 + u.id); }

    static String masked(String mobile) { return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7); }

    static boolean luhn(String no) {
        int sum = 0;
        for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = no.charAt(i) - '0';
            sum += k % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** A UnionPay card's check: registered (16-19 digits), a member card ("62..."), usable (valid check digit). */
    static JsonObject unionFlags(String no) {
        boolean reg = no != null && no.matches("\\d{16,19}");
        return o("registered", reg ? "1" : "0", "member", reg && no.startsWith("62") ? "1" : "0", "vip", reg && luhn(no) ? "1" : "0");
    }

    /** Binds a checked card (its points: 100 a digit) to the member once. */
    static synchronized void bindUnion(Model.Member u, String no) {
        W w = of(u);
        if (w.unionCards.stream().anyMatch(c -> Json.s(c, "unioncardNo").equals(no))) return;
        int pts = 0;
        for (char ch : no.toCharArray()) pts += (ch - '0') * 100;
        w.unionCards.add(o("id", w.unionCards.size() + 1, "accountId", (int) u.id, "unioncardNo", no, "createTime", now(),
                "modifyTime", now(), "phoneNo", u.mobile, "status", "1", "bankName", "银联卡", "integral", String.valueOf(pts)));
    }

    /** A login from the UU pay binding (isUnionpay 1) binds its card when the card passes the check. */
    static Model.Member unionLogin(Req r, Model.Member u) {
        if (!"1".equals(r.str("isUnionpay"))) return u;
        JsonObject f = unionFlags(r.need("unionpayNo"));
        if (!"1".equals(Json.s(f, "member")) || !"1".equals(Json.s(f, "vip"))) throw new Req.Fail("1", "该银联卡不能绑定");
        bindUnion(u, r.need("unionpayNo"));
        return u;
    }

    static JsonObject unionCard(W w, String no) {
        for (JsonObject c : w.unionCards) if (Json.s(c, "unioncardNo").equals(no)) return c;
        throw new Req.Fail(Model.NOT_FOUND, "未绑定该银联卡");
    }

    static Object inviteInfo(Model.Member u, W w) {
        if (w.inviteCode == null) return null;
        return o("accountId", String.valueOf(u.id), "id", String.valueOf(u.id), "invitationCode", w.inviteCode, "invitedNum", w.invited,
                "createTime", now());
    }

    static void more(Map<String, Backend.Handler> m, Model md) {
        String p = MallMethods.P;
        m.put(p + "cdkey.code.exchange", r -> {
            String code = r.need("code").trim().toUpperCase();
            W w = of(r.member());
            synchronized (MallWallet.class) {
                Long cents = cdkeys.get(code);
                if (cents == null) return o("status", 2);
                if (cents < 0) return o("status", 3);
                cdkeys.put(code, -cents);
                credit(w, cents, "红包兑换 " + code);
                return o("status", 1, "amount", yuan(cents));
            }
        });
        m.put(p + "gift.category.list.get", r -> new Req.Top(o("data", GIFT_TYPES, "total", GIFT_TYPES.size())));
        m.put(p + "gift.search", r -> {
            String type = r.str("categoryid"), kw = r.str("merchantid"), order = r.str("order");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : GIFTS)
                if ((type == null || type.isEmpty() || "0".equals(type) || type.equals(Json.s(g, "categoryId")))
                        && (kw == null || kw.isEmpty() || Json.s(g, "name").contains(kw))) l.add(g);
            if (order != null && !order.isEmpty()) {
                java.util.Comparator<JsonObject> c = java.util.Comparator.comparingInt(g -> "sell".equals(order) ? g.get("num").getAsInt()
                        : Integer.parseInt(Json.s(g, "integral")));
                l.sort("desc".equals(r.str("ordertype")) ? c.reversed() : c);
            }
            return new Req.Top(o("data", page(l, r), "total", l.size()));
        });
        m.put(p + "gift.ids.search", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : r.need("giftIds").split(",")) l.add(findGift(id.trim()));
            return new Req.Top(o("data", Json.tree(l), "total", l.size()));
        });
        m.put(p + "store.area", r -> {
            JsonArray stores = new JsonArray();
            for (JsonElement e : md.list("shops")) stores.add(o("id", Json.s(e.getAsJsonObject(), "id"), "name", Json.s(e.getAsJsonObject(), "name"),
                    "address", Json.s(e.getAsJsonObject(), "address")));
            return new Req.Top(o("data", Json.tree(List.of(o("id", r.str("areaId"), "name", "本市", "stores", stores)))));
        });
        m.put(p + "gift.order.create.alt", r -> {
            Model.Member u = r.member();
            W w = of(u);
            JsonObject g = findGift(r.need("giftid"));
            int num = Math.max(1, r.num("num", 1)), type = r.num("distributtype", 1);
            boolean gaobi = "1".equals(r.str("pay"));
            long cost = (long) num * Integer.parseInt(Json.s(g, gaobi ? "gaobi" : "integral")) * (gaobi ? 100 : 1)
                    + (type == 2 ? Integer.parseInt(Json.s(g, gaobi ? "transportgaobi" : "transportfee")) * (gaobi ? 100 : 1) : 0);
            if (gaobi) checkPayPass(w, r, "password", "cipherKey");
            synchronized (md) {
                if (gaobi ? w.gb < cost : u.points < cost) throw new Req.Fail("1", gaobi ? "高币余额不足" : "积分不足");
                if (gaobi) w.gb -= cost;
                else u.points -= (int) cost;
            }
            synchronized (MallWallet.class) {
                String id = "JF" + System.currentTimeMillis() + w.giftOrders.size();
                w.giftOrders.add(0, o("id", id, "code", id, "name", Json.s(g, "name"), "image", "", "num", String.valueOf(num), "pay", gaobi ? 1 : 0,
                        "distributtype", type, "integral", gaobi ? 0 : cost, "gaobi", gaobi ? cost / 100.0 : 0, "singalIntegral", Json.s(g, "integral"),
                        "singalGaobi", Json.s(g, "gaobi"), "accepter", r.str("receiver"), "telphone", r.str("tel"), "address", r.str("address"),
                        "createtime", now(), "status", 1, "statusDescription", "待发货", "trasportfee", Json.s(g, "transportfee"),
                        "transportgaobi", Json.s(g, "transportgaobi"), "merchant", "积分商城"));
                if (!gaobi) w.deals.add(0, o("point", "-" + cost, "transDt", now(), "transType", "兑换" + Json.s(g, "name")));
                return o("orderId", id);
            }
        });
        m.put(p + "gift.orderdetail", r -> {
            W w = of(r.member());
            synchronized (MallWallet.class) {
                for (JsonObject x : w.giftOrders) if (Json.s(x, "id").equals(r.need("id"))) return x;
            }
            throw new Req.Fail(Model.NOT_FOUND, "订单不存在");
        });
        m.put(p + "uupay.card.list", r -> {
            W w = of(r.member());
            synchronized (MallWallet.class) {
                return o("cardlist", Json.tree(w.unionCards));
            }
        });
        m.put(p + "uupay.verify", r -> unionFlags(r.need("bankNo")));
        m.put(p + "uupay.auth.verify", r -> {
            Model.Member u = r.member();
            String no = r.need("bankAccountNo");
            JsonObject f = unionFlags(no);
            if ("1".equals(Json.s(f, "registered")) && "1".equals(Json.s(f, "member")) && "1".equals(Json.s(f, "vip"))) bindUnion(u, no);
            return f;
        });
        m.put(p + "uupay.integral.convert", r -> {
            Model.Member u = r.member();
            int n = Integer.parseInt(r.need("integral").trim());
            W w = of(u);
            synchronized (md) {
                JsonObject c = unionCard(w, r.need("bankAccountNo"));
                int have = Integer.parseInt(Json.s(c, "integral"));
                if (n <= 0 || n > have) throw new Req.Fail("1", "银联积分不足");
                c.addProperty("integral", String.valueOf(have - n));
                u.points += n;
                w.deals.add(0, o("point", "+" + n, "transDt", now(), "transType", "银联积分兑换"));
            }
            return o("integral", n);
        });
        m.put(p + "unicom.phone.validate", r -> {
            if (!r.need("phone").matches("1(3[012]|45|5[56]|66|8[56])\\d{8}")) throw new Req.Fail("1", "您的手机号不是联通号码，无法兑换话费积分");
            return o("result", true);
        });
        m.put(p + "unicom.integral.get", r -> {
            String ph = r.need("phone");
            synchronized (operatorPoints) {
                return o("integral", String.valueOf(operatorPoints.computeIfAbsent(ph, k -> Integer.parseInt(k.substring(k.length() - 4)))));
            }
        });
        m.put(p + "unicom.integral.convert", r -> {
            Model.Member u = r.member();
            String ph = r.need("phone");
            int n = Integer.parseInt(r.need("integral").trim());
            synchronized (md) {
                int have = operatorPoints.computeIfAbsent(ph, k -> Integer.parseInt(k.substring(k.length() - 4)));
                if (n <= 0 || n > have) throw new Req.Fail("1", "话费积分不足");
                operatorPoints.put(ph, have - n);
                u.points += n;
            }
            return o("integral", n);
        });
        m.put(p + "member.barcode.get", r -> {
            Model.Member u = r.member();
            W w = of(u);
            long cents = Math.round(Double.parseDouble(r.need("score")) * 100);
            checkPayPass(w, r, "password", "cipherKey");
            synchronized (MallWallet.class) {
                if (cents <= 0 || cents > w.cash + w.gb) throw new Req.Fail("1", "余额不足");
            }
            String code = String.format("28%06d%010d", u.id % 1000000, (System.currentTimeMillis() / 1000) % 10000000000L);
            return o("barcode", code, "validTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
        });
        m.put(p + "member.qrcode.get", r -> new Req.Top(o("message", "M" + r.member().id)));
        m.put(p + "games.menu", r -> Json.tree(List.of(o("code", "chb", "name", "幸运大转盘", "image", md.image("game-chb"), "descript", "每日抽红包",
                "beginDate", "2020-01-01", "endDate", "2099-12-31"))));
        m.put(p + "lottery.query4goods", r -> {
            if (!"chb".equals(r.need("code"))) throw new Req.Fail(Model.NOT_FOUND, "活动不存在");
            W w = of(r.member());
            return o("times", w.lotteryTimes, "activityid", "A1", "beginTime", "2020-01-01 00:00:00", "endTime", "2099-12-31 23:59:59",
                    "lotteryGoods", Json.tree(PRIZES));
        });
        m.put(p + "lottery.times.get", r -> o("times", of(r.member()).lotteryTimes));
        m.put(p + "lottery.draw.alt", r -> {
            Model.Member u = r.member();
            if (!"A1".equals(r.need("activityId"))) throw new Req.Fail(Model.NOT_FOUND, "活动不存在");
            W w = of(u);
            synchronized (md) {
                if (w.lotteryTimes <= 0) throw new Req.Fail("1", "抽奖次数已用完");
                w.lotteryTimes--;
                JsonObject prize = PRIZES.get(RANDOM.nextInt(PRIZES.size()));
                if (prize.has("points")) u.points += prize.get("points").getAsInt();
                if (prize.has("cash")) credit(w, prize.get("cash").getAsLong(), "抽奖奖励 " + Json.s(prize, "name"));
                boolean won = prize.has("points") || prize.has("cash");
                if (won) WINNERS.add(0, o("userId", String.valueOf(u.id), "userName", u.mobile, "pseudoName", masked(u.mobile), "createTime", now(),
                        "goodsName", Json.s(prize, "name"), "num", "1", "lottTimeDesc", "刚刚"));
                return o("times", w.lotteryTimes, "goods", o("id", Json.s(prize, "id"), "name", Json.s(prize, "name")),
                        "message", won ? "恭喜您抽中" + Json.s(prize, "name") : "很遗憾，没有中奖");
            }
        });
        m.put(p + "lottery.query4records", r -> {
            synchronized (md) {
                return Json.tree(WINNERS.subList(0, Math.min(WINNERS.size(), Math.max(1, r.num("count", 20)))));
            }
        });
        m.put(p + "lottery.store.order.increase", r -> {
            Model.Member u = r.member();
            String no = r.need("orderNo").trim();
            synchronized (md) {
                Model.Order o = md.orders.get(no);
                if (o == null || o.memberId != u.id || !o.paid) throw new Req.Fail("1", "订单号无效");
                if (!usedOrders.add(no)) throw new Req.Fail("1", "该订单已增加过抽奖次数");
                of(u).lotteryTimes++;
            }
            return o("times", of(u).lotteryTimes);
        });
        m.put(p + "lottery.create", r -> {
            W w = of(r.member());
            synchronized (md) {
                w.lotteryTimes++;
                return o("times", w.lotteryTimes);
            }
        });
        m.put(p + "lottery.rule", r -> o("detail", "<h3>幸运大转盘活动规则</h3><p>活动" + r.need("activityId")
                + "：每位会员有3次抽奖机会，分享活动或凭已支付订单号可再增加次数。</p>"));
        m.put(p + "app.reg.invitationcode.get", r -> {
            Model.Member u = r.member();
            W w = of(u);
            synchronized (MallWallet.class) {
                return inviteInfo(u, w);
            }
        });
        m.put(p + "app.reg.invitationcode.binding", r -> {
            Model.Member u = r.member();
            String code = r.need("code").trim().toUpperCase();
            W w = of(u);
            synchronized (md) {
                if (w.invitedBy != null) throw new Req.Fail("1", "您已绑定过邀请码");
                if (code.equals(inviteCode(u))) throw new Req.Fail("1", "不能绑定自己的邀请码");
                Model.Member inviter = null;
                for (Model.Member x : md.members.values()) if (inviteCode(x).equals(code)) inviter = x;
                if (inviter == null) throw new Req.Fail("1", "邀请码不存在");
                W iw = of(inviter);
                iw.invited++;
                if (iw.inviteCode == null) iw.inviteCode = inviteCode(inviter);
                w.invitedBy = code;
                w.inviteCode = inviteCode(u);
                return inviteInfo(u, w);
            }
        });
        Backend.Handler share = m.get(p + "app.party.sharemessage.get");
        m.put(p + "app.party.sharemessage.get", r -> {
            String code = r.str("inviteNo");
            if ("3".equals(r.str("type"))) return o("message", "幸运大转盘天天抽红包，分享再得一次抽奖机会", "link", md.base + "/page/lottery.html",
                    "image", md.image("share-3"));
            if (!"2".equals(r.str("type")) || code == null || code.isEmpty()) return share.handle(r);
            return o("message", "我在商城购物，用我的邀请码" + code + "注册即可得礼包", "link", md.base + "/page/invite.html?code=" + code,
                    "image", md.image("share-2"));
        });
    }

    /** A cash credit with its bill (TXNTYP 1). */
    static synchronized void credit(W w, long cents, String desc) {
        w.cash += cents;
        w.bills.add(0, o("STATUSNAME", "交易成功", "TXNTYP", 1, "DCFLAG", "+", "TXAMT", yuan(cents), "GBBAL", yuan(w.gb), "DATETIME", now(),
                "TXDESC", desc, "ORDERNO", "HB" + System.currentTimeMillis() + w.bills.size(), "ORDERTIME", now(), "ORDSTATUS", "S", "RSPMSG", "OK"));
    }

    static void checkPayPass(W w, Req r, String field, String keyField) {
        if (w.payPass == null) throw new Req.Fail("1", "请先设置支付密码");
        if (!w.payPass.equals(plain(r.need(field), r.str(keyField)))) throw new Req.Fail("1", "支付密码错误");
    }

    static JsonArray page(List<JsonObject> l, Req r) {
        int size = Math.max(r.num("pageSize", 20), 1), from = Math.min((Math.max(r.num("page", 1), 1) - 1) * size, l.size());
        JsonArray a = new JsonArray();
        for (JsonObject x : l.subList(from, Math.min(from + size, l.size()))) a.add(x);
        return a;
    }
}
