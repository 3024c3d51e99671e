/*
 * Shows one store's details and a pageable grid of its hot goods inside a pull-to-refresh scroll
 * view. Opening or switching stores starts two requests through requestWithoutArgs: code 2 fetches
 * the store info through HotGoodsService.getBanner, and code 0 fetches a page of goods.
 * onConnection makes the service call for each code, and onProcessData passes the Response to
 * ShopStoreHandler with message codes 12/13 or 10/11. onShopInfoLoaded fills the banner, package
 * and contact rows, while fillHotGoods merges goods pages and decides which pull directions stay
 * active. pageNumber and isFirstPage are shared by the request and the merge, so reloadGoods or
 * loadNextPage must set them before each goods request.
 */
package com.seldevan.mall.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.shop.adapter.HotGoodsAdapter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.openshop.ChooiceShop;
import com.seldevan.mall.manager.bean.openshop.HotGoodsOpenShop;
import com.seldevan.mall.manager.bean.openshop.OpenShopInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.openshop.HotGoodsService;
import com.seldevan.mall.utils.DailManager;
import com.seldevan.mall.utils.DensityUtil;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.PackagesView;
import com.seldevan.mall.view.ads.BannerClickListener;
import com.seldevan.mall.view.ads.BannerView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.dialog.ShareManager;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 门店详情页面
 */
public class ShopStoreDetailActivity extends BaseActivity implements View.OnClickListener , BannerClickListener,OnRefreshListener2<ScrollView>{

	private LinearLayout bannerLayout;
	private LinearLayout contentLayout;
	private LinearLayout packagesLayout;
	private LinearLayout hotGoodsLayout;
	private LinearLayout phoneLayout;
	private LinearLayout mapLayout;
	private TextView telText;
	private TextView addressText;
	private PullToRefreshScrollView refreshLayout;
	private TextView hotGoodsTitle;
	private GridView goodsGrid;
	
	//是否正在加载第一页,true时先清空已有商品
	private boolean isFirstPage=true;
	
	/**
	 * Backing list handed to HotGoodsAdapter. It is created on the first non-empty page, then
	 * cleared and refilled in place rather than replaced.
	 */
	private ArrayList<HotGoodsOpenShop.HotGoodsData> hotGoodsList;
	private HotGoodsAdapter hotGoodsAdapter;
	
	/**
	 * Compared with the adapter's item count in fillHotGoods to decide whether pull-up paging
	 * stays on; zero or less counts as nothing more to load.
	 */
	int totalCount;
	
	//门店详情
	private String storeDetails="";
	
	/**
	 * Last store info received. It stays null until onShopInfoLoaded runs, and the map click
	 * checks for that.
	 */
	private OpenShopInfo shopInfo;
	//门店id
	private String storeId="";
	
	/**
	 * Number of the last goods page merged into hotGoodsList; a next-page request asks for
	 * pageNumber + 1.
	 */
	private int pageNumber = 1;
	private int pageSize=10;
	
	/**
	 * Receives the messages dispatched from onProcessData with the codes chosen there.
	 */
	private Handler handler = new ShopStoreHandler(this);
	/**
	 * Pull-down stamps the current date and time as the last-updated label and restarts goods from
	 * page one; store info is not fetched again.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		reloadGoods();
	}

	/**
	 * Pull-up stamps the same label and fetches the page after pageNumber.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadNextPage();
	}

	private void loadNextPage() {
		// Asks for the next page of hot goods (pageNumber advances once it has arrived);
		// isFirstPage is cleared so fillHotGoods appends to the list instead of clearing it first.
		isFirstPage = false;
		requestWithoutArgs(0);
	}

	/**
	 * Splits a comma-separated image string without trimming the items, and String.split drops
	 * trailing empty items, so "a,b," yields two. Empty input returns null, so callers must check
	 * first, as onShopInfoLoaded does.
	 */
	private ArrayList<String> splitToList(String images) {
		ArrayList<String> bannerList = null;
		if (!Utils.isEmpty(images)) {
			String[] strArray = images.split(",");
			bannerList = new ArrayList<String>();
			for (int i = 0; i < strArray.length; i++) {
				bannerList.add(strArray[i]);
			}
		}
		return bannerList;
	}

	/**
	 * The banner spans the screen width at a third of that height, e.g. a width of 1080 gives 1080
	 * by 360. isTextAbove selects layout mode 0, otherwise mode 1.
	 */
	private void addBannerView(ArrayList<String> bannerList, boolean isTextAbove) {
		BannerView bannerView = new BannerView(this, bannerList, new BannerImageClickListener(this), isTextAbove?0:1,BaseApplication.getInstance().screenWidth,BaseApplication.getInstance().screenWidth/3);
		bannerView.setBannerClickListener(this);
		bannerLayout.addView(bannerView.getView());
	}

	private void addPackagesView(
			ArrayList<OpenShopInfo.Packages> packagesList) {
		// Height is two-thirds of the width by integer division, e.g. a width of 1000 gives 666.
		int viewWidth = BaseApplication.getInstance().screenWidth-DensityUtil.px2dip(this, 12f);
		int viewHeight = viewWidth*2/3;
		PackagesView packagesView = new PackagesView(ShopStoreDetailActivity.this, packagesList, new PackageClickListener(this), viewWidth, viewHeight);
		packagesLayout.addView(packagesView.getView());
	}

	/**
	 * Old banner and package views are removed before new ones are added, so a reload for another
	 * store replaces them instead of stacking them; an empty section is set to GONE. A null
	 * response or null data shows the retry error and leaves the earlier views untouched.
	 */
	protected void onShopInfoLoaded(Object obj) {

		if (!Utils.isNull(obj)) {
			shopInfo = (OpenShopInfo) obj;
			OpenShopInfo.OpenShopData data = shopInfo.data;
			if(!Utils.isNull(data)){
				if (Utils.isNull(data.packages) || data.packages.isEmpty()){
					packagesLayout.setVisibility(View.GONE);
				}else{
					packagesLayout.removeAllViews();
					packagesLayout.setVisibility(View.VISIBLE);
					addPackagesView(data.packages);
				}
				if (!Utils.isEmpty(data.images)){
					bannerLayout.removeAllViews();
					bannerLayout.setVisibility(View.VISIBLE);
					// The banner uses the text-above layout only when the store has no
					// description.
					addBannerView(splitToList(data.images), Utils.isEmpty(data.storeDetails));
				}else {
					bannerLayout.setVisibility(View.GONE);
				}
				fillShopInfo(data);
			}else{
				showErrorRetry(getString(R.string.no_shop_info));
			}
		} else {
			showErrorRetry(getString(R.string.no_shop_info));
		}

	}

	/**
	 * An empty page turns off paging. An empty first page clears the goods and hides the section;
	 * an empty later page keeps the goods already shown.
	 */
	void fillHotGoods(Object obj) {
		// On a next-page load, pageNumber is bumped before the list is examined, so it names the
		// page just fetched even when that page is empty. For example, after page 1 a pull-up
		// requests page 2, and here pageNumber goes from 1 to 2.
		if (!isFirstPage)
			pageNumber++;
		ArrayList<HotGoodsOpenShop.HotGoodsData> list = (ArrayList<HotGoodsOpenShop.HotGoodsData>) obj;
		 // For a null or empty page, a first-page load drops the old goods and the section hides
		 // when nothing is left. DISABLED turns off both pull-down and pull-up until a later
		 // non-empty page sets a mode again.
		 if(Utils.isNull(list)||list.isEmpty()){
			 if(isFirstPage&&hotGoodsList!=null)
				 hotGoodsList.clear();
			 if(hotGoodsList==null||hotGoodsList.isEmpty()){
				 hotGoodsLayout.setVisibility(View.GONE);
			 }
			 refreshLayout.setMode(Mode.DISABLED);
        }else{
        	hotGoodsLayout.setVisibility(View.VISIBLE);
        	if (isFirstPage) {
        		if(hotGoodsList==null)
        			hotGoodsList = new ArrayList<HotGoodsOpenShop.HotGoodsData>();
        		hotGoodsList.clear();
			}
        	hotGoodsList.addAll(list);
        	
        	if (hotGoodsList == null || hotGoodsList.isEmpty()) {
    			hotGoodsLayout.setVisibility(View.GONE);
    			refreshLayout.setMode(Mode.DISABLED);
    		} else {
    			// The adapter is built once per store with storeId and afterwards only receives
    			// the refreshed list. onNewIntent nulls it so that the next store gets a new
    			// adapter.
    			if (hotGoodsAdapter != null) {
    				hotGoodsAdapter.setData(hotGoodsList);
    			} else {
    				hotGoodsAdapter = new HotGoodsAdapter(this, hotGoodsList, storeId);
    				goodsGrid.setAdapter(hotGoodsAdapter);
    			}

    			// Pull-up stays on only while the total exceeds one page and the grid has not
    			// caught up. For example, totalCount 25 with pageSize 10 gives BOTH after 10 and
    			// 20 items, and PULL_FROM_START once 25 are shown.
    			if (totalCount <= 0) {
    				refreshLayout.setMode(Mode.PULL_FROM_START);
    			} else if (totalCount > 0 && totalCount <= pageSize) {
    				refreshLayout.setMode(Mode.PULL_FROM_START);
    			} else if (hotGoodsAdapter.getCount() == totalCount) {
    				refreshLayout.setMode(Mode.PULL_FROM_START);
    			} else {
    				refreshLayout.setMode(Mode.BOTH);
    			}
    		}
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.debug(getClass(), "onCreate === 店铺");
		setContentView(R.layout.activity_shop_store_detail);
		Intent intent = getIntent();
		// storeId becomes null when the extra is missing, replacing the "" default, and is sent as
		// is with each request.
		storeId = intent.getStringExtra("storeId");
		initViews();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		String newStoreId = intent.getStringExtra("storeId");
		// Only a different, non-null storeId triggers a reload; setIntent makes later getIntent
		// calls see the new extras.
		if(!Utils.isNull(newStoreId)&&!newStoreId.equals(storeId)){
			storeId = newStoreId;
			setIntent(intent);
			hotGoodsAdapter = null;
			loadStoreAndGoods();
		}
		
		MyLog.debug(getClass(), "onNewIntent == 店铺");
	}
	private void initViews() {
		
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh_layout);
		bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
		contentLayout = (LinearLayout) findViewById(R.id.shop_info_layout);
		packagesLayout = (LinearLayout) findViewById(R.id.packages_layout);
		hotGoodsLayout = (LinearLayout) findViewById(R.id.hot_goods_layout);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		mapLayout = (LinearLayout) findViewById(R.id.map_layout);
		telText = (TextView) findViewById(R.id.tel);
		addressText = (TextView) findViewById(R.id.address);
		goodsGrid = (GridView) findViewById(R.id.hot_good_list);
		hotGoodsTitle = (TextView) findViewById(R.id.hot_goods_title);
		ScrollView scrollView = refreshLayout.getRefreshableView();
		scrollView.smoothScrollTo(0, 0);
		phoneLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		
		hideTitleBar();
		loadStoreAndGoods();
		refreshLayout.setOnRefreshListener(this);
	}

	
	@Override
	public void onProcessData(int requestCode, Object obj) {
		switch (requestCode) {
		case 2:
			// Both request codes report failure with the same get_banner_failed string.
			dispatchResponse(this, handler, (Response) obj, 12,13, R.string.get_banner_failed);
			break;
		case 0:
			// The pull indicator is released before the goods response is dispatched, whether or
			// not the request succeeded.
			refreshLayout.onRefreshComplete();
			dispatchResponse(this, handler, (Response) obj, 10,11, R.string.get_banner_failed);
			
			break;
		default:
			break;
		}
		// The loading dialog is dismissed after every response, including unknown codes.
		LoadingDialog.dismiss();
	}

	@Override
	public Object onConnection(int requestCode, Object... args) throws VNullPointerException {

		Object object = null;
		HotGoodsService service = null;
		switch (requestCode) {
		case 2:
			service = new HotGoodsService();
			object = service.getBanner(storeId);
			break;
		case 0:
			service = new HotGoodsService();
			// On a next-page load isFirstPage is false, so page pageNumber + 1 is requested while
			// pageNumber itself waits for fillHotGoods. A first-page load asks for pageNumber,
			// which reloadGoods has reset to 1.
			object = service.getGoodsList(storeId,null, isFirstPage ? pageNumber : pageNumber + 1, pageSize);
			break;
		default:
			break;
		}
		return object;
	}

	private void loadStoreAndGoods() {
		// Store info and the first goods page go out as two separate request codes.
		requestWithoutArgs(2);
		reloadGoods();
	}

	private void fillShopInfo(OpenShopInfo.OpenShopData data) {
		if(!Utils.isNull(data)){
			setTitleBarRightText(data.storeName);
			// storeDetails is later used as the share text, so it holds whatever the server sent,
			// possibly null.
			storeDetails = data.storeDetails;
			addressText.setText(data.storeAddress);
			telText.setText(data.storeTel);
		}
		
	}
	
	private void reloadGoods() {
		// Both fields must be reset before the request: onConnection reads them to pick page 1,
		// and fillHotGoods reads isFirstPage to clear the old goods.
		pageNumber = 1;
		isFirstPage = true;
		requestWithoutArgs(0);
	}

	public void showMap(OpenShopInfo.OpenShopData data) {
		if (data == null) {
			ToastUtil.showRes(ShopStoreDetailActivity.this, R.string.addr_error);
		} else {
			Intent mapIntent = new Intent(ShopStoreDetailActivity.this, MapActivity.class);
			ChooiceShop chooiceShop = new ChooiceShop();
			ChooiceShop.ChooiceShopData shopData = chooiceShop.new ChooiceShopData();
			// Double.parseDouble throws NumberFormatException for bad text and
			// NullPointerException for null. Both are caught, so a store without usable
			// coordinates shows the address error instead of opening the map.
			try {
				shopData.latitudeValue = Double.parseDouble(data.latitudeValue);
				shopData.longitudeValue = Double.parseDouble(data.longitudeValue);
			} catch (RuntimeException e) {
				ToastUtil.showRes(ShopStoreDetailActivity.this, R.string.addr_error);
				return;
			}
			shopData.contact = data.storeTel;
			shopData.address = data.storeAddress;
			shopData.name = data.storeName;
			shopData.id=storeId;
			mapIntent.putExtra("storeInfo", shopData);
			startActivity(mapIntent);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.phone_layout:
			// The dial dialog gets the trimmed number shown in telText, which is empty until store
			// info has loaded.
			DailManager.showDialog(this, telText.getText().toString().trim());
			break;
		case R.id.map_layout:
			// Before store info arrives, shopInfo is null, so showMap receives null and shows the
			// address error.
			showMap(shopInfo == null ? null : shopInfo.data);
			break;
		default:
			break;
		}
	}

	@Override
	public void doSomeThing(View view) {
		showShare();
	}
	private void showShare() {
		// Shares storeDetails, which holds "" until store info loads.
		ShareManager.getInstance().show(this, storeDetails);
	}

}
