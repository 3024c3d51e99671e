/*
 * Shows ZTDAddress.ZTDAddressItem entries by their collName in the wheel and passes each released
 * selection to the listener set with setOnSelectListener, if any.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.ZTDAddress;

/** A wheel of ZTDAddress.ZTDAddressItem items. */
public class ZPickerView extends WheelPicker<ZTDAddress.ZTDAddressItem> {
    public interface onSelectListener { void onSelect(ZTDAddress.ZTDAddressItem item); }

    private onSelectListener mListener;

    public ZPickerView(Context context) { this(context, null); }

    public ZPickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSelectListener(onSelectListener l) { mListener = l; }

    /**
     * The label is collName as it stands; a null collName is drawn as the text null.
     */
    @Override
    String label(ZTDAddress.ZTDAddressItem item) { return item.collName; }

    @Override
    void onSelected(ZTDAddress.ZTDAddressItem item) { if (mListener != null) mListener.onSelect(item); }
}
