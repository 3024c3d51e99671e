/*
 * One spec name and value pair. Without SerializedName, Gson maps by the field names directly.
 */
package com.zalnovex.yhglobal.bean.shoppingcart;

import java.io.Serializable;

public class ProductSpecVo implements Serializable{

	public long specId;

	public long valueId;

	public String name;

	public String value;
}
