/*
 * Result bean holding the title and text body of one agreement.
 */
package com.seldevan.mall.manager.bean;

/** An agreement or rules text (licenses.get, by key). */
public class LicensesContentInfo extends BaseResult {
	public LicensesContent data;

	public static class LicensesContent {
		public String title;
		public String content;
	}
}
