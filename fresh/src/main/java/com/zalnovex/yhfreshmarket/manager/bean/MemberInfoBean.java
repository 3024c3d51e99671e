/*
 * Response holder for a member's profile: a numeric id and an encrypted id, nickname, head image
 * and level.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import com.google.gson.annotations.SerializedName;

public class MemberInfoBean extends ResponseBean {

    public class Data {

    	@SerializedName("memberId")
        public int memberId;
    	@SerializedName("memberIdEncrypt")
        public String memberIdEncrypt;
    	@SerializedName("nickName")
        public String nickName;
    	@SerializedName("headImg")
        public String headImg;
    	@SerializedName("memberLevel")
        public String memberLevel;
        public String memberLevelImg;
    }

    public Data data;
}
