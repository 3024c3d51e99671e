/*
 * Callback with two separate actions on one BizareaDataEntity record, selectedTuijian and toMap,
 * each receiving that record itself.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.interf;

import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;

/**
 * Description: 选择收获地址 选择配送方式
 */
public interface OnItemSelectedBizareaTuijian {
    void selectedTuijian(BizareaEntity.BizareaDataEntity bizarea);


    void toMap(BizareaEntity.BizareaDataEntity bizarea);

}
