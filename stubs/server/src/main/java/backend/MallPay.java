// Stand-in code: the mall's pay ways, bank pay forms, store (scan) orders, coupons and tickets on the backend stand-in.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A bank page shows an order unpaid (paid only after Backend.setPaid); a store order is paid from the member's own balances. */
public final class MallPay {
    static final String P = MallMethods.P;
    /** The form fields each bank's pay page takes (as the mall's PayService reads them). */
    static final Map<String, String[]> BANKS = new LinkedHashMap<>();
    static final String[][] WAYS = {{"ccb", "建设银行"}, {"icbc", "工行支付"}, {"boc", "中国银行"}, {"bocom", "交通银行"},
            {"cmbc", "民生银行"}, {"psbc", "邮政储蓄银行"}, {"prepaid", "商务卡"}};
    /** Paid orders whose shopping award was taken. */
    static final Set<String> awarded = new HashSet<>();

    static {
        BANKS.put("ccb", new String[]{"BRANCHID", "TXCODE", "ORDERID", "POSID", "PAYMENT", "MAC", "CURCODE", "TYPE", "MERCHANTID"});
        BANKS.put("icbc", new String[]{"merSignMsg", "interfaceVersion", "interfaceName", "tranData", "merCert", "clientType"});
        BANKS.put("boc", new String[]{"curCode", "merchantNo", "orderAmount", "orderNo", "orderNote", "orderTime", "orderTimeoutDate",
                "orderUrl", "payType", "signData", "spMobile"});
        BANKS.put("bocom", new String[]{"orderDate", "orderNo", "merchNo"});
        BANKS.put("cmbc", new String[]{"Amount", "BillNo", "BranchID", "CoNo", "ExpireTimeSpan", "MerchantPara", "MerchantUrl", "Signature", "date"});
        BANKS.put("psbc", new String[]{"Plain", "Signature", "transName"});
        BANKS.put("prepaid", new String[]{"amount", "callback_url", "custom", "mac", "merId", "notifyUrl", "orderId", "pushTimes", "timeout", "v"});
    }

    private MallPay() {}

    /** mall.order.pay for a bank way of an unpaid order: the bank page (the stand-in's cashier) and its form fields. */
    static JsonObject bankForm(Model md, Model.Order x, String way, JsonObject d) {
        String[] fields = way == null ? null : BANKS.get(way);
        if (fields == null || md.isPaid(x.id)) return d;
        String yuan = String.format("%.2f", x.amount), back = md.base + "/pay/result?payOrderNo=" + x.id;
        d.addProperty("url", md.base + "/pay/cashier?payOrderNo=" + x.id);
        for (String f : fields) {
            String k = f.toLowerCase();
            d.addProperty(f, k.matches("orderid|orderno|billno") ? x.id : k.matches("payment|amount|orderamount") ? yuan
                    : k.endsWith("url") ? back : k.matches("mac|signature|signdata|mersignmsg") ? Sign.digest(way, x.id + "|" + yuan)
                    : k.matches("trandata|plain") ? "orderId=" + x.id + "|amount=" + yuan : k.contains("date") || k.contains("time")
                    ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(x.created)) : "01");
        }
        return d;
    }

    static void register(Map<String, Backend.Handler> m, Model md) {
        m.put(P + "mall.pay.method.get", r -> {
            JsonArray a = new JsonArray();
            for (String[] w : WAYS) a.add(o("code", w[0], "name", w[1]));
            return a;
        });
        // ---- store (scan) orders: an order's amount and shop; paid from the member's own balances with the pay password, as
        // local.commodity.gaobi.pay: Gaobi first, then cash, as payType names them ("2"/"gaobi", "1"/"cash"); the bill names the order
        m.put(P + "apporder.get", r -> {
            Model.Order x = md.order(r.need("orderId", "id"));
            return o("id", x.id, "orderCode", x.id, "orderAmount", String.format("%.2f", x.amount),
                    "payeeId", x.items.isEmpty() ? "" : Json.s(md.product(x.items.get(0).productId), "shop"));
        });
        m.put(P + "member.deal.save", r -> {
            Model.Member u = r.member();
            Model.Order x = md.order(r.need("orderNo", "orderId", "id"));
            String type = r.need("payType");
            MallWallet.pay(md, u, x, r, type.matches(".*(2|gaobi).*"), type.matches(".*(1|cash).*"), "扫码订单");
            return o("orderNo", x.id);
        });
        // ---- coupons: the member's coupons by status (0 usable, 1 used, 2 expired), valid for "days" from the first look
        m.put(P + "mall.ump.coupon.get", r -> {
            Model.Member u = r.member();
            int status = r.num("status", 0);
            JsonArray a = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            synchronized (md) {
                for (JsonObject c : u.coupons) {
                    if (!c.has("start")) c.addProperty("start", System.currentTimeMillis());
                    long end = c.get("start").getAsLong() + (c.has("days") ? c.get("days").getAsLong() : 30) * 86400000L;
                    int st = c.has("used") && c.get("used").getAsBoolean() ? 1 : end < System.currentTimeMillis() ? 2 : 0;
                    if (st != status) continue;
                    a.add(o("cpnsId", Json.s(c, "id"), "code", Sign.digest("coupon", u.id + "-" + Json.s(c, "id")).substring(0, 12),
                            "cpnsName", Json.s(c, "name"), "amount", String.valueOf(MallShopping.fen(c.get("amount").getAsDouble())),
                            "info", c.has("minAmount") ? "满" + Json.s(c, "minAmount") + "元可用" : "", "status", String.valueOf(st), "type", 1,
                            "effectStartTime", f.format(new Date(c.get("start").getAsLong())), "effectEndTime", f.format(new Date(end))));
                }
            }
            return o("totalNum", a.size(), "data", a);
        });
        // ---- shopping awards: each paid mall order is a bill whose award (1 point a yuan) the member takes once
        m.put(P + "member.trans.get", r -> {
            JsonArray a = new JsonArray();
            for (Model.Order x : md.orders(r.member(), "mall"))
                if (md.isPaid(x.id)) a.add(o("billno", x.id, "saleamt", String.format("%.2f", x.amount), "awardamt", String.valueOf((int) x.amount),
                        "saledate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(x.created)), "shopid", "mall", "posid", "APP",
                        "isaward", awarded.contains(x.id) ? 1 : 0));
            return o("result", a);
        });
        m.put(P + "member.award", r -> {
            Model.Member u = r.member();
            Model.Order x = md.order(r.need("id"));
            synchronized (md) {
                if (x.memberId != u.id || !md.isPaid(x.id)) throw new Req.Fail(Model.BAD_STATE, "该小票不能领奖");
                if (!awarded.add(x.id)) throw new Req.Fail(Model.BAD_STATE, "奖励已领取");
                u.points += (int) x.amount;
            }
            return o("id", x.id, "point", (int) x.amount);
        });
        // ---- concert tickets: one for each paid mall order of 100 yuan or more
        m.put(P + "concertticket.list", r -> {
            JsonArray a = new JsonArray();
            for (Model.Order x : md.orders(r.member(), "mall"))
                if (md.isPaid(x.id) && x.amount >= 100) a.add(o("grantid", "C" + x.id, "validDate", validity(x)));
            return new Req.Top(o("total", a.size(), "data", a));
        });
        m.put(P + "concertticket.detail", r -> {
            String g = r.need("grantId");
            Model.Order x = md.order(g.substring(1));
            if (x.memberId != r.member().id || !md.isPaid(x.id) || x.amount < 100) throw new Req.Fail(Model.NOT_FOUND, "门票不存在");
            return o("grantid", g, "name", "夏夜星光演唱会", "validDate", validity(x), "description", "凭券码入场，一券一人",
                    "lineup", "<b>乐队</b> 星光乐团", "image", md.image("concert"), "code", Sign.digest("concert", g).substring(0, 10), "status", 1);
        });
    }

    static String validity(Model.Order x) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(new Date(x.created)) + " 至 " + f.format(new Date(x.created + 30 * 86400000L));
    }
}
