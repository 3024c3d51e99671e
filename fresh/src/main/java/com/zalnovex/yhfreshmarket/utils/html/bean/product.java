package com.zalnovex.yhfreshmarket.utils.html.bean;

import java.util.List;

public class product {
    /** Product page addresses. */
    public List<String> url;
}
