/*
 * Order-status query keyed by payOrderNo. The constructor tags type as "payOrderQuery", and
 * getRspClass returns QueryOrderRsp.class as the expected reply type. payOrderNo stays null until
 * it is set.
 */
package com.dalnezo.domain.req;

import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.QueryOrderRsp;

public class QueryOrderReq extends BasePayReq{
    /**
     * 商家商品订单号
     */
    private String payOrderNo;

    public QueryOrderReq(){
        this.type = "payOrderQuery";
    }
    /**
     * 得到返回参数类型
     * @return
     */
    public Class<? extends BasePayRsp> getRspClass(){
        return QueryOrderRsp.class;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
