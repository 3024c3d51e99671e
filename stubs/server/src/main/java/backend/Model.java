// Stand-in code: the in-memory model of the backend stand-in, seeded from backend/data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All state; every public method is synchronized on the model. */
public final class Model {
    public static final String OK = "0000", MISSING = "0002", NOT_FOUND = "0003", UNKNOWN_MEMBER = "52004",
            WRONG_PASSWORD = "52008", CODE_EXPIRED = "52006", CODE_WRONG = "52007", MOBILE_TAKEN = "51008",
            BAD_STATE = "0004";

    /** The code each program's code reads as "log in again". */
    public static String tokenMiss(String program) {
        return "mall".equals(program) ? "200010001" : "0099";
    }

    public static final class Member {
        public long id;
        public String mobile, password, nickName, headImg = "", token, secret;
        public int points;
        public boolean newUser;
        public final List<JsonObject> addresses = new ArrayList<>(), coupons = new ArrayList<>(), messages = new ArrayList<>();
        /** productId -> line, in the order added. */
        public final Map<Long, CartLine> cart = new LinkedHashMap<>();
    }

    public static final class CartLine {
        public long productId;
        public int qty;
        public boolean checked = true;
    }

    public static final class Order {
        public String id, program, state = "unpaid";
        public long memberId, created = System.currentTimeMillis();
        public double amount;
        public final List<CartLine> items = new ArrayList<>();
        public boolean paid;
    }

    public final String base;
    public final JsonObject data;
    public final Map<Long, JsonObject> products = new LinkedHashMap<>();
    /** Area code -> area (province, city, district; streets as "streets": [[code,name]]). */
    public final Map<String, JsonObject> areas = new LinkedHashMap<>();
    public final Map<Long, Member> members = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<JsonObject> uploads = new ArrayList<>();
    /** Pay-gateway orders by payOrderNo (PayMethods); "merOrderNo" links one to an Order. */
    public final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(), sessions = new HashMap<>();
    final Map<String, Boolean> verified = new HashMap<>();
    /** Captcha images' codes by session (the mall's register image code). */
    final Map<String, String> imageCodes = new LinkedHashMap<>();
    private final Map<String, Member> tokens = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    /** Ids are unique in the JVM: the methods' side tables (wallets, favourites, ...) are static and keyed by them. */
    private static long nextId = 20000;

    Model(String base) {
        this.base = base;
        String text;
        try (InputStream in = Model.class.getResourceAsStream("/backend/data.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json", e);
        }
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("image")) p.addProperty("image", image("p" + p.get("id").getAsString()));
            products.put(p.get("id").getAsLong(), p);
        }
        index(data.getAsJsonArray("areas"), "0", 1);
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject j = e.getAsJsonObject();
            Member m = newMember(j.get("mobile").getAsString(), j.get("password").getAsString());
            members.remove(m.id);
            m.id = j.get("id").getAsLong();
            m.nickName = j.get("nickName").getAsString();
            m.points = j.get("points").getAsInt();
            m.newUser = false;
            members.put(m.id, m);
        }
    }

    private void index(JsonArray list, String parent, int level) {
        if (list == null) return;
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("parentCode", parent);
            a.addProperty("level", level);
            areas.put(a.get("code").getAsString(), a);
            index(a.getAsJsonArray("children"), a.get("code").getAsString(), level + 1);
        }
    }

    public JsonObject section(String name) { return data.getAsJsonObject(name); }

    public JsonArray list(String name) { return data.getAsJsonArray(name); }

    public synchronized String randomHex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256)));
        return b.toString();
    }

    // ---- catalogue

    /** The products a program sells ("apps" in the data file), optionally of one category (or its children; a
     * third-level category names its goods). */
    public synchronized List<JsonObject> products(String program, Integer cat) {
        List<JsonObject> r = new ArrayList<>();
        JsonArray goods = null;
        for (JsonElement e : list("categories")) if (cat != null && cat == e.getAsJsonObject().get("id").getAsInt()) goods = e.getAsJsonObject().getAsJsonArray("goods");
        for (JsonObject p : products.values()) {
            if (!("," + p.get("apps").getAsString() + ",").contains("," + program + ",")) continue;
            int c = p.get("cat").getAsInt();
            if (cat == null || c == cat || c / 10 == cat || goods != null && goods.contains(p.get("id"))) r.add(p);
        }
        return r;
    }

    public JsonObject product(long id) {
        JsonObject p = products.get(id);
        if (p == null) throw new Req.Fail(NOT_FOUND, "商品不存在");
        return p;
    }

    public String image(String name) { return base + "/img/" + name + ".png"; }

    public List<JsonObject> adverts(String zone) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : list("adverts")) if (zone.equals(Json.s(e.getAsJsonObject(), "zone"))) r.add(e.getAsJsonObject());
        return r;
    }

    public List<JsonObject> children(String parentCode) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : areas.values()) if (parentCode.equals(Json.s(a, "parentCode"))) r.add(a);
        return r;
    }

    // ---- members, SMS codes, sessions, tokens

    private Member newMember(String mobile, String password) {
        Member m = new Member();
        m.id = ++nextId;
        m.mobile = mobile;
        m.password = password;
        m.nickName = mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile;
        m.newUser = true;
        for (JsonElement c : list("coupons")) m.coupons.add(c.getAsJsonObject().deepCopy());
        m.messages.add(Json.o("id", 1, "title", "欢迎", "content", "欢迎成为会员", "read", false, "time", System.currentTimeMillis()));
        members.put(m.id, m);
        return m;
    }

    public synchronized Member byMobile(String mobile) {
        for (Member m : members.values()) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    public synchronized Member byToken(String token) { return token == null ? null : tokens.get(token); }

    /** Issues a 6-digit code for the phone (the last one counts) and writes it to the log. */
    public synchronized String sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Req.Fail(MISSING, "请输入正确的手机号码");
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(mobile, code);
        Backend.log("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the phone's code: none sent gives CODE_EXPIRED, another code CODE_WRONG. */
    public synchronized void checkSms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null) throw new Req.Fail(CODE_EXPIRED, "验证码已经失效");
        if (!sent.equals(code)) throw new Req.Fail(CODE_WRONG, "您输入的验证码有误");
        smsCodes.remove(mobile);
    }

    /** A new session id, bound to the phone if one is given. */
    public synchronized String session(String mobile) {
        String s = randomHex(8);
        sessions.put(s, mobile);
        return s;
    }

    public synchronized Member register(String mobile, String password) {
        if (byMobile(mobile) != null) throw new Req.Fail(MOBILE_TAKEN, "该手机号已注册");
        if (password == null || password.length() < 6) throw new Req.Fail(MISSING, "密码至少6位");
        return login(newMember(mobile, password));
    }

    public synchronized Member login(String mobile, String password) {
        Member m = byMobile(mobile);
        if (m == null) throw new Req.Fail(UNKNOWN_MEMBER, "该账号不存在");
        if (!m.password.equals(password)) throw new Req.Fail(WRONG_PASSWORD, "您输入的账号或密码不正确");
        m.newUser = false;
        return login(m);
    }

    /** SMS login: the member of the phone, created (with no password) when new. */
    public synchronized Member smsLogin(String mobile) {
        Member m = byMobile(mobile);
        if (m == null) m = newMember(mobile, "");
        else m.newUser = false;
        return login(m);
    }

    private Member login(Member m) {
        if (m.token != null) tokens.remove(m.token);
        m.token = randomHex(16);
        m.secret = randomHex(16);
        tokens.put(m.token, m);
        return m;
    }

    public synchronized boolean logout(String token) {
        Member m = tokens.remove(token == null ? "" : token);
        if (m != null) m.token = m.secret = null;
        return m != null;
    }

    // ---- cart and orders

    public synchronized CartLine addToCart(Member m, long productId, int qty) {
        JsonObject p = product(productId);
        CartLine l = m.cart.get(productId);
        if ((l == null ? 0 : l.qty) + qty > p.get("store").getAsInt()) throw new Req.Fail(BAD_STATE, "库存不足");
        if (l == null) { l = new CartLine(); l.productId = productId; }
        l.qty += Math.max(qty, 1);
        m.cart.put(productId, l); // a new line enters the cart with its quantity, and none is left by a refused add
        return l;
    }

    public synchronized void setQty(Member m, long productId, int qty) {
        CartLine l = m.cart.get(productId);
        if (l == null) throw new Req.Fail(NOT_FOUND, "购物车中没有该商品");
        if (qty <= 0) m.cart.remove(productId);
        else if (qty > product(productId).get("store").getAsInt()) throw new Req.Fail(BAD_STATE, "库存不足");
        else l.qty = qty;
    }

    public synchronized void check(Member m, long productId, boolean checked) {
        CartLine l = m.cart.get(productId);
        if (l != null) l.checked = checked;
    }

    /** [types, quantity, price of the checked lines] of the member's cart, for a program's products. */
    public synchronized double[] cartSummary(Member m, String program) {
        double[] r = new double[3];
        if (m == null) return r;
        for (CartLine l : m.cart.values()) {
            JsonObject p = products.get(l.productId);
            if (p == null || !p.get("apps").getAsString().contains(program)) continue;
            r[0]++;
            r[1] += l.qty;
            if (l.checked) r[2] += l.qty * p.get("price").getAsDouble();
        }
        r[2] = Math.round(r[2] * 100) / 100.0;
        return r;
    }

    /** Makes an order of the checked cart lines of the program's products, takes the stock, empties those lines. */
    public synchronized Order createOrder(Member m, String program) {
        Order o = new Order();
        o.id = String.valueOf(System.currentTimeMillis() / 1000) + (++nextId);
        o.memberId = m.id;
        o.program = program;
        for (CartLine l : new ArrayList<>(m.cart.values())) {
            JsonObject p = products.get(l.productId);
            if (!l.checked || p == null || !p.get("apps").getAsString().contains(program)) continue;
            if (l.qty > p.get("store").getAsInt()) throw new Req.Fail(BAD_STATE, p.get("name").getAsString() + " 库存不足");
            o.items.add(l);
            o.amount += l.qty * p.get("price").getAsDouble();
        }
        if (o.items.isEmpty()) throw new Req.Fail(BAD_STATE, "没有选中的商品");
        for (CartLine l : o.items) {
            JsonObject p = products.get(l.productId);
            p.addProperty("store", p.get("store").getAsInt() - l.qty);
            m.cart.remove(l.productId);
        }
        o.amount = Math.round(o.amount * 100) / 100.0;
        orders.put(o.id, o);
        return o;
    }

    public synchronized List<Order> orders(Member m, String program) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders.values()) if (o.memberId == m.id && (program == null || program.equals(o.program))) r.add(o);
        Collections.reverse(r);
        return r;
    }

    /** Paid: the order (or pay order) was set paid by a test's call. */
    public synchronized boolean isPaid(String id) {
        JsonObject po = payOrders.get(id);
        if (po != null && po.has("paid") && po.get("paid").getAsBoolean()) return true;
        Order o = orders.get(po != null && Json.s(po, "merOrderNo") != null ? Json.s(po, "merOrderNo") : id);
        return o != null && o.paid;
    }

    public synchronized Order order(String id) {
        Order o = orders.get(id);
        if (o == null) throw new Req.Fail(NOT_FOUND, "订单不存在");
        return o;
    }

    /** The only way an order becomes paid (a test's own call). */
    public synchronized void setPaid(String id) {
        JsonObject po = payOrders.get(id);
        if (po != null) {
            po.addProperty("paid", true);
            String mer = Json.s(po, "merOrderNo");
            if (mer == null || !orders.containsKey(mer)) return;
            id = mer;
        }
        for (JsonObject p : payOrders.values()) if (id.equals(Json.s(p, "merOrderNo"))) p.addProperty("paid", true);
        Order o = order(id);
        o.paid = true;
        o.state = "paid";
        Backend.log("order " + id + " set paid");
    }
}
