/*
 * Click callbacks for a checkout screen: pick a coupon for a given id, or pick shipping for a
 * company id from a list of options.
 */
package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;

import java.util.ArrayList;

/**
 * @ClassName: ISettleAccountsView
 * @Description: 对应SettleAccountsActivity的View接口
 */
public interface ISettleAccountsView {
    public void clickUseCouponLayout(String proAndCoupId, SettleAccountsBean.Coupon coupon);

    public void clickChooseShippingLayout(String comId, ArrayList<SettleAccountsBean.Shipping> mShipping);

}
