/*
 * Request that creates a payment order and asks for a pay token, and can be passed between Android
 * components as a Parcelable. getRspClass picks the reply class from txType. writeToParcel and the
 * Parcel constructor move the seven own fields and then seven inherited BasePayReq fields in one
 * fixed order, and both sides must keep that order in step. Only the no-argument constructor sets
 * type; the seven-argument constructor leaves type as BasePayReq set it.
 */
package com.dalnezo.domain.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnezo.domain.rps.AliOrderRsp;
import com.dalnezo.domain.rps.BasePayRsp;
import com.dalnezo.domain.rps.WxOrderRsp;

/**
 * 创建订单接收类
 */
public class OrderReq extends BasePayReq implements Parcelable{
    /**
     * 微信支付方式：1 ； 支付宝支付方式：2
     */
    private String txType;
    /**
     * 异步回调通知地址(异步通知方式不走退货)
     */
    private String payNotifyUrl;
    /**
     * 商家商品订单号
     */
    private String payOrderNo;
    /**
     * 交易日期（订单日期）
     */
    private String txDate;
    /**
     * 交易金额 扩大一百倍，不要小数点
     */
    private String txAmt;
    /**
     * 商户商品名称
     */
    private String goodsName;
    /**
     * 商户商品描述
     */
    private String goodDesc;

    public OrderReq(String txType, String payNotifyUrl, String payOrderNo, String txDate,
                    String txAmt, String goodsName, String goodDesc) {
        this.txType = txType;
        this.payNotifyUrl = payNotifyUrl;
        this.payOrderNo = payOrderNo;
        this.txDate = txDate;
        // The amount is kept as a string of whole hundredths with no decimal point, so 12.34 is
        // passed as "1234".
        this.txAmt = txAmt;
        this.goodsName = goodsName;
        this.goodDesc = goodDesc;
    }

    /**
     * 得到返回参数类型(获取payToken)
     * @return
     */
    public Class<? extends BasePayRsp> getRspClass(){

        // Only the exact string "1" selects WxOrderRsp. A null txType, "2" or any other value
        // falls through to AliOrderRsp. Using "1".equals rather than txType.equals keeps a null
        // txType from throwing.
        if("1".equals(txType)){
            return WxOrderRsp.class;
        }else{
            return AliOrderRsp.class;
        }

    }

    public OrderReq() {
        // Tags this request as the pay-token call. Code that uses the seven-argument constructor
        // does not get this tag.
        this.type = "appPayToken";
    }

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getTxDate() {
        return txDate;
    }

    public void setTxDate(String txDate) {
        this.txDate = txDate;
    }

    public String getTxAmt() {
        return txAmt;
    }

    public void setTxAmt(String txAmt) {
        this.txAmt = txAmt;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the fields back in
     * the order that writeToParcel wrote them.
     */
    public static final Creator<OrderReq> CREATOR = new Creator<OrderReq>() {
        @Override
        public OrderReq createFromParcel(Parcel source) {
            return new OrderReq(source);
        }

        @Override
        public OrderReq[] newArray(int size) {
            return new OrderReq[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: own fields first, then the inherited ones. A new
        // field must be written and read at the same position on both sides.
        dest.writeString(this.txType);
        dest.writeString(this.payNotifyUrl);
        dest.writeString(this.payOrderNo);
        dest.writeString(this.txDate);
        dest.writeString(this.txAmt);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodDesc);
        dest.writeString(this.charSet);
        dest.writeString(this.type);
        dest.writeString(this.merchantId);
        dest.writeString(this.shopId);
        dest.writeString(this.terminalId);
        dest.writeString(this.signType);
        dest.writeString(this.version);

    }

    /**
     * Reads strings in exactly writeToParcel's order. If two reads were swapped, for example
     * txDate and txAmt, each value would land in the other field without any error.
     */
    protected OrderReq(Parcel in) {
        this.txType = in.readString();
        this.payNotifyUrl = in.readString();
        this.payOrderNo = in.readString();
        this.txDate = in.readString();
        this.txAmt = in.readString();
        this.goodsName = in.readString();
        this.goodDesc = in.readString();
        this.charSet = in.readString();
        this.type = in.readString();
        this.merchantId = in.readString();
        this.shopId = in.readString();
        this.terminalId = in.readString();
        this.signType = in.readString();
        this.version = in.readString();

    }
}
