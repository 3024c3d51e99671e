/*
 * Calls shop endpoints and turns their replies into beans: top shops, shop info, shop categories,
 * collecting a shop, searching a shop's products and adding a product to the cart. Each call fills
 * a ShopParam, sends it through ShopAPI, TgAPI or CartAPI, keeps the reply in the inherited
 * jsonData field and runs validateMessage. It sets response.obj only when isSuccess is true. The
 * JSON-mapped calls use JsonUtil.parseJsonObj, while product search and the cart reply go through
 * the hand-written parseToShopProduct, whose exceptions are reported to CrashReporter and
 * swallowed.
 */
package com.seldevan.mall.manager.service;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.api.CartAPI;
import com.seldevan.mall.manager.api.ShopAPI;
import com.seldevan.mall.manager.api.TgAPI;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.product.FacetProps;
import com.seldevan.mall.manager.bean.shop.Cate;
import com.seldevan.mall.manager.bean.shop.Facet;
import com.seldevan.mall.manager.bean.shop.FacetCate;
import com.seldevan.mall.manager.bean.shop.FacetPriceRange;
import com.seldevan.mall.manager.bean.shop.Goods;
import com.seldevan.mall.manager.bean.shop.Labels;
import com.seldevan.mall.manager.bean.shop.Shop;
import com.seldevan.mall.manager.bean.shop.ShopCate;
import com.seldevan.mall.manager.bean.shop.ShopProduct;
import com.seldevan.mall.manager.bean.shop.mProduct;
import com.seldevan.mall.manager.bean.shop.mShopProduct;
import com.seldevan.mall.manager.bean.shop.top.TopShop;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.ShopParam;
import com.seldevan.mall.utils.JsonUtil;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopService extends BaseService {
	/**
	 * limit and productSize are copied straight into the ShopParam fields, and the parsed TopShop
	 * becomes response.obj only after validateMessage reports success.
	 */
	public Response getTopShop(int limit, int productSize)
			throws VNullPointerException {

		ShopParam param = new ShopParam();
		param.setMethod("zalnovex.mobile.mall.shop.rank.search");
		param.limit = limit;
		param.productSize = productSize;
		jsonData = new ShopAPI().getTopShop(param);
		Response response = validateMessage(jsonData);
		if (response.isSuccess) {
			response.obj = JsonUtil.parseJsonObj(jsonData, TopShop.class);
		}
		return response;
	}

	public Response getShopInfo(String shopId) throws VNullPointerException {
		ShopParam param = new ShopParam();
		param.setMethod("zalnovex.mobile.mall.shop.info.get");
		param.shopId = shopId;
		jsonData = new ShopAPI().getShopInfo(param);
		Response response = validateMessage(jsonData);
		if (response.isSuccess) {
			response.obj = JsonUtil.parseJsonObj(jsonData, Shop.class);
		}
		return response;
	}

	public Response getCateList(String shopId) throws VNullPointerException {
		ShopParam param = new ShopParam();
		param.setMethod("zalnovex.mobile.mall.shop.class.search");
		param.shopId = shopId;
		// Categories are fetched through TgAPI, unlike the other shop calls, which use ShopAPI or
		// CartAPI.
		jsonData = new TgAPI().getCateList(param);

		Response response = validateMessage(jsonData);
		if (response.isSuccess) {
			//shopId 有但商店并非一定存在，还要看商店是否生效sys里
			ShopCate shopCate = JsonUtil.parseJsonObj(jsonData,ShopCate.class);
			// A successful validation with no parsable ShopCate is turned into a failure, so
			// callers can rely on obj being a ShopCate whenever isSuccess stays true.
			if (!Utils.isNull(shopCate)) {
				response.obj = shopCate;
			} else {
				response.isSuccess = false;
			}
		}
		return response;
	}

	public Response collectShop(String shopId) throws VNullPointerException {
		ShopParam param = new ShopParam();
		param.setMethod("zalnovex.mobile.mall.shop.add.collect");
		param.shopId = shopId;
		jsonData = new ShopAPI().collectShop(param);
		Response response = validateMessage(jsonData);
		if (response.isSuccess) {
			// The reply to a collect request is parsed as a Shop, the same bean that getShopInfo
			// uses.
			response.obj = JsonUtil.parseJsonObj(jsonData, Shop.class);
		}
		return response;
	}

	/**
	 * Does not declare VNullPointerException, because parse failures are caught below instead.
	 * pageNo is sent as the pageIndex field.
	 */
	public Response loadProductList(String shopId, String keywords,
			String shopCate, int pageNo, int pageSize) {
		ShopParam param = new ShopParam();
		param.setMethod("zalnovex.mobile.mall.composite.search");
		param.shopId = shopId;
		param.keywords = keywords;
		param.shopCate = shopCate;
		param.pageIndex = pageNo;
		param.pageSize = pageSize;
		jsonData = new ShopAPI().loadProductList(param);
		Response response = validateMessage(jsonData);
		if (response.isSuccess) {
			try {
				// If parsing throws, the exception is reported and dropped, leaving isSuccess true
				// and obj not assigned here. If the reply has no inner data object, obj becomes
				// null.
				response.obj = parseToShopProduct(jsonData);
			} catch (Exception e) {
				  CrashReporter.getInstance().reportException(e,null);
			}
		}
		return response;
	}

	public Response add2Cart(String area, String productId, int quantity) {

		ShopParam param = new ShopParam();
		param.setMethod("zalnovex.mobile.mall.shoppingcart.add.global");
		param.productId = productId;
		param.quantity = quantity;
		param.area = area;
		jsonData = new CartAPI().add2Cart(param);
		Response response = validateMessage(jsonData);
		if (response.isSuccess) {
			try {
				// The cart reply goes through the same product parser. An exception is both
				// reported and printed, and the response is still returned as validated.
				response.obj = parseToShopProduct(jsonData);
			} catch (Exception e) {
				  CrashReporter.getInstance().reportException(e,null);
			e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * Reads the object at data.data and builds a ShopProduct holding an mShopProduct, which holds
	 * an mProduct with the result count, the goods list and the facet filters. Returns null when
	 * the inner data object is absent. A JSONException thrown when an array element is not an
	 * object propagates to the caller.
	 */
	public static ShopProduct parseToShopProduct(String json)
			throws JSONException {
		JSONObject shopProductObject = new JSONObject(json).optJSONObject("data")
				.optJSONObject("data");
		ShopProduct shopProduct = null;
		if (shopProductObject != null) {
			shopProduct = new ShopProduct();
			shopProduct.shopProduct = new mShopProduct();
			shopProduct.shopProduct.product = new mProduct();
			// optInt gives 0 when "count" is missing, so a reply without it reads as zero results.
			shopProduct.shopProduct.product.count = shopProductObject
					.optInt("count");
			JSONArray goods = shopProductObject.optJSONArray("goods");
			// goods stays unset unless the array exists and has at least one element, so an empty
			// array is treated like a missing one.
			if (goods != null && goods.length() > 0) {
				shopProduct.shopProduct.product.goods = new ArrayList<Goods>();
				for (int k = 0; k < goods.length(); k++) {
					JSONObject object = goods.getJSONObject(k);
					Goods goodsObject = new Goods();
					goodsObject.barcode = object.optString("barcode");
					goodsObject.buyType = object.optInt("buyType");
					goodsObject.catePath = object.optString("catePath");
					goodsObject.commentCount = object.optInt("commentCount");
					// Missing numeric keys read as 0 for optInt and optLong but as NaN for
					// optDouble, so absent prices show up as NaN rather than 0. Missing strings
					// become empty strings.
					goodsObject.costPrice = object.optDouble("costPrice");
					goodsObject.createTime = object.optLong("createTime");
					goodsObject.goodsBn = object.optString("goodsBn");
					goodsObject.goodsId = object.optString("goodsId");
					goodsObject.goodsImage = object.optString("goodsImage");
					goodsObject.goodsImageUrl = object.optString("goodsImageUrl");
					goodsObject.goodsName = object.optString("goodsName");
					goodsObject.grade = object.optInt("grade");
					goodsObject.hlField = object.optString("hlField");
					goodsObject.marketable = object.optInt("marketable");
					goodsObject.mktPrice = object.optDouble("mktPrice");
					goodsObject.productId = object.optString("productId");
					goodsObject.saleCount = object.optInt("saleCount");
					goodsObject.salePrice = object.optDouble("salePrice");
					goodsObject.shopId = object.optString("shopId");
					goodsObject.spuId = object.optString("spuId");
					goodsObject.storeCount = object.optInt("storeCount");
					goodsObject.shopName = object.optString("shopName");
					
					goodsObject.pay = object.optString("pay");
					goodsObject.price  = object.optString("price");//积分最多可抵
					// The Goods is added before its labels are filled. The list holds the same
					// object, so labels set below still appear in it.
					shopProduct.shopProduct.product.goods.add(goodsObject);
					// labels
					if (object.has("labels")) {
						// labels is created only when the key exists, so goods without it keep the
						// bean's default labels value.
						goodsObject.labels = new ArrayList<Labels>();
						JSONArray labelsArray = object.optJSONArray("labels");
						for (int j = 0; j < labelsArray.length(); j++) {
							JSONObject labelObject = labelsArray
									.getJSONObject(j);
							Labels labels = new Labels();
							labels.bgColor = labelObject.optString("bgColor");
							labels.imageKey = labelObject.optString("imageKey");
							labels.isShow = labelObject.optBoolean("isShow");
							labels.wordColor = labelObject
									.optString("wordColor");
							labels.labelName = labelObject
									.optString("labelName");
							labels.location = labelObject.optInt("location");
							labels.targetId = labelObject.optInt("targetId");
							labels.transparency = labelObject
									.optInt("transparency");
							goodsObject.labels.add(labels);
						}
					}

				}
			}
			// The facet block is optional. When present, each of its four arrays is parsed
			// independently and left unset when missing or empty, except for the props values
			// noted below.
			JSONObject facetObject = shopProductObject.optJSONObject("facet");
			if (facetObject != null) {
				shopProduct.shopProduct.product.facet = new Facet();
				// 分类
				JSONArray facetCate = facetObject.optJSONArray("facetCate");
				if (facetCate != null && facetCate.length() > 0) {
					shopProduct.shopProduct.product.facet.facetCate = new ArrayList<FacetCate>();
					for (int i = 0; i < facetCate.length(); i++) {
						// Each facet category entry may carry a parentCate object and a
						// childrenCate array. Either can be absent, in which case the matching
						// field stays unset.
						FacetCate facetCateItem = new FacetCate();
						JSONObject parentCate = facetCate.getJSONObject(i)
								.optJSONObject("parentCate");
						if (parentCate != null) {
							facetCateItem.parentCate = new Cate();
							facetCateItem.parentCate.count = parentCate
									.optInt("count");
							facetCateItem.parentCate.id = parentCate
									.optString("id");
							facetCateItem.parentCate.name = parentCate
									.optString("name");
						}
						JSONArray childrenCate = facetCate.getJSONObject(i)
								.optJSONArray("childrenCate");
						if (childrenCate != null && childrenCate.length() > 0) {
							facetCateItem.childrenCate = new ArrayList<Cate>();
							for (int j = 0; j < childrenCate.length(); j++) {

								JSONObject childObject = childrenCate
										.getJSONObject(j);
								Cate childrenCateObject = new Cate();
								childrenCateObject.count = childObject
										.optInt("count");
								childrenCateObject.id = childObject
										.optString("id");
								childrenCateObject.name = childObject
										.optString("name");
								facetCateItem.childrenCate
										.add(childrenCateObject);
							}
						}
						shopProduct.shopProduct.product.facet.facetCate
								.add(facetCateItem);
					}
				}
				// 属性
				JSONArray facetProps = facetObject.optJSONArray("facetProps");
				if (facetProps != null && facetProps.length() > 0) {
					shopProduct.shopProduct.product.facet.facetProps = new ArrayList<FacetProps>();
					for (int i = 0; i < facetProps.length(); i++) {
						FacetProps facetPropsItem = new FacetProps();
						JSONObject facetPropsObject = facetProps
								.getJSONObject(i);
						if (facetPropsObject != null) {
							facetPropsItem.propsId = facetPropsObject
									.optString("propsId");
							facetPropsItem.propsName = facetPropsObject
									.optString("propsName");
						}
						JSONArray propsValues = facetProps.getJSONObject(i)
								.optJSONArray("propsValues");
						// Unlike childrenCate, propsValues always gets a list, which is empty when
						// the array is missing or empty, so every FacetProps built here carries a
						// non-null propsValues.
						facetPropsItem.propsValues = new ArrayList<Cate>();
						if (propsValues != null && propsValues.length() > 0) {
							for (int j = 0; j < propsValues.length(); j++) {
								Cate propsValuesObject = new Cate();
								JSONObject objectPropsValue = propsValues
										.getJSONObject(j);
								propsValuesObject.count = objectPropsValue
										.optInt("count");
								propsValuesObject.id = objectPropsValue
										.optString("id");
								propsValuesObject.name = objectPropsValue
										.optString("name");
								facetPropsItem.propsValues.add(propsValuesObject);
							}
						}
						shopProduct.shopProduct.product.facet.facetProps
								.add(facetPropsItem);
					}
				}
				// 品牌
				JSONArray facetBrand = facetObject.optJSONArray("facetBrand");
				// Brands are plain Cate entries with count, id and name, and the list is built
				// only for a non-empty array.
				if (facetBrand != null && facetBrand.length() > 0) {
					shopProduct.shopProduct.product.facet.facetBrand = new ArrayList<Cate>();
					for (int i = 0; i < facetBrand.length(); i++) {
						Cate facetBrandObject = new Cate();
						JSONObject brandObject = facetBrand.getJSONObject(i);
						facetBrandObject.count = brandObject.optInt("count");
						facetBrandObject.id = brandObject.optString("id");
						facetBrandObject.name = brandObject.optString("name");
						shopProduct.shopProduct.product.facet.facetBrand
								.add(facetBrandObject);
					}

				}
				// 价格段
				JSONArray facetPriceRange = facetObject
						.optJSONArray("facetPriceRange");
				if (facetPriceRange != null && facetPriceRange.length() > 0) {
					shopProduct.shopProduct.product.facet.facetPriceRange = new ArrayList<FacetPriceRange>();
					for (int i = 0; i < facetPriceRange.length(); i++) {
						// Range bounds stay strings. For example,
						// {"count":5,"left":"0","right":"100"} gives count 5, left "0" and right
						// "100".
						FacetPriceRange facetPriceRangeObject = new FacetPriceRange();
						JSONObject priceRangeObject = facetPriceRange
								.getJSONObject(i);
						facetPriceRangeObject.count = priceRangeObject
								.optInt("count");
						facetPriceRangeObject.left = priceRangeObject
								.optString("left");
						facetPriceRangeObject.right = priceRangeObject
								.optString("right");
						shopProduct.shopProduct.product.facet.facetPriceRange
								.add(facetPriceRangeObject);
					}
				}
			}
		}
		// A null result means the inner data object was missing. A present but empty object gives
		// a ShopProduct with count 0 and no goods or facet.
		return shopProduct;
	}
}
