/*
 * Looks up a scanned code in one shop's goods. The shop id, bn, product name and barcode go into a
 * ZxingParam, which is sent with a plain, non-authenticated ApiUtils request. The reply's data is
 * parsed into a ZxingBean, and the raw reply stays in jsonData.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ZxingBean;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.zxing.ZxingParam;

/** A scanned bar code looked up in a shop's goods: obj = ZxingBean (the product id). */
public class ZxingService extends BaseService {
    public Response getZxingResult(String shopId, String bn, String productName, String barcode) throws VNullPointerException {
        ZxingParam p = new ZxingParam();
        p.setShopId(shopId);
        p.setBn(bn);
        p.setProductName(productName);
        p.setBarcode(barcode);
        p.setMethod("zalnovex.mobile.mall.goods.barcode.get");
        jsonData = ApiUtils.reqGet(p);
        return parseJsonData(jsonData, ZxingBean.class);
    }
}
