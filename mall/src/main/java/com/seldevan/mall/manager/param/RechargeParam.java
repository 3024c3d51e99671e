/*
 * Holds a recharge's amount, expiry, origin type and business flag as strings, with code constants
 * for origin and flag. It does not extend BaseParam, so ParametersUtils.setParams cannot take it.
 */
package com.seldevan.mall.manager.param;

public class RechargeParam {
	
	//冲即送传值用到的业务标识:
    public static final String ORIGIN_TYPE_JF = "01";          //积分
    public static final String ORIGIN_TYPE_XJGM = "02";        //现金购买
    public static final String ORIGIN_TYPE_LCXPCJ = "03";
    public static final String ORIGIN_TYPE_HBCJ = "04";        //红包抽奖

    /**
     * Nothing in the class checks busFlag or origin against these constants; any string can be
     * set.
     */
    public static final String BUSFLAG_TYPE_DS = "DS";
    public static final String BUSFLAG_TYPE_BL = "BL";

    public static final String BUSFLAG_TYPE_CS = "CS";
    public static final String BUSFLAG_TYPE_BH = "BH";
    public static final String BUSFLAG_TYPE_MC = "MC";
    public static final String BUSFLAG_TYPE_JD = "JD";
	
	/**
	 * Amount and expiry are kept as strings, so their format is whatever the caller sets.
	 */
	private String txamt;   //金额	
	private String expdate;  //过期时间
	private String origin;   //来源类型
	private String busFlag;  //业务标识

	public String getBusFlag() {
		return busFlag;
	}

	public String getExpdate() {
		return expdate;
	}

	public String getOrigin() {
		return origin;
	}

	public String getTxamt() {
		return txamt;
	}

	public void setBusFlag(String busFlag) {
		this.busFlag = busFlag;
	}

	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setTxamt(String txamt) {
		this.txamt = txamt;
	}
}
