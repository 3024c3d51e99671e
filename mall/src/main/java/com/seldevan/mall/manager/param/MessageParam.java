/*
 * Carries type, status, paging, order number, channel, count, id, flag and activity-related codes
 * as public strings over BaseParam. None of them has an accessor or a default, so each starts
 * null.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class MessageParam extends BaseParam {

    public String type;
    public String status;
    public String page;
    public String pageSize;
    public String orderNo;
    public String channel;
    public String count;
    public String id;

    public String flag;
    public String activityId;
    public String code;
    public String grantId;
}
