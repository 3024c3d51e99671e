/*
 * Sends one asynchronous xUtils HTTP request: every map entry becomes a body parameter, and the
 * response reaches the caller's callback instead of being returned. A fresh HttpUtils client is
 * built per call, so these settings affect only this request.
 */
package com.sobot.chat.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtilsTools {
	
	public static void getData(HttpRequest.HttpMethod httpMethod,String url,Map<String,String> map,RequestCallBack<String> requestCallBack){		
		HttpUtils http = new HttpUtils();
		// A one-millisecond cache expiry, so cached responses are effectively not reused.
		http.configDefaultHttpCacheExpiry(1);   
		final int buffer = 1024*80;
		// Sets an 80 KiB (81920-byte) socket buffer on the underlying Apache client.
		HttpConnectionParams.setSocketBufferSize(http.getHttpClient().getParams(), buffer);
		RequestParams params = new RequestParams(); 
		List<NameValuePair> pairList=new ArrayList<NameValuePair>();
		for (String key : map.keySet()) {
			NameValuePair pair=new BasicNameValuePair(key, map.get(key));
			pairList.add(pair);
		}		
		params.addBodyParameter(pairList);
		
		http.send(httpMethod, url, params, requestCallBack); 
	}
	

}
