/*
 * A coupon list page fixed to status 1 of getCouponList, the used coupons.
 */
package com.seldevan.mall.view;

import android.content.Context;

/** The member's used coupons. */
public class CouponUsedView extends CouponListPage {
    public CouponUsedView(Context context, int layoutId) {
        super(context, layoutId, 1);
    }
}
