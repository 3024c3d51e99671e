/*
 * Gson binding for a response with a code string and a list of SettledDelivery records, each
 * holding company name, address, address code, phone and URL, contact fields and an int id.
 */
package com.seldevan.mall.manager.bean.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettledDeliveryBean {
	@SerializedName("code")
	public String code;
	/**
	 * The JSON key "data" fills dataList, so renaming the field is harmless but changing the
	 * annotation breaks the mapping.
	 */
	@SerializedName("data")
	public List<SettledDelivery> dataList;
	public class SettledDelivery {
		@SerializedName("address")
		public String address;
		@SerializedName("companyAddress")
		public String companyAddress;
		@SerializedName("companyAddressCode")
		public String companyAddressCode;
		@SerializedName("companyName")
		public String companyName;
		@SerializedName("companyPhone")
		public String companyPhone;
		@SerializedName("companyUrl")
		public String companyUrl;
		@SerializedName("email")
		public String email;
		/**
		 * id is an int, so the incoming value must be numeric for Gson to fill it.
		 */
		@SerializedName("id")
		public int id;
		@SerializedName("name")
		public String name;
		@SerializedName("phone")
		public String phone;
		@SerializedName("shopName")
		public String shopName;
		@SerializedName("userName")
		public String userName;
	}
}
