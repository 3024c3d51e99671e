/*
 * Supplies DynamicListAdapter with an activity message's title, content and display time as its
 * three card lines.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter;

import android.content.Context;

import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;

/** The shop-activity messages. */
public class DynamicActivityAdapter extends DynamicListAdapter<DynamicBean.ActivityVosBean> {

    public DynamicActivityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] texts(DynamicBean.ActivityVosBean m) {
        return new String[]{m.title, m.showContent, m.msgdisTime};
    }
}
