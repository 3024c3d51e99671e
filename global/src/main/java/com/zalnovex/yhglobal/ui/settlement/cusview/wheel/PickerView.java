/*
 * Wraps NumberPicker so its slots show a list of strings. setData maps indexes 0 to n-1 onto the
 * texts, getSelected and setSelected work by index, and the listener gets the text of each new
 * value the user scrolls to.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A wheel of texts (days or hours of a delivery time); the listener is told each choice. */
public class PickerView extends NumberPicker {
    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mData = new ArrayList<>();
    private onSelectListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner edit field from taking focus, so values can only be scrolled to, not
        // typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker does not report setValue calls to this listener, so it fires for
                // user scrolling and not for setData or setSelected.
                if (mListener != null && newVal < mData.size()) mListener.onSelect(mData.get(newVal));
            }
        });
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        // The old texts are dropped before the range changes, so a larger range never indexes past
        // a shorter old array; empty data leaves one slot with no texts.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mData.size() - 1));
        if (!mData.isEmpty()) setDisplayedValues(mData.toArray(new String[0]));
        setValue(0);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    public String getSelected() {
        return mData.isEmpty() ? "" : mData.get(getValue());
    }

    public void setSelected(int index) {
        if (index >= 0 && index < mData.size()) setValue(index);
    }
}
