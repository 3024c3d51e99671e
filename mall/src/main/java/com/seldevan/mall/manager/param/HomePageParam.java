/*
 * Holds four Integer options (limit, type, cLimit, gLimit) over BaseParam, each a public field
 * with a getter and setter.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class HomePageParam extends BaseParam {

    /**
     * These are boxed Integer rather than int, so an unset value is null instead of 0, and
     * unboxing one that was never set throws NullPointerException.
     */
    public Integer limit;
    public Integer type;
    public Integer cLimit;
    public Integer gLimit;

    public Integer getLimit() {
        return limit;
    }

    public Integer getType() {
        return type;
    }

    public Integer getcLimit() {
        return cLimit;
    }

    public Integer getgLimit() {
        return gLimit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setcLimit(Integer cLimit) {
        this.cLimit = cLimit;
    }

    public void setgLimit(Integer gLimit) {
        this.gLimit = gLimit;
    }
}
