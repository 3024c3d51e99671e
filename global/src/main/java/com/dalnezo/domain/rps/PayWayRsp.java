/*
 * Reply to PayWayReq; payList arrives as one delimited string that is not yet split.
 */
package com.dalnezo.domain.rps;

public class PayWayRsp extends BasePayRsp {

    //  数据格式：DESC|VALUE|KEY#DESC|KEY- 例：移动支付|md|TLNET@储蓄卡|CardNo-test2|P0000011542~储蓄卡|CardNo-test3|P0000011543~
    public String payList;
}
