/*
 * Holds an order's amount fields total_amount, pmt_amount, final_amount, cost_item and
 * totalGainScore as private strings, each read and written only through its getter and setter.
 */
package com.seldevan.mall.manager.bean;

public class OrderDetail {
	private String total_amount;
	private String pmt_amount;
	private String final_amount;
	private String cost_item;
	private String totalGainScore;
	/**
	 * Values come back exactly as stored, so any number parsing is left to callers.
	 */
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getPmt_amount() {
		return pmt_amount;
	}
	public void setPmt_amount(String pmt_amount) {
		this.pmt_amount = pmt_amount;
	}
	public String getFinal_amount() {
		return final_amount;
	}
	public void setFinal_amount(String final_amount) {
		this.final_amount = final_amount;
	}
	public String getCost_item() {
		return cost_item;
	}
	public void setCost_item(String cost_item) {
		this.cost_item = cost_item;
	}
	public String getTotalGainScore() {
		return totalGainScore;
	}
	public void setTotalGainScore(String totalGainScore) {
		this.totalGainScore = totalGainScore;
	}

}
