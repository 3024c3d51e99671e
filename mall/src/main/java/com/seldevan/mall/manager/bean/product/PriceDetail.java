/*
 * Holds a price breakdown of save, mkt and sell strings plus a Rule. Both this class and Rule
 * implement Serializable, so a PriceDetail together with its rule can be written out by Java
 * serialization.
 */
package com.seldevan.mall.manager.bean.product;

import java.io.Serializable;

public class PriceDetail implements Serializable{
	public Rule rule;
	
	public String save;
	
	public String mkt;
		
	public String sell;
	
	public String getMkt() {
		return mkt;
	}

	public Rule getRule() {
		return rule;
	}
	public String getSave() {
		return save;
	}
	public String getSell() {
		return sell;
	}

	public void setMkt(String mkt) {
		this.mkt = mkt;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public void setSave(String save) {
		this.save = save;
	}

	public void setSell(String sell) {
		this.sell = sell;
	}
}
