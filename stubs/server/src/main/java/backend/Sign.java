// Stand-in code: the request signatures of the backend stand-in, the same algorithm as src/main/c/secrt.c.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Keyed FNV-1a 64 digest over key, 0x1f, data, 0x1f, key (JNI modified UTF-8), as 16 hex digits. */
public final class Sign {
    public static final String SECRT_KEY = "urlsecrt100";

    private Sign() {}

    public static String digest(String key, String data) {
        long h = 0xcbf29ce484222325L;
        h = fnv(h, mutf8(key));
        h = fnv(h, new byte[] {0x1f});
        h = fnv(h, mutf8(data));
        h = fnv(h, new byte[] {0x1f});
        h = fnv(h, mutf8(key));
        return String.format("%016x", h);
    }

    /** global Secrt.secrt(time, eCode, uCode) and fresh Secrt.secrt(rand, method, time). */
    public static String secrt(long n, String a, String b) {
        return digest(SECRT_KEY, n + "|" + a + "|" + b);
    }

    /** global ApiParamBuild: sign = Secrt.sign(secret, secret+"accessToken="+tok+"method="+m+"version="+v+"timestamp="+ts+"params="+p+secret). */
    public static String global(String secret, String token, String method, String version, String ts, String params) {
        return digest(secret, secret + "accessToken=" + token + "method=" + method + "version=" + version
                + "timestamp=" + ts + "params=" + params + secret);
    }

    /** fresh: sign = Secrt.sign(secret+"accessToken="+tok+"method="+m+"timestamp="+ts+"params="+p+secret, ts). */
    public static String fresh(String secret, String token, String method, String ts, String params) {
        return digest(ts, secret + "accessToken=" + token + "method=" + method + "timestamp=" + ts + "params=" + params + secret);
    }

    /** mall ParametersUtils: md5(secret + timestamp + md5(k1v1k2v2... sorted) + secret). */
    public static String mall(String secret, String ts, String sorted) {
        return md5(secret + ts + md5(sorted) + secret);
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long fnv(long h, byte[] bs) {
        for (byte b : bs) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return h;
    }

    /** The bytes JNI's GetStringUTFChars gives: each UTF-16 unit as 1-3 bytes, U+0000 as C0 80. */
    static byte[] mutf8(String s) {
        if (s == null) s = "null";
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        for (char c : s.toCharArray()) {
            if (c != 0 && c < 0x80) o.write(c);
            else if (c < 0x800) { o.write(0xc0 | (c >> 6)); o.write(0x80 | (c & 0x3f)); }
            else { o.write(0xe0 | (c >> 12)); o.write(0x80 | ((c >> 6) & 0x3f)); o.write(0x80 | (c & 0x3f)); }
        }
        return o.toByteArray();
    }
}
