/*
 * Lists the orders created by one submission for a RecyclerView, each as a single text row with
 * its order number and amount. setData replaces the rows and redraws them, and getData exposes the
 * live list.
 */
package com.zalnovex.yhglobal.ui.settlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/** The orders of one payment: order number and amount of each. */
public class PayInfoAdapter extends RecyclerView.Adapter<PayInfoAdapter.Holder> {
    private final Context mContext;
    private final List<OrderCommitResultEntity.DataBean> mData = new ArrayList<>();

    public PayInfoAdapter(Context context) {
        mContext = context;
    }

    /**
     * The rows are copied into the adapter's own list; null simply clears it.
     */
    public void setData(List<OrderCommitResultEntity.DataBean> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<OrderCommitResultEntity.DataBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // This is 12 dp in pixels, for example 24 at density 2.0; the row fills the list's width
        // and its height fits the text.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The amount is formatted through FormatUtil.changeF2Y before it is shown.
        OrderCommitResultEntity.DataBean d = mData.get(position);
        ((TextView) holder.itemView).setText("订单号：" + d.orderId + "    金额：¥" + FormatUtil.changeF2Y(d.orderMoney));
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView v) {
            super(v);
        }
    }
}
