/*
 * Shows a clear icon as the right compound drawable whenever the field holds text, and empties the
 * field when a touch is released over that icon. The text-change hook keeps the icon in step with
 * the content.
 */
package com.seldevan.mall.view.widget.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** A text field with a clear button at its right end while it holds text. */
public class ClearEditText extends EditText {
    private final Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        clear.setBounds(0, 0, size, size);
        updateClear();
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are and replaces only the right one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The superclass constructor can report text changes before clear is assigned, so the null
        // check skips that early call. The constructor then calls updateClear itself.
        if (clear != null) updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && e.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(e);
    }
}
