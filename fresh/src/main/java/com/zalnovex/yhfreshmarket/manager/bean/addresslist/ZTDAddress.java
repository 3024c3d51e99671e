/*
 * Lists pickup-point addresses under data. No field has SerializedName, so keys must match the
 * field names exactly, and typeCode here is a String and hasData a boolean, unlike
 * AddressDiliverBean.
 */
package com.zalnovex.yhfreshmarket.manager.bean.addresslist;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自提点地址
 */
public class ZTDAddress extends ResponseBean implements Serializable {

    public ArrayList<ZTDAddressItem> data;

    public class ZTDAddressItem implements Serializable{
        public String collUid;
        public String headName;
        public String collName;
        public String area;
        public String typeCode;
        public boolean selected;
        public String contactPhone;
        public String regionJson;
        public boolean hasData;
    }
}
