/*
 * Extends the shared result base with page size, total size and page number.
 */
package com.seldevan.mall.manager.bean;

public class PageResult extends BaseResult {

	public int pageSize;
	
	public int totalSize;
	
	public int pageNo;
	
}
