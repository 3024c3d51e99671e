/*
 * Extends BaseResult with a boolean data flag that reads false until set.
 */
package com.seldevan.mall.manager.bean;

public class WXCKUser extends BaseResult {
	public boolean data;
}
