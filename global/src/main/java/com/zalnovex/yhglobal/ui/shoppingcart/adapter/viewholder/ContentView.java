/*
 * Holds the views of one product row in the cart: a selection checkbox, an image, content, unit
 * and price texts, minus, augment and delete buttons, count and stockout texts, and unit layouts.
 * The constructor passes the row view to ButterKnife, which assigns every annotated field. All
 * seventeen are therefore non-null after construction, unless binding fails.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;

/**
 * @Title: ContentView
 * @Description:购物车商品显示
 */

public class ContentView extends RecyclerView.ViewHolder {
    @Bind(R.id.cartContentCheckBox)public CheckBox checkBox;
    @Bind(R.id.cartContentImage)public ImageView image;
    @Bind(R.id.cartContentText)public TextView contentText;
    @Bind(R.id.cartContentUnit)public TextView unitText;
    @Bind(R.id.cartContentPrice)public TextView priceText;
    @Bind(R.id.txt_unit)public TextView txt_unit;
    @Bind(R.id.cartktprice)public TextView mktprice;
    /**
     * The three buttons are declared as ImageButton, and the binder casts to the same type.
     * Changing one here therefore means changing the layout too.
     */
    @Bind(R.id.cartContentMinus)public ImageButton minusImageBtn;
    @Bind(R.id.cartContentAugment)public ImageButton augmentImageBtn;
    @Bind(R.id.cartContentDelete)public ImageButton deleteImageBtn;
    @Bind(R.id.cartContentCount)public TextView countText;
    @Bind(R.id.cartContentStockout)public TextView stockoutText;
    @Bind(R.id.cartContentOperate)public LinearLayout operateLayout;
    @Bind(R.id.layout_cart_item)public LinearLayout itemLayout;
    @Bind(R.id.layout_unit) public LinearLayout layout_unit;
    @Bind(R.id.unitWeight)public TextView unitWeight;
    @Bind(R.id.unitPrice)public TextView unitPrice;

    public ContentView(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
