// Stand-in code: the pay gateway of com.dalnezo on the backend stand-in. Nothing is ever paid here unless a
// test calls Backend.setPaid.
package backend;

import static backend.Json.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * POST /pay/gateway, JSON body (or form fields) of the request bean, "type" one of getCashierDesk, appPayToken,
 * payOrderQuery, rfdApply, rfdOrderQuery. Reply: the response bean's fields plus rspCode ("0000" = done) and rspMsg.
 * GET /pay/cashier?payOrderNo= is the web cashier page (the payToken of the web methods): it shows the order unpaid.
 */
final class PayMethods {
    private PayMethods() {}

    static Object handle(Req r) {
        Model md = r.model;
        if (r.path.startsWith("/pay/cashier") || r.path.startsWith("/pay/result")) {
            String no = String.valueOf(r.str("payOrderNo"));
            return "<html><body><h1>收银台</h1><p>订单 " + no + "</p><p id=\"status\">"
                    + (md.isPaid(no) ? "已支付" : "未支付") + "</p></body></html>";
        }
        try {
            String type = r.need("type");
            switch (type) {
                case "getCashierDesk": {
                    JsonArray list = new JsonArray();
                    String[][] ways = {{"1", "微信支付"}, {"2", "支付宝"}, {"3", "银行卡支付"}};
                    for (String[] w : ways)
                        list.add(o("KEY", Integer.parseInt(w[0]), "VALUE", w[1], "DESC", "", "IMGURL", md.image("pay-" + w[0])));
                    return ok(o("payList", list.toString()));
                }
                case "appPayToken": {
                    String mer = r.need("merOrderNo", "payOrderNo");
                    String no = r.any("payOrderNo");
                    JsonObject po;
                    synchronized (md) {
                        if (no == null) no = "P" + mer;
                        po = md.payOrders.computeIfAbsent(no, k -> new JsonObject());
                        po.addProperty("payOrderNo", no);
                        po.addProperty("merOrderNo", mer);
                        po.addProperty("orderAmt", r.any("orderAmt", "txAmt"));
                        po.addProperty("txType", r.any("txType"));
                        if (!po.has("paid")) po.addProperty("paid", false);
                    }
                    String cashier = md.base + "/pay/cashier?payOrderNo=" + no;
                    String tx = String.valueOf(r.any("txType"));
                    String token = "1".equals(tx) ? o("appid", "stand-in", "partnerid", "stand-in", "prepayid", no,
                            "noncestr", md.randomHex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                            "package", "Sign=WXPay", "sign", Sign.digest("pay", no)).toString()
                            : "2".equals(tx) ? "out_trade_no=\"" + no + "\"&total_fee=\"" + Json.s(po, "orderAmt") + "\"" : cashier;
                    return ok(o("payOrderNo", no, "payToken", token, "payResultUrl", md.base + "/pay/result?payOrderNo=" + no));
                }
                case "payOrderQuery": {
                    String no = r.need("payOrderNo");
                    boolean paid = md.isPaid(no);
                    return ok(o("payOrderNo", no, "payStatus", paid ? "1" : "0", "txFlag", paid ? "S" : "N",
                            "payChannel", Json.s(md.payOrders.getOrDefault(no, new JsonObject()), "txType")));
                }
                case "rfdApply": {
                    String no = r.need("payOrderNo");
                    if (!md.isPaid(no)) throw new Req.Fail(Model.BAD_STATE, "订单未支付，不能退款");
                    return ok(o("payOrderNo", no, "rfdStatus", "0"));
                }
                case "rfdOrderQuery":
                    return ok(o("payOrderNo", r.need("payOrderNo"), "rfdStatus", "0"));
                default:
                    throw new Req.Fail("0005", "未知的交易类型 " + type);
            }
        } catch (Req.Fail f) {
            return o("rspCode", f.code, "rspMsg", f.getMessage());
        }
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("rspCode", Model.OK);
        o.addProperty("rspMsg", "成功");
        return o;
    }
}
