// Stand-in code: the backend stand-in for the maker's servers (which can't be had), loopback only.
package backend;

/*
 * One JDK HttpServer on 127.0.0.1 (any free port) serves every path the three programs use; the host part of
 * their URLs is replaced by the setting below, the path is kept.
 *
 * Setting (read by each program at the one place it resolves its URLs): JVM system property
 *   -Dshop.backend=http://127.0.0.1:PORT     (Backend.url() gives it; unset = the URLs the code names)
 *
 * Paths and encodings (the RPC method name is the "method" field; see MallMethods/FreshMethods/GlobalMethods):
 *  mall   GET (or POST multipart/form, the fields also in the query) with the ParametersUtils fields
 *         (pk, appId, bundleId, platformSource, method, areaId, ... the Param's fields) on
 *         /gateway/app, /mobile/app, /mall-mi/app, /shop-mi/app, /shop/app, /api/app (+ "/auth": login needed);
 *         headers token, pk, appId, pkSign, ver, platformSource (+ timestamp, sign when logged in: checked).
 *         Logout: /mall-mi/mall/native/logout, /api/mall/native/logout (?token=).
 *         Reply {"code":"0000","message":..,"data":..}; login expired "200010001".
 *  fresh  POST form to /fresh-api/service (upload: /fresh-api/upload): method, params (JSON text), timestamp,
 *         accessToken when logged in; optional sign = Secrt.sign(secret+"accessToken="+tok+"method="+m+
 *         "timestamp="+ts+"params="+p+secret, ts) and secrt = Secrt.secrt(rand, method, ts) with field rand,
 *         both checked when sent. Reply {"code":"0000","msg":"OK","data":..}; login expired "0099".
 *  global POST /global-api/service?method=M, form fields of ApiParamBuild; secrt = Secrt.secrt(timestamp, eCode,
 *         uCode) always checked, sign (ApiParamBuild.secretPrams) checked when accessToken is sent; a bad one or
 *         an unknown token gives "0099". Upload: /global-api/upload. Reply {"code":"0000","msg":"OK","data":..}.
 *  pay    POST /pay/gateway (JSON or form, field "type"), PayMethods.     beacon  /api/v1/..., BeaconApi.
 *  monitor POST /monitor/upload, form field data (JSON).                  images  GET /img/NAME.png (made up).
 *  web    GET /weex/NAME.js (global's weex_host), /page/NAME.html and any other *.html (a plain page), /hotfix/NAME (global's
 *         hot-fix patches; published on a port-less patch host, so a test routes that host here as an HTTP proxy).
 * Errors every program shares: missing field "0002", not found "0003", unknown member "52004", wrong password
 * "52008", SMS code not sent/used "52006", wrong SMS code "52007", phone already registered "51008".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class Backend {
    /** One RPC method: returns the reply's data (anything gson can write) or throws Req.Fail. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** The methods of each program by full name; MallMethods etc. fill them, more can be put at any time. */
    public final Map<String, Handler> mall = new ConcurrentHashMap<>(), fresh = new ConcurrentHashMap<>(),
            global = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String url;
    private final Model model;
    /** Requests being answered now, and the answered ones by RPC method (or path): what tests wait for. */
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Integer> answered = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        model = new Model(url);
        MallMethods.register(this);
        FreshMethods.register(this);
        GlobalMethods.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        log("listening on " + url);
    }

    /** Starts a server with a fresh model on a free port. */
    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    public String url() { return url; }

    public void stop() {
        server.stop(0);
    }

    public Model model() { return model; }

    /** How many calls of the RPC method (or requests of the path, for calls without one) have been answered. */
    public int answered(String methodOrPath) {
        return answered.getOrDefault(methodOrPath, 0);
    }

    /** True when no request is being answered. */
    public boolean idle() {
        return inFlight.get() == 0;
    }

    /** The last SMS code sent to the phone (null if none is pending). */
    public String smsCode(String phone) {
        synchronized (model) {
            return model.smsCodes.get(phone);
        }
    }

    /** The code of the newest unused mall captcha image (what its picture tells a user; null if none). */
    public String imageCode() {
        synchronized (model) {
            String code = null;
            for (String c : model.imageCodes.values()) code = c;
            return code;
        }
    }

    /** The only way an order becomes paid. */
    public void setPaid(String orderId) { model.setPaid(orderId); }

    /**
     * The natives' directory: property shop.natives, else stubs/server/target/natives found upwards from the
     * working directory, else a temporary copy of the ones in this jar (backend/natives/).
     */
    public static synchronized java.io.File nativesDir() {
        String p = System.getProperty("shop.natives");
        if (p != null) return new java.io.File(p);
        for (java.io.File d = new java.io.File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            java.io.File f = new java.io.File(d, "stubs/server/target/natives");
            if (f.isDirectory()) return f;
        }
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("natives");
            for (String n : new String[] {"libbbgndkcore.so", "liburlsecrt100.so"})
                try (java.io.InputStream in = Backend.class.getResourceAsStream("/backend/natives/" + n)) {
                    java.nio.file.Files.copy(in, dir.resolve(n));
                }
            System.setProperty("shop.natives", dir.toString());
            return dir.toFile();
        } catch (Exception e) {
            throw new IllegalStateException("no signing natives found", e);
        }
    }

    /**
     * Binds the signing natives to the class loader that loaded this class (under Robolectric: the sandbox's, the
     * same that loads the app's classes). Needed for fresh's net.Secrt, which loads no library itself; global's
     * Secrt loads them by name from java.library.path (= nativesDir()). Each call loads fresh copies, as the JVM
     * lets one library file be loaded by one class loader only.
     */
    public static synchronized void loadNatives() {
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("natives");
            for (String n : new String[] {"libbbgndkcore.so", "liburlsecrt100.so"}) {
                java.nio.file.Path to = dir.resolve(n);
                java.nio.file.Files.copy(new java.io.File(nativesDir(), n).toPath(), to);
                to.toFile().deleteOnExit();
                System.load(to.toString());
            }
            dir.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException("natives in " + nativesDir(), e);
        }
    }

    static void log(String s) {
        System.err.println("[backend] " + s);
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path;
        inFlight.incrementAndGet();
        try {
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            byte[] raw = ex.getRequestBody().readAllBytes();
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(rawQuery, fields);
            String ct = headers.getOrDefault("content-type", "");
            String body = "";
            if (ct.startsWith("multipart/")) parseMultipart(raw, ct, fields, files);
            else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(body, fields);
            }
            String program = path.startsWith("/global-api/") ? "global" : path.startsWith("/fresh-api/") ? "fresh"
                    : path.startsWith("/pay/") ? "pay" : path.startsWith("/api/v1/") ? "beacon"
                    : path.startsWith("/monitor") ? "monitor" : fields.containsKey("method") || path.endsWith("/logout") ? "mall" : "web";
            Req r = new Req(program, ex.getRequestMethod(), path, rawQuery, body, fields, headers, files, model);
            log(ex.getRequestMethod() + " " + path + (r.method() != null ? " " + r.method() : ""));
            if (r.method() != null) key = r.method();
            switch (program) {
                case "web": web(ex, path); return;
                case "pay":
                    Object o = PayMethods.handle(r);
                    if (o instanceof String) send(ex, 200, "text/html;charset=UTF-8", (String) o);
                    else send(ex, 200, "application/json;charset=UTF-8", Json.GSON.toJson(o));
                    return;
                case "beacon": BeaconApi.handle(r, ex); return;
                case "monitor":
                    synchronized (model) {
                        model.uploads.add(Json.o("kind", "monitor", "data", r.fields.get("data"), "time", System.currentTimeMillis()));
                    }
                    send(ex, 200, "application/json", "{\"code\":\"0000\",\"msg\":\"OK\"}");
                    return;
                default: send(ex, 200, "application/json;charset=UTF-8", Json.GSON.toJson(rpc(r)));
            }
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            answered.merge(key, 1, Integer::sum);
            inFlight.decrementAndGet();
        }
    }

    /** Runs one RPC call of the mall, fresh or global and wraps the result in the program's envelope. */
    private Object rpc(Req r) {
        boolean mallStyle = "mall".equals(r.program);
        try {
            Object data;
            if (r.path.endsWith("/upload")) {
                if ("global".equals(r.program)) checkSignatures(r);  // the global program signs its uploads like its calls
                data = upload(r);
            } else if (mallStyle && r.path.endsWith("/logout")) data = Json.o("logout", model.logout(r.token()));
            else {
                checkSignatures(r);
                if (r.fields.containsKey("point"))  // global's click statistics ride along with a call (ApiParamBuild)
                    synchronized (model) { model.uploads.add(Json.o("kind", "bi", "method", r.method(), "point", r.fields.get("point"), "url", r.fields.get("url"), "ref", r.fields.get("ref"))); }
                if (mallStyle && r.path.endsWith("/auth")) r.member();
                Handler h = ("mall".equals(r.program) ? mall : "fresh".equals(r.program) ? fresh : global).get(String.valueOf(r.method()));
                if (h == null) throw new Req.Fail("0005", "未知的方法 " + r.method());
                data = h.handle(r);
            }
            com.google.gson.JsonObject env = Json.o("code", Model.OK, mallStyle ? "message" : "msg", mallStyle ? "成功" : "OK");
            if (data instanceof Req.Top) ((Req.Top) data).members.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
            else env.add("data", Json.tree(data));
            return env;
        } catch (Req.Fail f) {
            log(r.program + " " + r.method() + " -> " + f.code + " " + f.getMessage());
            return Json.o("code", f.code, mallStyle ? "message" : "msg", f.getMessage(), "data", f.data);
        } catch (Exception e) {
            log(r.program + " " + r.method() + " failed: " + e);
            return Json.o("code", "9999", mallStyle ? "message" : "msg", "服务器错误: " + e);
        }
    }

    private void checkSignatures(Req r) {
        String ts = r.fields.get("timestamp");
        if ("global".equals(r.program)) {
            String secrt = r.fields.get("secrt");
            long time;
            try {
                time = Long.parseLong(String.valueOf(ts));
            } catch (NumberFormatException e) {
                throw new Req.Fail("0099", "请求签名错误");
            }
            if (secrt == null || !secrt.equals(Sign.secrt(time, r.fields.get("eCode"), r.fields.get("uCode"))))
                throw new Req.Fail("0099", "请求签名错误");
            if (r.fields.containsKey("accessToken")) {
                Model.Member m = r.member();
                String v = r.fields.getOrDefault("version", "4.1.2");
                if (!Sign.global(m.secret, m.token, r.fields.get("method"), v, ts, r.fields.get("params")).equals(r.fields.get("sign")))
                    throw new Req.Fail("0099", "请求签名错误");
            }
        } else if ("fresh".equals(r.program)) {
            if (r.fields.containsKey("secrt") && !r.fields.get("secrt").equals(
                    Sign.secrt(r.num("rand", 0), r.fields.get("method"), ts)))
                throw new Req.Fail("0099", "请求签名错误");
            if (r.fields.containsKey("sign")) {
                Model.Member m = r.member();
                if (!Sign.fresh(m.secret, m.token, r.fields.get("method"), ts, r.fields.get("params")).equals(r.fields.get("sign")))
                    throw new Req.Fail("0099", "请求签名错误");
            }
        } else if (r.headers.containsKey("sign") && r.memberOrNull() != null) {
            Model.Member m = r.memberOrNull();
            String want = r.headers.get("sign"), t = r.headers.get("timestamp");
            Map<String, String> q = new TreeMap<>(), raw = new TreeMap<>();
            parseForm(r.rawQuery, q);
            if (r.rawQuery != null) for (String kv : r.rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) raw.put(kv.substring(0, i), kv.substring(i + 1));
            }
            if (!want.equals(Sign.mall(m.secret, t, concat(q))) && !want.equals(Sign.mall(m.secret, t, concat(raw))))
                throw new Req.Fail("200010001", "签名错误，请重新登录");
        }
    }

    private static String concat(Map<String, String> sorted) {
        StringBuilder b = new StringBuilder();
        sorted.forEach((k, v) -> b.append(k).append(v));
        return b.toString();
    }

    private Object upload(Req r) {
        Model.Member m = r.memberOrNull();
        String name = r.files.isEmpty() ? "upload" : r.files.keySet().iterator().next();
        int size = r.files.isEmpty() ? 0 : r.files.get(name).length;
        String url, id;
        synchronized (model) {
            url = model.image("upload-" + model.uploads.size());
            id = "img" + model.uploads.size();
            model.uploads.add(Json.o("kind", r.program, "field", name, "size", size, "member", m == null ? null : m.id, "url", url, "id", id));
        }
        if ("fresh".equals(r.program) || "global".equals(r.program)) { // fresh's UserImageBean, global's UploadResultEntity: data [{id, url}]
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            a.add(Json.o("id", id, "imageId", id, "url", url));
            return a;
        }
        return Json.o("url", url, "imgUrl", url, "size", size);
    }

    private void web(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/img/")) {
            int h = path.hashCode();
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++)
                for (int x = 0; x < 64; x++) img.setRGB(x, y, ((x / 16 + y / 16) % 2 == 0) ? (h & 0xffffff) : 0xffffff);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            send(ex, 200, "image/png", o.toByteArray());
        } else if (path.startsWith("/weex/")) {
            List<com.google.gson.JsonObject> ps = model.products("global", null);
            send(ex, 200, "application/javascript", "// home bundle of the backend stand-in\nmodule.exports = "
                    + Json.GSON.toJson(Json.o("banners", model.adverts("global.load"), "products", ps)) + ";\n");
        } else if (path.startsWith("/hotfix/")) {
            send(ex, 200, "application/octet-stream", GlobalMethods.patch(path.substring(8)));
        } else if (path.endsWith(".html")) {
            send(ex, 200, "text/html;charset=UTF-8", "<html><body><h1>" + path.substring(path.lastIndexOf('/') + 1)
                    + "</h1><p>page of the backend stand-in</p></body></html>");
        } else send(ex, 404, "text/plain", "not found: " + path);
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] raw, String ct, Map<String, String> fields, Map<String, byte[]> files) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(n.group(1), bytes);
            else fields.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
