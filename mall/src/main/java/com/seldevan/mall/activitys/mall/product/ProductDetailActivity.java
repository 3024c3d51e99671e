/*
 * Shows one product's detail page and lets the user pick a delivery area, choose a quantity, add
 * the item to the cart, favourite it and share it. onCreate reads the product, shop, bar-code and
 * bn extras, then initViews and bindListeners wire the layout. Every server call goes the same
 * way: a request code is passed to requestWithoutArgs, onConnection builds the matching service
 * call for that code, and onProcessData hands the result to handleResponse, which posts it to
 * responseHandler as a Message. Choosing an area in setCities starts the stock query, and
 * applyStoreInfo then sets stock, quantity, canBuy and the add-to-cart button. The countdown and
 * banner Timers and the pending handler messages are released in onDestroy through
 * releaseResources2.
 */
package com.seldevan.mall.activitys.mall.product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.GoodsDetailBean;
import com.seldevan.mall.manager.bean.GoodsDetailBean.GiftStep;
import com.seldevan.mall.manager.bean.GoodsDetailBean.Image;
import com.seldevan.mall.manager.bean.GoodsDetailBean.OrderPromotions;
import com.seldevan.mall.manager.bean.GoodsDetailBean.Product;
import com.seldevan.mall.manager.bean.GoodsDetailBean.ProductSpec;
import com.seldevan.mall.manager.bean.GoodsDetailBean.Spec;
import com.seldevan.mall.manager.bean.GoodsStoreInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.ResponseBase;
import com.seldevan.mall.manager.bean.tg.Shop;
import com.seldevan.mall.manager.bean.tg.TgSelfaddr;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.service.GoodsService;
import com.seldevan.mall.manager.service.TgService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.CityPickListener;
import com.seldevan.mall.view.FlowLayout;
import com.seldevan.mall.view.ads.IndicatorHelper;
import com.seldevan.mall.view.ads.ProductImageAdapter;
import com.seldevan.mall.view.anim.LoadingAnimation;
import com.seldevan.mall.view.anim.LoadingListener;
import com.seldevan.mall.view.wheel.WheelView;
import com.seldevan.mall.view.widget.BannerGallery;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.view.widget.scrollview.MyScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener, as the CityPickListener for the area picker through
 * onCitiesSelected, and as the LoadingListener whose onAnimationEnd runs after the add-to-cart
 * animation.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, CityPickListener,
		LoadingListener {

	static final String TAG = ProductDetailActivity.class.getSimpleName();

	// --- Views
	private ImageView collectIcon;
	private TextView collectLabel;

	private MyScrollView scrollView;
	private RelativeLayout paramsBox;

	private BannerGallery bannerGallery = null;

	RelativeLayout imageLayout;
	private TextView titleView;
	TextView subtitleView;
	private TextView reviewCountText;
	TextView priceView;
	private TextView priceLabel;
	TextView priceUnitText;
	private TextView salePriceText;
	private TextView originalPriceText;
	private TextView strikeLine;
	private LinearLayout priceBox;
	private TextView shippingText;
	// --- Countdown
	private LinearLayout countdownBox;
	TextView dayText;
	TextView hourText;
	TextView minuteText;
	TextView secondText;

	private LinearLayout promoBox;
	private LinearLayout giftBox;
	private RelativeLayout giftLayout;
	private RelativeLayout paramLayout;

	LinearLayout specContainer;
	LinearLayout paramContainer;
	private LinearLayout specListContainer;

	private ImageView decreaseView;
	private ImageView increaseView;
	TextView quantityText;
	private TextView stockText;
	private Button addToCartButton;

	private RadioButton tabRadio1;
	private RadioButton tabRadio2;
	private RadioButton tabRadio3;
	private RadioButton tabRadio4;
	private TextView reviewCountText2;
	TextView salesText;

	RadioButton areaButton;
	RadioButton specButton;
	/**
	 * Units in stock for the chosen area, set by applyStoreInfo. It is forced to 0 when the item
	 * is sold out or the purchase limit is used up, and it is the upper bound that
	 * increaseQuantity checks.
	 */
	public int stock;
	/**
	 * Promotion end time in whole seconds as text, made in fillProductInfo by dividing the
	 * millisecond end time by 1000; an endTime of 90000 gives "90".
	 */
	public String countdownText;
	Gallery gallery;
	ProductImageAdapter imageAdapter;
	// --- Data
	String productId = "";
	String shopId = "";
	private String productBn = "";
	private String barCode = "";
	List<GoodsDetailBean.OrderPromotions> orderPromotions = null; 
	
	private List<String> specKeys = new ArrayList<String>();
	/**
	 * Maps spec name id to the chosen value id, filled from the product's own specs in
	 * fillProductInfo and read by renderSpecs to highlight buttons.
	 */
	Map<Long, Long> selectedSpecValues = new HashMap<Long, Long>();
	private Map<Long, Long> specValueMap = new HashMap<Long, Long>();

	GoodsDetailBean detailBean;

	/**
	 * Created here and replaced in fillProductInfo whenever a live promotion countdown starts;
	 * releaseResources2 cancels it and sets it to null.
	 */
	Timer countdownTimer = new Timer();
	TimerTask countdownTask = null;
	RadioGroup promoRadioGroup;

	private LinearLayout promoLayout;
	/**
	 * Gates increaseQuantity, decreaseQuantity and addToCart. applyStoreInfo clears it for sold
	 * out, limit reached or no delivery.
	 */
	public boolean canBuy = true;
	private String specText;
	private HashMap<String, Spec> specMap;
	boolean collected = false;
	/**
	 * Quantity sent with the add-to-cart request; it starts at 1 and is set to 0 when the item
	 * cannot be bought.
	 */
	int quantity = 1;
	public long limitCount;
	/**
	 * Base time for the countdown, computed in initViews from the saved time offset plus the
	 * current time plus one second.
	 */
	long countdownBaseMillis;
	int imageCount = 0;
	GoodsDetailBean.Product product;
	private final int ZERO_VALUE = 0;
	private final int ONE_VALUE = 1;
	/**
	 * These values are Message.what codes that handleResponse posts to responseHandler.
	 * MSG_REGION_OK is also used as a request code in onConnection and handleResponse.
	 */
	private final int MSG_SOLD_OUT = 5;
	private final int MSG_ADD_CART_OK = 6;
	private final int MSG_COLLECT_OK = 1006;
	private final int MSG_COLLECT_FAIL = 7;
	private final int MSG_DEL_COLLECT_FAIL = 1007;
	private final int MSG_ADD_CART_FAIL = 8;
	private final int MSG_BANNER_SCROLL = 234;
	private final int MSG_REGION_OK = 100;
	private final int MSG_REGION_FAIL = 101;

	// --- Request Code
	private final int REQ_PRODUCT_DETAIL = 11;
	/**
	 * The stock request is only issued by loadStoreInfo, and only once cities has been set.
	 */
	private final int REQ_STORE_INFO = 12;
	private final int REQ_ADD_COLLECT = 13;
	private final int REQ_DEL_COLLECT = 14;
	private final int REQ_ADD_CART = 19;
	private final int REQ_PROMO = 20;
	private final int SSO_REQUEST_CODE = 123;
	boolean limitedBuy;
	/**
	 * Shared share service. configureShare fills its content per platform, and onActivityResult
	 * forwards login callbacks to the SSO handler registered on it.
	 */
	private final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	boolean shareReady = false;

	private List<GiftStep> giftSteps = new ArrayList<GiftStep>();

	Dialog dialog;
	private LoadingAnimation sharePopupHelper;

	/**
	 * Area picker opened from the region button. It is built with mode 0 when the user is logged
	 * in and 1 otherwise, with this activity as its listener, so a pick returns through
	 * onCitiesSelected.
	 */
	AddressPicker sharePopup;
	private AddressPicker areaPopup;
	int bannerPosition;
	/**
	 * Receives the Messages built by handleResponse and the 10112 message from notifyMarketable;
	 * releaseResources2 removes its pending codes.
	 */
	Handler responseHandler = new DetailDataHandler(this);
	private WheelView wheelView;
	/**
	 * Built on dialog confirm as the spec id, "_", then the four city ids joined by commas, e.g.
	 * "55_1,2,3,4".
	 */
	String skuKey; // 天狗商品id_城市id
	int bannerIndex = 0;
	/**
	 * Carries the banner scroll and add-cart-fail messages that releaseResources2 removes.
	 */
	Handler uiHandler = new ResponseHandler(this);
	TgSelfaddr selfAddr;
	/**
	 * Area levels from the picker, either three (province to district) or four (with street), in
	 * that order.
	 */
	Citys[] cities;
	Timer bannerTimer;
	BannerAutoScrollTask bannerTask;
	/**
	 * Area string derived from cities by CityUtil.getAreaStr and sent with the add-to-cart
	 * request.
	 */
	String areaStr;
	private List<String> specNames = new ArrayList<String>();
	private List<String> specIds = new ArrayList<String>();
	private List<Shop> shopList = new ArrayList<Shop>();
	public AdapterView.OnItemSelectedListener gallerySelectListener = new GalleryItemSelectListener(
			this);
	String areaName;
	String paAreaStr;
	String areaStr2;
	String selectedSpec;

	long lastUpdateMillis = 0;

	/**
	 * Needs detailBean to be loaded, since detailBean.data is read without a null check. A listed
	 * item only posts a message; an unlisted one gets its button disabled and relabelled, with
	 * quantity 0.
	 */
	final void updateSaleState() {
		if (detailBean.data.marketable) {
			notifyMarketable();
		} else {
			quantity = 0;
			addToCartButton.setVisibility(View.VISIBLE);
			addToCartButton.setBackgroundResource(R.drawable.common_btn_disabled);
			addToCartButton.setText("已下架");
			addToCartButton.setEnabled(false);
			
		}
	}

	/**
	 * Rebuilds one inflated row per spec, each with a title and a FlowLayout of value buttons.
	 * Each button carries its value object as its tag and a SpecClickListener bound to the spec's
	 * id. Returns without touching the views when there are no specs.
	 */
	final void renderSpecs() {
		if (Utils.isNull(detailBean) || Utils.isNull(detailBean.data)
				|| Utils.isNull(detailBean.data.specs)
				|| detailBean.data.specs.size() <= 0) {
			return;
		}
		List<Spec> specs = detailBean.data.specs;
		specListContainer.removeAllViews();
		specKeys.clear();

		for (Spec spec : specs) {
			final long chooseId = spec.id;
			View view = LayoutInflater.from(this).inflate(
					R.layout.product_detail_estate, null);
			specListContainer.addView(view);
			TextView titleView = (TextView) view
					.findViewById(R.id.detail_estate_title);
			titleView.setText(spec.name);
			FlowLayout flowLayout = (FlowLayout) view
					.findViewById(R.id.detail_estate_flowlayout);
			flowLayout.setMargin(20);
			// A spec with no value list keeps its title row but gets no buttons.
			if (Utils.isNull(spec.values)) {
				continue;
			}
			int valueCount = spec.values.size();
			for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
				Button button = (Button) LayoutInflater.from(this).inflate(
						R.layout.product_detail_button, null);
				button.setTextSize(16);
				button.setText(spec.values.get(valueIndex).name);
				button.setTag(spec.values.get(valueIndex));
				// containsValue checks the value id against the selected values of all specs, not
				// only this spec's entry.
				if (selectedSpecValues.containsValue(spec.values.get(valueIndex).id)) {
					button.setTextColor(getResources().getColor(R.color.bbg));
					button.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.label_green));
				}
				button.setOnClickListener(new SpecClickListener(this, chooseId));
				flowLayout.addView(button);
			}
		}
	}

	/**
	 * Both states replay the same grow animation, so the icon animates on both favourite and
	 * unfavourite.
	 */
	final void updateCollectIcon() {
		if (collected) {
			collectIcon.setImageResource(R.drawable.detail_collect);
			collectIcon.setAnimation(AnimationUtils.loadAnimation(
					ProductDetailActivity.this, R.anim.common_grow_from_middle));
		} else {
			collectIcon.setImageResource(R.drawable.detail_nocollect);
			collectIcon.setAnimation(AnimationUtils.loadAnimation(
					ProductDetailActivity.this, R.anim.common_grow_from_middle));
		}
	}

	/**
	 * Starts the loading animation; onAnimationEnd later shows the success toast and flags the
	 * cart count as changed.
	 */
	final void refreshCartCount() {
		showLoadingAnimation();
	}

	/**
	 * Requires selfAddr to be set, since its city list feeds the picker.
	 */
	final void showCityPicker() {
		areaPopup = new AddressPicker(this, new SelfPickupCityListener(this), selfAddr.getCitys());
		areaPopup.show();
	}

	/**
	 * Builds the picker here as well, because initViews leaves sharePopup null if building it
	 * there threw.
	 */
	private void showSharePopup() {
		if (sharePopup == null) {
			if (UserInfoManager.getInstance(this).isLogin()) {
				sharePopup = new AddressPicker(this, this, 0);
			} else {
				sharePopup = new AddressPicker(this, this, 1);
			}
		}
		sharePopup.show();
	}

	/**
	 * Grows quantity by one while it is below stock and, for limited items, below limitCount. With
	 * stock 5, limitCount 2 and quantity 2, the limit toast shows and quantity stays 2. With stock
	 * 3 and quantity 3, the stock-ceiling toast shows instead.
	 */
	private void increaseQuantity() {
		if (!canBuy) {
			return;
		}
		if (quantity < stock) {
			// 是否限购
			if (limitedBuy) {
				// 限购数量
				if (quantity >= limitCount) {
					ToastUtil.show(this ,"已达到限购数量");
				} else {
					quantity++;
				}
			} else {
					quantity++;
			}
		} else {
			ToastUtil.show(this , "已达到可购买的上限");
		}
		quantityText.setText("" + quantity);
	}

	/**
	 * Keeps quantity at least 1. When canBuy is false, quantity is left alone, so a sold-out 0
	 * stays 0.
	 */
	private void decreaseQuantity() {
		if (canBuy) {
			if (quantity <= 1) {
				quantity = 1;
			} else {
				quantity--;
			}
			quantityText.setText("" + quantity);
		}
	}

	/** 搜藏、取消搜藏 **/
	private void toggleCollect() {
		// Chooses the request from the local collected flag. This method does not change the flag;
		// the server answer arrives later through handleResponse.
		if (collected) {
			requestWithoutArgs(REQ_DEL_COLLECT);// 取消收藏
		} else {
			requestWithoutArgs(REQ_ADD_COLLECT);// 添加收藏
		}
	}

	/**
	 * Called from onDestroy. It cancels both Timers and their tasks so that no tick runs after the
	 * activity is gone, dismisses the picker, and drops queued messages so that no handler code
	 * touches released views.
	 */
	private void releaseResources2() {
		detailBean = null;
		if (!Utils.isNull(countdownTimer)) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (!Utils.isNull(bannerTimer)) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (!Utils.isNull(countdownTask)) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (!Utils.isNull(bannerTask)) {
			bannerTask.cancel();
			bannerTask = null;
		}
		if (!Utils.isNull(sharePopup)) {
			sharePopup.dismiss();
		}
		if (!Utils.isNull(specMap)) {
			specMap.clear();
			specMap = null;
		}
		if (!Utils.isNull(responseHandler)) {
			responseHandler.removeMessages(REQ_ADD_CART);
			responseHandler.removeMessages(0);
			responseHandler.removeMessages(REQ_PRODUCT_DETAIL);
			responseHandler.removeMessages(REQ_STORE_INFO);
			responseHandler.removeMessages(1001);
			responseHandler.removeMessages(1011);
			responseHandler.removeMessages(MSG_REGION_OK);
		}
		if (!Utils.isNull(uiHandler)) {
			uiHandler.removeMessages(MSG_BANNER_SCROLL);
			uiHandler.removeMessages(MSG_ADD_CART_FAIL);
		}
		if(!Utils.isNull(sharePopupHelper)){
			sharePopupHelper.release();
			sharePopupHelper =null;
		}
	}

	/**
	 * A count of 0 returns early and leaves any existing indicators in place; otherwise the radio
	 * group is emptied and refilled with count indicators.
	 */
	private void addPromoIndicators(int count) {
		if (count == 0) {
			return;
		}
		promoRadioGroup.removeAllViewsInLayout();
		IndicatorHelper.addIndicators(promoRadioGroup, count, this);
	}

	/**
	 * Turns one finished request into one Message on responseHandler. A null response is posted at
	 * once with what 0 and no obj.
	 */
	private void handleResponse(int requestType, Object response) {
		Message message = responseHandler.obtainMessage();
		if (Utils.isNull(response)) {
			responseHandler.sendMessage(message);
			return;
		}
		Response resp = (Response) response;

		switch (requestType) {
		// Detail results use what 0 with the parsed object on success, or what 1 with the error
		// text.
		case REQ_PRODUCT_DETAIL:
			message.what = 1;
			if (resp.isSuccess) {
				message.obj = resp.obj;
				message.what = 0;
			} else {
				message.obj = resp.errorMessage;
			}

			break;
		// Stock results use what 1001 on success and 1002 on failure.
		case REQ_STORE_INFO:
			message.what = 1002;
			if (resp.isSuccess) {
				message.obj = resp.obj;
				message.what = 1001;
			} else {
				message.obj = resp.errorMessage;
			}

			break;
		case REQ_ADD_COLLECT:
			// Favourite results carry a ResponseBase in resp.obj; code "0000" counts as success,
			// and its message text is always attached.
			ResponseBase resp2 = (ResponseBase) resp.obj;
			message.obj = resp2.message;
			if (resp2.code == "0000" || resp2.code.equals("0000")) {
				message.what = MSG_ADD_CART_OK;
			} else {
				message.what = MSG_COLLECT_FAIL;
			}
			break;

		case REQ_DEL_COLLECT:
			ResponseBase resp3 = (ResponseBase) resp.obj;
			message.obj = resp3.message;
			if (resp3.code == "0000" || resp3.code.equals("0000")) {
				message.what = MSG_COLLECT_OK;
			} else {
				message.what = MSG_DEL_COLLECT_FAIL;
			}
			break;
		// Add-to-cart and promotion results pass the whole Response under what 1011, leaving the
		// success check to the handler.
		case REQ_ADD_CART:
		case REQ_PROMO:
			message.obj = resp;
			message.what = 1011;
			break;
		// The region request reuses MSG_REGION_OK as its request code; failure maps to
		// MSG_REGION_FAIL with the error text.
		case MSG_REGION_OK:
			if (resp.isSuccess) {
				message.obj = resp.obj;
				message.what = MSG_REGION_OK;
			} else {
				message.obj = resp.errorMessage;
				message.what = MSG_REGION_FAIL;
			}
			break;
		}
		responseHandler.sendMessage(message);
	}

	/**
	 * Fills the price and countdown views from one product. It also records the product's own spec
	 * choices in selectedSpecValues so that renderSpecs can highlight them.
	 */
	void fillProductInfo(Product product) {
		// 商品介绍
		if (Utils.isNull(product)) {
			return;
		}

		specText = product.specText;
		if (!Utils.isNull(product.specs)) {
			for (ProductSpec spec : product.specs) {
				selectedSpecValues.put(spec.nameId, spec.valueId);
			}
		}

		countdownBox.setVisibility(View.VISIBLE);
		// Prices are in cents. With payPrice 1990 and price 2990, the sale text gets 19.9 and the
		// struck-through original gets 29.9, both passed through DateUtil.FloatToString.
		if (!Utils.isNull(product.payPrice)
				&& product.payPrice < product.price) {
			try {
				salePriceText.setText(DateUtil.FloatToString(Float
						.valueOf((product.payPrice / 100F))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			salePriceText.setVisibility(View.VISIBLE);

			if (!Utils.isNull(product.price)) {
				try {
					originalPriceText.setText(DateUtil.FloatToString((product.price / 100F)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				originalPriceText.setVisibility(View.VISIBLE);
				strikeLine.setVisibility(View.VISIBLE);
			}
			priceBox.setVisibility(View.VISIBLE);
		} else {
			try {
				salePriceText.setText(DateUtil.FloatToString(Float
						.valueOf((product.price / 100F))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			priceLabel.setText("价格");
			salePriceText.setVisibility(View.VISIBLE);
			priceBox.setVisibility(View.INVISIBLE);
		}
		MyLog.debug(getClass(), "currentTimeMillis == " + System.currentTimeMillis());
		// Hides the countdown when there is no promotion end time or the end time has already
		// passed.
		if (Utils.isNull(product.promotion)	|| Utils.isNull(product.promotion.skuPromotion)
				|| Utils.isNull(product.promotion.skuPromotion.endTime)	|| product.promotion.skuPromotion.endTime <= System.currentTimeMillis()) {
			countdownBox.setVisibility(View.GONE);

		} else {
			countdownText = product.promotion.skuPromotion.endTime / 1000 + "";
			countdownBox.setVisibility(View.VISIBLE);
			// Cancels any earlier timer so that repeated detail loads do not stack ticks; the new
			// task first runs after one second and then every second.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
			}
			countdownTimer = new Timer();
			countdownTask = new CountdownTask(this);
			countdownTimer.schedule(countdownTask, 1000, 1000);

		}
	}

	/**
	 * Maps the stock answer for the chosen area onto the buy controls. Stock above 0 enables
	 * buying with quantity 1, unless the item is limited and limitCount is not positive. No stock
	 * disables the button and sets stock and quantity to 0. A missing delivery flag then clears
	 * canBuy whatever the stock.
	 */
	void applyStoreInfo(GoodsStoreInfo resp) {
		stock = resp.data.store;
		if (stock > 0) {
			if (limitedBuy) { 
				if (limitCount > 0) {
					addToCartButton.setText("加入购物车");
					stockText.setText("有货");
					stockText.setTextColor(getResources().getColor(R.color.bbg_orange));
					addToCartButton.setVisibility(View.VISIBLE);
					addToCartButton.setBackgroundResource(R.drawable.common_btn_normal);
					addToCartButton.setEnabled(true);
					quantity = 1;
					canBuy = true;
				} else {
					stockText.setText("");
					addToCartButton.setVisibility(View.VISIBLE);
					addToCartButton.setBackgroundResource(R.drawable.common_btn_disabled);
					addToCartButton.setText("已抢完");
					addToCartButton.setEnabled(false);
					canBuy = false;
					stock = 0;
					quantity = 0;
				}
			} else {
				addToCartButton.setText("加入购物车");
				stockText.setText("有货");
				stockText.setTextColor(getResources().getColor(R.color.bbg_orange));
				addToCartButton.setVisibility(View.VISIBLE);
				addToCartButton.setBackgroundResource(R.drawable.common_btn_normal);
				addToCartButton.setEnabled(true);
				quantity = 1;
				canBuy = true;
			}
		} else {
			stockText.setText("");
			addToCartButton.setVisibility(View.VISIBLE);
			addToCartButton.setBackgroundResource(R.drawable.common_btn_disabled);
			addToCartButton.setText("已售完");
			addToCartButton.setEnabled(false);
			canBuy = false;
			stock = 0;
			quantity = 0;
		}
		
		// Written after the stock branches so that the field shows the 1 or 0 they chose.
		quantityText.setText("" + quantity);
		// 是否支持配送
		if (!resp.data.supportDelivery) {
			canBuy = false;
			stockText.setVisibility(View.INVISIBLE);
			addToCartButton.setVisibility(View.VISIBLE);
			addToCartButton.setBackgroundResource(R.drawable.common_btn_disabled);
			addToCartButton.setText("不支持配送");
			ToastUtil.showRes(this ,R.string.detail_non_delivery_tip);
		} else {
			addToCartButton.setEnabled(true);
		}

		// 商品规格
		renderSpecs();
	}

	/**
	 * Gives each of WeChat, WeChat moments, QZone, QQ and Sina the same share text, image and
	 * target URL, formatted from detail_share_url with the product id. It then registers the
	 * platforms and SSO handlers, and does so again on every share tap.
	 */
	private void configureShare(String productName, String price,
			String productId, String imageUrl) {
		shareService.setShareContent(getString(R.string.detail_share_text));
		UMImage media = new UMImage(getCurrentActivity(), imageUrl);
		shareService.setShareMedia(media);
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(getString(R.string.detail_share_text));
		weixinContent.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		weixinContent.setTitle(productName);
		weixinContent.setShareMedia(media);
		shareService.setShareMedia(weixinContent);

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(productName + "，"
				+ getString(R.string.detail_share_text));
		circleMedia.setShareContent(getString(R.string.detail_share_text));
		circleMedia.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		circleMedia.setShareMedia(media);
		shareService.setShareMedia(circleMedia);

		// 设置qq空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(getString(R.string.detail_share_text));
		qzone.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		qzone.setTitle(productName);
		qzone.setShareImage(media);
		shareService.setShareMedia(qzone);

		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(getString(R.string.detail_share_text));
		qqShareContent.setTitle(productName);
		qqShareContent.setShareImage(media);
		qqShareContent.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		shareService.setShareMedia(qqShareContent);

		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(productName);
		sinaContent.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		sinaContent.setShareContent(productName + "，"
				+ getString(R.string.detail_share_text));
		sinaContent.setShareImage(media);
		shareService.setShareMedia(sinaContent);

		initShareConfig();

	}

	/**
	 * Shows or hides the scroll view and the look section together.
	 */
	private void setScrollVisible(boolean isShow) {
		if (isShow) {
			// 设置显示
		    findViewById(R.id.product_detail_product_look).setVisibility(View.VISIBLE);
		    findViewById(R.id.product_detail_scrollview).setVisibility(View.VISIBLE);
		} else {
		    findViewById(R.id.product_detail_scrollview).setVisibility(View.GONE);
		    findViewById(R.id.product_detail_product_look).setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the platform order shown in the share panel and the Sina SSO handler, then adds the QQ
	 * and WeChat handlers.
	 */
	private void initShareConfig() {
		shareService.getConfig().setPlatforms(
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		addQqHandlers();
		addWeixinHandlers();
	}

	/**
	 * Registers two WeChat handlers with the same credentials; the second is flagged for moments.
	 */
	private void addWeixinHandlers() {
		String appIDDeadline = "YOUR_WEIXIN_APP_ID";
		String appSecretDeadline = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(getCurrentActivity(),
				appIDDeadline, appSecretDeadline);
		wxHandler.addToSocialSDK();
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getCurrentActivity(),
				appIDDeadline, appSecretDeadline);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * QQ and QZone handlers point at the share URL built from the productId field, not from a
	 * parameter.
	 */
	private void addQqHandlers() {
		// 添加QQ支持
		String appIDDeadline = "YOUR_QQ_APP_ID";
		String appSecretDeadline = "YOUR_QQ_APP_KEY";

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getCurrentActivity(),
				appIDDeadline, appSecretDeadline);
		qqSsoHandler.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qzoneHandler = new QZoneSsoHandler(
				getCurrentActivity(), appIDDeadline, appSecretDeadline);
		qzoneHandler.setTargetUrl(String.format(
				getString(R.string.detail_share_url), productId));
		qzoneHandler.addToSocialSDK();
	}

	/**
	 * Sets up the title bar, computes countdownBaseMillis, looks up every view and builds the area
	 * picker. It must run after setContentView, since every findViewById here reads that layout.
	 */
	private void initViews() {
		setTitleBarBackground(R.string.product_detail);
		setTitleBarRightListener(this);
		setTitle(getText(R.string.detail_title).toString());

		long timeStamp =  0;
		// A stored offset of 5000 gives countdownBaseMillis = now + 6000; a missing one gives now
		// + 1000.
		if(!Utils.isNull(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP"))){
			timeStamp =Long.valueOf(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP")).longValue();
		}else{
			timeStamp =0;
		}
		
		if (Utils.isNull(timeStamp) || timeStamp == 0) {
			countdownBaseMillis = System.currentTimeMillis() + 1000L;
		} else {
			countdownBaseMillis = timeStamp + System.currentTimeMillis() + 1000L;
			
		}

		setScrollVisible(true);
		scrollView = (MyScrollView) findViewById(R.id.product_detail_scrollview);

		collectIcon = (ImageView) findViewById(R.id.product_detail_collect_icon);
		collectLabel = (TextView) findViewById(R.id.product_detail_collect_label);
		collectIcon.setOnClickListener(this);
		collectLabel.setOnClickListener(this);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		paramsBox = (RelativeLayout) findViewById(R.id.product_detail_params_box);
		// 中间图片
		imageLayout = (RelativeLayout) findViewById(R.id.product_detail_image_layout);
		promoRadioGroup = (RadioGroup) findViewById(R.id.product_detail_promo_radioGroup);
		gallery = (Gallery) findViewById(R.id.product_detail_gallery);
		gallery.setOnItemSelectedListener(gallerySelectListener);
		// 开始商品信息

		// 商品title/subtitle

		titleView = (TextView) findViewById(R.id.product_detail_title);
		
		priceView = (TextView) findViewById(R.id.product_detail_price);
		priceUnitText = (TextView) findViewById(R.id.product_detail_price_unit);
		subtitleView = (TextView) findViewById(R.id.product_detail_subtitle);
		priceLabel = (TextView) findViewById(R.id.product_detail_price_label);
		salePriceText = (TextView) findViewById(R.id.product_detail_price_sell);
		strikeLine = (TextView) findViewById(R.id.product_detail_strike_line);
		reviewCountText = (TextView) findViewById(R.id.product_detail_review_count);
		priceBox = (LinearLayout) findViewById(R.id.product_detail_price_box);
		originalPriceText = (TextView) findViewById(R.id.product_detail_price_original);
		// The original price is always drawn struck through; fillProductInfo only toggles its
		// visibility.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// 优惠券最后期限
		countdownBox = (LinearLayout) findViewById(R.id.product_detail_countdown_box);

		paramLayout = (RelativeLayout) findViewById(R.id.product_detail_params_layout);
		giftLayout = (RelativeLayout) findViewById(R.id.product_detail_gift_layout);
		giftBox = (LinearLayout) findViewById(R.id.product_detail_gift_box);
		promoBox = (LinearLayout) findViewById(R.id.product_detail_promo_box);

		// 最后期限时间
		hourText = (TextView) findViewById(R.id.product_detail_countdown_hour);
		dayText = (TextView) findViewById(R.id.product_detail_countdown_day);
		minuteText = (TextView) findViewById(R.id.product_detail_countdown_minute);
		secondText = (TextView) findViewById(R.id.product_detail_countdown_second);
		// 商品规格
		specContainer = (LinearLayout) findViewById(R.id.product_detail_spec_box);
		paramContainer = (LinearLayout) findViewById(R.id.product_detail_param_list);
		specListContainer = (LinearLayout) findViewById(R.id.spec_list);
		decreaseView = (ImageView) findViewById(R.id.product_detail_decrease_button);
		increaseView = (ImageView) findViewById(R.id.product_detail_increase_button);
		quantityText = (TextView) findViewById(R.id.product_detail_quantity);
		addToCartButton = (Button) findViewById(R.id.product_detail_addtocart_button);
		tabRadio1 = (RadioButton) findViewById(R.id.rb_tab_1);
		tabRadio2 = (RadioButton) findViewById(R.id.rb_tab_2);
		tabRadio3 = (RadioButton) findViewById(R.id.rb_tab_3);
		tabRadio4 = (RadioButton) findViewById(R.id.rb_tab_4);
		reviewCountText2 = (TextView) findViewById(R.id.product_detail_review_count2);
		salesText = (TextView) findViewById(R.id.product_detail_sales);
		areaButton = (RadioButton) findViewById(R.id.product_detail_region);
		specButton = (RadioButton) findViewById(R.id.product_detail_params);
		stockText = (TextView) findViewById(R.id.product_detail_stock_text);

		// If the picker cannot be built, the error is reported and sharePopup stays null, so
		// showSharePopup builds it on first use.
		try {
			if (UserInfoManager.getInstance(this).isLogin()) {
				sharePopup = new AddressPicker(this, this, 0);
			} else {
				sharePopup = new AddressPicker(this, this, 1);
			}

		} catch (Exception e) {
			sharePopup = null;
			CrashReporter.getInstance().report(e, null);
		}
		playFadeInAnimation();

	}

	/** 加载页面淡入效果 **/
	private void playFadeInAnimation() {
		// Fades the scroll view in from transparent to opaque over two seconds.
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(2000);
		scrollView.startAnimation(fadeInAnimation);
	}

	/**
	 * The four tab buttons first get this activity as listener. The findViewById calls below then
	 * replace each tab's listener with a dedicated one, because a View keeps only its last click
	 * listener.
	 */
	private void bindListeners() {
		decreaseView.setOnClickListener(this);
		increaseView.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		tabRadio1.setOnClickListener(this);
		tabRadio2.setOnClickListener(this);
		tabRadio3.setOnClickListener(this);
		tabRadio4.setOnClickListener(this);
		areaButton.setOnClickListener(this);
		specButton.setOnClickListener(this);
		sharePopupHelper = new LoadingAnimation(this, this);

		findViewById(R.id.rb_tab_1).setOnClickListener(
				new ParamClickListener(this));
		paramLayout.setOnClickListener(new PromoClickListener(this));
		giftLayout.setOnClickListener(new GiftClickListener(this));
		findViewById(R.id.product_detail_shop).setOnClickListener(new ShopClickListener(this));
		findViewById(R.id.rb_tab_2).setOnClickListener(new CollectClickListener(this));
		findViewById(R.id.rb_tab_3).setOnClickListener(new ServiceClickListener(this));
		findViewById(R.id.rb_tab_4).setOnClickListener(new AreaClickListener(this));
	}

	/**
	 * Shows the params layout only when some order promotion with tool code "ump-order-mjz" has
	 * gift steps, hides the gift layout for shop "1", and shows the params box only when the
	 * detail has parameters.
	 */
	final void updatePromotionViews() {
		if (product != null && product.promotion != null
				&& product.promotion.orderPromotions != null
				&& product.promotion.orderPromotions.size() > 0) {
			giftSteps.clear();
			for (OrderPromotions promotions : product.promotion.orderPromotions) {
				// 只收集 ump-order-mjz 活动的赠品档位
				if (promotions != null && promotions.giftSteps != null
						&& promotions.giftSteps.size() > 0
						&& "ump-order-mjz".equals(promotions.toolCode)) {
					giftSteps.addAll(promotions.giftSteps);
				}
			}
			if (giftSteps.size() > 0) {
				paramLayout.setVisibility(View.VISIBLE);
			} else {
				paramLayout.setVisibility(View.GONE);
			}
		} else {
			paramLayout.setVisibility(View.GONE);
		}
		if ("1".equals(shopId)) {
			giftLayout.setVisibility(View.GONE);
		} else {
			giftLayout.setVisibility(View.VISIBLE);
		}
		if (detailBean != null && detailBean.data != null
				&& detailBean.data.params != null
				&& detailBean.data.params.size() > 0) {
			paramsBox.setVisibility(View.VISIBLE);
		} else {
			paramsBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets responseHandler handle the listed case through message 10112.
	 */
	private void notifyMarketable() {
		responseHandler.sendEmptyMessage(10112);
	}

	/**
	 * Feeds the gallery from the product's image list, or falls back to the single main image, and
	 * hides the image area when neither exists. Each load replaces the banner timer with a daemon
	 * Timer whose task first runs after two seconds and then every four seconds.
	 */
	final void loadProductImages() {
		if (!Utils.isNull(product) && !Utils.isNull(product.productImageList)
				&& product.productImageList.size() > 0) {
			List<String> images = new ArrayList<String>();
			for (Image imageBean : product.productImageList) {
				images.add(imageBean.imageKey);
			}

			imageAdapter = new ProductImageAdapter(this, images, false);
			imageCount = images.size();
			gallery.setAdapter(imageAdapter);
			addPromoIndicators(imageAdapter.getCount());
			if (!Utils.isNull(bannerTimer)) {
				bannerTimer.cancel();
			}
			bannerTimer = new Timer(true);
			if (!Utils.isNull(bannerTask)) {
				bannerTask.cancel();
			}
			bannerTask = new BannerAutoScrollTask(this);
			bannerTimer.schedule(bannerTask, 2000, 4000);
		} else if (!Utils.isNull(product) && !Utils.isNull(product.image)
				&& !Utils.isNull(product.image.imageKey)) {
			List<String> images = new ArrayList<String>();
			images.add(product.image.imageKey);
			imageAdapter = new ProductImageAdapter(this, images, false);
			imageCount = images.size();
			gallery.setAdapter(imageAdapter);
			addPromoIndicators(imageAdapter.getCount());
			if (!Utils.isNull(bannerTimer)) {
				bannerTimer.cancel();
			}
			bannerTimer = new Timer(true);
			if (!Utils.isNull(bannerTask)) {
				bannerTask.cancel();
			}
			bannerTask = new BannerAutoScrollTask(this);
			bannerTimer.schedule(bannerTask, 2000, 4000);
		} else {
			imageLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets showLoading before the request, unlike loadStoreInfo, which clears it.
	 */
	final void loadDetail() {
		showLoading = true;
		requestWithoutArgs(REQ_PRODUCT_DETAIL);
	}

	@Override
	public void onCitiesSelected(Citys[] citys) {
		setCities(citys);
	}

	/**
	 * Joins the level names into areaName, e.g. three cities named A, B and C give "ABC". Three or
	 * four levels are saved as the location, with an empty street for three. Any other length
	 * blanks the label. Every non-null array still triggers loadStoreInfo.
	 */
	public void setCities(Citys[] citys) {
		this.cities = citys;
		areaStr = CityUtil.getAreaStr(cities);
		if (!Utils.isNull(this.cities)) {

			if (this.cities.length == 4) {
				areaName = cities[0].getName() + cities[1].getName()
						+ cities[2].getName() + cities[3].getName();
				areaButton.setText(areaName);
				CityUtil.saveLocationAddress(this, cities[0].getName(),
						cities[1].getName(), cities[2].getName(),
						cities[3].getName());
			} else if (this.cities.length == 3) {
				areaName = cities[0].getName() + cities[1].getName()
						+ cities[2].getName();
				areaButton.setText(areaName);
				CityUtil.saveLocationAddress(this, cities[0].getName(),
						cities[1].getName(), cities[2].getName(), "");

			} else {
				areaName = "";
				areaButton.setText(areaName);
			}
			paAreaStr = CityUtil.getPAAreaStr(cities);
			areaStr2 = CityUtil.getAreaStr2(cities);
			loadStoreInfo();
		} else {
			areaButton.setText("");
		}
	}

	/** 动画结束 **/
	@Override
	public void onAnimationEnd() {
		// Finishes the add-to-cart animation: shows the success toast, hides the flying image and
		// marks the cart count as changed.
		ToastUtil.showRes(getBaseContext(), R.string.add_cart_success);
		loadingImage.setVisibility(View.INVISIBLE);
		CartCountManager.getInstance(this).setCartDataChange(true);
	}

	/**
	 * Requests stock only after an area is known, and without the loading flag.
	 */
	public void loadStoreInfo() {
		if (!Utils.isNull(cities)) {
			showLoading = false;
			requestWithoutArgs(REQ_STORE_INFO);
		}
	}
	
	/**
	 * Builds a full-width, wrap-height title TextView with 16sp text in the common title colour.
	 */
	TextView createTitleTextView(){
		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
		        AbsListView.LayoutParams.WRAP_CONTENT);
		TextView titleBar = new TextView(this);
		titleBar.setLayoutParams(params);
		titleBar.setTextSize(16);
		titleBar.setTextColor(getResources().getColor(R.color.common_title_text_color));
		return titleBar;
	}
	
	/**
	 * Does nothing while canBuy is false.
	 */
	public void addToCart(){
		if(canBuy){
			requestWithoutArgs(REQ_ADD_CART);
		}
	}
	
	/**
	 * A RESULT_OK return flagged isBagActivityBack reloads the detail. Any request code that has
	 * an SSO handler is passed on so that the share login can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			isPaused = data.getBooleanExtra("isBagActivityBack", false); 
			if(isPaused){
				loadDetail();
			}
		}
		final UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			MyLog.debug(getClass(), "#### ssoHandler.authorizeCallBack");
		}
	}

	@Override
	public void onClick(View view) {

		// Share and region taps are handled before the login check, so they work for logged-out
		// users.
		if (view.getId() == R.id.product_detail_share) {

			if (product != null) {
				configureShare(product.productName,
						String.valueOf(product.payPrice / 100.0f),
						String.valueOf(product.productId),
						detailBean.data.image);
				shareService.openShare(getCurrentActivity(), false);
			}
		} else if (view.getId() == R.id.product_detail_region) { // 单独判断地址
			// The region tap is ignored until the detail has loaded, and an unlisted item shows a
			// toast instead of the picker.
			if (Utils.isNull(detailBean) || Utils.isNull(detailBean.data)) {
				return;
			}
			if (detailBean.data.marketable) {
				showSharePopup();
			} else {
				ToastUtil.show(this, "该商品已下架！");
			}

		} else if (UserInfoManager.getInstance(this).isLogin()) {
			switch (view.getId()) {

			case R.id.product_detail_collect_icon:
			case R.id.product_detail_collect_label:
				toggleCollect();
				break;
			case R.id.product_detail_region:
				if (detailBean.data.marketable) {
					showSharePopup();
				} else {
					ToastUtil.show(this, "该商品已下架！");
				}
				break;
			case R.id.product_detail_addtocart_button:
				addToCart();
				break;
			case R.id.product_detail_decrease_button:
				decreaseQuantity();
				break;
			case R.id.product_detail_increase_button:
				increaseQuantity();
				break;

			case R.id.dialog_confirm:// 确定
				if (!Utils.isNull(dialog) && dialog.isShowing()) {
					dialog.cancel();
				}
				// Reads the wheel's current row for both the spec name and its id, and needs four
				// cities for the skuKey.
				selectedSpec = specNames.get(wheelView.getCurrentItem());
				specButton.setText(selectedSpec);
				skuKey = specIds.get(wheelView.getCurrentItem()) + "_"
						+ cities[0].getId() + "," + cities[1].getId() + ","
						+ cities[2].getId() + "," + cities[3].getId();
				break;
			case R.id.dialog_cancel:// 取消
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				break;
			default:
				break;
			}
		} else {
			startActivity(new Intent(getBaseContext(), LoginActivity.class));
		}
	}

	/**
	 * Maps each request code to its service call and returns the Response; params is read only by
	 * the region lookup, which needs two entries.
	 */
	@Override
	public Object onConnection(int requestCode, Object... params)throws VNullPointerException {
		Response response = null;
		switch (requestCode) {
		case REQ_PRODUCT_DETAIL:
			response = new GoodsService().getGoodsDetailInfo(shopId,String.valueOf(productId), productBn, barCode);
			break;
		case REQ_STORE_INFO:
			// Needs at least three entries in cities; a three-level area (no street) asks with no street.
			response = new GoodsService().getGoodsStore(cities[0].getId(),cities[1].getId(), cities[2].getId(), cities.length > 3 ? cities[3].getId() : null, String.valueOf(productId));
			break;
		case REQ_ADD_COLLECT: // 调用添加收藏接口
			response = new CartService().addCollect(String.valueOf(productId));
			break;
		case REQ_DEL_COLLECT: // 取消收藏
			response = new CartService().deleteCollect(String.valueOf(productId));
			break;
		case REQ_ADD_CART: // 加入购物车
			response = new CartService().addCart(quantity, String.valueOf(productId), areaStr);
			break;
		case MSG_REGION_OK: // 查询区域
			String parentCode = params[0].toString();
			String regionCode = params[1].toString();
			response = new TgService().getTgRegion(parentCode, regionCode);
		}
		return response;
	}

	/**
	 * Missing extras keep their "" defaults, then the layout is inflated before initViews looks up
	 * its views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("productId")) {
			productId = intent.getStringExtra("productId");
		}
		if (intent.hasExtra("bar_code")) {
			barCode = intent.getStringExtra("bar_code");
		}
		if (intent.hasExtra("productBn")) {
			productBn = intent.getStringExtra("productBn");
		}
		if (intent.hasExtra("shopId")) {
			shopId = intent.getStringExtra("shopId");
		}
		setContentView(R.layout.activity_product_detail);
		initViews();
		bindListeners();
	}

	/**
	 * Releases timers and queued messages after the base teardown and sets the result to
	 * cancelled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources2();
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onException(int requestCode, BaseException exception) {
		super.onException(requestCode, exception);

	}

	/**
	 * Closes any loading dialog before the result is turned into a handler message.
	 */
	@Override
	public void onProcessData(int requestCode, Object data) {
	    LoadingDialog.dismiss();
		handleResponse(requestCode, data);
	}

	/**
	 * Shows the cart badge each time the activity resumes, while the isLoading flag lets
	 * loadDetail start only when that flag is not yet set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CartCountManager.getInstance(this).showCartNumberView(getContentLayout());

		if (!isLoading) {
			isLoading = true;
			loadDetail();
		}
	}

}
