/*
 * Fetches home page content (featured stores, navigation columns, advert plates, column lists and
 * column or nearby products) and turns replies into Response objects. Most methods fill a param
 * object, fetch with ApiUtils.doGet, store the text in the inherited jsonData field and pass it to
 * parseToJsonData with a result class. getHomePageData fetches through HomePageAPI instead. The
 * paged nearby list checks the reply with validateMessage and then parses it again with the static
 * getIndexProduct, which builds a LanmuDetail of LanmuProduct entries by hand. toJsonLanmu is a
 * separate hand parser for a nested "lanmu" array.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.api.HomePageAPI;
import com.seldevan.mall.manager.bean.LanmuProduct;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.home.ChoiceStoreResult;
import com.seldevan.mall.manager.bean.home.Cols;
import com.seldevan.mall.manager.bean.home.HomeNewResult;
import com.seldevan.mall.manager.bean.home.Lanmu;
import com.seldevan.mall.manager.bean.home.LanmuChild;
import com.seldevan.mall.manager.bean.home.LanmuDetail;
import com.seldevan.mall.manager.bean.vip.VipColumnResult;
import com.seldevan.mall.manager.bean.vip.VipLanmuResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.ChoiceParam;
import com.seldevan.mall.manager.param.HomePageParam;
import com.seldevan.mall.manager.param.HomeProductParam;
import com.seldevan.mall.manager.param.base.BaseParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageService extends BaseService {

    /**
     * 首页商品
     */
    public static Response getIndexProduct(String jsonString) {
        // Expects a reply whose "data" object holds either "_error" or a "result" array. A
        // non-null "_error" gives a failure whose message is "msg" or "未知错误". Otherwise the reply
        // counts as success and each result entry becomes a LanmuProduct. When result is missing
        // or empty the response still succeeds, but obj is left unset.
        LanmuProduct productAllLanmuBean = null;
        Response response = new Response();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null && !dataObject.isNull("_error")) {
                response.isSuccess = false;
                JSONObject _error = dataObject.optJSONObject("_error");
                if (!_error.isNull("msg")) {
                    response.errorMessage = _error.optString("msg");
                } else {
                    response.errorMessage = "未知错误";
                }
            } else {
                response.isSuccess = true;
                JSONArray resultArray = dataObject.optJSONArray("result");
                if (resultArray != null && resultArray.length() > 0) {
                    LanmuDetail lanmuDetail = new LanmuDetail();
                    lanmuDetail.data = new ArrayList<>();
                    for (int j = 0; j < resultArray.length(); j++) {
                        JSONObject obj = resultArray.getJSONObject(j);
                        productAllLanmuBean = new LanmuProduct();
                        // Begin and end times are always empty strings here, never null.
                        productAllLanmuBean.begintime = "";
                        productAllLanmuBean.endtime = "";
                        productAllLanmuBean.shopName = obj.optString("shopName");
                        productAllLanmuBean.id = obj.optString("productId");
                        productAllLanmuBean.image = obj.optString("image");
                        productAllLanmuBean.name = obj.optString("name");
                        // The sale price becomes payPrice and the market price becomes price, e.g.
                        // salePrice "9.90" and mktPrice "12.00" give payPrice "9.90" and price
                        // "12.00".
                        productAllLanmuBean.payPrice = obj.optString("salePrice");
                        productAllLanmuBean.price = obj.optString("mktPrice");
                        productAllLanmuBean.shopId = obj.optString("shopId");
                        productAllLanmuBean.productBN = obj.optString("productBN");
                        // optInt and optBoolean give 0 and false when the key is missing or cannot
                        // be converted.
                        productAllLanmuBean.store = obj.optInt("store");
                        productAllLanmuBean.marketable = obj.optBoolean("marketable");
                        lanmuDetail.data.add(productAllLanmuBean);
                    }
                    response.obj = lanmuDetail;
                }
            }
        } catch (Exception e) {
            // Any exception during parsing, not only JSONException, becomes a failure whose
            // message is the exception's toString text, and it is reported to CrashReporter.
            response.isSuccess = false;
            e.printStackTrace();
            response.errorMessage = e.toString();
            CrashReporter.getInstance().report(e, null);
        }
        return response;
    }

    /**
     * 解析json
     */
    private ArrayList<Lanmu> toJsonLanmu(String jsonData) {
        // Reads "lanmu" as an array of arrays: each inner array becomes a Lanmu, and each object
        // in it becomes a LanmuChild with an optional title and a list of Cols. Returns null when
        // "lanmu" is missing or empty, or when the text cannot be parsed at all. An exception part
        // way through returns the list built so far, without the entry being read.
        ArrayList<Lanmu> lanmus = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            JSONArray lanmuArr = jsonObj.optJSONArray("lanmu");
            if (lanmuArr != null && lanmuArr.length() > 0) {
                lanmus = new ArrayList<Lanmu>();
                Lanmu lanmu = null;
                for (int i = 0; i < lanmuArr.length(); i++) {
                    lanmu = new Lanmu();
                    // getJSONArray throws when an entry is not an array, which ends parsing
                    // through the catch below.
                    JSONArray child = lanmuArr.getJSONArray(i);
                    if (child != null) {
                        lanmu.child = new ArrayList<>();
                        JSONObject obj = null;
                        LanmuChild lanmuChild = null;
                        for (int j = 0; j < child.length(); j++) {
                            obj = child.getJSONObject(j);
                            if (obj != null) {
                                lanmuChild = new LanmuChild();
                                // Each key is copied only when present, so an absent title or
                                // column key leaves that field at its default instead of an empty
                                // string.
                                if (obj.has("title")) {
                                    lanmuChild.title = obj.optString("title");
                                }
                                // cols is always a list, and it stays empty when the object has no
                                // usable "cols" array.
                                lanmuChild.cols = new ArrayList<Cols>();
                                if (obj.has("cols")) {
                                    JSONArray cols = obj.optJSONArray("cols");
                                    if (cols != null) {
                                        JSONObject colsObj = null;
                                        Cols col = null;
                                        for (int l = 0; l < cols.length(); l++) {
                                            // optJSONObject returns null for entries that are not
                                            // objects, so those entries are skipped instead of
                                            // failing.
                                            colsObj = cols.optJSONObject(l);
                                            if (colsObj != null) {
                                                col = new Cols();
                                                if (colsObj.has("image")) {
                                                    col.image = colsObj.optString("image");
                                                }
                                                if (colsObj.has("t1")) {
                                                    col.t1 = colsObj.optString("t1");
                                                }
                                                if (colsObj.has("t2")) {
                                                    col.t2 = colsObj.optString("t2");
                                                }
                                                if (colsObj.has("type")) {
                                                    // type is read as an int; a value that cannot be
                                                    // converted gives 0.
                                                    col.type = colsObj.optInt("type");
                                                }
                                                if (colsObj.has("url")) {
                                                    col.url = colsObj.optString("url");
                                                }
                                                if (colsObj.has("id")) {
                                                    col.id = colsObj.optString("id");
                                                }
                                                if (colsObj.has("lr")) {
                                                    col.lr = colsObj.optString("lr");
                                                }
                                                if (colsObj.has("ud")) {
                                                    col.ud = colsObj.optString("ud");
                                                }
                                                lanmuChild.cols.add(col);
                                                col = null;
                                            }
                                        }
                                    }
                                }
                                lanmu.child.add(lanmuChild);
                                lanmuChild = null;
                            }
                        }
                    }
                    lanmus.add(lanmu);
                    lanmu = null;
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, null);
        }
        return lanmus;
    }

    /**
     * 精选门店
     */
    public Response getChoiceStore(int page) throws VNullPointerException {
        ChoiceParam param = new ChoiceParam();
        // Location comes from the application-wide latitude and longitude fields, turned into
        // text; each page holds 10 stores.
        param.setLatitude(BaseApplication.getInstance().latitude + "");
        param.setLongitude(BaseApplication.getInstance().longitude + "");
        param.setPage(page);
        param.setPageSize(10);
        param.setMethod("zalnovex.mobile.choice.store.get");
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        return parseToJsonData(jsonData, ChoiceStoreResult.class);
    }

    /**
     * 获取栏目
     */
    public Response getHomeColumn() throws VNullPointerException {
        BaseParam param = new BaseParam();
        param.setMethod("zalnovex.mobile.app.navigationcolumn.get");
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        return parseToJsonData(jsonData, VipColumnResult.class);
    }

    /**
     * 获取首页版块数据
     */
    public Response getHomeLanmu() throws VNullPointerException {
        BaseParam param = new BaseParam();
        param.setMethod("zalnovex.mobile.advert.plate.get");
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        return parseToJsonData(jsonData, VipLanmuResult.class);
    }

    /**
     * 获取首页栏目和商品
     */
    public Response getHomePageData() throws VNullPointerException {
        HomePageParam param = new HomePageParam();
        param.setMethod("zalnovex.mobile.index.column.list.get");
        // Unlike the other methods, the request goes through HomePageAPI.getHomePageData, with
        // type fixed at 1.
        param.setType(1);
        HomePageAPI api = new HomePageAPI();
        jsonData = api.getHomePageData(param);
        return parseToJsonData(jsonData, HomeNewResult.class);
    }

    /**
     * 获取首页栏目商品
     */
    public Response getHomeProduct(String columnId, String provice, String city, String county,
                                   String street, int page, int pageSize) throws VNullPointerException {
        // Sends the column id, the address parts and paging values, and parses the reply straight
        // into LanmuDetail.
        HomeProductParam param = new HomeProductParam();
        param.setMethod("zalnovex.mobile.index.column.goods.list");
        param.setColumnId(columnId);
        param.provice = provice;
        param.city = city;
        param.county = county;
        param.street = street;
        param.page = page;
        param.pageSize = pageSize;
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        return parseToJsonData(jsonData, LanmuDetail.class);
    }

    /**
     * 分页列表
     */
    public Response getHomeProduct(String shopId, String listId, String province, String city,
                                   String county, String street, int page, int pageSize) {
        // This overload declares no VNullPointerException and does not use parseToJsonData. The
        // reply is first checked by validateMessage, and only on success is it parsed again by
        // getIndexProduct, whose Response replaces the first one. The province argument goes into
        // the provice field.
        HomeProductParam param = new HomeProductParam();
        param.setMethod("zalnovex.mobile.mall.nearby.list");
        param.listId = listId;
        param.shopId = shopId;
        param.provice = province;
        param.city = city;
        param.county = county;
        param.street = street;
        param.page = page;
        param.pageSize = pageSize;
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        Response response = validateMessage(jsonData);
        if (response.isSuccess)
            response = getIndexProduct(jsonData);
        return response;
    }
}
