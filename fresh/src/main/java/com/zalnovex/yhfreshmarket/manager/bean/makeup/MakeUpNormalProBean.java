/*
 * Wraps a response whose data array is read into the field products as MakeUpBean.MakeUpProducts
 * items, so the field name differs from the key.
 */
package com.zalnovex.yhfreshmarket.manager.bean.makeup;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 彩妆频道商品列表
 */
public class MakeUpNormalProBean extends ResponseBean implements
		Serializable {
	@SerializedName("data")
	public ArrayList<MakeUpBean.MakeUpProducts> products;

}
