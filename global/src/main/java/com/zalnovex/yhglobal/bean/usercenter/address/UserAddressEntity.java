package com.zalnovex.yhglobal.bean.usercenter.address;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 收货地址实体
 */

public class UserAddressEntity implements Serializable {
    public List<UserAddressDataEntity> data;

    /**
     * Stores the given list reference as is; later changes to that list show through getData.
     */
    public void setData(List<UserAddressDataEntity> data) {
        this.data = data;
    }

    public List<UserAddressDataEntity> getData() {
        return data;
    }

    /**
     * Inner, non-static class: creating one needs an enclosing UserAddressEntity instance.
     */
    public class UserAddressDataEntity  implements Serializable{
        public boolean isUpdataIdCard;
        public String doorAddress;

        /**
         * Fields are plain public members, read and written directly; none of them is validated
         * here.
         */
        public long addrId;
        public String addr;
        public String areaInfo;
        public int memberId;
        public String mobile;
        public String name;
        public String addrType;
        //入口编号
        public String zip;
        //前置仓 自提
        public String selfAddr;
        public String selfName;
        public String selfId;
        public boolean selectSelf;
        public boolean defAddr;
        public String tel;//海外地址和注册信息 电话
        public String realName;//海外地址和注册信息 申字段和 姓名效果一样
        public String idCard;//海外地址和注册信息 证件
        public String frontImg;//海外地址和注册信息
        public String reverseImg;// 海外地址和注册信息 反面
        public String publicIdCard;//海外地址和注册信息
        public boolean isDelete;//海外地址和注册信息
        public boolean isUpdataMobile;//海外地址和注册信息
        public boolean isPass;//海外地址和注册信息
        public String frontImgUrl;//海外地址和注册信息  ==响应报文注册信息 证件url
        public String frontImgUrlHD;//海外地址和注册信息  ==响应报文注册信息 证件url 高清接口
        public String reverseImgUrl;//海外地址和注册信息  ==响应报文注册信息 证件url
        public String reverseImgUrlHD;//海外地址和注册信息  ==响应报文注册信息 证件url 高清接口
        public String id;
        public boolean selected;
        public boolean needEdit;//下单用
        /**
         * Coordinates kept as strings here, unlike the double longitude and latitude of the store
         * address entity.
         */
        public String lgt;//下单用
        public String lat;//下单用
    }
}
