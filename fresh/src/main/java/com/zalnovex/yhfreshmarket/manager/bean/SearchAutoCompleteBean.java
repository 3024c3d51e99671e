/*
 * Response holder for search suggestions. Each Data entry gives a keyword with its pinyin,
 * highlighted form and count, plus category links that each carry a name, a count and a category
 * id; every count is a String.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import java.util.ArrayList;

public class SearchAutoCompleteBean extends ResponseBean {

    public ArrayList<Data> data;

    public class Data{
        public String keyword;
        public String pinyin;
        public String highLight;
        public String count;
        public ArrayList<CateLink> cateLink;
    }

    public class CateLink{
        public String name;
        public String count;
        public String cateId;
    }
}
