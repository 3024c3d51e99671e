/*
 * Holds the reply to an add-to-cart call: total quantity and type counts, an isLocal flag and a
 * list of product ids whose element type is left open.
 */
package com.zalnovex.yhglobal.bean.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddToCartResultEntity implements Serializable {

	@SerializedName("totalQuantity")
	public int totalQuantity;
	@SerializedName("totalType")
	public int totalType;
	@SerializedName("isLocal")
	public boolean isLocal;
	@SerializedName("productIds")
	public List<?> productIds;
}
