/*
 * Carries a column id with a page and a page size for a member listing. All three are public ints,
 * so any that are not set read as 0, and nothing checks their range.
 */
package com.seldevan.mall.manager.param.vip;

import com.seldevan.mall.manager.param.base.BaseParam;

public class VipMemberParam extends BaseParam {
	public int columnId;
	public int page; //页码
	public int pageSize;// 每页条数
	
	public int getColumnId() {
		return columnId;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
