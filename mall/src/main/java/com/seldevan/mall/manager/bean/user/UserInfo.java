/*
 * Wraps one member profile under data. Every field is public and is read directly.
 */
package com.seldevan.mall.manager.bean.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public MemberInfoData data;

    /**
     * As a non-static inner class, this holds a reference to its UserInfo. Java serialization of
     * it therefore needs UserInfo to be Serializable too.
     */
    public class MemberInfoData implements Serializable {
        public String sex;
        public String birthday;
        public String certificateNo;
        public String qrcode;
        public String mobile;
        public String name;
        public boolean payPass;
        public boolean isSiebel;
    }

}
