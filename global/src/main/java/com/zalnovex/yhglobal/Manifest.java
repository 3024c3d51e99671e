/*
 * Holds one permission name string as a public constant.
 */
package com.zalnovex.yhglobal;

public final class Manifest { 
  public static final class permission { 
    public static final String JPUSH_MESSAGE = "com.seldevan.mall.permission.JPUSH_MESSAGE";
  } 
}
