/*
 * Row holder with a single text field, tv_Biz_Name. The constructor runs ButterKnife binding on
 * the row view, so the field is set before the holder is used.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

/**
 * @Title: BizView
 * @Description:购物车
 */

public class BizView extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_biz_area)public TextView tv_Biz_Name;

    public BizView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
