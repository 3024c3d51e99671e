/*
 * Flat list of cities from a city search, bound to allCities from the "data" key. Each SearchCity
 * gives the name, code, pinyin, first letters and owning province as plain strings, without
 * ProvinceBean's nesting.
 */
package com.zalnovex.yhfreshmarket.manager.bean.city;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchCitiesBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public List<SearchCity> allCities;

    public class SearchCity implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("code")
        public String code;
        @SerializedName("pinyin")
        public String pinyin;
        @SerializedName("firstWord")
        public String firstWord;
        @SerializedName("letter")
        public String letter;
        @SerializedName("province")
        public String province;
    }
}
