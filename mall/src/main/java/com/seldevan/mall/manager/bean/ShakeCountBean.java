/*
 * Holds one int data value, 0 until assigned.
 */
package com.seldevan.mall.manager.bean;

public class ShakeCountBean {
	public int data;
}
