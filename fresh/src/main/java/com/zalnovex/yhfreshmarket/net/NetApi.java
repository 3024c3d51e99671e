/*
 * Turns an RPC method name and its JSON parameter text into a POST task whose form fields carry
 * the method, parameters, timestamp and native-computed check values. Both builders go through
 * buildFields. It reads the login state from UserInfoManager on every call, so the token and sign
 * reflect the session when the task is built, not when it is sent.
 */
package com.zalnovex.yhfreshmarket.net;

import com.seldevan.app.base.net.NetTask;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Builds the POST tasks of the RPC endpoint: form fields method, params (the JSON text), timestamp,
 * rand/secrt; when logged in (and the call is a signed one) also accessToken and sign, where
 * sign = Secrt.sign(secret + "accessToken=" + token + "method=" + method + "timestamp=" + ts + "params=" + params + secret, ts).
 * Without the signing library loaded the request goes unsigned.
 */
public class NetApi {
    /**
     * Shared across calls; each rand drawn from it lies from 0 to 999999.
     */
    private static final Random RANDOM = new Random();

    public static NetTask getPostNetTask(String url, String jsonParams, String method, Class<?> resultClass) {
        // Defaults isSecret to true, so the token and sign go along whenever a member is logged
        // in.
        return getPostNetTask(url, jsonParams, method, resultClass, true);
    }

    /** @param isSecret whether the member's token and sign go along (false: a call that needs no member) */
    public static NetTask getPostNetTask(String url, String jsonParams, String method, Class<?> resultClass, boolean isSecret) {
        return NetTask.createNetTask(url, resultClass).addParams(buildFields(method, jsonParams, isSecret)).setNetMethod(NetTask.NET_POST);
    }

    static Map<String, String> buildFields(String method, String params, boolean isSecret) {
        Map<String, String> map = new HashMap<>();
        // A null params becomes "{}", and that same text is both sent and fed into sign, so the
        // two always agree.
        String p = params == null ? "{}" : params;
        // One timestamp serves the field, secrt and sign alike.
        String ts = String.valueOf(System.currentTimeMillis());
        map.put("method", method);
        map.put("params", p);
        map.put("timestamp", ts);
        map.put("source", "android");
        UserInfoManager user = UserInfoManager.getInstance();
        // The token and sign are added only when the caller allows it and a member is logged in.
        boolean login = isSecret && user.isLogin();
        if (login) map.put("accessToken", user.getToken());
        try {
            long rand = RANDOM.nextInt(1000000);
            // rand and secrt are put only after secrt returns, so a failure there leaves neither
            // in the map.
            String secrt = Secrt.secrt(rand, method, ts);
            map.put("rand", String.valueOf(rand));
            map.put("secrt", secrt);
            if (login) map.put("sign", Secrt.sign(user.getSecret() + "accessToken=" + user.getToken() + "method=" + method
                    + "timestamp=" + ts + "params=" + p + user.getSecret(), ts));
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught; other exceptions still reach the caller, while
            // this one just logs and returns the fields built so far.
            map.remove("rand");
            BBGLogUtil.debug("NetApi", "no signing library: " + method + " goes unsigned");
        }
        return map;
    }
}
