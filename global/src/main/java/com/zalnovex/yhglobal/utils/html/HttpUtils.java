/*
 * Static helpers that append query parameters to a page URL, choosing "?" or "&" by whether the
 * URL already has "?". addSource tags the platform; addVeri adds a DES3-encoded code built from
 * IMEI and member id.
 */
package com.zalnovex.yhglobal.utils.html;

import android.content.Context;

import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.utils.DES3;
import com.zalnovex.yhglobal.utils.Utils;

public class HttpUtils {

	public static String addSource(String url){
		try {
			// "a.html" becomes "a.html?from_platform=android"; a null url is returned as null.
			if (url.contains("?")) {
				url += "&from_platform=android";
			} else {
				url += "?from_platform=android";
			}
		} catch (Exception e) {
		}

		return url;
	}

	public static String addVeri(Context context,String url){
		String member = "";
		try {
			if (url.contains("?")) {
				url += "&";
			} else {
				url += "?";
			}
			if(!Utils.isNull(UserInfoManager.getInstance().getMemberId())){
				member+=UserInfoManager.getInstance().getMemberId();
			}
			// Without a member id the text is "vid=<IMEI>&member=". If encoding fails, only the
			// separator is added.
			member = DES3.encode("vid="+Utils.getIMEI(context)+"&member=" + member);
			url += "code=" +member;
		} catch (Exception e) {
		}
		return url;
	}
}
