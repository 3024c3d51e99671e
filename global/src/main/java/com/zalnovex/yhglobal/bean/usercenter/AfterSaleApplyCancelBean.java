/*
 * Declares an empty serializable type with no fields, so every instance carries no data.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import java.io.Serializable;

public class AfterSaleApplyCancelBean implements Serializable{

}
