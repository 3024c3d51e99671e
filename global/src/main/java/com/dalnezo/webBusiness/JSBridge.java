/*
 * Maps a page's prompt messages onto Java methods. register scans a class once and keeps only its
 * public static (WebView, JSONObject, Callback) methods under a name. callJava then parses a
 * message as a URI: its host picks the class, its path picks the method, its query is the JSON
 * argument, and its port is handed back through Callback so the page can match the answer. The
 * registry is a static map shared by every WebView.
 */
package com.dalnezo.webBusiness;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The page-to-app bridge: a page calls prompt("JSBridge://NAME:PORT/METHOD?{json}"); the static
 * method METHOD(WebView, JSONObject, Callback) of the class registered under NAME runs.
 */
public class JSBridge {
    private static final Map<String, Map<String, Method>> EXPOSED = new HashMap<>();

    public static void register(String name, Class<? extends IBridge> cls) {
        // A name that is already registered keeps its first class; later registrations under the
        // same name are ignored.
        if (EXPOSED.containsKey(name)) return;
        Map<String, Method> methods = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // Only public static methods whose parameters are exactly WebView, JSONObject and
            // Callback can be reached from a page.
            if (Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers()) && p.length == 3
                    && p[0] == WebView.class && p[1] == JSONObject.class && p[2] == Callback.class) {
                methods.put(m.getName(), m);
            }
        }
        EXPOSED.put(name, methods);
    }

    /** Runs a bridge call; returns null when the message is not one. */
    public static String callJava(WebView webView, String message) {
        if (message == null || !message.startsWith("JSBridge")) return null;
        Uri uri = Uri.parse(message);
        String name = uri.getHost();
        String port = String.valueOf(uri.getPort());
        String path = uri.getPath();
        String method = path == null ? "" : path.replace("/", "");
        String query = uri.getQuery();
        Map<String, Method> methods = EXPOSED.get(name);
        Method m = methods == null ? null : methods.get(method);
        if (m == null) return null;
        try {
            // A malformed JSON query, or an exception thrown by the method, is printed and
            // swallowed; the call still counts as handled.
            m.invoke(null, webView, new JSONObject(query == null || query.isEmpty() ? "{}" : query), new Callback(webView, port));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string, rather than null, tells the chrome client that the prompt was a bridge
        // call.
        return "";
    }
}
