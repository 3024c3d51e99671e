/*
 * FrameLayout that inflates no_data_layout into itself from every constructor and consumes every
 * touch event, so touches do not reach views beneath it.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.seldevan.mall.R;

/** 空视图，覆盖在listview上 */

public class EmptyView extends FrameLayout {

    private View contentView;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the layout root's layout_ attributes; addView then
        // applies FrameLayout's default parameters.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_layout, null);
        addView(contentView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 防止穿透
        return true;
    }
}
