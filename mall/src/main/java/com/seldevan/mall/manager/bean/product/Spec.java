/*
 * Holds one spec choice as a type id and type name paired with a value id and value, all strings
 * behind getter and setter pairs.
 */
package com.seldevan.mall.manager.bean.product;

public class Spec {
	/**
	 * The same type id can appear in several Spec objects with different value ids, and nothing
	 * here enforces uniqueness.
	 */
	String spec_type_id;
	String spec_type_name;
	String spec_value;
	String spec_value_id;
	public String getSpec_type_id() {
		return spec_type_id;
	}
	public String getSpec_type_name() {
		return spec_type_name;
	}
	public String getSpec_value() {
		return spec_value;
	}
	public String getSpec_value_id() {
		return spec_value_id;
	}
	public void setSpec_type_id(String spec_type_id) {
		this.spec_type_id = spec_type_id;
	}
	public void setSpec_type_name(String spec_type_name) {
		this.spec_type_name = spec_type_name;
	}
	public void setSpec_value(String spec_value) {
		this.spec_value = spec_value;
	}
	public void setSpec_value_id(String spec_value_id) {
		this.spec_value_id = spec_value_id;
	}
	
}
