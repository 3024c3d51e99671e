// Stand-in for the xUtils 2 library (written from the callers; no vendor code).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HTTP requests on a background thread with Apache HttpClient and reports the body as a
 * String on the main thread. Answers to GET requests are reused until the cache expiry passes.
 */
@SuppressWarnings("deprecation")
public class HttpUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    private static final Map<String, Object[]> GET_CACHE = new ConcurrentHashMap<>();
    private final DefaultHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long cacheExpiry = 60 * 1000;

    public HttpUtils() {
        client = new DefaultHttpClient(new PoolingClientConnectionManager());
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
        return this;
    }

    public HttpClient getHttpClient() {
        return client;
    }

    /**
     * Returns nothing and calls only onSuccess or onFailure, whereas xUtils returns an HttpHandler
     * that can cancel the request and also calls onStart.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Exception error = null;
                try {
                    boolean get = method == HttpRequest.HttpMethod.GET;
                    String uri = url;
                    HttpRequestBase req = method.create(uri);
                    if (params != null && !params.getBodyParams().isEmpty()) {
                        if (req instanceof HttpEntityEnclosingRequest) {
                            ((HttpEntityEnclosingRequest) req).setEntity(new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8"));
                        } else {
                            uri = url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params.getBodyParams(), "UTF-8");
                            req = method.create(uri);
                        }
                    }
                    Object[] hit = get ? GET_CACHE.get(uri) : null;
                    if (hit != null && System.currentTimeMillis() - (Long) hit[0] < cacheExpiry) {
                        status = 200;
                        body = (String) hit[1];
                    } else {
                        HttpResponse resp = client.execute(req);
                        status = resp.getStatusLine().getStatusCode();
                        body = resp.getEntity() == null ? "" : EntityUtils.toString(resp.getEntity(), "UTF-8");
                        if (get && status < 300) GET_CACHE.put(uri, new Object[]{System.currentTimeMillis(), body});
                    }
                } catch (Exception e) {
                    error = e;
                }
                final int code = status;
                final String text = body;
                final Exception err = error;
                if (callBack == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null && code < 300) {
                            callBack.onSuccess(new ResponseInfo<T>(code, (T) text));
                        } else {
                            String msg = err != null ? String.valueOf(err.getMessage()) : text;
                            callBack.onFailure(new HttpException(code, msg, err), msg);
                        }
                    }
                });
            }
        });
    }
}
