/*
 * Callback taking the coupon the user chose to apply.
 */
package com.zalnovex.yhglobal.ui.settlement.interf;

import com.zalnovex.yhglobal.bean.settlement.CouponBean;

public interface OnUseCouponListening {
    void useSelectCoupon(CouponBean.Coupon coupon);
}
