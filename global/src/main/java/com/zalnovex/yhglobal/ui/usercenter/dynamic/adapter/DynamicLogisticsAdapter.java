/*
 * Turns each logistics message into the three texts DynamicListAdapter shows for its row: a state,
 * the content and the message time.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter;

import android.content.Context;

import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;

/** The delivery messages. */
public class DynamicLogisticsAdapter extends DynamicListAdapter<DynamicBean.LogisticsVosBean> {

    public DynamicLogisticsAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts(DynamicBean.LogisticsVosBean m) {
        // A null or empty orderStateName falls back to the raw orderState.
        return new String[]{m.orderStateName != null && !m.orderStateName.isEmpty() ? m.orderStateName : m.orderState, m.showContent, m.msgdisTime};
    }
}
