/*
 * Gson target for a list of makeup effect categories. Each category has ids, a parent id, a
 * category path, a sort, visibility flags, a link and an image key, with created and modified
 * times as long. removeAllData empties the list in place.
 */
package com.zalnovex.yhfreshmarket.manager.bean.makeup;

import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 功效
 */
public class MakeUpEffectBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public ArrayList<MakeUpEffect> data;

    /**
     * Guarded against a null list, like MakeUpBean.removeAllData.
     */
    public void removeAllData() {
        if (data != null)
            data.clear();
    }

    public class MakeUpEffect implements Serializable {

        @SerializedName("created")
        public long created;

        @SerializedName("catId")
        public String catId;

        @SerializedName("disabled")
        public boolean disabled;

        @SerializedName("isHidden")
        public boolean isHidden;

        @SerializedName("isLeaf")
        public boolean isLeaf;

        @SerializedName("modified")
        public long modified;

        /**
         * parentId is an int while catId is a String, so comparing a child's parentId with a
         * parent's catId needs a conversion.
         */
        @SerializedName("parentId")
        public int parentId;

        @SerializedName("catSort")
        public int catSort;

        @SerializedName("remark")
        public String remark;

        @SerializedName("reserved")
        public String reserved;

        @SerializedName("showCount")
        public int showCount;

        @SerializedName("catPath")
        public String catPath;

        @SerializedName("targetType")
        public int targetType;

        @SerializedName("catName")
        public String catName;

        @SerializedName("imageKey")
        public String imageKey;

        @SerializedName("linkUrl")
        public String linkUrl;

        @SerializedName("updatedParentId")
        public boolean updatedParentId;

    }
}
