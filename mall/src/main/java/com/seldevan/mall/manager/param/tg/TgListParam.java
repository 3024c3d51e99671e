/*
 * Holds a category id and a page number for listing group-buy items. Both are private ints reached
 * only through the accessors.
 */
package com.seldevan.mall.manager.param.tg;

import com.seldevan.mall.manager.param.base.BaseParam;

public class TgListParam extends BaseParam {

	private int catId;
	private int pageNum;

	public int getCatId() {
		return catId;
	}

	/**
	 * An instance whose setter was never called reports 0 here, because that is the default for an
	 * int field.
	 */
	public int getPageNum() {
		return pageNum;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

}
