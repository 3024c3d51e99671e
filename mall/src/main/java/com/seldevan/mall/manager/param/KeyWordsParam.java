/*
 * Holds a search keywords string over BaseParam; its accessors are named get/setKeyword, while the
 * field is keywords.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class KeyWordsParam extends BaseParam {
    public String keywords;

    public String getKeyword() {
        return keywords;
    }

    public void setKeyword(String keyword) {
        this.keywords = keyword;
    }
}
