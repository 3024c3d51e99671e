/*
 * Builds request parameters for goods detail, user questions, store lookup, composite search and
 * product comments, sends them with ApiUtils.doGet and turns each reply into a Response. Every
 * instance method stores the raw reply in the inherited jsonData field before passing it on. It
 * goes either to a BaseService helper (parseJsonData, validateMessage or validateMiddleMessage) or
 * to ShopService.parseToShopProduct. The static getCommentListNew works differently: it sends no
 * request, takes an already fetched JSON string and walks it by hand into a ProductCommentList
 * with nested ProductCommentListItem replies.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.bean.GoodsCommentBean;
import com.seldevan.mall.manager.bean.GoodsCommentCountBean;
import com.seldevan.mall.manager.bean.GoodsDetailBean;
import com.seldevan.mall.manager.bean.GoodsStoreInfo;
import com.seldevan.mall.manager.bean.GoodsUserAsk;
import com.seldevan.mall.manager.bean.Page;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.GoodsParam;
import com.seldevan.mall.manager.param.PageParam;
import com.seldevan.mall.manager.param.comment.ProductCommentList;
import com.seldevan.mall.manager.param.comment.ProductCommentListItem;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品相关接口
 */
public class GoodsService extends BaseService {

    /**
     * 商品详情
     */
    public Response getGoodsDetailInfo(String shopId, String productId,
                                       String bn, String barCode) throws VNullPointerException {
        GoodsParam param = new GoodsParam();
        param.setShopId(shopId);
        param.setProductId(productId);
        param.bn = bn;
        param.barCode = barCode;
        param.setMethod("zalnovex.mobile.mall.goods.get");
        // Login state is read on every call, so the same arguments go to one endpoint for a
        // logged-in user and to another otherwise; parseJsonData maps either reply onto
        // GoodsDetailBean.
        boolean isLogin = UserInfoManager.getInstance(BaseApplication
                .getInstance()).isLogin();
        if (isLogin) {
            jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app/auth");
        } else {
            jsonData = ApiUtils
                    .doGet(param, "https://api.mall.example/mobile/app");
        }
        return parseJsonData(jsonData, GoodsDetailBean.class);
    }


    public static Response getCommentListNew(String jsonData) {
        // The result is a ProductCommentList in obj on success, or a failure with a message. Every
        // text field is read with optString, so a missing key becomes an empty string rather than
        // null. For example {"pager":{"total":"12"}} gives total "12", current "" and an empty
        // groups list.
        ProductCommentList productCommentList = new ProductCommentList();
        List<ProductCommentListItem> groups = new ArrayList<>();
        Response response = new Response();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // isNull is true both for a missing "_error" key and for an explicit JSON null, so
            // either one counts as success.
            if (jsonObject.isNull("_error")) {
                response.isSuccess = true;
                // pager, comments and page may be absent, as in a reply with no comments; each
                // is then read as an empty object, which gives empty texts and an empty list.
                JSONObject pager = jsonObject.optJSONObject("pager");
                if (pager == null) pager = new JSONObject();
                productCommentList.setTotal(pager.optString("total"));
                productCommentList.setCurrent(pager.optString("current"));
                productCommentList.setAvg_point(jsonObject.optString("avg_point"));
                productCommentList.setPoint_3(jsonObject.optString("point_3"));
                productCommentList.setPoint_2(jsonObject.optString("point_2"));
                productCommentList.setPoint_1(jsonObject.optString("point_1"));
                productCommentList.setGoods_id(jsonObject.optString("goods_id"));
                JSONObject comments = jsonObject.optJSONObject("comments");
                if (comments == null) comments = new JSONObject();
                productCommentList.setDiscusstotalpage(comments.optString("discusstotalpage"));
                productCommentList.setDiscusscurrent(comments.optString("discusscurrent"));
                productCommentList.setDiscussCount(comments.optString("discussCount"));

                JSONObject commentPage = comments.optJSONObject("page");
                if (commentPage == null) commentPage = new JSONObject();
                productCommentList.setStart(commentPage.optString("start"));
                productCommentList.setEnd(commentPage.optString("end"));

                JSONObject list = comments.optJSONObject("list");
                // A missing "list" object or "discuss" array makes discusses null and the loop is
                // skipped. Either that or an empty array gives an empty groups list.
                JSONArray discusses = list == null ? null : list.optJSONArray("discuss");
                for (int i = 0; discusses != null && i < discusses.length(); i++) {
                    // getJSONObject throws JSONException when an entry is not an object; the catch
                    // below then turns the whole reply into a failure and drops the groups built
                    // so far.
                    JSONObject discuss = discusses.getJSONObject(i);
                    ProductCommentListItem productCommentListItem = new ProductCommentListItem();
                    productCommentListItem.setComment_id(discuss.optString("comment_id"));
                    productCommentListItem.setProduct_id(discuss.optString("product_id"));
                    productCommentListItem.setInbox(discuss.optString("inbox"));
                    productCommentListItem.setGask_type(discuss.optString("gask_type"));
                    productCommentListItem.setFor_comment_id(discuss.optString("for_comment_id"));
                    productCommentListItem.setMember_lv_name(discuss.optString("member_lv_name"));
                    productCommentListItem.setOrder_id(discuss.optString("order_id"));
                    productCommentListItem.setContact(discuss.optString("contact"));
                    productCommentListItem.setObject_type(discuss.optString("object_type"));
                    productCommentListItem.setAuthor(discuss.optString("author"));
                    productCommentListItem.setTitle(discuss.optString("title"));
                    productCommentListItem.setTime(discuss.optString("time"));
                    productCommentListItem.setTo_id(discuss.optString("to_id"));
                    productCommentListItem.setMem_read_status(discuss.optString("mem_read_status"));
                    productCommentListItem.setAdm_read_status(discuss.optString("adm_read_status"));
                    productCommentListItem.setAuthor_id(discuss.optString("author_id"));
                    productCommentListItem.setHas_sent(discuss.optString("has_sent"));
                    productCommentListItem.setReply_name(discuss.optString("reply_name"));
                    productCommentListItem.setTrack(discuss.optString("track"));
                    productCommentListItem.setDisplay(discuss.optString("display"));
                    productCommentListItem.setType_id(discuss.optString("type_id"));
                    productCommentListItem.setIp(discuss.optString("ip"));
                    productCommentListItem.setGoods_point(discuss.optString("goods_point"));
                    productCommentListItem.setLastreply(discuss.optString("lastreply"));
                    productCommentListItem.setHidden_name(discuss.optString("hidden_name"));
                    productCommentListItem.setComment(discuss.optString("comment"));
                    productCommentListItem.setDisabled(discuss.optString("disabled"));

                    // Nested replies are read with the same field names as the top-level discuss
                    // entry.
                    JSONArray itemsJson = discuss.optJSONArray("items");
                    // childs stays null when "items" is missing or not an array, but becomes an
                    // empty list for an empty array, so readers of childs meet both cases.
                    List<ProductCommentListItem> itemsList = null;
                    if (itemsJson != null) {
                        itemsList = new ArrayList<>();
                        for (int j = 0; j < itemsJson.length(); j++) {
                            JSONObject items = itemsJson.getJSONObject(j);
                            ProductCommentListItem coment = new ProductCommentListItem();
                            coment.setComment_id(items.optString("comment_id"));
                            coment.setProduct_id(items.optString("product_id"));
                            coment.setInbox(items.optString("inbox"));
                            coment.setGask_type(items.optString("gask_type"));
                            coment.setFor_comment_id(items.optString("for_comment_id"));
                            coment.setMember_lv_name(items.optString("member_lv_name"));
                            coment.setOrder_id(items.optString("order_id"));
                            coment.setContact(items.optString("contact"));
                            coment.setObject_type(items.optString("object_type"));
                            coment.setAuthor(items.optString("author"));
                            coment.setTitle(items.optString("title"));
                            coment.setTime(items.optString("time"));
                            coment.setTo_id(items.optString("to_id"));
                            coment.setMem_read_status(items.optString("mem_read_status"));
                            coment.setAdm_read_status(items.optString("adm_read_status"));
                            coment.setAuthor_id(items.optString("author_id"));
                            coment.setHas_sent(items.optString("has_sent"));
                            coment.setReply_name(items.optString("reply_name"));
                            coment.setTrack(items.optString("track"));
                            coment.setDisplay(items.optString("display"));
                            coment.setType_id(items.optString("type_id"));
                            coment.setIp(items.optString("ip"));
                            coment.setGoods_point(items.optString("goods_point"));
                            coment.setLastreply(items.optString("lastreply"));
                            coment.setHidden_name(items.optString("hidden_name"));
                            coment.setComment(items.optString("comment"));
                            coment.setDisabled(items.optString("disabled"));
                            itemsList.add(coment);
                        }
                    }
                    productCommentListItem.setChilds(itemsList);
                    groups.add(productCommentListItem);
                }

                // groups is attached only after every entry has been read, so a partly parsed list
                // never reaches the response.
                productCommentList.setGroups(groups);

                // obj is set only on this success path; an "_error" reply or a parse failure
                // leaves it unset.
                response.obj = productCommentList;
            } else {
                response.isSuccess = false;
                JSONObject _error = jsonObject.optJSONObject("_error");
                // The message is used only when "msg" is present and not JSON null; otherwise the
                // generic "未知错误" text is shown. If "_error" is a non-object value, _error is null
                // and the generic text is shown.
                if (_error != null && !_error.isNull("msg")) {
                    response.errorMessage = _error.optString("msg");
                } else {
                    response.errorMessage = "未知错误";
                }
            }
        } catch (JSONException e) {
            // Any parse error, including text that is not a JSON object, gives the fixed "未知错误"
            // message and is sent to CrashReporter.
            e.printStackTrace();
            response.isSuccess = false;
            response.errorMessage = "未知错误";
            CrashReporter.getInstance().report(e, null);
        }
        return response;
    }

    /**
     * 用户咨询
     */
    public Response getUserAskList(int goodsId, int productId, int offset)
            throws VNullPointerException {
        GoodsParam param = new GoodsParam();
        // The three ints are sent as decimal text, e.g. offset 20 becomes "20".
        param.setProductId(productId + "");
        param.setgoodsId(goodsId + "");
        param.setOffset(offset + "");
        param.setMethod("zalnovex.goods.asks.get");
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        // GoodsUserAsk is parsed only when validateMessage reports success; otherwise its Response
        // is returned as it came back.
        Response response = validateMessage(jsonData);
        if (response.isSuccess) {
            GoodsUserAsk userAsk = JsonUtil.parseJsonObj(jsonData, GoodsUserAsk.class);
            // If parsing yields nothing, obj keeps whatever validateMessage put there. Otherwise
            // it is replaced by a Page holding the total and the data list from the reply.
            if (!Utils.isNull(userAsk)) {
                Page page = new Page();
                page.setTotal(userAsk.getTotal());
                page.setData(userAsk.getData());
                response.obj = page;
            }
        }
        return response;
    }

    /**
     * 取门店信息
     */
    public Response getGoodsStore(String provine, String city,
                                  String township, String street, String productId)
            throws VNullPointerException {
        // The product id and the four address parts are set on the param, and parseJsonData maps
        // the reply onto GoodsStoreInfo.
        GoodsParam param = new GoodsParam();
        param.setProductId(productId);
        param.setProvine(provine);
        param.setCity(city);
        param.setTownship(township);
        param.setStreet(street);
        param.setMethod("zalnovex.mobile.mall.store.details.get");
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        return parseJsonData(jsonData, GoodsStoreInfo.class);
    }

    /**
     * 搜索和活动商品
     */
    public Response getGoodsSearchList(boolean includeSelf, boolean isChief,
                                       boolean isSearch, String catId, String keyword, String brandId,
                                       String startPrice, String endPrice, String property, int offset,
                                       String order, String sort, String shopId) throws JSONException {
        GoodsParam param = new GoodsParam();
        String store = "";
        // store is the text "true" only for a search; in every other case it is explicitly null.
        if (isSearch) {
            store = "true";
        } else {
            store = null;
        }
        param.setStore(store);
        // A null or empty keyword is left off the param, so no keyword value is set.
        if (keyword != null && !keyword.equals("")) {
            param.setKeyword(keyword);
        }
        param.shopId = shopId;
        // With isChief, catId is sent as shopCate and no shopType is set. Otherwise catId is the
        // category id, and when includeSelf is false the shop types are limited to the list
        // "1,3,4".
        if (isChief) {
            param.shopCate = catId;
        } else {
            param.setCatId(catId);
            if (!includeSelf) {
                param.shopType = "1,3,4";
            }
        }
        param.setOffset(offset + "");
        param.brandIds = brandId;
        param.propList = property;
        param.setOrder(order);
        param.sortField = sort;
        param.leftPrice = startPrice;
        param.rightPrice = endPrice;
        param.setMethod("zalnovex.mobile.mall.composite.search");
        jsonData = ApiUtils.doGet(param, "https://api.mall.example/mobile/app");
        // obj is filled from ShopService.parseToShopProduct whatever validateMiddleMessage
        // decided, so a failed reply still carries that parser's result.
        Response response = validateMiddleMessage(jsonData);
        response.obj = ShopService.parseToShopProduct(jsonData);
        return response;
    }

    /**
     * 取商品评论列表
     */
    public Response getGoodsCommentList(String goodsId, int type, int offset)
            throws VNullPointerException {
        PageParam param = new PageParam();
        // Appending "" to a null goodsId gives the text "null".
        param.setGoodsId(goodsId + "");
        param.setPageIndex(offset);
        // type 0 sends no rank at all; any other value is sent as the rank, e.g. type 3 sets rank
        // 3. Pages hold 20 comments and offset is the page index.
        if (type != 0) {
            param.setRank(type);
        }
        param.setPageSize(20);
        param.setMethod("zalnovex.mobile.mall.goods.comment.search");
        jsonData = ApiUtils.doGet(param,
                "https://api.mall.example/mobile/app");
        return parseJsonData(jsonData, GoodsCommentBean.class);
    }

    /**
     * 取商品评论数
     */
    public Response getGoodsCommentCount(int productId, int goodsId)
            throws VNullPointerException {
        // Uses the same page size of 20 as the comment list with the stat method name, and maps
        // the reply onto GoodsCommentCountBean.
        PageParam param = new PageParam();
        param.setGoodsId(productId + "");
        param.setShopId(goodsId + "");
        param.setPageSize(20);
        param.setMethod("zalnovex.mobile.mall.goods.comment.stat");
        jsonData = ApiUtils.doGet(param,
                "https://api.mall.example/mobile/app");
        return parseJsonData(jsonData, GoodsCommentCountBean.class);
    }
}
