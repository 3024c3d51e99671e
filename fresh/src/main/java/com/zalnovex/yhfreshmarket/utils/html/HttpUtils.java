/*
 * Adds query parameters to web URLs opened by the app: addSource marks the request as coming from
 * Android, and addVeri appends a code encrypted with DES3. Each returns the new URL and logs any
 * exception.
 */
package com.zalnovex.yhfreshmarket.utils.html;

import android.content.Context;

import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DES3;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.app.AndroidDevice;

/**
 * 接口
 */
public class HttpUtils {

    /**
     * 添加:来源android
     *
     * @param url
     * @return
     */
    public static String addSource(String url) {
        try {
            // The separator depends on an existing query, e.g. "h/p" gives
            // "h/p?from_platform=android" and "h/p?a=1" gives "h/p?a=1&from_platform=android"; a
            // null url is caught and returned as null.
            if (url.contains("?")) {
                return url + "&from_platform=android";
            } else {
                return url + "?from_platform=android";
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return url;
    }

    /**
     * 添加:加密code码
     *
     * @param url
     * @return
     */
    public static String addVeri(Context mContext, String url) {
        try {
            // url is reassigned here, so a failure later in the method returns it with the "?" or
            // "&" already added.
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            String member = "";
            // Without a member id, the member part stays empty, giving a plain text such as
            // "vid=<IMEI>&member=".
            if (!Utils.isNull(UserInfoManager.getInstance().getMemberId())) {
                member = member + UserInfoManager.getInstance().getMemberId();
            }
            // The IMEI part is "" when the device has none, because getIMEI never returns null.
            member = DES3.encode("vid=" + AndroidDevice.getIMEI(mContext) + "&member=" + member);
            return url + "code=" + member;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return url;
    }
}
