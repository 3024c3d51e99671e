/*
 * Serializable state for a verification step: phone, code and password strings, a step counter, a
 * sequence number and two flags. Each field starts at a non-null default.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

public class VerCode implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msg = "";
	
	public int next = 0;
	
	public long seq = -1;
	
	public String smsCode = "";
	
	public String phone = "";
	
	public String password = "";
	
	public boolean verify = false;

	
	public boolean requireCaptcha = false;
	
	/**
	 * Prints only seq, verify and next, so a fresh instance gives "seq=-1,verify=false,next=0";
	 * phone, smsCode and password are left out.
	 */
	public String toString(){
		return "seq="+seq+",verify="+verify+",next="+next;
	}
	
	
}
