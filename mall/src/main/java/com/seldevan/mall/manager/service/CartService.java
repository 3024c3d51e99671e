/*
 * Turns the mall's shopping-cart replies into beans and wraps each cart request. Each request
 * method fills a parameter object, names the remote method, sends it through CartAPI or ApiUtils,
 * stores the raw reply in the inherited jsonData field and turns it into a Response with
 * validateMessage or parseJsonData. getCart, getCartCheck, removCart and updateCart receive the
 * whole cart back and pass the same reply string to the static paserCartInfo, which builds a
 * CartBean that ends up in Response.obj. The add, collect and addTgCart calls only validate the
 * reply. getCartNumber may replace the parsed bean with its totalType value.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.ApiUtils;
import com.seldevan.mall.manager.api.CartAPI;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ResponseBase;
import com.seldevan.mall.manager.bean.cart.CartBean;
import com.seldevan.mall.manager.bean.cart.CartNumberBean;
import com.seldevan.mall.manager.bean.shop.Deliveries;
import com.seldevan.mall.manager.bean.shop.Gift;
import com.seldevan.mall.manager.bean.shop.GiftCoupon;
import com.seldevan.mall.manager.bean.shop.Group;
import com.seldevan.mall.manager.bean.shop.Product;
import com.seldevan.mall.manager.bean.shop.Promotions;
import com.seldevan.mall.manager.bean.shop.Spec;
import com.seldevan.mall.manager.exception.VJSONException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.param.cart.CartCollectParam;
import com.seldevan.mall.manager.param.cart.CartParam;
import com.seldevan.mall.manager.param.cart.CartRemoveParam;
import com.seldevan.mall.manager.param.cart.CartSelectParam;
import com.seldevan.mall.manager.param.cart.CartUpdateParam;
import com.seldevan.mall.manager.param.tg.CartTgParam;
import com.tencent.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method assigns the raw reply to jsonData, a field inherited from BaseService, and
 * reads it straight back. The field therefore holds only the most recent reply of this instance.
 * No other state is kept between calls.
 */
public class CartService extends BaseService {

    /**
     * Reads the cart from the top-level "data" object of a reply into a new CartBean and relies on
     * cartBean.cart being non-null right after construction. Any JSONException is reported to
     * CrashReporter and rethrown as VJSONException, so a partly filled bean never reaches a
     * caller. Such an exception comes from a missing "data", a value that is not an array where
     * one is read, or an array element that is not an object. The four cart-fetching methods below
     * catch that exception and store null in Response.obj.
     */
    public static CartBean paserCartInfo(String data) throws VJSONException {
        CartBean cartBean = new CartBean();

        try {

            // new JSONObject throws for text that is not a JSON object, and getJSONObject throws
            // when "data" is absent or is not an object. Both cases end in the catch at the bottom
            // of the method.
            JSONObject cartObj = new JSONObject(data);
            JSONObject jsonObject = cartObj.getJSONObject("data");
            // Each field is copied only when its key exists, so an absent key keeps the bean's
            // default instead of an opt fallback. When a key is present but its value cannot be
            // converted, optDouble yields NaN, optInt yields 0 and optBoolean yields false.
            if (jsonObject.has("area"))
                cartBean.cart.area = jsonObject.optString("area");
            if (jsonObject.has("giftWeight"))
                cartBean.cart.giftWeight = jsonObject.optDouble("giftWeight");
            if (jsonObject.has("hasSelected"))
                cartBean.cart.hasSelected = jsonObject.optBoolean("hasSelected");
            if (jsonObject.has("lastModify"))
                cartBean.cart.lastModify = jsonObject.optLong("lastModify");
            if (jsonObject.has("memberId"))
                cartBean.cart.memberId = jsonObject.optString("memberId");
            if (jsonObject.has("productWeight"))
                cartBean.cart.productWeight = jsonObject.optDouble("productWeight");
            if (jsonObject.has("sign"))
                cartBean.cart.sign = jsonObject.optString("sign");
            // The cart totals are read as doubles, so values such as 12.5 keep their fraction.
            // Numbers sent as strings are converted by optDouble.
            if (jsonObject.has("totalFreight"))
                cartBean.cart.totalFreight = jsonObject.optDouble("totalFreight");
            if (jsonObject.has("totalPmt"))
                cartBean.cart.totalPmt = jsonObject.optDouble("totalPmt");
            if (jsonObject.has("totalPrice"))
                cartBean.cart.totalPrice = jsonObject.optDouble("totalPrice");
            // totalQuantity and totalType go through optInt, which truncates a fractional value:
            // 2.9 is stored as 2.
            if (jsonObject.has("totalQuantity"))
                cartBean.cart.totalQuantity = jsonObject.optInt("totalQuantity");
            if (jsonObject.has("totalType"))
                cartBean.cart.totalType = jsonObject.optInt("totalType");
            if (jsonObject.has("userKey"))
                cartBean.cart.userKey = jsonObject.optString("userKey");
            // Without a "groups" key, cart.groups is never assigned here and keeps whatever
            // CartBean gives it. With the key, a fresh list is built with one Group per array
            // element, in the reply's order.
            if (jsonObject.has("groups")) {
                cartBean.cart.groups = new ArrayList<>();
                JSONArray groupsArr = jsonObject.getJSONArray("groups");
                for (int i = 0; i < groupsArr.length(); i++) {
                    Group g = new Group();
                    // getJSONObject throws for an element that is not an object, which aborts the
                    // whole parse rather than skipping that one group.
                    JSONObject gro = groupsArr.getJSONObject(i);
                    if (gro == null) {
                        // an empty group is still added
                        cartBean.cart.groups.add(g);
                        continue;
                    }
                    // Group-level totals and weights are doubles, while shopType and score are
                    // read with optInt and lose any fraction.
                    if (gro.has("twoDomain"))
                        g.twoDomain = gro.optString("twoDomain");
                    if (gro.has("totalPrice"))
                        g.totalPrice = gro.optDouble("totalPrice");
                    if (gro.has("totalPmt"))
                        g.totalPmt = gro.optDouble("totalPmt");
                    if (gro.has("totalFreight"))
                        g.totalFreight = gro.optDouble("totalFreight");
                    if (gro.has("shopType"))
                        g.shopType = gro.optInt("shopType");
                    if (gro.has("shopName"))
                        g.shopName = gro.optString("shopName");
                    if (gro.has("shopId"))
                        g.shopId = gro.optString("shopId");
                    if (gro.has("score"))
                        g.score = gro.optInt("score");
                    if (gro.has("qq"))
                        g.qq = gro.optString("qq");
                    if (gro.has("productWeight"))
                        g.productWeight = gro.optDouble("productWeight");
                    if (gro.has("giftWeight"))
                        g.giftWeight = gro.optDouble("giftWeight");
                    if (gro.has("shopName"))
                        g.shopName = gro.optString("shopName");
                    if (gro.has("shopName"))
                        g.shopName = gro.optString("shopName");

                    // deliveries is assigned only when its key exists, so a group without it keeps
                    // the Group default. giftCoupons, gift, promotions and products are different:
                    // they are always set to a list, possibly empty.
                    if (gro.has("deliveries")) {
                        g.deliveries = new ArrayList<>();
                        JSONArray deliArr = gro.getJSONArray("deliveries");
                        if (deliArr != null) {
                            for (int j = 0; j < deliArr.length(); j++) {
                                // Each delivery option becomes one Deliveries entry in reply
                                // order. Its first and continue price/unit pairs and its
                                // totalFreight are copied as doubles, and whether it is selected
                                // stays a per-entry flag.
                                JSONObject deli = deliArr.getJSONObject(j);
                                Deliveries deliveries = new Deliveries();
                                if (deli.has("configId"))
                                    deliveries.configId = deli.optString("configId");
                                if (deli.has("continuePrice"))
                                    deliveries.continuePrice = deli.optDouble("continuePrice");
                                if (deli.has("continueUnit"))
                                    deliveries.continueUnit = deli.optDouble("continueUnit");
                                if (deli.has("description"))
                                    deliveries.description = deli.optString("description");
                                if (deli.has("firstPrice"))
                                    deliveries.firstPrice = deli.optDouble("firstPrice");
                                if (deli.has("firstUnit"))
                                    deliveries.firstUnit = deli.optDouble("firstUnit");
                                if (deli.has("id"))
                                    deliveries.id = deli.optString("id");
                                if (deli.has("selected"))
                                    deliveries.selected = deli.optBoolean("selected");
                                if (deli.has("shopId"))
                                    deliveries.shopId = deli.optString("shopId");
                                if (deli.has("title"))
                                    deliveries.title = deli.optString("title");
                                if (deli.has("totalFreight"))
                                    deliveries.totalFreight = deli.optDouble("totalFreight");
                                g.deliveries.add(deliveries);
                            }
                        }
                    }

                    // The list is created before the key check, so callers can iterate giftCoupons
                    // without a null check even when the reply has no coupons.
                    g.giftCoupons = new ArrayList<>();
                    if (gro.has("giftCoupons")) {
                        JSONArray gc = gro.getJSONArray("giftCoupons");
                        if (gc != null) {
                            for (int j = 0; j < gc.length(); j++) {
                                JSONObject gcObj = gc.getJSONObject(j);
                                GiftCoupon giftCoupon = new GiftCoupon();
                                // A coupon's price is read as a double, while activity_id and
                                // target_id are kept as strings.
                                if (gcObj.has("activity_id"))
                                    giftCoupon.activity_id = gcObj.optString("activity_id");
                                if (gcObj.has("name"))
                                    giftCoupon.name = gcObj.optString("name");
                                if (gcObj.has("price"))
                                    giftCoupon.price = gcObj.optDouble("price");
                                if (gcObj.has("target_id"))
                                    giftCoupon.target_id = gcObj.optString("target_id");
                                g.giftCoupons.add(giftCoupon);
                            }
                        }
                    }

                    // This one list is filled from two arrays: "gifts" first, then "unableGifts",
                    // with each entry tagged by its unable flag. For example, two gifts and one
                    // unable gift give three entries flagged false, false, true. Creating the list
                    // here, before both loops, lets the unableGifts loop append to it even when
                    // "gifts" is absent.
                    g.gift = new ArrayList<>();
                    if (gro.has("gifts")) {
                        JSONArray gifts = gro.getJSONArray("gifts");
                        if (gifts != null) {
                            for (int j = 0; j < gifts.length(); j++) {
                                JSONObject gifObj = gifts.getJSONObject(j);
                                Gift gift = new Gift();
                                if (gifObj.has("barcode"))
                                    gift.barcode = gifObj.optString("barcode");
                                if (gifObj.has("bn"))
                                    gift.bn = gifObj.optString("bn");
                                if (gifObj.has("favorite"))
                                    gift.favorite = gifObj.optBoolean("favorite");
                                // Ids such as goodsId and productId are kept as strings, even when
                                // the reply sends numbers.
                                if (gifObj.has("goodsId"))
                                    gift.goodsId = gifObj.optString("goodsId");
                                if (gifObj.has("limit"))
                                    gift.limit = gifObj.optInt("limit");
                                if (gifObj.has("mktprice"))
                                    gift.mktprice = gifObj.optDouble("mktprice");
                                if (gifObj.has("price"))
                                    gift.price = gifObj.optDouble("price");
                                if (gifObj.has("productAd"))
                                    gift.productAd = gifObj.optString("productAd");
                                if (gifObj.has("productId"))
                                    gift.productId = gifObj.optString("productId");
                                if (gifObj.has("productImage"))
                                    gift.productImage = gifObj.optString("productImage");
                                if (gifObj.has("productName"))
                                    gift.productName = gifObj.optString("productName");
                                if (gifObj.has("productStatus"))
                                    gift.productStatus = gifObj.optInt("productStatus");
                                if (gifObj.has("quantity"))
                                    gift.quantity = gifObj.optInt("quantity");
                                if (gifObj.has("sale"))
                                    gift.sale = gifObj.optBoolean("sale");
                                if (gifObj.has("selected"))
                                    gift.selected = gifObj.optBoolean("selected");
                                if (gifObj.has("shopId"))
                                    gift.shopId = gifObj.optString("shopId");
                                if (gifObj.has("stock"))
                                    gift.stock = gifObj.optInt("stock");
                                // totalPmt is read with optInt, so a reply value of 3.5 is stored
                                // as 3.
                                if (gifObj.has("totalPmt"))
                                    gift.totalPmt = gifObj.optInt("totalPmt");
                                if (gifObj.has("totalPmt"))
                                    gift.totalPmt = gifObj.optInt("totalPmt");
                                if (gifObj.has("unit"))
                                    gift.unit = gifObj.optString("unit");
                                if (gifObj.has("warehouseId"))
                                    gift.warehouseId = gifObj.optString("warehouseId");
                                if (gifObj.has("warehouseType"))
                                    gift.warehouseType = gifObj.optString("warehouseType");
                                // weight also goes through optInt and loses any fraction, whereas
                                // the cart and group weights above are doubles.
                                if (gifObj.has("weight"))
                                    gift.weight = gifObj.optInt("weight");
                                // specList is created only when the key exists, so a gift without
                                // it keeps the Gift default rather than an empty list.
                                if (gifObj.has("specList")) {
                                    gift.specList = new ArrayList<>();
                                    JSONArray specArr = gifObj.getJSONArray("specList");
                                    if (specArr != null) {
                                        for (int k = 0; k < specArr.length(); k++) {
                                            JSONObject specObj = specArr.getJSONObject(k);
                                            if (specObj == null)
                                                continue;
                                            // Each spec keeps only name, spec_id, value and
                                            // value_id, all as strings, and specs are added in
                                            // reply order.
                                            Spec spec = new Spec();
                                            if (specObj.has("name"))
                                                spec.name = specObj.optString("name");
                                            if (specObj.has("spec_id"))
                                                spec.spec_id = specObj.optString("spec_id");
                                            if (specObj.has("value"))
                                                spec.value = specObj.optString("value");
                                            if (specObj.has("value_id"))
                                                spec.value_id = specObj.optString("value_id");
                                            gift.specList.add(spec);
                                        }
                                    }
                                }
                                // Every entry read from "gifts" gets unable = false.
                                gift.unable = false;
                                g.gift.add(gift);
                            }
                        }
                    }

                    // Uses the same field mapping as the gifts loop above, so these entries differ
                    // only by unable being true. A change to how a Gift is read has to be made in
                    // both loops, and in the products loop for the fields they share.
                    if (gro.has("unableGifts")) {
                        JSONArray gifts = gro.getJSONArray("unableGifts");
                        if (gifts != null) {
                            for (int j = 0; j < gifts.length(); j++) {
                                JSONObject gifObj = gifts.getJSONObject(j);
                                Gift gift = new Gift();
                                if (gifObj.has("barcode"))
                                    gift.barcode = gifObj.optString("barcode");
                                if (gifObj.has("bn"))
                                    gift.bn = gifObj.optString("bn");
                                if (gifObj.has("favorite"))
                                    gift.favorite = gifObj.optBoolean("favorite");
                                if (gifObj.has("goodsId"))
                                    gift.goodsId = gifObj.optString("goodsId");
                                if (gifObj.has("limit"))
                                    gift.limit = gifObj.optInt("limit");
                                if (gifObj.has("mktprice"))
                                    gift.mktprice = gifObj.optDouble("mktprice");
                                if (gifObj.has("price"))
                                    gift.price = gifObj.optDouble("price");
                                if (gifObj.has("productAd"))
                                    gift.productAd = gifObj.optString("productAd");
                                if (gifObj.has("productId"))
                                    gift.productId = gifObj.optString("productId");
                                if (gifObj.has("productImage"))
                                    gift.productImage = gifObj.optString("productImage");
                                if (gifObj.has("productName"))
                                    gift.productName = gifObj.optString("productName");
                                if (gifObj.has("productStatus"))
                                    gift.productStatus = gifObj.optInt("productStatus");
                                if (gifObj.has("quantity"))
                                    gift.quantity = gifObj.optInt("quantity");
                                if (gifObj.has("sale"))
                                    gift.sale = gifObj.optBoolean("sale");
                                if (gifObj.has("selected"))
                                    gift.selected = gifObj.optBoolean("selected");
                                if (gifObj.has("shopId"))
                                    gift.shopId = gifObj.optString("shopId");
                                if (gifObj.has("stock"))
                                    gift.stock = gifObj.optInt("stock");
                                if (gifObj.has("totalPmt"))
                                    gift.totalPmt = gifObj.optInt("totalPmt");
                                if (gifObj.has("totalPmt"))
                                    gift.totalPmt = gifObj.optInt("totalPmt");
                                if (gifObj.has("unit"))
                                    gift.unit = gifObj.optString("unit");
                                if (gifObj.has("warehouseId"))
                                    gift.warehouseId = gifObj.optString("warehouseId");
                                if (gifObj.has("warehouseType"))
                                    gift.warehouseType = gifObj.optString("warehouseType");
                                if (gifObj.has("weight"))
                                    gift.weight = gifObj.optInt("weight");
                                if (gifObj.has("specList")) {
                                    gift.specList = new ArrayList<>();
                                    JSONArray specArr = gifObj.getJSONArray("specList");
                                    if (specArr != null) {
                                        for (int k = 0; k < specArr.length(); k++) {
                                            JSONObject specObj = specArr.getJSONObject(k);
                                            if (specObj == null)
                                                continue;
                                            Spec spec = new Spec();
                                            if (specObj.has("name"))
                                                spec.name = specObj.optString("name");
                                            if (specObj.has("spec_id"))
                                                spec.spec_id = specObj.optString("spec_id");
                                            if (specObj.has("value"))
                                                spec.value = specObj.optString("value");
                                            if (specObj.has("value_id"))
                                                spec.value_id = specObj.optString("value_id");
                                            gift.specList.add(spec);
                                        }
                                    }
                                }
                                // Every entry read from "unableGifts" gets unable = true.
                                gift.unable = true;
                                g.gift.add(gift);
                            }
                        }
                    }

                    // Promotions always get a list. discount is read with optInt, so a fractional
                    // discount such as 9.5 becomes 9.
                    g.promotions = new ArrayList<>();
                    if (gro.has("promotions")) {
                        JSONArray gifts = gro.getJSONArray("promotions");
                        if (gifts != null) {
                            for (int j = 0; j < gifts.length(); j++) {
                                JSONObject gifObj = gifts.getJSONObject(j);
                                Promotions promotions = new Promotions();
                                if (gifObj.has("activity_id"))
                                    promotions.activity_id = gifObj.optString("activity_id");
                                if (gifObj.has("ad"))
                                    promotions.ad = gifObj.optString("ad");
                                if (gifObj.has("discount"))
                                    promotions.discount = gifObj.optInt("discount");
                                if (gifObj.has("name"))
                                    promotions.name = gifObj.optString("name");
                                if (gifObj.has("tool_code"))
                                    promotions.tool_code = gifObj.optString("tool_code");
                                if (gifObj.has("tool_name"))
                                    promotions.tool_name = gifObj.optString("tool_name");
                                g.promotions.add(promotions);
                            }
                        }
                    }

                    // Products follow the gift mapping plus bargainPrice and carry no unable flag.
                    // As with gifts, totalPmt and weight are truncated to ints, and specList is
                    // created only when its key is present.
                    g.products = new ArrayList<>();
                    if (gro.has("products")) {
                        JSONArray gifts = gro.getJSONArray("products");
                        if (gifts != null) {
                            for (int j = 0; j < gifts.length(); j++) {
                                JSONObject gifObj = gifts.getJSONObject(j);
                                Product product = new Product();
                                if (gifObj.has("barcode"))
                                    product.barcode = gifObj.optString("barcode");
                                if (gifObj.has("bn"))
                                    product.bn = gifObj.optString("bn");
                                if (gifObj.has("favorite"))
                                    product.favorite = gifObj.optBoolean("favorite");
                                if (gifObj.has("goodsId"))
                                    product.goodsId = gifObj.optString("goodsId");
                                if (gifObj.has("limit"))
                                    product.limit = gifObj.optInt("limit");
                                if (gifObj.has("mktprice"))
                                    product.mktprice = gifObj.optDouble("mktprice");
                                if (gifObj.has("price"))
                                    product.price = gifObj.optDouble("price");
                                // bargainPrice is read only for products, as a double; gifts have
                                // no such field here.
                                if (gifObj.has("bargainPrice"))
                                    product.bargainPrice = gifObj.optDouble("bargainPrice");
                                if (gifObj.has("productAd"))
                                    product.productAd = gifObj.optString("productAd");
                                if (gifObj.has("productId"))
                                    product.productId = gifObj.optString("productId");
                                if (gifObj.has("productImage"))
                                    product.productImage = gifObj.optString("productImage");
                                if (gifObj.has("productName"))
                                    product.productName = gifObj.optString("productName");
                                if (gifObj.has("productStatus"))
                                    product.productStatus = gifObj.optInt("productStatus");
                                if (gifObj.has("quantity"))
                                    product.quantity = gifObj.optInt("quantity");
                                if (gifObj.has("sale"))
                                    product.sale = gifObj.optBoolean("sale");
                                if (gifObj.has("selected"))
                                    product.selected = gifObj.optBoolean("selected");
                                if (gifObj.has("shopId"))
                                    product.shopId = gifObj.optString("shopId");
                                if (gifObj.has("stock"))
                                    product.stock = gifObj.optInt("stock");
                                if (gifObj.has("totalPmt"))
                                    product.totalPmt = gifObj.optInt("totalPmt");
                                if (gifObj.has("totalPmt"))
                                    product.totalPmt = gifObj.optInt("totalPmt");
                                if (gifObj.has("unit"))
                                    product.unit = gifObj.optString("unit");
                                if (gifObj.has("warehouseId"))
                                    product.warehouseId = gifObj.optString("warehouseId");
                                if (gifObj.has("warehouseType"))
                                    product.warehouseType = gifObj.optString("warehouseType");
                                if (gifObj.has("weight"))
                                    product.weight = gifObj.optInt("weight");
                                if (gifObj.has("specList")) {
                                    product.specList = new ArrayList<>();
                                    JSONArray specArr = gifObj.getJSONArray("specList");
                                    if (specArr != null) {
                                        for (int k = 0; k < specArr.length(); k++) {
                                            JSONObject specObj = specArr.getJSONObject(k);
                                            if (specObj == null)
                                                continue;
                                            Spec spec = new Spec();
                                            if (specObj.has("name"))
                                                spec.name = specObj.optString("name");
                                            if (specObj.has("spec_id"))
                                                spec.spec_id = specObj.optString("spec_id");
                                            if (specObj.has("value"))
                                                spec.value = specObj.optString("value");
                                            if (specObj.has("value_id"))
                                                spec.value_id = specObj.optString("value_id");
                                            product.specList.add(spec);
                                        }
                                    }
                                }
                                g.products.add(product);
                            }
                        }
                    }
                    // The group is appended only after all its lists are filled, so cart.groups
                    // keeps the reply's group order.
                    cartBean.cart.groups.add(g);
                }
            }
            // The return sits inside the try, so the bean is handed out only after every nested
            // array has been read without error.
            return cartBean;
        } catch (JSONException e) {
            // The caught JSONException is reported here because the VJSONException thrown next is
            // built without it. Its message and stack would otherwise be lost.
            CrashReporter.getInstance().reportException(e, null);
            throw new VJSONException();
        }
    }

    // 加入购物车
    public Response addCart(Integer quantity, String productID, String areaStr) {
        // Sends the quantity, product id and area through ApiUtils.reqGetAuth, with platformSource
        // set to "android". The result is whatever validateMessage makes of the reply. No cart is
        // parsed here; getCart fetches the updated contents.
        Response re = null;
        CartUpdateParam cartUpdateParam = new CartUpdateParam();
        cartUpdateParam.setQuantity(quantity);
        cartUpdateParam.setProductId(productID);
        cartUpdateParam.setArea(areaStr);
        cartUpdateParam.platformSource = "android";
        cartUpdateParam.setMethod("zalnovex.mobile.mall.shoppingcart.add.global");
        jsonData = ApiUtils.reqGetAuth(cartUpdateParam);
        re = validateMessage(jsonData);
        return re;
    }

    /**
     * Sends the product id under the collect-add method name through CartAPI.collectCart and maps
     * the reply onto ResponseBase with parseJsonData. VNullPointerException is declared but not
     * caught here. deleteCollect takes the same path and differs only in the method name.
     */
    public Response addCollect(String productID) throws VNullPointerException {
        Response re = null;
        CartCollectParam param = new CartCollectParam();
        param.setProductId(productID);
        param.setMethod("zalnovex.mobile.mall.product.collect.add");
        jsonData = new CartAPI().collectCart(param);
        re = parseJsonData(jsonData, ResponseBase.class);
        return re;
    }

    // 加入购物车
    public Response addGoodsToCart(Integer quantity, String productID, String areaStr) {
        // Builds the same request as addCart: same parameters, same platformSource and same method
        // name. It returns the validated reply in the same way.
        Response re = null;
        CartUpdateParam cartUpdateParam = new CartUpdateParam();
        cartUpdateParam.setQuantity(quantity);
        cartUpdateParam.setProductId(productID);
        cartUpdateParam.setArea(areaStr);
        cartUpdateParam.platformSource = "android";
        cartUpdateParam.setMethod("zalnovex.mobile.mall.shoppingcart.add.global");
        jsonData = ApiUtils.reqGetAuth(cartUpdateParam);
        re = validateMessage(jsonData);
        return re;
    }

    /**
     * Unlike the other requests, this one goes through ApiUtils.doGet to a fixed endpoint rather
     * than through CartAPI, and the ids are ints rather than strings. buyCount, actId and areaInfo
     * travel in CartTgParam, and the reply is only validated; nothing is parsed into a cart.
     */
    public Response addTgCart(int gid, int pid, int buyCount, int actId, String areaInfo) {
        Response r = null;
        CartTgParam cartTgParam = new CartTgParam();
        cartTgParam.setGoodsId(gid);
        cartTgParam.setProductId(pid);
        cartTgParam.setActId(actId);
        cartTgParam.setAreaInfo(areaInfo);
        cartTgParam.setBuyCount(buyCount);
        cartTgParam.setMethod("zalnovex.tuangou.buy.create");
        jsonData = ApiUtils.doGet(cartTgParam, "https://mi.shop.example/mall-mi/app", false);
        r = validateMessage(jsonData);
        return r;
    }

    // 移除收藏
    public Response deleteCollect(String productID) throws VNullPointerException {
        // Same request path as addCollect, with the collect-delete method name. The reply is
        // mapped onto ResponseBase by parseJsonData.
        Response re = null;
        CartCollectParam param = new CartCollectParam();
        param.setProductId(productID);
        param.setMethod("zalnovex.mobile.mall.product.collect.delete");
        jsonData = new CartAPI().collectCart(param);
        re = parseJsonData(jsonData, ResponseBase.class);
        return re;
    }

    // 请求购物车数据
    // 获取购物车信息
    public Response getCart(String text) {
        // text is the area sent with the request. r.isSuccess is read without a null check, so
        // validateMessage has to return a Response even for an empty reply. On success, the same
        // reply string is parsed again by paserCartInfo.
        CartBean cartBean = null;
        Response r = null;
        CartParam param = new CartParam();
        param.setArea(text);
        param.setMethod("zalnovex.mobile.mall.shoppingcart.info.get.global");
        jsonData = new CartAPI().getCart(param);
        r = validateMessage(jsonData);
        if (r.isSuccess) {
            try {
                // A parse failure is printed and reported, and r.obj is then set to null. A
                // Response with isSuccess true can therefore still carry no cart.
                cartBean = paserCartInfo(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().reportException(e, null);
            }
            r.obj = cartBean;
        }
        return r;
    }

    // 更新购物车选择
    public Response getCartCheck(String productIds, String areaStr) {
        // productIds is sent as a single string, and no area is set, unlike getCart, removCart and
        // updateCart. The reply is the full cart and is handled exactly as in getCart, with r.obj
        // null if parsing fails.
        Response r = null;
        CartBean cartBean = null;
        CartSelectParam param = new CartSelectParam();
        param.setProductIds(productIds);
        param.setMethod("zalnovex.mobile.mall.shoppingcart.check.global");
        jsonData = new CartAPI().getCartSelected(param);
        r = validateMessage(jsonData);
        if (r.isSuccess) {
            try {
                cartBean = paserCartInfo(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().reportException(e, null);
            }
            r.obj = cartBean;
        }
        return r;
    }

    // 获取购物车条目数量
    public Response getCartNumber() throws VNullPointerException {
        // re.obj can end up in four states. It stays null if parseJsonData left it null. It holds
        // the CartNumberBean itself when the bean's data or totalType is missing or empty. It
        // holds the totalType value when that is present. It holds the string "0" if anything in
        // the try throws.
        Response re = null;
        BaseParam param = new BaseParam();
        param.setMethod("zalnovex.mobile.mall.shoppingcart.simplecartinfo.get.global");
        jsonData = new CartAPI().getCartNumber(param);
        re = parseJsonData(jsonData, CartNumberBean.class);
        if (re.isSuccess) {
            try {
                if (re.obj != null) {
                    CartNumberBean bean = (CartNumberBean) re.obj;
                    // When the bean, its data or its totalType is missing or empty (as
                    // Util.isEmpty reports), the empty statement runs and re.obj keeps the whole
                    // bean. Only a non-empty totalType replaces it, so callers have to check what
                    // re.obj holds before using it.
                    if (bean == null || bean.data == null || Util.isEmpty(bean.data.totalType))
                        ;
                    else
                        re.obj = bean.data.totalType;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached, for example, by a ClassCastException when re.obj is not a
                // CartNumberBean. The caller then sees "0" instead of a bean or a totalType.
                re.obj = "0";
                CrashReporter.getInstance().reportException(e, null);
            }
        }
        return re;
    }

    // 删除购物车指定商品
    public Response removCart(String text, String areaStr) {
        // text is the id of the product to delete and areaStr is the area. On success, the reply
        // carries the remaining cart, which is parsed as in getCart. A parse failure leaves r.obj
        // null while isSuccess stays as validateMessage set it.
        Response r = null;
        CartBean cartBean = null;
        CartRemoveParam param = new CartRemoveParam();
        param.setProductId(text);
        param.setArea(areaStr);
        param.setMethod("zalnovex.mobile.mall.shoppingcart.item.delete.global");
        jsonData = new CartAPI().removeCart(param);
        r = validateMessage(jsonData);
        if (r.isSuccess) {
            try {
                cartBean = paserCartInfo(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().reportException(e, null);
            }
            r.obj = cartBean;
        }
        return r;
    }

    // 更新购物车信息
    public Response updateCart(Integer quantity, String productID, String areaStr, String md5CartInfo) {
        // Sends the new quantity for one product, together with md5CartInfo passed through
        // unchanged from the caller. On success, the returned cart is parsed into r.obj as in
        // getCart. A failed parse leaves r.obj null without changing isSuccess.
        Response r = null;
        CartBean cartBean = null;
        CartUpdateParam param = new CartUpdateParam();
        param.setQuantity(quantity);
        param.setProductId(productID);
        param.setArea(areaStr);
        param.setMd5CartInfo(md5CartInfo);
        param.setMethod("zalnovex.mobile.mall.shoppingcart.update.global");
        jsonData = new CartAPI().updateCart(param);
        r = validateMessage(jsonData);
        if (r.isSuccess) {
            try {
                cartBean = paserCartInfo(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().reportException(e, null);
            }
            r.obj = cartBean;
        }
        return r;
    }
}
