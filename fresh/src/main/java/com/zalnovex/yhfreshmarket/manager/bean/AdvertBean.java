/*
 * Response holder for a list of adverts, exposed through a plain getter and setter pair.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertBean extends ResponseBean implements Serializable {

	/**
	 * Left null until it is set, and getData returns the field as it is.
	 */
	public ArrayList<AdvertResult> data;

	public ArrayList<AdvertResult> getData() {
		return data;
	}

	public void setData(ArrayList<AdvertResult> data) {
		this.data = data;
	}

}
