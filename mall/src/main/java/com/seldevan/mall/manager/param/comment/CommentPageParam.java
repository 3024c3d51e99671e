/*
 * Paging parameters for a comment listing request, added to BaseParam's fields.
 */
package com.seldevan.mall.manager.param.comment;

import com.seldevan.mall.manager.param.base.BaseParam;

public class CommentPageParam extends BaseParam {

    /**
     * All three page values are 0 until set, since Java zero-fills int fields.
     */
    public int npage;
    public int pageSize;
    public int pageIndex;

    public int getNpage() {
        return npage;
    }

    public void setNpage(int npage) {
        this.npage = npage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
