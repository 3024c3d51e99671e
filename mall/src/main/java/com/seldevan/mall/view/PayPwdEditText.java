/*
 * Sets up a PassGuardEdit password field once in its only constructor: it registers the license,
 * gives the field a freshly generated cipher key, limits the length and the allowed characters,
 * and starts the secure keyboard. Callers read the key back through getCipherKey and the two
 * outputs through getPassWord and getPassWordText.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import cn.passguard.PassGuardEdit;

import com.seldevan.mall.utils.PassGuardUtils;

/**
 * 派港密码键盘控件
 */
public class PayPwdEditText extends PassGuardEdit {
	
	private String cipherKey;
	
	public Context context;
	
	public PayPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupPassGuard();
	}

	private void setupPassGuard() {
		//键盘密钥初始化
		String liscence = "YOUR_PASSGUARD_LICENSE";
		// The license is set statically before the key and keyboard setup that follow it.
		PassGuardEdit.setLicense(liscence);

		// A new key is generated for each instance, and getCipherKey returns this same value.
		cipherKey = PassGuardUtils.generateString();
		setCipherKey(cipherKey);

		setMaxLength(27);
		EditTextAlwaysShow(true);
		// Each typed character must match this one-character class (a letter, a digit, @,
		// underscore or dot), and the length is capped at 27.
		setInputRegex("[a-zA-Z0-9@_\\.]");
		
		initPassGuardKeyBoard();
	}
	
	@Override
	public void StopPassGuardKeyBoard() {
		super.StopPassGuardKeyBoard();
	}

	public String getCipherKey() {
		return cipherKey;
	}

	public String getPassWord(){
		return getOutput1();
	}
	
	public String getPassWordText(){
		return getOutput2();
	}
	
	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);		
	}
}
