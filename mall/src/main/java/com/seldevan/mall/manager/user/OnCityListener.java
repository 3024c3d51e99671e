package com.seldevan.mall.manager.user;

import com.seldevan.mall.manager.bean.Response;

/**
 * Both callbacks pass back the REQ_ACTION given to CityTask, so one listener can tell requests
 * apart.
 */
public interface OnCityListener {
    /**
     * 成功返回的情况
     *
     * @param REQ_ACTION
     * @param mResponse
     */
    public void onSuccess(int REQ_ACTION, Response mResponse);

    /**
     * 失败的情况
     *
     * @param REQ_ACTION
     */
    public void onFail(int REQ_ACTION);

}
