package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/**
 * 获取服务器时间参数,目前没参数
 */
public class ServerTimeParam extends BaseParam {

}
