// Stand-in code: the mall's wallet and points methods (balance, bills, points transfer, pay password) on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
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
final class MallWallet {
    static final class W {
        long cash, gb; // in cents
        String payPass;
        final List<JsonObject> bills = new ArrayList<>(), deals = new ArrayList<>(), cards = new ArrayList<>();
    }

    static final Map<Long, W> wallets = new HashMap<>();

    private MallWallet() {}

    /** A member's wallet; it starts with the member's own card as the main card. */
    static synchronized W of(Model.Member u) {
        return wallets.computeIfAbsent(u.id, k -> {
            W w = new W();
            w.cards.add(card(String.format("8800%08d", u.id), true));
            return w;
        });
    }

    static JsonObject card(String no, boolean main) {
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
            String no = r.need("bindCard");
            r.need("answer");
            if (!no.matches("\\d{8,19}")) throw new Req.Fail("1", "会员卡号格式不正确");
            W w = of(r.member());
            synchronized (MallWallet.class) {
                for (W x : wallets.values()) for (JsonObject c : x.cards)
                    if (Json.s(c, "cardNo").equals(no)) throw new Req.Fail("1", "该会员卡已被绑定");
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

    static JsonArray page(List<JsonObject> l, Req r) {
        int size = Math.max(r.num("pageSize", 20), 1), from = Math.min((Math.max(r.num("page", 1), 1) - 1) * size, l.size());
        JsonArray a = new JsonArray();
        for (JsonObject x : l.subList(from, Math.min(from + size, l.size()))) a.add(x);
        return a;
    }
}
