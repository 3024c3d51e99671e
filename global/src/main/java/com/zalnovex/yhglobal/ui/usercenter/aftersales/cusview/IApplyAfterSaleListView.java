/*
 * Callbacks, each taking a list position, for opening an after-sale's details, cancelling it or
 * choosing its return mode.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

public interface IApplyAfterSaleListView {

    public void gotoAfterSalesDetailActivity(int position);

    public void cancelAfterSaleApply(int position);

    public void gotoChooseReturnGoodsModeActivity(int position);
}
