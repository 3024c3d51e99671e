/*
 * A payment reply whose data holds only a url. With no annotations, Gson matches "data" and "url"
 * by field name.
 */
package com.zalnovex.yhfreshmarket.manager.bean.pay;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;

public class YDHBPaymentBean extends ResponseBean implements Serializable {

    public class YDHBPayment implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public YDHBPayment data;

}
