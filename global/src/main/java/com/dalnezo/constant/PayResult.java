/*
 * Payment outcome states; ResultParams stores one in its payResult field.
 */
package com.dalnezo.constant;

import java.io.Serializable;

public enum PayResult implements Serializable {

    /** 支付成功 */
    PAY_RESULT_SUCCESS,
    /** 支付失败 */
    PAY_RESULT_FAILED,
    /** 支付未完成 */
    PAY_RESULT_UNDONE,
    /* 支付取消 */
    PAY_RESULT_CANCEL

}
