/*
 * TextView that loads iconfont/iconfont.ttf from the app's assets and sets it as the typeface in
 * each of its three constructors, so every instance reads the asset and creates its own Typeface.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconfontView extends TextView {

    public IconfontView(Context context) {
        super(context);
        applyIconfont();
    }

    public IconfontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconfont();
    }

    public IconfontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyIconfont();
    }

    private void applyIconfont() {
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        this.setTypeface(type);
    }
}
