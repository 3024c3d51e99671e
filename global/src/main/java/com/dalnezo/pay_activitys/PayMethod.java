/*
 * Holds a response code and a list of PayMethodItem entries.
 */
package com.dalnezo.pay_activitys;

import java.util.List;

public class PayMethod{
	
	String rspCod="";
	List<PayMethodItem> dataList;
}
