/*
 * One option inside a SkuName, with text, id and name strings and two flags, disable and checked,
 * both false by default.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.spec;

import java.io.Serializable;

public class SkuValue implements Serializable {
	public String text = "";
	public String id = "";
	public String name = "";
	public boolean disable = false;
	public boolean checked = false;
}
