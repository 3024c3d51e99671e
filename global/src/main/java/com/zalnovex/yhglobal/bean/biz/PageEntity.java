/*
 * The paging state of a list answer; hasNextPage tells whether another page can be requested.
 */
package com.zalnovex.yhglobal.bean.biz;

import java.io.Serializable;

/** Paging fields of the list answers. */
public class PageEntity implements Serializable {
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public boolean hasNextPage;
}
