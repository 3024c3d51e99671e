/*
 * Splits a raw payment result on every ';' into key=value parts and keeps only the three known
 * keys, with their outer braces removed. A null string leaves all three fields null.
 */
package com.dalnezo.alipay;

/** An Alipay result string "resultStatus={9000};memo={..};result={..}" taken apart. */
public class Result {
    public String resultStatus;
    public String memo;
    public String result;

    public Result(String raw) {
        if (raw == null) return;
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String key = part.substring(0, eq).trim(), v = part.substring(eq + 1).trim();
            // Example: "resultStatus={9000}" gives the key "resultStatus" and the value "9000". A
            // value without both braces is kept as it is.
            if (v.startsWith("{") && v.endsWith("}")) v = v.substring(1, v.length() - 1);
            if ("resultStatus".equals(key)) resultStatus = v;
            else if ("memo".equals(key)) memo = v;
            else if ("result".equals(key)) result = v;
        }
    }
}
