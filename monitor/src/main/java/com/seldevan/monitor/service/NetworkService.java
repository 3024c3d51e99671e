/*
 * Sends one MonitorParams report as an HTTP POST to the URL from MonitorManager.getUrl(), on a new
 * background thread for each call. JsonUtil turns the report into JSON, which is sent as the UTF-8
 * form field "data". A null report, a failed conversion or an empty result sends a fixed fallback
 * text instead. The optional listener is told when the upload begins and then of success or of the
 * exception, and every callback runs on that background thread.
 */
package com.seldevan.monitor.service;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NetworkService {

    public NetworkService() {

    }

    /**
     * Returns as soon as the thread starts, so upload errors reach only the listener and are never
     * thrown to the caller.
     */
    public void upLoadException(final MonitorParams monitor,
                                final MonitorManager.IMonitorListener listener) throws Exception {
        Thread net = new Thread(new Runnable() {
            @Override
            public void run() {
                String params;
                if (monitor == null) {
                    params = "监控服务异常";
                } else {
                    try {
                        params = JsonUtil.parseObj2Json(monitor);
                    } catch (Exception e) {
                        // A conversion failure becomes an empty string, which the length check
                        // below replaces with the fallback text.
                        params = "";
                    }
                }

                // Uploads that share one MonitorParams object run one at a time; with a null
                // report, the lock is the Runnable created for this call.
                synchronized (monitor != null ? monitor : this) {
                    try {
                        if (params == null || params.length() <= 0) {
                            params = "监控服务异常";
                        }
                        if (listener != null) {
                            // Called inside the try, so an exception thrown by the listener here
                            // is reported through onUploadFail.
                            listener.onBeginUpload();
                        }

                        // 生成一个请求对象.
                        HttpClient client = new DefaultHttpClient();
                        HttpPost request = new HttpPost();

                        // The URL is read when the thread runs, not when upLoadException is
                        // called.
                        request.setURI(new URI(MonitorManager.getUrl())); // 设置请求地址.
                        // 建立请求参数
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("data", params));
                        request.setEntity(new UrlEncodedFormEntity(
                                nameValuePairs, "UTF-8"));

                        // 发送请求,获得返回值.
                        Log.e(MonitorManager.TAG, MonitorManager.getUrl());
                        Log.e(MonitorManager.TAG, params);
                        HttpResponse httpResponse = client.execute(request);
                        httpResponse.getStatusLine().getStatusCode();

                        // 获得输出流.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The response body is read fully into memory before onUploadSuccess is
                        // called, so a failure while reading counts as a failed upload.
                        httpResponse.getEntity().writeTo(out);
                        // 获得最终字符串.
                        new String(out.toByteArray()).trim();
                        out.close();

                        if (listener != null) {
                            listener.onUploadSuccess();
                        }
                    } catch (Exception e) {
                        // Catches every Exception from the URL, the request, the response and the
                        // listener callbacks, so this thread never dies with an uncaught
                        // Exception.
                        Log.e(MonitorManager.TAG, e.toString());
                        if (listener != null) {
                            listener.onUploadFail(e);
                        }
                    }
                }
            }
        });
        // 启动线程发送异常
        net.start();
    }

}
