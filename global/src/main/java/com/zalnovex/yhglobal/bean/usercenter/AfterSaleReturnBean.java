/*
 * Holds four shipping strings behind plain getters and setters. None of the fields has a Gson name
 * annotation, so any mapping uses the field names exactly as written.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import java.io.Serializable;

public class AfterSaleReturnBean implements Serializable {

    /**
     * shipping : 3
     */

    private String shipping;
    private String shipMobile;
    private String shipAddr;
    private String shipName;

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setShipMobile(String shipMobile) {
        this.shipMobile = shipMobile;
    }

    public void setShipAddr(String shipAddr) {
        this.shipAddr = shipAddr;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipMobile() {
        return shipMobile;
    }

    public String getShipAddr() {
        return shipAddr;
    }

    public String getShipName() {
        return shipName;
    }
}
