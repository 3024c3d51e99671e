/*
 * Describes the user for a web page's setup info; texts start empty and guest is false.
 */
package com.zalnovex.yhfreshmarket.utils.html.bean;

public class user {
    public String id = "", name = "", portraitUri = "";
    public boolean guest;
}
