/*
 * A RadioButton whose text is drawn with the iconfont.ttf typeface from the app's assets, applied
 * in each constructor.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioFontView extends RadioButton {

	public RadioFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyIconFont();
	}

	public RadioFontView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyIconFont();
	}
	
	private void applyIconFont() {
		// A new Typeface is read from the asset file on every construction, and nothing is cached
		// across instances.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf"));
	}
}
