package com.zalnovex.yhfreshmarket.ui.iview;

import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.ZTDAddress;

import java.util.ArrayList;

/**
 * @ClassName: ISettleView
 * @Description: 简单结算页View接口
 */
public interface ISettleView {

    /**
     * 选择了配送方式 大件配送
     */
    public void chooseDelivery(String company_id, String company_name, String bigPrice);

    /**
     * 点击选择地址
     */
    public void toChooseAddress(SettleAccountsBean.Address address);

    /**
     * 保存地址对于的view滚动接口
     */
    public void saveAddress(String name, String phone, String conName, String province, String address, boolean isDefault, String zip_code);

    /**
     * 选择自提点地址
     */
    public void chooseZTDAddress(ZTDAddress.ZTDAddressItem address);


    /**
     * 点击选择发票
     */
    public void clickChooseInvoiceLayout(ArrayList<String> invoiceTitles);

}
