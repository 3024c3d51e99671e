/*
 * Shows SettleAccountsBean.Shipping items by their title in the wheel and passes each released
 * selection to the listener set with setOnSelectListener, if any.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;

/** A wheel of SettleAccountsBean.Shipping items. */
public class SPickerView extends WheelPicker<SettleAccountsBean.Shipping> {
    public interface onSelectListener { void onSelect(SettleAccountsBean.Shipping item); }

    private onSelectListener mListener;

    public SPickerView(Context context) { this(context, null); }

    public SPickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSelectListener(onSelectListener l) { mListener = l; }

    /**
     * The wheel draws whatever title holds; a null title appears as the text null.
     */
    @Override
    String label(SettleAccountsBean.Shipping item) { return item.title; }

    @Override
    void onSelected(SettleAccountsBean.Shipping item) { if (mListener != null) mListener.onSelect(item); }
}
