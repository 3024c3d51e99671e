/*
 * Supplies DynamicListAdapter with an order message's state, content and display time as its three
 * card lines. Taps do nothing, since onClick is not overridden.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter;

import android.content.Context;

import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;

/** The order messages. */
public class DynamicBusinessAdapter extends DynamicListAdapter<DynamicBean.OrderVosBean> {

    public DynamicBusinessAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts(DynamicBean.OrderVosBean m) {
        return new String[]{m.orderState, m.showContent, m.msgdisTime};
    }
}
