/*
 * Shows SettleAccountsBean.DeliverySelfs items by their address in the wheel and passes each
 * released selection to the listener set with setOnSelectListener, if any.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;

/** A wheel of SettleAccountsBean.DeliverySelfs items. */
public class SSPickerView extends WheelPicker<SettleAccountsBean.DeliverySelfs> {
    public interface onSelectListener { void onSelect(SettleAccountsBean.DeliverySelfs item); }

    private onSelectListener mListener;

    public SSPickerView(Context context) { this(context, null); }

    public SSPickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSelectListener(onSelectListener l) { mListener = l; }

    /**
     * Only the address field is shown, so two entries with the same address look alike in the
     * wheel.
     */
    @Override
    String label(SettleAccountsBean.DeliverySelfs item) { return item.address; }

    @Override
    void onSelected(SettleAccountsBean.DeliverySelfs item) { if (mListener != null) mListener.onSelect(item); }
}
