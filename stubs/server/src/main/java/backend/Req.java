// Stand-in code: one request to the backend stand-in, as its handlers see it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class Req {
    /** A refused request: its code and message go into the program's envelope, data too if set. */
    public static final class Fail extends RuntimeException {
        public final String code;
        public final Object data;

        public Fail(String code, String msg) { this(code, msg, null); }

        public Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A reply whose members go to the top level of the envelope (next to code), for beans that read them there. */
    public static final class Top {
        public final JsonObject members;

        public Top(JsonObject members) { this.members = members; }
    }

    /** "mall", "fresh", "global", "pay", "beacon", "monitor" or "web". */
    public final String program;
    public final String verb, path, rawQuery, body;
    /** Query and form/multipart text fields together (form wins). */
    public final Map<String, String> fields;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final Map<String, byte[]> files;
    /** The JSON of the "params" field (fresh, global) or of a JSON body; empty otherwise. */
    public final JsonObject params;
    public final Model model;

    Req(String program, String verb, String path, String rawQuery, String body, Map<String, String> fields,
        Map<String, String> headers, Map<String, byte[]> files, Model model) {
        this.program = program;
        this.verb = verb;
        this.path = path;
        this.rawQuery = rawQuery;
        this.body = body;
        this.fields = fields;
        this.headers = headers;
        this.files = files;
        this.model = model;
        JsonObject p = new JsonObject();
        String src = fields.containsKey("params") ? fields.get("params") : body.trim().startsWith("{") ? body : null;
        try {
            JsonElement e = src == null ? null : JsonParser.parseString(src);
            if (e != null && e.isJsonObject()) p = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        params = p;
    }

    public String method() { return fields.get("method"); }

    /** A value from the params JSON, else from the fields, else from the headers; null if absent. */
    public String str(String name) {
        String v = Json.s(params, name);
        if (v == null) v = fields.get(name);
        return v;
    }

    /** The first of the names that has a non-empty value. */
    public String any(String... names) {
        for (String n : names) {
            String v = str(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** A required value: empty or absent is refused with Model.MISSING. */
    public String need(String... names) {
        String v = any(names);
        if (v == null) throw new Fail(Model.MISSING, "缺少参数 " + names[0]);
        return v;
    }

    public int num(String name, int def) {
        try {
            String v = str(name);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        try {
            String v = str(name);
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The token this request carries: accessToken field, token field or token header. */
    public String token() {
        String t = fields.get("accessToken");
        if (t == null || t.isEmpty()) t = fields.get("token");
        if (t == null || t.isEmpty()) t = headers.get("token");
        if (t == null || t.isEmpty()) t = Json.s(params, "accessToken");
        return t == null || t.isEmpty() ? null : t;
    }

    public Model.Member memberOrNull() { return model.byToken(token()); }

    /** The logged-in member; refused with the program's "login expired" code. */
    public Model.Member member() {
        Model.Member m = memberOrNull();
        if (m == null) throw new Fail(Model.tokenMiss(program), "请重新登录");
        return m;
    }
}
