/*
 * Declares only an empty main method, so running it does nothing.
 */
package com.seldevan.mall.manager.bean;

public class PopBean {
	public static void main(String[] ss) {
	}
}
