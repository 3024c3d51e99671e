/*
 * Row holder whose only bound view, btnClear, is a TextView rather than a Button. ButterKnife
 * fills it in the constructor, so a row layout lacking btn_clear fails at construction.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

/**
 * @Title: ClearView
 * @Description:购物车有失效商品存在时的提示
 */

public class ClearView extends RecyclerView.ViewHolder {
    @Bind(R.id.btn_clear) public TextView btnClear;

    public ClearView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
