/*
 * Region tree node holding a name, ids and child regions, plus sortLetters and an index; the code
 * and message fields come from BaseResult.
 */
package com.seldevan.mall.manager.bean;

import java.util.ArrayList;

public class Citys extends BaseResult {
	public String parentId;
	public String name; // 地区名称
	public String address;
	public String id;
	public ArrayList<Citys> children;
		
	private String sortLetters; // 显示数据拼音的首字母
	public int index;

	public String getAddress() {
		return address;
	}

	public String getAreaId() {
		return id;
	}

	public ArrayList<Citys> getChildren() {
		return children;
	}

	/**
	 * Returns the code inherited from BaseResult, not the id field; getAreaId and setAreaId are
	 * the accessors for id.
	 */
	public String getId() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * Starts at -1 until a level is assigned.
	 */
	public int level = -1;
	
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaId(String areaId) {
		// Assigns the argument to id.
		this.id = areaId;
	}

	public void setChildren(ArrayList<Citys> children) {
		this.children = children;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
}
