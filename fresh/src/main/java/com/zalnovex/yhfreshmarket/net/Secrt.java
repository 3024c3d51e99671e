/*
 * Declares static native string functions implemented outside Java; this class loads no library
 * itself.
 */
package com.zalnovex.yhfreshmarket.net;

public class Secrt {
	public static native String encrypt(String str);

	public static native String secrt(long rand, String method, String time);
	public static native String sign(String secrtStr, String time);
}
