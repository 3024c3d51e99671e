/*
 * Holds one page of location entries: paging fields plus a data list, where each entry carries a
 * name, id, address text, coordinates and a list of lat/lng points. All fields are public and set
 * directly, with no logic.
 */
package com.zalnovex.yhglobal.bean.usercenter.address;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 前置仓存地址实体
 */

public class BizareaEntity implements Serializable {

    public int count;
    public boolean hasNext;
    public int size;
    public int totalPageCount;
    public int pageNumber;
    public List<BizareaDataEntity> data;

    public class BizareaDataEntity  implements Serializable {

        public String bizAddress;
        public int bizId;
        public String bizName;
        public String areaInfo;
        public String dis;
        public double longitude;
        public double latitude;
        public List<PointVosEntity> pointVos;

        public class PointVosEntity implements Serializable {

            public double lat;
            public double lng;
        }
    }
}
