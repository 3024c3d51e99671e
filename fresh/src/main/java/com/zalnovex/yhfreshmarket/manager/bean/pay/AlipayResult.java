/*
 * Splits the payment client's result text into a status code and a memo, then turns them into the
 * message to show. Call parseResult first; until then both getters see empty strings.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

/** The text the Alipay client returns: resultStatus={9000};memo={...};result={...}. */
public class AlipayResult {
    private final String mRaw;
    private String mResultCode = "", mMemo = "";

    public AlipayResult(String rawResult) { mRaw = rawResult == null ? "" : rawResult; }

    public void parseResult() {
        // Each ';'-separated part must look like key={value}, and other parts are skipped; e.g.
        // "resultStatus={9000}" gives key resultStatus and value 9000.
        for (String part : mRaw.split(";")) {
            int b = part.indexOf("={");
            if (b < 0 || !part.endsWith("}")) continue;
            String key = part.substring(0, b).trim(), value = part.substring(b + 2, part.length() - 1);
            if (key.equals("resultStatus")) mResultCode = value;
            else if (key.equals("memo")) mMemo = value;
        }
    }

    public String getResultCode() { return mResultCode; }

    /** The message to show: the memo, or the code's meaning. */
    public String getResult() {
        if (!mMemo.isEmpty()) return mMemo;
        // Used only when the memo is empty; unknown or missing codes fall to the generic failure
        // text.
        switch (mResultCode) {
            case "9000": return "支付成功";
            case "8000": return "支付结果确认中";
            case "6001": return "支付已取消";
            case "6002": return "网络连接出错";
            default: return "支付失败";
        }
    }
}
