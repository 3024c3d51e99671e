/*
 * Serializable home tile whose fields are all public and are filled one by one from the column
 * reply.
 */
package com.seldevan.mall.manager.bean.home;

import java.io.Serializable;

/** One tile of a home column: image, two text lines, and where it leads (url, or lr = a column of goods). */
public class Cols implements Serializable {
    public String id, image, t1, t2, url, lr, ud;
    public int type;
}
