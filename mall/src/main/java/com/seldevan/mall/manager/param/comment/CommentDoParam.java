/*
 * Request parameters that hold the whole comment as one already-built JSON string rather than as
 * separate fields.
 */
package com.seldevan.mall.manager.param.comment;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A comment on an order's goods; param is the comment as JSON text. */
public class CommentDoParam extends BaseParam {
    public String param;

    public void setParam(String param) { this.param = param; }
}
