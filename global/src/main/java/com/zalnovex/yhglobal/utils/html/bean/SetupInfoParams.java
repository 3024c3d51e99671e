/*
 * Plain data holder for app key, token and nested user, product and order beans, which start null.
 */
package com.zalnovex.yhglobal.utils.html.bean;

public class SetupInfoParams {
	public String appkey = "";
	public String token = "";
	public user user = null;
	public product product = null;
	public order order = null;
}
