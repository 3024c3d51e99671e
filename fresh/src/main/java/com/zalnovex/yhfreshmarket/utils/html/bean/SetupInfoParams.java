/*
 * Carries the app key, token and user, product and order objects sent to a web page; the texts
 * start as "" and the objects as null.
 */
package com.zalnovex.yhfreshmarket.utils.html.bean;

/** The facts a web page asks for with vSetupInfo. */
public class SetupInfoParams {
    public String appkey = "", token = "";
    public user user;
    public product product;
    public order order;
}
