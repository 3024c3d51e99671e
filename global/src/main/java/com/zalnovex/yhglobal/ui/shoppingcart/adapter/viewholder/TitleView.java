/*
 * Holds a cart section heading: a checkbox, a title text, a warehouse name and an express tip
 * text. ButterKnife fills all four in the constructor, so the layout passed in must contain each
 * id.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

/**
 * @Title: TitleView
 * @Description:购物车的title
 */

public class TitleView extends RecyclerView.ViewHolder {
    @Bind(R.id.cartTitleCheckBox) public CheckBox checkBox;
    @Bind(R.id.cartTitleText) public TextView text;
    @Bind(R.id.cartWarehouseName)public TextView warehouseName;
    @Bind(R.id.express_tip) public TextView express_tip;

    public TitleView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
