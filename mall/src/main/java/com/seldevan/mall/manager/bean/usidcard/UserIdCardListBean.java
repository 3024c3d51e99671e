/*
 * Holds IdCard records in two separate lists: data, read from the JSON key data, and idCardList.
 * Nothing here links the two lists.
 */
package com.seldevan.mall.manager.bean.usidcard;

import com.seldevan.mall.manager.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserIdCardListBean extends BaseResult
{
    @SerializedName("data")
    public List<IdCard> data;

    public class IdCard {
        @SerializedName("id")
        public long id;

        @SerializedName("accountId")
        public String accountId;

        /**
         * The JSON key realName fills the field name, so code must read name rather than realName.
         */
        @SerializedName("realName")
        public String name;

        /**
         * mIdCard and idCard come from separate keys and are stored independently.
         */
        @SerializedName("mIdCard")
        public String mIdCard;

        @SerializedName("idCard")
        public String idCard;

        @SerializedName("frontImg")
        public String frontImg;

        @SerializedName("reverseImg")
        public String reverseImg;

        @SerializedName("frontImgKey")
        public String frontImgKey;

        @SerializedName("reverseImgKey")
        public String reverseImgKey;

        /**
         * isPass is an int code while disabled is a boolean, and neither one changes the other.
         */
        @SerializedName("isPass")
        public int isPass;

        @SerializedName("disabled")
        public boolean disabled;

        /** The card's details as recognised from its photos. */
        public String identityID, idNumber, address, birthday, expireDate, issuedBy, modifiedDate, nation, sex;
    }

    /** The cards as the manager screen reads them (JSON key "idCardList"). */
    public List<IdCard> idCardList;
}
