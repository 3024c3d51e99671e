/*
 * Share data from a web page; each text starts as "" rather than null.
 */
package com.zalnovex.yhfreshmarket.utils.html.bean;

/** What a web page shares: link, icon, title, text and the activity it belongs to. */
public class ShareBean {
    public String url = "", image = "", title = "", text = "", activityId = "";
}
