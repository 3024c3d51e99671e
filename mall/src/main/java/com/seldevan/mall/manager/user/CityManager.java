/*
 * Holds the selected province and city as a process-wide singleton. Both are filled lazily from
 * CityUtil's nationwide list while the province has no children.
 */
package com.seldevan.mall.manager.user;

import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.utils.CityUtil;

public class CityManager {
    private static CityManager mInstance = null;

    public synchronized static CityManager getInstance() {
        if (null == mInstance) {
            mInstance = new CityManager();
        }

        return mInstance;
    }

    /**
     * 城市级别
     */
    public Citys               provinceCitys = new Citys();
    public Citys               mCitys        = new Citys();

    public Citys getCity() {
        // Both getters trigger the lazy load, so the first read returns the default selection
        // instead of the empty initial objects.
        initDefaultCity();
        return mCitys;
    }

    public Citys getProvinceCitys() {
        initDefaultCity();

        return provinceCitys;
    }

    public String getShowText() {
        String str = "";
        // Reads the fields without loading defaults. String concatenation turns a null name into
        // the text null.
        if (null != provinceCitys) {
            str += provinceCitys.name;
        }

        if (null != mCitys) {
            str += mCitys.name;
        }

        return str;
    }

    public void initDefaultCity() {
        // Runs again on each call while the province's children stay empty. Only the first two
        // entries are used, as province and city.
        if (provinceCitys.children == null || provinceCitys.children.size() == 0) {
            Citys[] tag = CityUtil.getCity(BaseApplication.getInstance(), "全国");
            if (tag != null && tag.length > 0) {
                setProvinceCitys(tag[0]);
                if (tag.length > 1) {
                    setCitys(tag[1]);
                }
            }
        }

    }

    public void setCitys(Citys mCitys) {
        this.mCitys = mCitys;
    }

    public void setProvinceCitys(Citys provinceCitys) {
        this.provinceCitys = provinceCitys;
    }

}
