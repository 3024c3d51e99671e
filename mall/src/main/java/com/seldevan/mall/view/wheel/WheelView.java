/*
 * Wraps the platform NumberPicker as a text wheel: an adapter's texts become its displayed values,
 * and positions are turned into 0-based indexes by subtracting the minimum.
 */
package com.seldevan.mall.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** A spinning picker of text items; the current item is 0-based. */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() { return getValue() - getMinValue(); }

    public void setCurrentItem(int index) { setValue(getMinValue() + index); }

    /** Shows the adapter's items (texts); the first becomes current. */
    public void setAdapter(WheelAdapter adapter) {
        int n = adapter == null ? 0 : adapter.getItemsCount();
        // At least one slot, so an empty adapter still shows one blank item; texts[0] is
        // overwritten when there are items.
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) texts[i] = adapter.getItemText(i);
        // Clearing the old texts first lets the new range be set without being checked against an
        // older, shorter array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
        // Turns off wrapping, so the first and last items are hard ends.
        setWrapSelectorWheel(false);
    }

    private final java.util.List<OnWheelChangedListener> changing = new java.util.ArrayList<OnWheelChangedListener>();

    public void addChangingListener(OnWheelChangedListener l) {
        changing.add(l);
        // Each call replaces the picker's single listener with one that notifies every registered
        // listener, so earlier listeners keep being told.
        setOnValueChangedListener((p, o, n) -> {
            // Values are shifted by the minimum, which setAdapter sets to 0.
            for (OnWheelChangedListener x : changing) x.onChanged(this, o - getMinValue(), n - getMinValue());
        });
    }

    /** The picker centres its texts; the alignment is kept for callers that ask. */
    public void setTextPaint(android.graphics.Paint.Align align) { this.align = align; }

    private android.graphics.Paint.Align align;
}
