package com.zalnovex.yhglobal.ui.settlement.interf;

import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;

/**
 * Callbacks from the address part of the settlement page.
 */
public interface OnAddressListening {

    /**
     * 选中不同地址
     * @param selected
     */
    void itemSelected(int selected );
    /** 选中送货地址 */
    void selectAddress(UserAddressEntity.UserAddressDataEntity addressData);
    /** 选中送货时间  */
    void selectDispatchTime();
    /** 保存自提网点 name, phone */
    void defZTNamePhone(String ztname, String phone);
    /** 保存自提网点 name, phone */
    void defZTNamePhoneValue(String ztname, String phone);
    /** 清空送货时间 */
    void clearDispatchTime();
}
