/*
 * Result bean; amount stays a string as sent, next to the holder's name and address.
 */
package com.seldevan.mall.manager.bean;

/** A utility account's amount due (livepay.*.searchamount). */
public class LifePayDebtInfo extends BaseResult {
    public DebtData data;

    public static class DebtData {
        public String userNumber, userName, amount, address;
    }
}
