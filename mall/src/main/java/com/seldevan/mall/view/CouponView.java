/*
 * Passes 0 as CouponListPage's third constructor argument and changes nothing else.
 */
package com.seldevan.mall.view;

import android.content.Context;

/** The member's usable coupons. */
public class CouponView extends CouponListPage {
    public CouponView(Context context, int layoutId) {
        super(context, layoutId, 0);
    }
}
