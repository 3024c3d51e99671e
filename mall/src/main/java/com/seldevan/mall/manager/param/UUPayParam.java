/*
 * Four string fields sent by setParams under their own names; null ones are left out while
 * filtering.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class UUPayParam extends BaseParam {
    public String bankAccountNo;
    public String bankNo;
    public String integral;
    public String phoneNo;
}
