/*
 * Shows plain strings in the wheel and forwards each released selection to the listener, if one is
 * set.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

/** A wheel of String items. */
public class ReasonPickerView extends WheelPicker<String> {
    public interface onSelectListener { void onSelect(String item); }

    private onSelectListener mListener;

    public ReasonPickerView(Context context) { this(context, null); }

    public ReasonPickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSelectListener(onSelectListener l) { mListener = l; }

    /**
     * The string is its own label; a null entry is drawn as the text null.
     */
    @Override
    String label(String item) { return item; }

    @Override
    void onSelected(String item) { if (mListener != null) mListener.onSelect(item); }
}
