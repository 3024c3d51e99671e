/*
 * A coupon list page fixed to status 2 of getCouponList, the expired coupons.
 */
package com.seldevan.mall.view;

import android.content.Context;

/** The member's expired coupons. */
public class CouponExpiredView extends CouponListPage {
    public CouponExpiredView(Context context, int layoutId) {
        super(context, layoutId, 2);
    }
}
