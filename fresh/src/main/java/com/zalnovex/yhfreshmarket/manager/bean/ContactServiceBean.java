/*
 * Response holder whose data object carries one result string.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

public class ContactServiceBean extends ResponseBean{

    public data data;

    public class data{
        public String result;
    }
    public class result{
        public String token = "";
    }
}
