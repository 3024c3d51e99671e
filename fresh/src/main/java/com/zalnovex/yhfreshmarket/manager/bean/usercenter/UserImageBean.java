/*
 * Gson model of a reply that carries a list of image entries, each with an id, an image id, a URL
 * and a base64 string.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class UserImageBean extends ResponseBean implements Serializable {
    public List<Data> data;

    /**
     * These fields have no SerializedName, so Gson matches JSON keys to the exact field names,
     * including image_base64_str.
     */
    public class Data {
        public String id;
        public String imageId;
        public String url;
        public String image_base64_str;
    }
}
