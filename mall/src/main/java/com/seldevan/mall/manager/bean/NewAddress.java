/*
 * Holds city lists for address picking: v is reached through its getter and setter, while children
 * is a public field.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewAddress implements Serializable {
	private ArrayList<Citys> v;

	public ArrayList<Citys> children;

	public ArrayList<Citys> getV() {
		return v;
	}

	public void setV(ArrayList<Citys> v) {
		this.v = v;
	}
}
