/*
 * Static helpers that each build a fresh ParametersUtils, hand it a BaseParam and return the
 * response string of one request. doGet and simpleDoGet send to a URL the caller gives; reqGetAuth
 * and doPost target the auth gateway, while reqGet and doSimplePost target the base gateway.
 * Overloads that take a boolean pass it to setFieldFilter before setParams, and the others leave
 * the flag at the ParametersUtils default. No instance outlives a call, so nothing is shared
 * between requests.
 */
package com.seldevan.mall.manager.api;

import com.seldevan.mall.manager.param.ParametersUtils;
import com.seldevan.mall.manager.param.base.BaseParam;

import net.http.entity.mime.MultipartEntity;

public class ApiUtils {
    public static String doGet(BaseParam param, String url) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doGet(url);
    }

    public static String doGet(BaseParam param, String url, boolean fieldFilter) {
        ParametersUtils parametersUtils = new ParametersUtils();
        // The filter flag is set before the parameters are given, the same order every overload
        // with a flag follows.
        parametersUtils.setFieldFilter(fieldFilter);
        parametersUtils.setParams(param);
        return parametersUtils.doGet(url);
    }

    public static String simpleDoGet(BaseParam param, String url) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        // Same setup as doGet(param, url), but the request goes through
        // ParametersUtils.simpleDoGet instead.
        return parametersUtils.simpleDoGet(url);
    }

    public static String reqGetAuth(BaseParam params) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(params);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public static String reqGetAuth(BaseParam params, boolean fieldFiler) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(fieldFiler);
        parametersUtils.setParams(params);
        return parametersUtils.doGet("https://api.example/gateway/app/auth");
    }

    public static String reqGet(BaseParam params) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(params);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }

    public static String reqGet(BaseParam params, boolean fieldFilter) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setFieldFilter(fieldFilter);
        parametersUtils.setParams(params);
        return parametersUtils.doGet("https://api.example/gateway/app");
    }

    /**
     * Posts the multipart body to the auth gateway, with the BaseParam applied through setParams
     * first and the entity passed on unchanged.
     */
    public static String doPost(BaseParam param, MultipartEntity multipartEntity) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doPost("https://api.example/gateway/app/auth", multipartEntity);
    }

    /**
     * Same post as doPost, but sent to the base gateway.
     */
    public static String doSimplePost(BaseParam param, MultipartEntity multipartEntity) {
        ParametersUtils parametersUtils = new ParametersUtils();
        parametersUtils.setParams(param);
        return parametersUtils.doPost("https://api.example/gateway/app", multipartEntity);
    }
}
