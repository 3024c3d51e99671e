/* Stand-in for the missing signing natives (libbbgndkcore.so, liburlsecrt100.so): the natives declared by
 * com.zalnovex.yhglobal.net.Secrt and com.zalnovex.yhfreshmarket.net.Secrt. The digest is a keyed FNV-1a 64
 * (key, 0x1f, data, 0x1f, key) as 16 hex digits; backend.Sign does the same in Java for the server's check. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SECRT_KEY "urlsecrt100"
#define AUTH_KEY "bbgndkcore-stand-in"

static unsigned long long fnv(unsigned long long h, const char *s, size_t n) {
    for (size_t i = 0; i < n; i++) { h ^= (unsigned char) s[i]; h *= 0x100000001b3ULL; }
    return h;
}

static jstring digest(JNIEnv *env, const char *key, const char *data) {
    char out[17];
    unsigned long long h = 0xcbf29ce484222325ULL;
    h = fnv(h, key, strlen(key)); h = fnv(h, "\x1f", 1);
    h = fnv(h, data, strlen(data)); h = fnv(h, "\x1f", 1);
    h = fnv(h, key, strlen(key));
    snprintf(out, sizeof out, "%016llx", h);
    return (*env)->NewStringUTF(env, out);
}

/* GetStringUTFChars, with a null String read as "null" (as Java's string concatenation would). */
static const char *utf(JNIEnv *env, jstring s) { return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null"; }
static void rel(JNIEnv *env, jstring s, const char *c) { if (s) (*env)->ReleaseStringUTFChars(env, s, c); }

static jstring keyed(JNIEnv *env, jstring key, jstring data) {
    const char *k = utf(env, key), *d = utf(env, data);
    jstring r = digest(env, k, d);
    rel(env, key, k); rel(env, data, d);
    return r;
}

static jstring secrt3(JNIEnv *env, jlong n, jstring a, jstring b) {
    const char *x = utf(env, a), *y = utf(env, b);
    char *buf = malloc(strlen(x) + strlen(y) + 32);
    sprintf(buf, "%lld|%s|%s", (long long) n, x, y);
    jstring r = digest(env, SECRT_KEY, buf);
    free(buf); rel(env, a, x); rel(env, b, y);
    return r;
}

/* Reversible: each byte XOR the auth key, as lower-case hex. */
static jstring xorhex(JNIEnv *env, jstring s) {
    const char *c = utf(env, s);
    size_t n = strlen(c), kl = strlen(AUTH_KEY);
    char *out = malloc(n * 2 + 1);
    for (size_t i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", (unsigned char) (c[i] ^ AUTH_KEY[i % kl]));
    out[n * 2] = 0;
    jstring r = (*env)->NewStringUTF(env, out);
    free(out); rel(env, s, c);
    return r;
}

/* com.zalnovex.yhglobal.net.Secrt */
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_getAuthKey(JNIEnv *env, jclass c, jobject ctx) {
    return (*env)->NewStringUTF(env, AUTH_KEY);
}
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_encrypt(JNIEnv *env, jclass c, jstring s) { return xorhex(env, s); }
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_random(JNIEnv *env, jclass c, jlong len, jstring args) {
    static const char *alnum = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    const char *a = utf(env, args);
    const char *set = (args && *a) ? a : alnum;
    size_t sl = strlen(set), n = len < 0 ? 0 : (size_t) len;
    char *out = malloc(n + 1);
    srand((unsigned) time(NULL) ^ (unsigned) clock());
    for (size_t i = 0; i < n; i++) out[i] = set[rand() % sl];
    out[n] = 0;
    jstring r = (*env)->NewStringUTF(env, out);
    free(out); rel(env, args, a);
    return r;
}
/* sign(secret, text): the keyed digest of text under the secret. */
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_sign(JNIEnv *env, jclass c, jstring key, jstring text) {
    return keyed(env, key, text);
}
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_capture(JNIEnv *env, jclass c, jstring ss, jstring where) {
    return keyed(env, where, ss);
}
/* secrt(time, eCode, uCode) */
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_secrt(JNIEnv *env, jclass c, jlong b, jstring data, jstring info) {
    return secrt3(env, b, data, info);
}

/* com.zalnovex.yhfreshmarket.net.Secrt */
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhfreshmarket_net_Secrt_encrypt(JNIEnv *env, jclass c, jstring s) { return xorhex(env, s); }
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhfreshmarket_net_Secrt_secrt(JNIEnv *env, jclass c, jlong rand, jstring method, jstring time) {
    return secrt3(env, rand, method, time);
}
/* sign(secrtStr, time): the keyed digest of secrtStr under time. */
JNIEXPORT jstring JNICALL Java_com_zalnovex_yhfreshmarket_net_Secrt_sign(JNIEnv *env, jclass c, jstring str, jstring time) {
    return keyed(env, time, str);
}
