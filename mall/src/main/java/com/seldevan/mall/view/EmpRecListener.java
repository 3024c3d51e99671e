/*
 * Checkout callbacks that toggle the payer block and receive the payer's id, phone and name.
 */
package com.seldevan.mall.view;

/** The payer block of the checkout (employee recommendation): whether it is needed, and who pays. */
public interface EmpRecListener {
    void setNeedPayerInfo(boolean needed);

    void setPayerInfo(String userId, String phone, String name);
}
