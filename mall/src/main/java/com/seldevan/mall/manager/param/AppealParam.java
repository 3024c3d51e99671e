/*
 * Request parameters of an appeal, all public strings set directly; fileName1 to fileName3 name
 * photos that were uploaded before the call.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** An account appeal (phone change or pay password reset) with the names of its uploaded ID photos. */
public class AppealParam extends BaseParam {
    public String origPhone, newPhone, identificationNum, smscode, payPwd;
    public String fileName1, fileName2, fileName3;
}
