/*
 * Carries township, street, city and provine to a delivery-range query; setParams sends each under
 * its own field name.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/**
 * 查询是否在配送范围内
 */
public class SettledDeliveryParam extends BaseParam {

    /**
     * While filtering is on, fields left null are omitted from the request rather than sent empty.
     */
    public String township;
    public String street;
    public String city;
    public String provine;
    
	public String getCity() {
		return city;
	}
	public String getProvine() {
		return provine;
	}
	public String getStreet() {
		return street;
	}
	public String getTownship() {
		return township;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setProvine(String provine) {
		this.provine = provine;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public void setTownship(String township) {
		this.township = township;
	}

}
