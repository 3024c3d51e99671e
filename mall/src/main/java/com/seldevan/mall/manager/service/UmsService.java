/*
 * Asks the server for a partner page URL with an authenticated request and returns it in obj.
 * Success is kept only when a non-empty URL is found in the reply.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.param.UmsParam;

import org.json.JSONObject;

/** The address of a partner's web page (bizName) for the logged-in member: obj = the URL. */
public class UmsService extends BaseService {
    public Response getUMS(String bizName) {
        UmsParam p = new UmsParam();
        p.setBizName(bizName);
        p.setMethod("zalnovex.mobile.ums.url.get");
        jsonData = ApiUtils.reqGetAuth(p);
        Response r = validateMessage(jsonData);
        if (r.isSuccess) {
            try {
                JSONObject o = new JSONObject(jsonData);
                JSONObject d = o.optJSONObject("data");
                // Accepts both reply shapes: data as an object holding url, or data as the URL
                // string itself. optString gives an empty string when the key is missing, which
                // the next line treats as failure.
                String url = d != null ? d.optString("url") : o.optString("data");
                if (url != null && url.length() > 0) r.obj = url;
                else r.isSuccess = false;
            } catch (Exception e) {
                // A reply that passed validateMessage but is not a JSON object ends as a failure,
                // with the exception text as its message.
                r.isSuccess = false;
                r.errorMessage = e.toString();
            }
        }
        return r;
    }
}
