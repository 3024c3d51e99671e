/*
 * Callback through which a chosen user address record is passed back together with an integer
 * flag.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.interf;

import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;

/**
 * Description: 选择收获地址 选择配送方式
 */
public interface OnItemSelected {
    void itemSelected(UserAddressEntity.UserAddressDataEntity address, int flag);


}
