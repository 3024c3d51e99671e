/*
 * Names one promotion activity by activityId, added to BaseParam's shared request fields.
 */
package com.seldevan.mall.manager.param.middle;

import com.seldevan.mall.manager.param.base.BaseParam;

public class PromotionParam extends BaseParam {

    public String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
