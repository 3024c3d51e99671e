/*
 * Wraps a startup config response. Data holds an isUpdate flag and three lists: Load entries with
 * an image and begin and end times, Bmms name-value entries with isIos and isAndroid strings, and
 * Global paramKey and paramValue pairs.
 */
package com.zalnovex.yhfreshmarket.manager.bean.usercenter;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class LoadingAdBean extends ResponseBean{
    public  Data data;
    public class Data implements Serializable{
        public boolean isUpdate;
        public List<Bmms> bmms;
        public List<Global> global;
        public List<Load> load;

    }
    public class Load implements Serializable{
        public  String id ;
        public  String name ;
        public  String img ;
        /**
         * beginTime and endTime are boxed Long and may be null, so guard them before unboxing or
         * comparing.
         */
        public  Long beginTime ;
        public  Long endTime ;
    }
    public class Bmms implements Serializable{
        public  String id ;
        public  String name ;
        public  String value;
        public  String isIos;
        public  String isAndroid;
    }
    public class Global implements Serializable{
        public  String paramKey;
        public  String paramValue;
    }

}
