/*
 * Callbacks ChooseDialog invokes before dismissing, one per button.
 */
package com.zalnovex.yhglobal.widget;

public interface DialogBtnClickListener {

	public void onCancel();  

	public void onOk();  
}
