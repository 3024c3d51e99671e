/*
 * Calls the default API service's setUserHeadimg with the url and parameters, unwraps the response
 * with HttpResultFunc, and applies the shared RxSchedulers.io_main() transformer before returning
 * the Observable.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp;

import com.zalnovex.yhglobal.api.Api;
import com.zalnovex.yhglobal.api.HttpResultFunc;
import com.zalnovex.yhglobal.bean.usercenter.SetUserHeadimgEntity;
import com.zalnovex.yhglobal.common.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class SetUserHeadImgModel implements SetUserHeadImgContract.Model {
    @Override
    public Observable<SetUserHeadimgEntity> setUserHeadimg(String url, Map<String, String> requestParams) {
        return Api.getDefaultService()
                .setUserHeadimg(url, requestParams)
                .map(new HttpResultFunc<SetUserHeadimgEntity>())
                .compose(RxSchedulers.io_main());
    }
}
