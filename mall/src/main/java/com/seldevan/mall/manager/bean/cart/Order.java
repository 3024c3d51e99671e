/*
 * Describes one promotion rule at order level, held in Promotion's order list: rule id, name,
 * description, tag, discount amount and solution, all as strings. The fields are public too, so
 * the accessors and direct access read and write the same values.
 */
package com.seldevan.mall.manager.bean.cart;

import java.io.Serializable;

public class Order implements Serializable {
	public String desc;
	public String desc_tag;
	public String discount_amount;
	public String name;
	public String rule_id;
	public String solution;

	public String getDesc() {
		return desc;
	}

	public String getDesc_tag() {
		return desc_tag;
	}

	public String getDiscount_amount() {
		return discount_amount;
	}

	public String getName() {
		return name;
	}

	public String getRule_id() {
		return rule_id;
	}

	public String getSolution() {
		return solution;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_tag(String desc_tag) {
		this.desc_tag = desc_tag;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

}
