/*
 * Request parameter holder that extends BaseParam with four string fields: barcode, bn,
 * productName and shopId. Each is exposed both as a public field and through a plain getter and
 * setter, so callers may fill it either way.
 */
package com.seldevan.mall.manager.param.zxing;

import com.seldevan.mall.manager.param.base.BaseParam;

public class ZxingParam extends BaseParam {

    public String barcode;
    public String bn;
    public String productName;
    public String shopId;

    public String getBarcode() {
        return barcode;
    }

    public String getBn() {
        return bn;
    }

    public String getProductName() {
        return productName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
