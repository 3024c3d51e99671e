/*
 * Payment and order fields for saving an app order, added to BaseParam's request fields.
 */
package com.seldevan.mall.manager.param.apporder;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ApporderSaveParam extends BaseParam {
   public String payType;
   /**
    * Hides BaseParam.cipherKey, so the inherited getCipherKey and setCipherKey use the base field,
    * not this one.
    */
   public String cipherKey;
   public String orderNo;
   public String payPwd;
    public String storeId;

    public String getOrderId() {
        return orderNo;
    }

    public void setOrderId(String orderId) {
        this.orderNo = orderId;
    }
}
