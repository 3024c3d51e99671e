/*
 * Holds the views of one product row in a RecyclerView list. It looks each view up by id once in
 * the constructor, so an adapter can fill the image, name, prices, quantity and spec without
 * repeating the lookups.
 */
package com.zalnovex.yhglobal.ui.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

public class ProductItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView productImage;// 相关商品图片
    public TextView productName;// 商品名称
    public TextView product_real_price;// 商品价格
    public TextView buyNum;// 购买数量
    public TextView specText;// 商品规格
    public TextView product_price;// 商品原价

    /**
     * itemView must be a layout containing all six ids; a missing id leaves its field null here
     * rather than failing.
     */
    public ProductItemViewHolder(View itemView) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.order_product_img);
        productName = (TextView) itemView.findViewById(R.id.order_product_name);
        product_real_price = (TextView) itemView.findViewById(R.id.product_real_price);
        buyNum = (TextView) itemView.findViewById(R.id.buyNum);
        specText = (TextView) itemView.findViewById(R.id.specText);
        product_price = (TextView) itemView.findViewById(R.id.product_price);
    }
}
