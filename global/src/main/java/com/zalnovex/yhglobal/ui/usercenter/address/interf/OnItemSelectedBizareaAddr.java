/*
 * Single-method callback that hands one chosen UserAddressDataEntity record back to the registered
 * listener.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.interf;

import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;

/**
 * Description: 选择收获地址 选择配送方式
 */
public interface OnItemSelectedBizareaAddr {
    void selectedAddr(UserAddressEntity.UserAddressDataEntity address);


}
