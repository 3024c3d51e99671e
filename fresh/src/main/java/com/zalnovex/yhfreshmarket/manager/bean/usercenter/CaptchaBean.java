/*
 * Wraps a captcha response whose Data gives a sessionId, an imageUrl and Attributes with height,
 * width, readableLevel and type.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptchaBean extends ResponseBean implements Serializable{
    @SerializedName("data")
    public Data data;
    public class Data implements Serializable{
        @SerializedName("attributes")
        public Attributes attributes;
        @SerializedName("sessionId")
        public String sessionId;
        @SerializedName("imageUrl")
        public String imageUrl;
        public class Attributes implements Serializable{
            /**
             * height and width are long values taken straight from the JSON numbers, and no unit
             * is stated here.
             */
            @SerializedName("height")
            public long height;
            @SerializedName("width")
            public long width;
            @SerializedName("readableLevel")
            public String readableLevel;
            @SerializedName("type")
            public String type;
        }
    }


}
