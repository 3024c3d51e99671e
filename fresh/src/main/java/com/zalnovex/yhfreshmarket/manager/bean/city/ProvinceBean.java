/*
 * Holds the full region tree returned under "data". Each ProvinceCity node carries its name,
 * pinyin, code and level, and nests its sub-regions in children.
 */
package com.zalnovex.yhfreshmarket.manager.bean.city;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public List<ProvinceCity> datas;  //所有地区

    public class ProvinceCity implements Serializable {
        @SerializedName("path")
        public String path;
        @SerializedName("order")
        public int order;
        @SerializedName("name")
        public String name;
        @SerializedName("pinyin")
        public String pinyin;
        @SerializedName("letter")
        public String letter;
        @SerializedName("firstWord")
        public String firstWord;
        @SerializedName("code")
        public String code;
        @SerializedName("level")
        public int level;   //级别
        @SerializedName("parentCode")
        public String parentCode;

        /**
         * Makes the type recursive, so walking the whole tree needs recursion or a stack. A node
         * whose JSON lacks the key keeps children null rather than an empty list.
         */
        @SerializedName("children")
        public List<ProvinceCity> children;
    }
}
