/*
 * Shows a discount message's push title, red-packet content and display time as the three card
 * lines, and passes a tapped message to the listener.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter;

import android.content.Context;

import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;

/** The discount and red-packet messages; a tap goes to the listener. */
public class DynamicDiscountAdapter extends DynamicListAdapter<DynamicBean.UmpActivityVosBean> {
    /** Told which message was tapped. */
    public interface IDiscountListener {
        void onItemClick(DynamicBean.UmpActivityVosBean data);
    }

    /**
     * This holds only one listener; a later setListener call replaces the earlier one.
     */
    private IDiscountListener mListener;

    public DynamicDiscountAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts(DynamicBean.UmpActivityVosBean m) {
        return new String[]{m.jpush_title, m.redPacketContent, m.msgdisTime};
    }

    public void setListener(IDiscountListener listener) {
        mListener = listener;
    }

    @Override
    protected void onClick(DynamicBean.UmpActivityVosBean item) {
        // When no listener has been set, taps are ignored.
        if (mListener != null) mListener.onItemClick(item);
    }
}
