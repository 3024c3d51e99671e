/*
 * Holds the views of the cart's footer row: a title layout, the freight description and freight
 * texts, and the preferential and total texts. The constructor hands the row view to ButterKnife,
 * which fills the annotated fields, so they are usable once construction ends.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

/**
 * @Title: AfterbodyView
 * @Description:购物车底部
 */

public class AfterbodyView extends RecyclerView.ViewHolder {
    @Bind(R.id.cartAfterbodyTitleLayout)public LinearLayout titleLayout;
    @Bind(R.id.cartAfterbodyFreight_description)public TextView freightTextDescription;
    @Bind(R.id.cartAfterbodyFreight)public TextView freightText;
    @Bind(R.id.cartAfterbodyPreferential)public TextView preferentialText;
    @Bind(R.id.cartAfterbodyTotal)public TextView totalText;

    public AfterbodyView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
