/*
 * Turns raw service JSON replies into Response objects. validateMiddleMessage reads the "code"
 * field and sets a success, token-expired, profile-incomplete or plain-failure outcome plus a
 * message, and validateMessage simply delegates to it. parseJsonData and parseToJsonData validate
 * first and, only on success, parse the whole message into the requested class as obj.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.Utils;

import org.json.JSONObject;

public class BaseService {

    private final String JSON_ERROR = "_error";
    private final String JSON_MSG = "msg";
    private final String JSON_CODE = "code";
    private final String JSON_ERROR_DATA = "data";
    // 成功的code
    private static final String CODE_SUCEED = "0000", CODE_SUCEED_0001 = "0001";

    /**
     * This is shared state for each service instance, so concurrent calls on the same instance
     * overwrite each other's raw body.
     */
    protected String jsonData;

    public BaseService() {

    }

    /**
     * 公有方法
     * <p>
     * 验证返回结果
     */
    public static Response validateMessage(String message) {
        return validateMiddleMessage(message);
    }


    /**
     * 公有方法
     * <p>
     * 验证超市返回结果
     */
    public static Response validateMiddleMessage(String message) {
        Response result = new Response();
        // When Utils.isNull reports the message as null, the Response is returned as constructed,
        // with no flag or message set here.
        if (!Utils.isNull(message)) {
            try {
                JSONObject object = new JSONObject(message);
                // optString yields an empty string for a missing code, so trim is safe and such
                // replies fall to the final else branch.
                String code = object.optString("code").trim();
                // Either "0000" or "0001" counts as success.
                if (code.equals(CODE_SUCEED) || code == CODE_SUCEED || code.equals(CODE_SUCEED_0001) || code == CODE_SUCEED_0001) {
                    result.isSuccess = true;
                    result.errorMessage = object.optString("message").trim();
                    // The raw "data" value is kept as-is and is null when the key is absent.
                    result.result = object.opt("data");
                } else if (code.equals("200010001") || code.equals("200010002") || code.equals("2000100002")) {// token超时
                    result.isTokenMiss = true;
                    // For example, {"code":"200010001"} with no message sets isTokenMiss with the
                    // fallback text "请重新登录".
                    result.errorMessage = (Utils.isNull(object.optString("message"))) ? "请重新登录"
                            : object.optString("message");
                } else if (code.equals("1010")) {
                    // 需要完善用户信息
                    result.isUpInfo = true;
                    result.errorMessage = object.optString("message").trim();
                } else {
                    result.errorMessage = object.optString("message").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.isSuccess = false;
                result.errorMessage = e.toString();
                CrashReporter.getInstance().catchException(e, null);
            }
        }
        return result;
    }


    protected String getJsonData() {
        return this.jsonData;
    }

    protected void setJsonData(String jsondata) {
        this.jsonData = jsondata;
    }


    /**
     * 公有方法
     * <p>
     * 解析json数据
     *
     * @param message 接口返回消息
     * @param cls     结果类型
     */
    public <T> Response parseJsonData(String message, Class<T> cls) throws VNullPointerException {
        Response json = validateMessage(message);
        if (json.isSuccess) {
            // The entire message, not just "data", is parsed into cls; a null result leaves obj
            // unset, which RequesHandler's first dispatch overload treats as failure.
            Object obj = JsonUtil.parseJsonObj(message, cls);
            if (!Utils.isNull(obj)) {
                json.obj = obj;
            }
        }
        return json;
    }

    /**
     * 公有方法
     * <p>
     * 解析超市json数据
     *
     * @param message 接口返回消息
     * @param cls     结果类型
     */
    public <T> Response parseToJsonData(String message, Class<T> cls) throws VNullPointerException {
        Response json = validateMiddleMessage(message);
        if (json.isSuccess) {
            Object obj = JsonUtil.parseJsonObj(message, cls);
            if (!Utils.isNull(obj)) {
                json.obj = obj;
            }
        }
        return json;
    }

}
