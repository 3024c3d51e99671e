/*
 * Heading row holder with one TextView, tvTitle, bound from tv_undelivery_count when the
 * constructor calls ButterKnife. A layout without that id makes construction fail.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

/**
 * @Title: UnDeliveryTitleView
 * @Description:不配送ViewHolder
 */

public class UnDeliveryTitleView extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_undelivery_count)
    public TextView tvTitle;

    public UnDeliveryTitleView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
