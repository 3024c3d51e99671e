/*
 * Shows one product's detail page and drives its purchase actions. It reads a productId and
 * goodsId from the launching Intent, asks the presenter for the basic detail and the HTML
 * description, and renders the detail into the banner, the shop block and one of three price
 * layouts chosen by productType. Every network call goes through mPresenter as a method name plus
 * a parameter map, and results come back through the ProductDetailContract.View callbacks.
 * currentPdEntity holds the last loaded detail and is read by the click handlers; picking another
 * spec reloads the detail and re-renders the same views. Cart, settle and groupon flows also
 * travel over EventBus: dialogs post SpecAddCart, SpecToSettle or MsgEnrollGroupon, this activity
 * sends the matching request, and cart results come back as sticky events. A drawer lists browsing
 * history read from a local database, and each loaded detail is saved to it.
 */
package com.zalnovex.yhglobal.ui.productdetail.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.category.AddToCartResultEntity;
import com.zalnovex.yhglobal.bean.category.CategoryProductParams;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.ProductImageDescEntity;
import com.zalnovex.yhglobal.bean.product.SkuGroupBuyExtra;
import com.zalnovex.yhglobal.bean.product.SkuImage;
import com.zalnovex.yhglobal.bean.product.SpecCheckedStatus;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.ProductSpecVo;
import com.zalnovex.yhglobal.common.basescroll.draglayout.DragLayout;
import com.zalnovex.yhglobal.common.basescroll.draglayout.DragWebView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;
import com.zalnovex.yhglobal.common.commonutils.TimeUtil;
import com.zalnovex.yhglobal.common.commonwidget.StatusBarUtil;
import com.zalnovex.yhglobal.db.DBBrowHistoryManager;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.event.MsgEnrollGroupon;
import com.zalnovex.yhglobal.event.MsgSpecRefresh;
import com.zalnovex.yhglobal.event.SpecAddCart;
import com.zalnovex.yhglobal.event.SpecToSettle;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.PhotoDetailActivity;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.product.category.activity.ProductListActivity;
import com.zalnovex.yhglobal.ui.productdetail.adapter.BrowsingProductListAdapter;
import com.zalnovex.yhglobal.ui.productdetail.fragment.DescDialogFragment;
import com.zalnovex.yhglobal.ui.productdetail.fragment.EnrollGrouponFragment;
import com.zalnovex.yhglobal.ui.productdetail.fragment.MultiSpecDialogFragment;
import com.zalnovex.yhglobal.ui.productdetail.mvp.ProductDetailContract;
import com.zalnovex.yhglobal.ui.productdetail.mvp.ProductDetailModel;
import com.zalnovex.yhglobal.ui.productdetail.mvp.ProductDetailPresenter;
import com.zalnovex.yhglobal.ui.productdetail.widget.ButtonAddCart;
import com.zalnovex.yhglobal.ui.productdetail.widget.PromotionContainer;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;
import com.zalnovex.yhglobal.ui.shoppingcart.activity.MyShoppingCartActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.banner.BannerConfigDefault;
import com.zalnovex.yhglobal.utils.banner.BannerDefaultHolder;
import com.zalnovex.yhglobal.widget.textview.ExpandableTextView;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the spec dialog's tag listener, the drag layout's page notifier,
 * the add-cart button's listener, the share callback and the history list's item listener, so all
 * of these call back into this one instance.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter, ProductDetailModel> implements
		ProductDetailContract.View, MultiSpecDialogFragment.TagItemClickListener, DragLayout.ShowNextPageNotifier,
		ButtonAddCart.CartBtnClickListener,
		UMShareListener, AdapterView.OnItemClickListener {

	@Bind(R.id.banner_pd)
	ConvenientBanner bannerPd;
	@Bind(R.id.tv_pd_title)
	TextView tvPdTitle;
	@Bind(R.id.tv_pd_desc)
	ExpandableTextView tvPdDesc;

	@Bind(R.id.tv_shop_name)
	TextView tvShopName;
	@Bind(R.id.iv_shop_logo)
	ImageView ivShopLogo;
	@Bind(R.id.tv_shop_distance)
	TextView tvShopDistance;
	@Bind(R.id.toggle_history)
	TextView toggleHistory;
	@Bind(R.id.drag_layout)
	DragLayout dragLayout;
	@Bind(R.id.tv_thumb_next_page)
	TextView tvThumbNextPage;
	@Bind(R.id.img_thumb)
	ImageView imgThumb;
	@Bind(R.id.webView_content)
	DragWebView webViewContent;

	@Bind(R.id.btn_addcart)
	ButtonAddCart btnAddcart;
	@Bind(R.id.icon_cart)
	ImageView iconCart;
	@Bind(R.id.tv_cartCount)
	TextView tvCartCount;
	@Bind(R.id.tv_2CartTxt)
	TextView tv2CartTxt;
	@Bind(R.id.layout_pay)
	LinearLayout layoutPay;
	@Bind(R.id.tv_likes_count)
	TextView tvLikesCount;
	@Bind(R.id.imageview_product_detail_like)
	ImageView imageviewProductDetailLike;
	@Bind(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@Bind(R.id.browsing_list)
	ListView browsingList;

	@Bind(R.id.expandable_text)
	TextView expandableText;
	@Bind(R.id.expand_collapse)
	ImageButton expandCollapse;

	@Bind(R.id.express_desc)
	TextView expressDesc;

	@Bind(R.id.stub_presell_procedure)
	ViewStub stubPresellProcedure;
	@Bind(R.id.stub_groupon_procedure)
	ViewStub stubGrouponProcedure;
	@Bind(R.id.stub_title_price_groupon)
	ViewStub stubTitlePriceGroupon;
	@Bind(R.id.stub_promotion)
	ViewStub stubPromotion;
	@Bind(R.id.stub_freight)
	ViewStub stubFreight;

	@Bind(R.id.tv_zhizi)
	TextView tv_zhizi;

	@Bind(R.id.stub_multi_spec)
	ViewStub stubMultiSpec;

	@Bind(R.id.stub_title_price_normal)
	ViewStub stubTitlePriceNormal;

	@Bind(R.id.stub_title_price_presell)
	ViewStub stubTitlePricePresell;

	/**
	 * Holders for views inflated from ViewStubs. Each stays null until its stub is first needed
	 * and is reused afterwards, because a ViewStub can be inflated only once while the detail may
	 * be rendered many times.
	 */
	private MultiSpecContainerHolder specHolder;
	private PresellPriceHolder presellPriceHolder;
	private PresellProcedureHolder presellProcedureHolder;
	private GrouponPriceHolder grouponPriceHolder;
	private GrouponProcedureHolder grouponProcedureHolder;
	private NormalPriceHolder normalPriceHolder;
	private PromotionHolder promotionHolder;
	private ExpressHolder expressHolder;

	private BrowsingProductListAdapter historyAdapter;
	/**
	 * Last loaded detail. Before the first response it is a placeholder with only productId and
	 * goodsId filled in, so handlers that read the ids work early.
	 */
	private ProductDetailInfoEntity currentPdEntity;

	/**
	 * Runs the delayed reload and cart-badge updates; it is created while the activity is
	 * constructed, so its runnables run on the main thread.
	 */
	private Handler mHandler = new PDHandler();

	/**
	 * Adds nothing to Handler; dispatchMessage only defers to the superclass.
	 */
	private static class PDHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_product_detail;
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	protected int getToolbarTitleId() {
		return R.string.title_product_detail;
	}

	@Override
	protected int getToolbarMenuId() {
		return R.menu.menu_share_text;
	}

	@Override
	public void initView() {

		// Missing extras fall back to 0, which doRequestDetailAction treats as absent.
		long productId = getIntent().getLongExtra("productId", 0);
		long goodsId = getIntent().getLongExtra("goodsId", 0);
		currentPdEntity = new ProductDetailInfoEntity();
		currentPdEntity.productId = productId;
		currentPdEntity.goodsId = goodsId;

		dragLayout.setNextPageListener(this);
		drawerLayout.addDrawerListener(new MyDrawerListener());
		historyAdapter = new BrowsingProductListAdapter(this);
		browsingList.setAdapter(historyAdapter);
		browsingList.setOnItemClickListener(this);

		// JavaScript is enabled, and wide viewport with overview mode lets the description HTML
		// fit the screen width.
		webViewContent.getSettings().setDefaultTextEncodingName("utf-8");
		webViewContent.getSettings().setJavaScriptEnabled(true);
		webViewContent.getSettings().setLoadWithOverviewMode(true);
		webViewContent.getSettings().setUseWideViewPort(true);
		btnAddcart.setCartBtnClickListener(this);

		// Starts the cart button in its empty look; for a logged-out user it is greyed out
		// whatever the count.
		setPayLayoutStatus(0);
		// The detail and description requests are independent and may answer in any order;
		// doShowHistoryAction reads only the local database.
		doRequestDetailAction(goodsId,productId);
		doRequestImageDescAction(productId);
		doShowHistoryAction();

	}

    @Override
    protected void setStatusBar() {
        // Colors the status bar white in the way the drawer layout needs.
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, getResources().getColor(R.color.white));
    }

    private void doShowHistoryAction() {
		// Any database failure is only printed, so the page still opens, just with an empty
		// history list.
		try {
			DBBrowHistoryManager.getDBManager(this).initBrowsing();
			DBBrowHistoryManager.getDBManager(this);
			List<ProductDetailInfoEntity> list = DBBrowHistoryManager.getDBManager(this).getBrowsingInfo();
			historyAdapter.showHistory(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doRequestDetailAction(long goodsId, long productId) {
		// Builds {"query":{...}} and leaves out ids that are 0 or negative; e.g. goodsId 0 and
		// productId 88 give {"query":{"productId":88}}.
		JsonObject jsonObject = new JsonObject();
		if (goodsId>0) jsonObject.addProperty("goodsId", goodsId);
		if (productId > 0) jsonObject.addProperty("productId", productId);

		JsonObject jsonQuery = new JsonObject();
		jsonQuery.add("query", jsonObject);

		String method = "zalnovex.mobile.global.goods.detailInfo.basicget";

		mPresenter.getProductInfoDetail(method, ApiParamBuild.buildParamFeildMap(
				method, jsonQuery.toString()));
	}

	private void doRequestImageDescAction(long productId) {

		JsonObject jsonQuery = new JsonObject();
		// Unlike the detail request, productId is sent even when it is 0.
		jsonQuery.addProperty("productId", productId);
		String method = "zalnovex.mobile.global.goods.detailInfo.descget";

		mPresenter.getProductImageDesc(method, ApiParamBuild.buildParamFeildMap(
				method, jsonQuery.toString()));
	}

	@Override
	public void showLoading(String method) {
	}

	@Override
	public void stopLoading() {
	}

	@Override
	public void showErrorTip(String method, String msg) {
		// Every failed request, whatever its method, shows only the message as a toast; the page
		// keeps its previous content.
		showShortToast(msg);
	}

	@Override
	public void getProductDetailSuccess(final ProductDetailInfoEntity productInfoEntity) {
		// Replaces the placeholder or the previously shown spec, so later clicks act on the
		// product just rendered.
		currentPdEntity = productInfoEntity;


		// productImages must be non-null here; each image URL becomes one banner page.
		List<String> imgUrl = new ArrayList<>();
		for (SkuImage img : productInfoEntity.productImages) {
			imgUrl.add(img.imageUrl);
		}

		// More than one image gets the config that doesn't turn pages on its own; one image or
		// none gets the single-page config. Both return the banner to use, hence the reassignment.
		if (imgUrl.size() > 1) {
		    bannerPd = BannerConfigDefault.getStopTurningConfig(bannerPd);
		} else {
		    bannerPd = BannerConfigDefault.getSingleNoTuningCfg(bannerPd);
		}
		bannerPd.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new BannerDefaultHolder();
			}
		}, imgUrl);

		tvPdTitle.setText(productInfoEntity.goodsName);

		//		获取商品描述
		String explain = productInfoEntity.goodsExplain;
		if (!TextUtils.isEmpty(explain)) {
			tvPdDesc.setText(explain);
		} else {
			tvPdDesc.setVisibility(View.GONE);
		}
		// 获取店铺信息
		tvShopName.setText(productInfoEntity.shopName);
		// Area and address default to empty strings so the express line never shows "null"; e.g.
		// name "Haidian" and address "No. 5" give "Haidian(No. 5)".
		String areaName = "";
		String addressName = "";
		if (productInfoEntity.shopDistrictVo != null) {
			areaName = productInfoEntity.shopDistrictVo.name;
			if (TextUtils.isEmpty(areaName)) {
				areaName = "";
			}

			addressName = productInfoEntity.shopDistrictVo.address;
			if (TextUtils.isEmpty(addressName)) {
				addressName = "";
			} else {
				addressName = "(" + addressName + ")";
			}
			//根据经纬度显示距离
			try {
				// The distance is divided by 1000 and labelled Km, so it is read as metres; with
				// "#.0", 2345 shows "2.3Km" and 500 shows ".5Km". Any exception leaves the
				// previous distance text in place.
				double distance = TencentLocationUtils.distanceBetween(productInfoEntity.shopDistrictVo.lat, productInfoEntity.shopDistrictVo
						.lng, SuperApplicationLike.latitude, SuperApplicationLike.longitude);
				DecimalFormat df = new DecimalFormat("#.0");  //保留一位小数
				tvShopDistance.setText(df.format(distance / 1000) + "Km");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		expressDesc.setText(areaName + addressName);

		//多规格显示
		if (productInfoEntity.productSpecs != null) {
			if (productInfoEntity.productSpecs.size() > 0) {
				inflateSpecStub(productInfoEntity);
			}
		}

		// Hides every price and procedure block first, since a reload after a spec change may
		// bring another productType and the old block would otherwise stay visible.
		if (grouponPriceHolder != null) grouponPriceHolder.hide();
		if (presellPriceHolder != null) presellPriceHolder.hide();
		if (promotionHolder != null) promotionHolder.hide();
		if (presellProcedureHolder != null) presellProcedureHolder.hide();
		if (grouponProcedureHolder != null) grouponProcedureHolder.hide();
		if(normalPriceHolder != null) normalPriceHolder.hide();

		int type = productInfoEntity.productType;
		// productType 2 shows the groupon procedure and, when groupBuyExtra is present, the
		// groupon price and progress; 3 and 5 show the presell layout; any other value falls to
		// the normal price layout.
		if (type == 2) {
			inflateGrouponProcedureStub();

			if (productInfoEntity.groupBuyExtra != null) {
				if (grouponPriceHolder == null) grouponPriceHolder = new GrouponPriceHolder(stubTitlePriceGroupon.inflate());

				grouponPriceHolder.show();
				//拼团显示逻辑
				String unit;
				// A unit such as "kg" is appended to the price as "/kg"; no unit appends nothing.
				if (!Utils.isEmpty(productInfoEntity.unit)){
					unit = "/"+productInfoEntity.unit;
				}else{
					unit = "";
				}
				String formatPrice = String.format(getString(R.string.format_groupon_price), FormatUtil.formatStandPrice(productInfoEntity.unCrossedPrice)+unit);
				grouponPriceHolder.tvPayPrice.setText(formatPrice);

				// "Y" marks a weighed product: the gross weight and the "共" total price are shown;
				// otherwise both are cleared and the row hidden. catchWeightInd must be non-null
				// here.
				if (productInfoEntity.catchWeightInd.equals("Y")){
					grouponPriceHolder.tv_weight.setText(productInfoEntity.grossWeight);
					grouponPriceHolder.tv_total_price.setText("共"+FormatUtil.formatStandPrice(productInfoEntity.weightSalePrice));
					grouponPriceHolder.layout_weight.setVisibility(View.VISIBLE);
				}else{
					grouponPriceHolder.tv_weight.setText("");
					grouponPriceHolder.tv_total_price.setText("");
					grouponPriceHolder.layout_weight.setVisibility(View.GONE);
				}

				// The info icon opens a dialog with the weight description of the entity captured
				// in this render.
				grouponPriceHolder.img_desc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DescDialogFragment.newInstance(productInfoEntity.wightGoodsDesc).show(getSupportFragmentManager(), "descdialog");
					}
				});

				if (!Utils.isEmpty(productInfoEntity.saleCount) && productInfoEntity.productType == 0){
					grouponPriceHolder.img_saleCount.setVisibility(View.VISIBLE);
					grouponPriceHolder.tv_sale_count.setText(productInfoEntity.saleCount);
				}else{
					grouponPriceHolder.img_saleCount.setVisibility(View.GONE);
					grouponPriceHolder.tv_sale_count.setText("");
				}

				// The struck-through original price is written only when crossedPrice is positive;
				// otherwise the view keeps whatever it showed before.
				if (productInfoEntity.crossedPrice > 0) drawStrikePaint(grouponPriceHolder.tvOriginalPrice, productInfoEntity.crossedPrice);
				// Must run after grouponPriceHolder is created above, since it sizes views inside
				// that holder.
				inflateGrouponPriceStub(productInfoEntity.groupBuyExtra);
			}
		} else if (type == 3 || type == 5) {// 预售 || 尾款
			inflatePresellProcedureStub();
			if (presellPriceHolder == null) presellPriceHolder = new PresellPriceHolder(stubTitlePricePresell.inflate());
			presellPriceHolder.show();
			//预售价格
			String unit ;
			if (!Utils.isEmpty(productInfoEntity.unit)){
				unit = "/"+productInfoEntity.unit;
			}else{
				unit = "";
			}
			String formatPrice = String.format(getString(R.string.format_presell_price), FormatUtil.formatStandPrice(productInfoEntity.unCrossedPrice)+unit);
			presellPriceHolder.tvPayPrice.setText(formatPrice);

			if (productInfoEntity.catchWeightInd.equals("Y")){
				presellPriceHolder.tv_weight.setText(productInfoEntity.grossWeight);
				presellPriceHolder.tv_total_price.setText("共"+FormatUtil.formatStandPrice(productInfoEntity.weightSalePrice));
				presellPriceHolder.layout_weight.setVisibility(View.VISIBLE);
			}else{
				presellPriceHolder.tv_weight.setText("");
				presellPriceHolder.tv_total_price.setText("");
				presellPriceHolder.layout_weight.setVisibility(View.GONE);
			}

			presellPriceHolder.img_desc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DescDialogFragment.newInstance(productInfoEntity.wightGoodsDesc).show(getSupportFragmentManager(), "descdialog");
				}
			});
			if (!Utils.isEmpty(productInfoEntity.saleCount) && productInfoEntity.productType == 0){
				presellPriceHolder.img_saleCount.setVisibility(View.VISIBLE);
				presellPriceHolder.tv_sale_count.setText(productInfoEntity.saleCount);
			}else{
				presellPriceHolder.img_saleCount.setVisibility(View.GONE);
				presellPriceHolder.tv_sale_count.setText("");
			}

			if (productInfoEntity.crossedPrice > 0) drawStrikePaint(presellPriceHolder.tvOriginalPrice, productInfoEntity.crossedPrice);

			// After inflation ViewStub.setVisibility is passed on to the inflated view, so this
			// shows the presell procedure for type 5 and hides it for type 3. Type 5 also fills
			// the deposit and final-payment rows when depositParam is present.
			if (type == 5) {
				if (productInfoEntity.groupBuyExtra != null && productInfoEntity.groupBuyExtra.depositParam != null)
					showPresellPriceLayout(productInfoEntity.groupBuyExtra);
				stubPresellProcedure.setVisibility(View.VISIBLE);
			} else if (type == 3) {
				stubPresellProcedure.setVisibility(View.GONE);
			}
		} else {
			inflateNormalPriceStub(productInfoEntity);
		}

		// Posted sticky so subscribers that register later, such as a spec dialog opened
		// afterwards, still get the latest image, name, price and buyable count.
		EventBus.getDefault().postSticky(new MsgSpecRefresh(productInfoEntity.productImageUrl, productInfoEntity.productName, productInfoEntity.unCrossedPrice,productInfoEntity.canBuyNum));
		EventBus.getDefault().postSticky(productInfoEntity);
		// Promotion and freight blocks are inflated only when there is data for them.
		if (productInfoEntity.promotionActivities != null && productInfoEntity.promotionActivities.size() > 0)
			inflatePromotionStub(productInfoEntity);
		if (!TextUtils.isEmpty(productInfoEntity.freightDesc)) inflateExpressStub(productInfoEntity.freightDesc);

		// The praise state set here is what clickOnPraiseImag reads back to choose between add and
		// cancel.
		updatePraiseView(productInfoEntity.isPraise, productInfoEntity.praiseCount);
		btnAddcart.setCartLayoutStatus(productInfoEntity);
		//插入浏览记录到数据库
		DBBrowHistoryManager.getDBManager(this).saveBrowsing(productInfoEntity);
	}

	@Override
	public void getProductImageDescSuccess(ProductImageDescEntity productImageDescEntity) {
		// Loads the server HTML straight into the web view as UTF-8 text/html.
		webViewContent.loadDataWithBaseURL("", productImageDescEntity.info, "text/html",
										   "utf-8", "");
	}

	@Override
	public void addPraiseSuccess() {
		// Uses the shown count as the base; e.g. "12" becomes 13 and the icon switches to praised.
		// The text must still be the plain integer updatePraiseView wrote.
		updatePraiseView(true, Integer.parseInt(tvLikesCount.getText().toString()) + 1);
	}

	@Override
	public void canclePraiseSucess() {
		// Same as adding, minus one: "13" becomes 12 and the icon returns to unpraised.
		updatePraiseView(false, Integer.parseInt(tvLikesCount.getText().toString()) - 1);
	}

	@Override
	public void getMultiSpecStatusSucess(SpecCheckedStatus specCheckedStatus) {
		// Passes the result on over EventBus to whatever subscribes to SpecCheckedStatus instead
		// of touching views here.
		EventBus.getDefault().post(specCheckedStatus);
	}

	@Override
	public void commitDirectOrderSuccess() {
		// Direct-buy success opens settlement with buyType "1".
		Bundle bundle = new Bundle();
		bundle.putString("buyType", "1");
		startActivity(SettlementActivity.class, bundle);
	}

	@Override
	public void showEmptyDescPage() {
		// With no description the lower page and its pull hint are hidden.
		webViewContent.setVisibility(View.GONE);
		tvThumbNextPage.setVisibility(View.GONE);
		imgThumb.setVisibility(View.GONE);
	}

	@Override
	public void onTagClickListener(String productIdExtra, long productId) {
		// Sends two requests: spec availability for the chosen tags, and a fresh detail for the
		// chosen product under the same goodsId, which re-renders the page.
		doGetMultiSpecStatus(productIdExtra);
		doRequestDetailAction(currentPdEntity.goodsId, productId);
	}

	private void inflateSpecStub(final ProductDetailInfoEntity productInfoEntity) {
		// Reuses the holder on later renders, since the stub can be inflated only once.
		if (specHolder == null) specHolder = new MultiSpecContainerHolder(stubMultiSpec.inflate());

		StringBuilder sb = new StringBuilder();

		// Joins spec values with ';' and drops the trailing one; ["Red","XL"] gives "Red;XL". An
		// empty list would make deleteCharAt(-1) throw, so callers check the size first.
		for (ProductSpecVo spec : productInfoEntity.productSpecs) {
			sb.append(spec.value);
			sb.append(";");
		}
		sb.deleteCharAt(sb.length() - 1);
		specHolder.specInfo.setText(sb.toString());
		// The listener is set again on each render so the dialog opens with the current product's
		// sku names and map.
		specHolder.specInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MultiSpecDialogFragment.newInstance(productInfoEntity.skuNames, productInfoEntity.skuMap)
									   .show(getSupportFragmentManager(), "specdialog");
			}
		});
	}

	private void inflateGrouponProcedureStub() {
		// Inflates once, then shows; the more-detail link opens a web page titled with the
		// groupon-process label.
		if (grouponProcedureHolder == null) grouponProcedureHolder = new GrouponProcedureHolder(stubGrouponProcedure
																										.inflate());
		grouponProcedureHolder.show();
		grouponProcedureHolder.tvMoreDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("URL", "http://wx.mall.example/super/item/viewDetail");
				bundle.putString("WEBACTIVITY_TITLE", "团购流程");

				startActivity(WebActivity.class, bundle);
			}
		});
	}

	private void inflatePresellProcedureStub() {
		if (presellProcedureHolder == null) presellProcedureHolder = new PresellProcedureHolder(stubPresellProcedure
																										 .inflate());
		presellProcedureHolder.show();
	}

	private void inflateNormalPriceStub(final ProductDetailInfoEntity productInfoEntity) {
		if (normalPriceHolder == null) {
			normalPriceHolder = new NormalPriceHolder(stubTitlePriceNormal.inflate());
		}
		// This visibility is settled again by the catchWeightInd check below, which decides the
		// final state.
		normalPriceHolder.layout_weight.setVisibility(View.VISIBLE);
		normalPriceHolder.show();

		String payPrice = FormatUtil.formatStandPrice(productInfoEntity.unCrossedPrice);
		normalPriceHolder.tvPayPrice.setText(payPrice);
		String unit;
		if (!Utils.isEmpty(productInfoEntity.unit)) {
			unit = "/" + productInfoEntity.unit;
		} else {
			unit = "";
		}
		normalPriceHolder.tv_pay_unit.setText(unit);
		// The unit view is hidden when no unit is given, so no blank gap follows the price.
		if (!unit.equals("")){
			normalPriceHolder.tv_pay_unit.setVisibility(View.VISIBLE);
		}else{
			normalPriceHolder.tv_pay_unit.setVisibility(View.GONE);
		}
		// Sale count shows only when it is non-empty and productType is 0.
		if (!Utils.isEmpty(productInfoEntity.saleCount) && productInfoEntity.productType == 0){
			normalPriceHolder.img_saleCount.setVisibility(View.VISIBLE);
			normalPriceHolder.tvSaleCount.setText(productInfoEntity.saleCount);
		}else{
			normalPriceHolder.img_saleCount.setVisibility(View.GONE);
			normalPriceHolder.tvSaleCount.setText("");
		}

		if (productInfoEntity.crossedPrice > 0) drawStrikePaint(normalPriceHolder.tvOriginalPrice, productInfoEntity.crossedPrice);


		if (productInfoEntity.catchWeightInd.equals("Y")){
			normalPriceHolder.tv_weight.setText(productInfoEntity.grossWeight);
			normalPriceHolder.tv_total_price.setText("共"+FormatUtil.formatStandPrice(productInfoEntity.weightSalePrice));
			normalPriceHolder.layout_weight.setVisibility(View.VISIBLE);
		}else{
			normalPriceHolder.tv_weight.setText("");
			normalPriceHolder.tv_total_price.setText("");
			normalPriceHolder.layout_weight.setVisibility(View.GONE);
		}
		normalPriceHolder.img_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DescDialogFragment.newInstance(productInfoEntity.wightGoodsDesc).show(getSupportFragmentManager(), "descdialog");
			}
		});
	}

	private void inflateGrouponPriceStub(SkuGroupBuyExtra grouponExtra) {
		// Works out the progress bar: left is how many people are still needed, total is the bar
		// width in pixels (screen width minus 136dp), and percent is the filled pixels. E.g. total
		// 700, target 10, joined 4: left 6, percent 700*4/10 = 280.
		int left = (grouponExtra.groupTargetNum - grouponExtra.groupJoinedNum);
		int target = grouponExtra.groupTargetNum;
		int total = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(136);
		float percent = (1.0f * total * (target - left)) / target;

		// With a 40px icon the fill width becomes min(280+40, 700) = 320 and the icon slides to
		// min(280, 700-40) = 280, so neither passes the end of the bar when the group is full.
		int imgWidth = grouponPriceHolder.imgProg.getLayoutParams().width;
		String leftStr = String.format(getString(R.string.format_groupon_left), left);
		// The remaining-people text is colored from its third character on.
		setColorSpan(leftStr, grouponPriceHolder.tvGrouponPersonLeft);
		String aimStr = String.format(getString(R.string.format_groupon_aim), grouponExtra.groupTargetNum);
		grouponPriceHolder.tvGrouponTotal.setText(aimStr);
		grouponPriceHolder.tvProg.getLayoutParams().width = Math.min((int) percent + imgWidth, total);
		// requestLayout is needed because only the layout params object was changed.
		grouponPriceHolder.tvProg.requestLayout();//通知进度宽度更新，图标位置自动更动
		ObjectAnimator.ofFloat(grouponPriceHolder.imgProg, "translationX", 0, Math.min(percent, total - imgWidth))
					  .setDuration(500).start();
	}

	/**
	 * Fills the deposit, final payment and final-payment window; it is called only for type 5 with
	 * depositParam present, after presellPriceHolder exists.
	 */
	private void showPresellPriceLayout(SkuGroupBuyExtra groupBuyExtra) {
		String depositePrice = FormatUtil.formatStandPrice(groupBuyExtra.depositParam.deposit);
		String finalPrice = FormatUtil.formatStandPrice(groupBuyExtra.depositParam.retainage);
		long finalStartTime = groupBuyExtra.depositParam.retainageStartTime;
		long finalEndTime = groupBuyExtra.depositParam.retainageEndTime;
		// Month, day, hour and minute; start and end times use the same pattern.
		String timeFormat = "MM月dd日 HH:mm";

		String sTime = TimeUtil.formatData(timeFormat, finalStartTime);
		String eTime = TimeUtil.formatData(timeFormat, finalEndTime);
		presellPriceHolder.layoutDeposite.setVisibility(View.VISIBLE);
		presellPriceHolder.tvDeposite.setText(String.format(getString(R.string.format_deposite_price), depositePrice));
		presellPriceHolder.tvFinalPay.setText(String.format(getString(R.string.format_retainage_price), finalPrice));
		presellPriceHolder.tvFinalDate.setText(String.format(getString(R.string.format_retainage_time), sTime, eTime));
	}

	private void inflatePromotionStub(ProductDetailInfoEntity productDetail) {
		if (promotionHolder == null) promotionHolder = new PromotionHolder(stubPromotion.inflate());
		// Called only with a non-empty promotionActivities list.
		promotionHolder.show();
		promotionHolder.layoutPromotion.setPromotionValue(productDetail.promotionActivities);
	}

	private void inflateExpressStub(String expressDesc) {
		if (expressHolder == null) expressHolder = new ExpressHolder(stubFreight.inflate());
		// Inflated on first use; later calls only replace the rule text.
		expressHolder.tvExpressRule.setText(expressDesc);
	}

	private void updatePraiseView(boolean praised, int praiseCount) {
		// The enabled flag of tvLikesCount doubles as the praised state: enabled means already
		// praised.
		tvLikesCount.setText("" + praiseCount);
		if (praised) {
			tvLikesCount.setEnabled(true);
			imageviewProductDetailLike.setImageResource(R.drawable.icon_praise_already);
		} else {
			tvLikesCount.setEnabled(false);
			imageviewProductDetailLike.setImageResource(R.drawable.icon_praise);
		}
	}

	private void drawStrikePaint(TextView textView, long mPrice) {
		// Turns on strike-through and writes the formatted price, so it reads as the crossed-out
		// original next to the pay price.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String mkPrice = FormatUtil.formatStandPrice(mPrice);
		textView.setText(mkPrice);
	}

	private void setColorSpan(String str, TextView tv) {
		SpannableStringBuilder sp = new SpannableStringBuilder(str);
		int color = ContextCompat.getColor(tv.getContext(), R.color.textcolor_accent);
		// Spans from index 2 to the end, so str needs at least two characters; the first two keep
		// the default color.
		sp.setSpan(new ForegroundColorSpan(color), 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(sp);
	}

	/**
	 * Switches the cart button between its empty and filled looks; logged-out users always get the
	 * disabled look. For a logged-in user the early returns treat the badge's visibility as the
	 * current state: a positive count acts only while the badge is hidden and zero only while it
	 * is shown, so repeated calls of the same kind change nothing. The number on a badge already
	 * shown is set by onCartEvent.
	 */
	private void setPayLayoutStatus(int cartCount) {
		if(!UserInfoManager.getInstance().isLogin()){
			layoutPay.setBackgroundResource(R.drawable.btn_tocart_disable);
			tvCartCount.setVisibility(View.GONE);
			iconCart.setImageResource(R.drawable.tab_cart_default);
			tv2CartTxt.setTextColor(getResources().getColor(R.color.color_6));
		}else {
			if (cartCount > 0) {
				if (tvCartCount == null || tvCartCount.getVisibility() != View.GONE) {
					return;
				}
				iconCart.setImageResource(R.drawable.icon_cart_active);
				tvCartCount.setVisibility(View.VISIBLE);
				tv2CartTxt.setTextColor(getResources().getColor(R.color.textcolor_accent));
				layoutPay.setBackgroundResource(R.drawable.btn_add_cart_normal);
				tvCartCount.setText("" + cartCount);
			} else {
				if (tvCartCount == null || tvCartCount.getVisibility() != View.VISIBLE) {
					return;
				}
				layoutPay.setBackgroundResource(R.drawable.btn_tocart_disable);
				tvCartCount.setVisibility(View.GONE);
				tv2CartTxt.setTextColor(getResources().getColor(R.color.color_6));
				iconCart.setImageResource(R.drawable.icon_cart_invalid);
			}
		}
	}

	@OnClick(R.id.imageview_product_detail_like)
	void clickOnPraiseImag() {
		// Logged in, the enabled flag from updatePraiseView picks cancel or add; logged out, the
		// login page opens instead.
		if (UserInfoManager.getInstance().isLogin()) {
			if (tvLikesCount.isEnabled()) {
				doCanclePraiseAction();
			} else {
				doAddPraiseAction();
			}
		} else {
			startActivity(LoginActivity.class);
		}
	}

	@OnClick(R.id.tv_zhizi)
	void openZhizi() {
		// Opens the shopZiZhiImgs list in PhotoDetailActivity at index 0; nothing happens while
		// the list is null or empty.
		if (currentPdEntity != null && currentPdEntity.shopZiZhiImgs != null && currentPdEntity.shopZiZhiImgs.size() > 0) {
			Intent intent = new Intent(this, PhotoDetailActivity.class);
			intent.putExtra("postion", 0);
			intent.putStringArrayListExtra("urlList", currentPdEntity.shopZiZhiImgs);
			startActivity(intent);
		}
	}

	@OnClick(R.id.toggle_history)
	void toggleOpen() {
		// Opens the history drawer from the end edge only when it isn't open already.
		if (!drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.openDrawer(Gravity.END);
		}
	}

	@OnClick(R.id.tv_toggle)
	void toggleClose() {
		drawerLayout.closeDrawers();
	}

	@OnClick(R.id.layout_pay)
	void clickOnPayLayout() {
		// The cart page needs a login; otherwise the login page opens.
		if (UserInfoManager.getInstance().isLogin()) {
			startActivity(MyShoppingCartActivity.class);
		} else {
			startActivity(LoginActivity.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate; sticky cart events posted earlier reach the sticky
		// subscribers below right away.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before teardown so no later event reaches views that are being destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void doAddPraiseAction() {
		String method = "zalnovex.mobile.global.member.praise.goods.add";
		JsonObject jsonObject = new JsonObject();
		// Uses the current product, so praise follows the spec loaded last.
		jsonObject.addProperty("productId", currentPdEntity.productId);
		mPresenter.addPraise(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
	}

	private void doCanclePraiseAction() {
		String method = "zalnovex.mobile.global.member.praise.goods.cancel";
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("productId", currentPdEntity.productId);
		mPresenter.canclePraise(method, ApiParamBuild.buildParamFeildMap(method,
																									jsonObject
																											.toString()));
	}

	/**
	 * Adds the given quantity of currentPdEntity.productId to the cart, with source fixed to
	 * "android"; the reply arrives in addToCartSuccess.
	 */
	private void doAdd2CartAction(int count) {
		String method = "zalnovex.mobile.global.trade.cart.add.new";

		JsonObject paramJson = new JsonObject();
		paramJson.addProperty("productId", currentPdEntity.productId);
		paramJson.addProperty("quantity", count);
		paramJson.addProperty("source", "android");

		mPresenter.addToCart(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
	}

	/**
	 * productId arrives as a string because callers join a long with ""; e.g. 88 becomes "88".
	 * Success lands in commitDirectOrderSuccess, which opens settlement.
	 */
	private void doDirectCommitAction(String productId, int count) {
		String method = "zalnovex.mobile.global.trade.cart.direct.add.new";

		JsonObject paramJson = new JsonObject();
		paramJson.addProperty("productId", productId);
		paramJson.addProperty("quantity", count);
		paramJson.addProperty("source", "android");

		mPresenter.commitDirectOrder(method, ApiParamBuild.buildParamFeildMap(
				method, paramJson.toString()));
	}

	/**
	 * Asks for spec availability under the current goodsId, filtered by the chosen tags' text.
	 */
	private void doGetMultiSpecStatus(String filterText) {
		String method = "zalnovex.mobile.global.goods.simpleInfo.getWithSpec";

		JsonObject paramJson = new JsonObject();
		paramJson.addProperty("goodsId", currentPdEntity.goodsId);
		paramJson.addProperty("filterText", filterText);

		mPresenter.getMultiSpecStatus(method, ApiParamBuild.buildParamFeildMap(
				method, paramJson.toString()));
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onCartEvent(AddToCartResultEntity entity) {
		tvCartCount.setText("" + entity.totalType);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onCartCountUpdate(final CartSimpleCountEntity entity) {
		// Applies the count 500 ms later through mHandler rather than at once.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setPayLayoutStatus(entity.totalType);
			}
		}, 500);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSpecAddCartEvent(SpecAddCart specAddCartd) {
		if (UserInfoManager.getInstance().isLogin()) {
			doAdd2CartAction(specAddCartd.getCount());
		} else {
			startActivity(LoginActivity.class);
		}
	}

	/**
	 * To buy 立即购买
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSpecToSettle(SpecToSettle specToSettle) {
		// Direct buy always uses currentPdEntity.productId, i.e. the spec whose detail was loaded
		// last.
		if (UserInfoManager.getInstance().isLogin()) {
			doDirectCommitAction(currentPdEntity.productId + "", specToSettle.getCount());
		} else {
			startActivity(LoginActivity.class);
		}
	}

	@Override
	public void addToCartSuccess(AddToCartResultEntity entity) {
		// The sticky post updates this activity's badge through onCartEvent and keeps the result
		// for later subscribers; MsgAddOrUpdateCart is a plain signal to others.
		EventBus.getDefault().postSticky(entity);
		EventBus.getDefault().post(new MsgAddOrUpdateCart());
		showShortToast(R.string.addcart_result_success_tips);
	}

	@Override
	public void getCartSimpleCountSucess(CartSimpleCountEntity entity) {
	}

	@Override
	public void onDragToSecond() {
		tvThumbNextPage.setText(R.string.handle_for_down_pull);
		imgThumb.setImageResource(R.drawable.thumb_up);
	}

	@Override
	public void onDragToFirst() {
		tvThumbNextPage.setText(R.string.handle_for_up_pull);
		imgThumb.setImageResource(R.drawable.thumb_down);
	}

	@Override
	public void addToCart(int count) {
		// Products with specs open the spec dialog, and the real add comes back as SpecAddCart
		// with the chosen quantity; products without specs add one unit at once.
		if (UserInfoManager.getInstance().isLogin()) {
			if (currentPdEntity.productSpecs != null && currentPdEntity.productSpecs.size() > 0) {
				MultiSpecDialogFragment.newInstance(currentPdEntity.skuNames, currentPdEntity.skuMap)
									   .show(getSupportFragmentManager(), "specdialog");
			} else {
				doAdd2CartAction(1);
			}
		} else {
			startActivity(LoginActivity.class);
		}
	}

	@Override
	public void goToSettle(ProductDetailInfoEntity pdInfo) {
		if (UserInfoManager.getInstance().isLogin()) {
			// With specs, settling also goes through the spec dialog; otherwise
			// EnrollGrouponFragment collects the order and answers with MsgEnrollGroupon, handled
			// by onEnrollGrouponMsg.
			if (currentPdEntity.productSpecs != null && currentPdEntity.productSpecs.size() > 0) {
				MultiSpecDialogFragment.newInstance(currentPdEntity.skuNames, currentPdEntity.skuMap)
									   .show(getSupportFragmentManager(), "specdialog");
			} else {
				EnrollGrouponFragment.newInstance(pdInfo).show(getSupportFragmentManager(), "grouponfragment");
			}
		} else {
			startActivity(LoginActivity.class);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEnrollGrouponMsg(MsgEnrollGroupon msgEnrollGroupon) {
		// Orders the product and count chosen in the fragment, not currentPdEntity.
		doDirectCommitAction(msgEnrollGroupon.getProductId() + "", msgEnrollGroupon.getCount());
	}

	@Override
	public void showCartIcon(boolean show) {
		layoutPay.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refreshPdDetail() {
		// Reloads the detail 100 ms later with the current ids, re-rendering the whole page.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				doRequestDetailAction(currentPdEntity.goodsId, currentPdEntity.productId);
			}
		}, 100);
	}

    @OnClick({R.id.tv_custom_sevice, R.id.tv_enter_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_custom_sevice:
				//网易七鱼客服
				if (currentPdEntity != null && currentPdEntity.productId > 0) {
					YSFUserInfo userInfo = new YSFUserInfo();
					userInfo.userId = UserInfoManager.getInstance().getMemberId() + "";
					userInfo.data = "[{key:productId, value:" + currentPdEntity.productId + "}]";
					Unicorn.setUserInfo(userInfo);
					ProductDetail.Builder builder = new ProductDetail.Builder()
							.setTitle(currentPdEntity.productName)
							.setDesc(currentPdEntity.goodsExplain)
							.setPicture(currentPdEntity.productImageUrl)
							.setShow(1);
					ProductDetail toQiYukfDetail = builder.create();
					String title = "星橙客服";
					ConsultSource source = new ConsultSource(null, "商品详情页", "null");
					source.productDetail = toQiYukfDetail;
					Unicorn.openServiceActivity(this, title, source);
				}
                break;
            case R.id.tv_enter_shop:
				// Only URLs starting with "http:" open in WebActivity; any other URL, or none,
				// falls back to the shop's product list when shopId is positive, and otherwise
				// nothing happens.
				if (currentPdEntity != null && currentPdEntity.shopUrl != null && currentPdEntity.shopUrl.startsWith("http:")) {
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", currentPdEntity.shopName);
					intent.putExtra("url", currentPdEntity.shopUrl);
					startActivity(intent);
				} else if (currentPdEntity != null && currentPdEntity.shopId > 0) {
					Intent intent = new Intent(this, ProductListActivity.class);
					CategoryProductParams param = new CategoryProductParams();
					param.shopId = currentPdEntity.shopId;
					intent.putExtra("params", param);
					startActivity(intent);
				}
                break;
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item starts sharing once a product is loaded; the link is the share_url format
		// filled with the product id plus "?share=ok". Returning true marks every item as handled.
		if (currentPdEntity != null && currentPdEntity.productId > 0) {
			UMImage urlImage = new UMImage(this, currentPdEntity.productImageUrl);
			String url = String.format(getString(R.string.share_url), currentPdEntity.productId) + "?share=ok";
			ShareUtil.share(this, getString(R.string.share_detail), currentPdEntity.productName, url, urlImage, this);
		}

		return true;
	}

	/**
	 * The share callbacks exist for UMShareListener; none reacts to the outcome.
	 */
	@Override
	public void onStart(SHARE_MEDIA share_media) {
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
	}

	/**
	 * Wraps the inflated freight stub; ButterKnife binds its fields against that view only.
	 */
	class ExpressHolder {

		@Bind(R.id.tv_freight)
		TextView tvFreight;
		@Bind(R.id.tv_express_rule)
		TextView tvExpressRule;

		View view;

		public ExpressHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	class PromotionHolder {
		@Bind(R.id.layout_promotion)
		PromotionContainer layoutPromotion;

		View view;

		public PromotionHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Ids shared with the other price holders, such as tv_pay_price, are looked up inside this
	 * holder's own view, so they don't clash.
	 */
	class GrouponPriceHolder {
		@Bind(R.id.tv_pay_price)
		TextView tvPayPrice;
		@Bind(R.id.tv_original_price)
		TextView tvOriginalPrice;
		@Bind(R.id.tv_groupon_person_left)
		TextView tvGrouponPersonLeft;
		@Bind(R.id.tv_groupon_total)
		TextView tvGrouponTotal;
		@Bind(R.id.img_prog)
		ImageView imgProg;
		@Bind(R.id.tv_prog_back)
		TextView tvProgBack;
		@Bind(R.id.tv_prog)
		TextView tvProg;
		@Bind(R.id.layout_weight)
		LinearLayout layout_weight;
		@Bind(R.id.tv_weight)
		TextView tv_weight;
		@Bind(R.id.tv_total_price)
		TextView tv_total_price;
		@Bind(R.id.img_desc)
		ImageView img_desc;
		@Bind(R.id.img_saleCount)
		ImageView img_saleCount;
		@Bind(R.id.tv_sale_count)
		TextView tv_sale_count;

		View view;

		public GrouponPriceHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	class PresellPriceHolder {
		@Bind(R.id.tv_pay_price)
		TextView tvPayPrice;
		@Bind(R.id.tv_original_price)
		TextView tvOriginalPrice;
		@Bind(R.id.layout_weight)
		LinearLayout layout_weight;
		@Bind(R.id.tv_weight)
		TextView tv_weight;
		@Bind(R.id.tv_total_price)
		TextView tv_total_price;
		@Bind(R.id.img_desc)
		ImageView img_desc;
		@Bind(R.id.img_saleCount)
		ImageView img_saleCount;
		@Bind(R.id.tv_sale_count)
		TextView tv_sale_count;
		@Bind(R.id.layout_deposite)
		LinearLayout layoutDeposite;
		@Bind(R.id.tv_deposite)
		TextView tvDeposite;
		@Bind(R.id.tv_final_pay)
		TextView tvFinalPay;
		@Bind(R.id.tv_final_date)
		TextView tvFinalDate;

		View view;

		public PresellPriceHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds no fields; it only toggles the procedure view.
	 */
	class PresellProcedureHolder {
		View view;

		public PresellProcedureHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	class GrouponProcedureHolder {
		View view;
		@Bind(R.id.tv_more_detail)
		TextView tvMoreDetail;

		public GrouponProcedureHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	class NormalPriceHolder {
		View view;
		@Bind(R.id.tv_pay_price)
		TextView tvPayPrice;
		@Bind(R.id.tv_original_price)
		TextView tvOriginalPrice;
		@Bind(R.id.tv_pay_unit)
		TextView tv_pay_unit;
		@Bind(R.id.layout_weight)
		LinearLayout layout_weight;
		@Bind(R.id.tv_weight)
		TextView tv_weight;
		@Bind(R.id.tv_total_price)
		TextView tv_total_price;
		@Bind(R.id.img_desc)
		ImageView img_desc;
		@Bind(R.id.img_saleCount)
		ImageView img_saleCount;
		@Bind(R.id.tv_sale_count)
		TextView tvSaleCount;

		public NormalPriceHolder(View view) {
			this.view = view;
			ButterKnife.bind(this, view);
		}

		public void show() {
			view.setVisibility(View.VISIBLE);
		}

		public void hide() {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Has no show or hide, so once inflated the spec row stays visible across renders.
	 */
	class MultiSpecContainerHolder {
		@Bind(R.id.spec_title)
		TextView specTitle;
		@Bind(R.id.spec_info)
		TextView specInfo;

		public MultiSpecContainerHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Fades the history toggle out while the drawer is open and back in when it closes, over 400
	 * ms each way.
	 */
	class MyDrawerListener implements DrawerLayout.DrawerListener {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {

		}

		@Override
		public void onDrawerOpened(View drawerView) {
			ObjectAnimator.ofFloat(toggleHistory, "alpha", 1.0f, 0.0f).setDuration(400).start();
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			ObjectAnimator.ofFloat(toggleHistory, "alpha", 0.0f, 1.0f).setDuration(400).start();
		}

		@Override
		public void onDrawerStateChanged(int newState) {

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's item id is taken as a product id and opens another detail page; a
		// non-positive id only closes the drawer.
		if (id > 0) {
			Bundle bundle = new Bundle();
			bundle.putLong("productId", id);
			startActivity(ProductDetailActivity.class, bundle);
		}
		drawerLayout.closeDrawers();
	}
}
