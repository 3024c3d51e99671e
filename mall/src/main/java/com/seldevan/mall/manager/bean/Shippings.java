/*
 * Serializable record of three strings whose getters and setters store and return them as given.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

public class Shippings implements Serializable {
	private String dt_id;
	private String dt_name;
	/**
	 * money is kept as a String, so callers must parse it before doing arithmetic.
	 */
	private String money;

	/**
	 * Explicit no-argument constructor; all fields start null.
	 */
	public Shippings() {
	}

	public String getDt_id() {
		return dt_id;
	}

	public String getDt_name() {
		return dt_name;
	}

	public String getMoney() {
		return money;
	}

	public void setDt_id(String dt_id) {
		this.dt_id = dt_id;
	}

	public void setDt_name(String dt_name) {
		this.dt_name = dt_name;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
