/*
 * Builds and caches the single Retrofit service. It uses Gson with DoubleDefaultAdapter for both
 * kinds of double, an OkHttp client with a 15 s connect timeout and a 20 s read timeout, and
 * RxJava call adapters. Each call re-resolves the root, so a change to the "shop.backend" property
 * causes a rebuild on the next call. resolve swaps only the scheme, host and port, so every path
 * under BASEURL stays the same.
 */
package com.zalnovex.yhglobal.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnovex.yhglobal.utils.json.DoubleDefaultAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the service API. Its root is APIHost.BASEURL; when the setting
 * "shop.backend" (a system property such as http://127.0.0.1:8080) is set, its scheme, host and
 * port replace those of BASEURL and the path is kept.
 */
public class Api {
    private static ApiService sService;
    /**
     * The root that the cached service was built with; it is compared against the resolved root on
     * each call.
     */
    private static String sBaseUrl;

    /**
     * Synchronized so that concurrent callers share one service and sBaseUrl always matches it.
     */
    public static synchronized ApiService getDefaultService() {
        String base = baseUrl();
        // The service is rebuilt when the resolved root differs from the cached one.
        if (sService == null || !base.equals(sBaseUrl)) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    .create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            sService = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sBaseUrl = base;
        }
        return sService;
    }

    /** APIHost.BASEURL, or the same path on the server the "shop.backend" setting names. */
    public static String baseUrl() {
        return resolve(APIHost.BASEURL);
    }

    /** Puts the scheme://host[:port] of the "shop.backend" setting (when set) in place of the url's own. */
    public static String resolve(String url) {
        String server = System.getProperty("shop.backend");
        // When the setting is unset or blank, or the url is null, the url comes back unchanged.
        if (server == null || server.trim().isEmpty() || url == null) return url;
        server = server.trim();
        int s = server.indexOf("://");
        int end = server.indexOf('/', s < 0 ? 0 : s + 3);
        // Anything after the server's host and port, such as a path, is dropped.
        if (end >= 0) server = server.substring(0, end);
        int u = url.indexOf("://");
        int path = url.indexOf('/', u < 0 ? 0 : u + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
