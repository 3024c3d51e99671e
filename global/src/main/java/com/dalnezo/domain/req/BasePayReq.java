/*
 * Base of every gateway request. A subclass constructor sets type, and getRspClass tells the
 * caller which BasePayRsp subclass the answer is read into. Charset and version start fixed at
 * UTF-8 and 1.0.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;

/** A request to the pay gateway: its "type" names the transaction; the answer is read as getRspClass(). */
public abstract class BasePayReq {
    /**
     * Only subclass constructors set this field; it has no setter.
     */
    protected String type;
    protected String charSet = "UTF-8";
    protected String version = "1.0";
    protected String signType;
    protected String merchantId;
    protected String shopId;
    protected String terminalId;

    public String getType() {
        return type;
    }

    public abstract Class<? extends BasePayRsp> getRspClass();
}
