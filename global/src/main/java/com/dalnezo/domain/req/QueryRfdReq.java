/*
 * Refund-status query keyed by rfdOrderNo. The constructor tags type as "rfdOrderQuery", and
 * getRspClass returns QueryRfdRsp.class. rfdOrderNo is required and stays null until it is set.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.QueryRfdRsp;

public class QueryRfdReq extends BasePayReq{
    /**
     * 商家退款订单号，必填  根退款接口返回的 rfdOrderNo 的 查询结果
     */
    private String rfdOrderNo;


    public QueryRfdReq() {
        this.type = "rfdOrderQuery";
    }

    /**
     * 得到返回参数类型
     * @return
     */
    public Class<? extends BasePayRsp> getRspClass() {
        return QueryRfdRsp.class;
    }

    public String getRfdOrderNo() {
        return rfdOrderNo;
    }

    public void setRfdOrderNo(String rfdOrderNo) {
        this.rfdOrderNo = rfdOrderNo;
    }
}
