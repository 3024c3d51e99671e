/*
 * Sends imageWide and imageHeight; as ints they default to 0 and are always sent.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class StartParam extends BaseParam {
	/**
	 * 图片宽
	 */
	public int imageWide ;
	/**
	 * 图片高
	 */
	public int imageHeight;
}
