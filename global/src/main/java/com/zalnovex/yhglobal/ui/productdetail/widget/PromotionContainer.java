/*
 * Builds one row per promotion from a row layout, with an icon chosen by the promotion's type
 * string and the row text taken from its ad field. Each call rebuilds the rows from scratch.
 */
package com.zalnovex.yhglobal.ui.productdetail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.product.SkuPromotionActivity;

import java.util.List;

public class PromotionContainer extends LinearLayout {
    /**
     * Taken from the constructor's context and reused for every row.
     */
    LayoutInflater mInflater;

    public PromotionContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionContainer(Context context) {
        this(context, null);
    }

    public PromotionContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        ButterKnife.bind(this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Replaces the rows of an earlier call (a product shown again after a spec is picked). A null
     * list throws.
     */
    public void setPromotionValue(List<SkuPromotionActivity> promotions) {
        removeAllViews();
        for (SkuPromotionActivity promontion : promotions) {
            // With attachToRoot true, inflate returns this container rather than the new row, so
            // its return value is not used for the lookups.
            mInflater.inflate(
                    R.layout.layout_product_detail_promotion, this, true);
            // The views are looked up in the row just added, the last child.
            View row = getChildAt(getChildCount() - 1);
            ImageView iv_title = (ImageView) row.findViewById(R.id.iv_title);
            TextView tv_gift = (TextView) row.findViewById(R.id.tv_gift);
            ImageView arrowView = (ImageView) row.findViewById(R.id.tv_arrow);

            // The icon is made visible before the type is checked. For a group-buy promotion with
            // an empty buyType, no image is set, and the layout's own image shows.
            iv_title.setVisibility(VISIBLE);
            if (promontion.type.equals("ump-order-mjz")) {
                iv_title.setImageResource(R.drawable.image_icon_mz);
            } else if (promontion.type.equals("ump-goods-xscx")) {
                iv_title.setImageResource(R.drawable.image_icon_xscx);
            } else if (promontion.type.equals("ump-goods-xsqg")) {
                iv_title.setImageResource(R.drawable.image_icon_xsqg);
            } else if (promontion.type.equals("ump-order-mlj")) {
                iv_title.setImageResource(R.drawable.image_icon_mj);
            } else if (promontion.type.equals("ump-order-coupon")) {
                iv_title.setImageResource(R.drawable.image_icon_coupon);
            } else if (promontion.type.equals("ump-order-zk")) {
                iv_title.setImageResource(R.drawable.image_icon_zk);
            } else if (promontion.type.equals("ump-order-vip-zk")) {
                // Both discount types share one icon.
                iv_title.setImageResource(R.drawable.image_icon_zk);
            } else if (promontion.type.equals("ump-plat-bank")) {
                iv_title.setImageResource(R.drawable.image_icon_bank);
            } else if (promontion.type.equals("ump-goods-sjzx")) {
                iv_title.setImageResource(R.drawable.image_icon_sjzx);
            } else if (promontion.type.equals("ump-order-freeshipping")) {
                iv_title.setImageResource(R.drawable.image_icon_by);
            } else if (promontion.type.equals("ump-goods-groupbuy")) {
                // The buy type is read from extras.buyType, two levels down in the promotion.
                String buyType = promontion.extras.buyType.buyType;
                if (!TextUtils.isEmpty(buyType)) {
                    // Only "GROUP_BUY" picks the group icon; any other non-empty value picks the
                    // pre-sell icon.
                    iv_title.setImageResource(buyType.equals("GROUP_BUY") ? R.drawable.img_icon_group_by : R.drawable.image_icon_pre_sell);
                }
            } else {
                // Any type not matched above gets this default icon.
                iv_title.setImageResource(R.drawable.image_icon_yh);
            }

            // The text is set for every row, whatever icon was chosen.
            tv_gift.setText(promontion.ad);
        }
    }
}
