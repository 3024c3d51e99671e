/*
 * Requests cinema lists, film lists, cinema details and film details, and parses the replies into
 * Response objects. Lists go through the inherited parseToJsonData, while the two detail calls use
 * the static hand-written parsers here, which CateringService also calls. Both parsers treat a
 * reply without an _error value as success and copy only the keys present in data, leaving the
 * rest at their defaults. An _error object yields isSuccess false with its msg or a fixed fallback
 * text. Any exception becomes a failed Response carrying the exception text and is reported to
 * CrashReporter.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailInfoResult;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailResult;
import com.seldevan.mall.manager.bean.cinema.CinemaFilmResult;
import com.seldevan.mall.manager.bean.cinema.CinemaResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.CinemaInfoParam;
import com.seldevan.mall.manager.param.CinemaParam;
import com.seldevan.mall.manager.param.middle.ChoiceParam;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CinemaService extends BaseService {

    /**
     * 影城数据	详情
     */
    public static Response cinemaDetailInfoToJson(Object object) {
        // Returned in every case, so callers check isSuccess instead of catching exceptions.
        Response result = new Response();
        try {
            // String concatenation turns any object into text; a null reply becomes "null", which
            // is not a JSON object and ends in the catch block.
            JSONObject jsonObj = new JSONObject("" + object);
            // isNull is true both when _error is missing and when it is JSON null, so either case
            // counts as success.
            if (jsonObj.isNull("_error")) {
                result.isSuccess = true;
                // getJSONObject throws if data is missing or not an object. The catch then resets
                // isSuccess to false, even though it was just set to true.
                JSONObject dataobj = jsonObj.getJSONObject("data");
                if (!Utils.isNull(dataobj)) {
                    CinemaDetailInfoResult item = new CinemaDetailInfoResult();
                    // The has guards keep absent keys at the item's defaults instead of the empty
                    // string that optString returns for a missing key.
                    if (dataobj.has("name")) {
                        item.name = dataobj.optString("name");
                    }
                    if (dataobj.has("category")) {
                        item.category = dataobj.optString("category");
                    }
                    if (dataobj.has("contact")) {
                        item.contact = dataobj.optString("contact");
                    }
                    if (dataobj.has("showTime")) {
                        item.showTime = dataobj.optString("showTime");
                    }
                    if (dataobj.has("details")) {
                        item.details = dataobj.optString("details");
                    }
                    if (dataobj.has("actor")) {
                        item.actor = dataobj.optString("actor");
                    }
                    if (dataobj.has("director")) {
                        item.director = dataobj.optString("director");
                    }
                    if (dataobj.has("area")) {
                        item.area = dataobj.optString("area");
                    }
                    if (dataobj.has("duration")) {
                        item.duration = dataobj.optString("duration");
                    }
                    // Each image entry is stored through toString, so non-string entries become
                    // their text form. For example, ["a.jpg", 5] yields "a.jpg" and "5".
                    if (dataobj.has("images")) {
                        JSONArray procesa = dataobj.getJSONArray("images");
                        item.images = new ArrayList<>();
                        for (int i = 0; i < procesa.length(); i++) {
                            item.images.add(procesa.opt(i).toString());
                        }
                    }
                    result.obj = item;
                }
            } else {
                result.isSuccess = false;
                JSONObject errorobj = jsonObj.optJSONObject("_error");
                if (!errorobj.isNull("msg")) {
                    // The server's msg supplies the error text; without it, a fixed fallback
                    // message is used.
                    result.errorMessage = errorobj.optString("msg");
                } else {
                    result.errorMessage = "未知错误";
                }
            }
        } catch (Exception e) {
            result.isSuccess = false;
            // The exception text becomes the error message that RequesHandler may forward to a
            // handler as the failure payload.
            result.errorMessage = e.toString();
            e.printStackTrace();
            CrashReporter.getInstance().catchException(e, null);
        }
        return result;
    }


    /**
     * 门店数据	详情
     */
    public static Response cinemaDetailToJson(Object object) {
        // Same flow as cinemaDetailInfoToJson, but it fills a CinemaDetailResult with store
        // fields. It is public and static so that CateringService can reuse it.
        Response result = new Response();
        try {
            JSONObject jsonObj = new JSONObject("" + object);
            if (jsonObj.isNull("_error")) {
                result.isSuccess = true;
                JSONObject dataobj = jsonObj.getJSONObject("data");
                if (!Utils.isNull(dataobj)) {
                    CinemaDetailResult item = new CinemaDetailResult();
                    if (dataobj.has("id")) {
                        // id is read as an int; a present value that cannot be converted becomes
                        // 0.
                        item.id = dataobj.optInt("id");
                    }
                    if (dataobj.has("name")) {
                        item.name = dataobj.optString("name");
                    }
                    if (dataobj.has("address")) {
                        item.address = dataobj.optString("address");
                    }
                    if (dataobj.has("officeTime")) {
                        item.officeTime = dataobj.optString("officeTime");
                    }
                    if (dataobj.has("contact")) {
                        item.contact = dataobj.optString("contact");
                    }
                    if (dataobj.has("details")) {
                        item.details = dataobj.optString("details");
                    }
                    if (dataobj.has("description")) {
                        item.description = dataobj.optString("description");
                    }
                    if (dataobj.has("images")) {
                        JSONArray procesa = dataobj.getJSONArray("images");
                        item.images = new ArrayList<>();
                        for (int i = 0; i < procesa.length(); i++) {
                            item.images.add(procesa.opt(i).toString());
                        }
                    }
                    result.obj = item;
                }
            } else {
                result.isSuccess = false;
                JSONObject errorobj = jsonObj.optJSONObject("_error");
                if (!errorobj.isNull("msg")) {
                    result.errorMessage = errorobj.optString("msg");
                } else {
                    result.errorMessage = "未知错误";
                }
            }
        } catch (Exception e) {
            result.isSuccess = false;
            result.errorMessage = e.toString();
            e.printStackTrace();
            CrashReporter.getInstance().catchException(e, null);
        }
        return result;
    }

    /**
     * 电影院详情
     */
    public Response getCinemaDetail(int storeId) {
        CinemaParam p = new CinemaParam();
        p.setStoreId(storeId);
        p.setMethod("zalnovex.mobile.film.cinema.detail");
        jsonData = ApiUtils.reqGet(p);
        // Cinema detail and catering detail share this parser and differ only in the method name
        // sent.
        return cinemaDetailToJson(jsonData);
    }

    /**
     * 影片详情
     */
    public Response getCinemaDetailInfo(int storeId, int filmId) {
        // Film detail needs both the store id and the film id.
        CinemaInfoParam p = new CinemaInfoParam();
        p.setStoreId(storeId);
        p.setFilmId(filmId);
        p.setMethod("zalnovex.mobile.film.detail");
        jsonData = ApiUtils.reqGet(p);
        return cinemaDetailInfoToJson(jsonData);
    }

    /**
     * 影视首页筛选列表
     */
    public Response getCinemalist(String areaId, int page, int pageSize) throws VNullPointerException {
        ChoiceParam param = new ChoiceParam();
        param.setPage(page);
        param.setAreaId(areaId);
        param.setPageSize(pageSize);
        param.setMethod("zalnovex.mobile.film.cinema.list.get");
        jsonData = ApiUtils.reqGet(param);
        // Lists use the generic parseToJsonData with a result class, unlike the hand-written
        // detail parsers above.
        return parseToJsonData(jsonData, CinemaResult.class);
    }

    /**
     * 影片列表
     */
    public Response getFilmlist(int storeId, int page, int pageSize) throws VNullPointerException {
        CinemaParam param = new CinemaParam();
        param.setPage(page);
        param.setStoreId(storeId);
        param.setPageSize(pageSize);
        param.setMethod("zalnovex.mobile.film.list.get");
        jsonData = ApiUtils.reqGet(param);
        return parseToJsonData(jsonData, CinemaFilmResult.class);
    }
}
