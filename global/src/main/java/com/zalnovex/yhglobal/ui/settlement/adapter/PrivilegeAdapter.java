/*
 * Shows a shop's promotions as plain text rows in a list view; setData copies the list, and
 * getView builds one line per promotion from its toolName, ad and discount.
 */
package com.zalnovex.yhglobal.ui.settlement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;

import java.util.ArrayList;
import java.util.List;

/** The promotions of one shop on the settlement screen: tool name, text and discount. */
public class PrivilegeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SettlementEntity.GroupsBean.PromotionsBean> mData = new ArrayList<>();

    public PrivilegeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SettlementEntity.GroupsBean.PromotionsBean> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when it is a TextView; otherwise a new one is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        SettlementEntity.GroupsBean.PromotionsBean p = mData.get(position);
        tv.setPadding(0, 6, 0, 6);
        // Missing parts become empty: toolName "A", ad "B" and discount "10" give "[A] B  -10",
        // and with no discount the line is "[A] B". The padding above is in pixels.
        tv.setText("[" + (p.toolName == null ? "" : p.toolName) + "] " + (p.ad == null ? "" : p.ad)
                + (p.discount == null || p.discount.isEmpty() ? "" : "  -" + p.discount));
        return tv;
    }
}
