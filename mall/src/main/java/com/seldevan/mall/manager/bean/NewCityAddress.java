/*
 * Extends the shared result base with the city address lists under data.
 */
package com.seldevan.mall.manager.bean;

public class NewCityAddress extends BaseResult {
	public NewAddress data;

}
