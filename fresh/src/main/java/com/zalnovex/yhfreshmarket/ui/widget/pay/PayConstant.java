/*
 * Numeric codes for payment channels, compared with Payments.code. LYCPaymentView.getDrawable maps
 * most of them to icons; PAY_HB and PAY_YI have no icon there.
 */
package com.zalnovex.yhfreshmarket.ui.widget.pay;

public class PayConstant {

    public static final int PAY_BBG = 1;
    public static final int PAY_APLIPAY = 2;
    public static final int PAY_ICBC = 4;
    public static final int PAY_HB = 5;
    public static final int PAY_WX = 6;
    public static final int PAY_CCB = 7;
    public static final int PAY_BOCOMM = 8;
    public static final int PAY_UNIONPAY = 10;
    public static final int PAY_PSBC = 13;
    public static final int PAY_BOC = 14;
    public static final int PAY_CMB = 15;
    public static final int PAY_LBANK = 16;
    public static final int PAY_YI = 22;
}
