/*
 * Sends the phone number, and for conversion the points amount, to three operator-points server
 * methods through one helper, call. All three use authenticated requests. Lookups parse the
 * reply's data into a bean, while the conversion returns only success and the server's message. If
 * parsing throws VNullPointerException, the reply is re-read with validateMessage, so the caller
 * still gets a Response with status and message instead of an exception.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.UnicomIntegralInfo;
import com.seldevan.mall.manager.bean.UnicomPhoneNumValidateBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.ConvertUnicomIntegralParam;

/** The mobile operator's points for a phone number: check the number, read the points, convert them. */
public class UnicomIntegralService extends BaseService {
    private Response call(String phone, String integral, String method, Class<?> bean) {
        ConvertUnicomIntegralParam p = new ConvertUnicomIntegralParam();
        p.setPhone(phone);
        // Only the conversion passes an amount; the lookups pass null and leave integral unset.
        if (integral != null) p.setIntegral(integral);
        p.setMethod(method);
        jsonData = ApiUtils.reqGetAuth(p);
        try {
            if (bean == null) {
                // A plain success carries the server's message as its result (the screen needs one).
                Response r = validateMessage(jsonData);
                if (r.isSuccess) r.obj = r.errorMessage;
                return r;
            }
            return parseJsonData(jsonData, bean);
        } catch (VNullPointerException e) {
            // Parse failure, for example a success reply with no usable data, falls back to the
            // plain status and message check.
            return validateMessage(jsonData);
        }
    }

    /** obj = UnicomPhoneNumValidateBean. */
    public Response validatePhoneNum(String phone) {
        return call(phone, null, "zalnovex.mobile.unicom.phone.validate", UnicomPhoneNumValidateBean.class);
    }

    /** obj = UnicomIntegralInfo. */
    public Response getUnicomIntegral(String phone) {
        return call(phone, null, "zalnovex.mobile.unicom.integral.get", UnicomIntegralInfo.class);
    }

    public Response convertUnicomIntegral(String phone, String integral) {
        return call(phone, integral, "zalnovex.mobile.unicom.integral.convert", null);
    }
}
