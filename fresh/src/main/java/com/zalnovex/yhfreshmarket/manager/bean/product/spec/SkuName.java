/*
 * One spec group with an id, a name and the SkuValue options it offers.
 */
package com.zalnovex.yhfreshmarket.manager.bean.product.spec;

import java.io.Serializable;
import java.util.List;

public class SkuName implements Serializable {
	public String id = "";
	public String name = "";
	public List<SkuValue> values;
}
