/*
 * Fixes the transaction type of the business-totals query and ties its answer to BusinessRsp. It
 * adds no fields of its own.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.BusinessRsp;

/** Asks for a merchant's business totals. */
public class BusinessReq extends BasePayReq {
    public BusinessReq() {
        this.type = "getBusinessSum";
    }

    @Override
    public Class<? extends BasePayRsp> getRspClass() {
        return BusinessRsp.class;
    }
}
