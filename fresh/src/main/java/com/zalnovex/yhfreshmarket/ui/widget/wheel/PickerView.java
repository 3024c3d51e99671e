/*
 * Shows Citys items by their name field in the wheel and forwards each release of the wheel to the
 * optional listener.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import com.zalnovex.yhfreshmarket.manager.bean.Citys;

/** A wheel of Citys items. */
public class PickerView extends WheelPicker<Citys> {
    public interface onSelectListener { void onSelect(Citys item); }

    private onSelectListener mListener;

    public PickerView(Context context) { this(context, null); }

    public PickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSelectListener(onSelectListener l) { mListener = l; }

    /**
     * A null name is drawn as the text null, since the wheel passes the label through
     * String.valueOf.
     */
    @Override
    String label(Citys item) { return item.name; }

    /**
     * With no listener set, the selection is dropped.
     */
    @Override
    void onSelected(Citys item) { if (mListener != null) mListener.onSelect(item); }
}
