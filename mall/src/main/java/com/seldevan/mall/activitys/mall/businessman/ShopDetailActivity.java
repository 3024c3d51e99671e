/*
 * Shows one shop: its header, a category popup and a two-column grid of products loaded page by
 * page, with pull-to-refresh, typed search and barcode scan. onCreate calls initViews, which reads
 * the shop id from the intent, then initCategoryLists, then loadCitysAndRequest. Requests go out
 * with one of the type constants and are handled in onConnection, where shop info leads to the
 * category list, which leads to the first product page. UI changes from onConnection are posted to
 * uiHandler as tasks. pageNum, isSearching, scanResult and the category indexes together decide
 * which products the next request fetches.
 */
package com.seldevan.mall.activitys.mall.businessman;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.businessman.adapter.CateAdapter;
import com.seldevan.mall.activitys.mall.businessman.adapter.ChildCateAdapter;
import com.seldevan.mall.activitys.mall.businessman.adapter.GoodsItemListener;
import com.seldevan.mall.activitys.mall.businessman.adapter.ProductAdapter;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.shop.CateChild;
import com.seldevan.mall.manager.bean.shop.CatePrient;
import com.seldevan.mall.manager.bean.shop.Goods;
import com.seldevan.mall.manager.bean.shop.Shop;
import com.seldevan.mall.manager.bean.shop.ShopCate;
import com.seldevan.mall.manager.bean.shop.ShopProduct;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.service.ShopService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.MyPullToRefreshScrollView;
import com.seldevan.mall.view.NoScrollGridView;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.CityPickListener;
import com.seldevan.mall.view.ActionListener;
import com.seldevan.mall.view.anim.LoadingListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopDetailActivity extends BaseActivity implements
		TextView.OnEditorActionListener, GoodsItemListener, CityPickListener, LoadingListener, ActionListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView>, PullToRefreshBase.OnPullEventListener<ScrollView> {
	private AddressPicker addressPicker;
	private Citys[] cities;
	RelativeLayout emptyLayout;
	/**
	 * Request type ids passed to requestData and requestWithoutArgs and switched on in
	 * onConnection; onProcessData checks the value 3, which is addCartType.
	 */
	private final int shopInfoType = 1;
	private final int productListType = 2;
	private final int addCartType = 3;
	private final int collectType = 4;
	private final int cateListType = 5;
	
	/**
	 * Taken from the intent extra key_shop_id, and left empty when the extra is absent.
	 */
	String shopId = "";
	public String categoryId = "";
	/**
	 * Holds the ViewStub at first and the inflated view after the first call to showEmptyView with
	 * show true.
	 */
	private View contentStub;
	
	PopupWindow popupWindow;
	private View popupView;
	private ListView cateListView;
	private ListView childListView;
	CateAdapter cateAdapter;
	ChildCateAdapter childAdapter;
	
	RelativeLayout titleLayout;
	EditText searchEdit;
	ImageButton scanButton;
	ImageView shopLogo;
	TextView shopName;
	TextView shopDesc;
	TextView shopStatus;
	
	ImageLoader imageLoader;

	ProductAdapter productAdapter;
	NoScrollGridView productGrid;
	MyPullToRefreshScrollView refreshScrollView;
	
	ShopCate shopCate;
	Shop shop;
	
	/**
	 * The current search query for both scanned and typed searches; the product request reads it
	 * while isSearching is true.
	 */
	private String scanResult = null;
	/**
	 * prientIndex picks the parent category in cateAdapter's list and childIndex picks a child in
	 * that parent's childList; pull-to-refresh loads products for the pair, which is 0, 0 at the
	 * start.
	 */
	int prientIndex = 0;
	int childIndex = 0;
	
	/**
	 * The next product page to request, starting at 1; a new query resets it to 1 and clears the
	 * grid.
	 */
	int pageNum = 1;
	boolean isSearching = false;
	String searchText = "";
	int pageSize = 20;

	/**
	 * Switches between the empty-state view and the scroll view, inflating the stub only once. The
	 * action button appears only when a listener is given.
	 */
	private void showEmptyView(boolean show, String message, int drawableResID,String btnMessage, View.OnClickListener listener) {
		if (show) {
			if (contentStub instanceof ViewStub) {
				this.contentStub = ((ViewStub) this.contentStub).inflate();
			}
			((TextView)this.contentStub.findViewById(R.id.tips)).setText(message);
			
			ImageView tipIcon = (ImageView)this.contentStub.findViewById(R.id.tip_ico);
			Button clearButton = (Button)this.contentStub.findViewById(R.id.clear_condition);
			tipIcon.setImageResource(drawableResID);

			if (listener != null) {
				clearButton.setText(btnMessage);
				clearButton.setVisibility(View.VISIBLE);
				
				// The padding is saved and set again because setting a background drawable can
				// replace the view's padding with the drawable's own.
				int paddingLeft = clearButton.getPaddingLeft();
				int paddingTop = clearButton.getPaddingTop();
				int paddingRight = clearButton.getPaddingRight();
				int paddingBottom = clearButton.getPaddingBottom();
				clearButton.setBackground(getResources().getDrawable(R.drawable.selector_add_cart));
				clearButton.setTextColor(Color.WHITE);
				clearButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				
				clearButton.setOnClickListener(listener);
			} else {
				clearButton.setVisibility(View.GONE);
			}
			this.contentStub.setVisibility(View.VISIBLE);
			refreshScrollView.setVisibility(View.GONE);
		} else {
			this.contentStub.setVisibility(View.GONE);
			refreshScrollView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fills cities, which the add-cart request reads. Without an AddressPicker, or if loading
	 * fails, cities keeps its old value and the failure goes to the crash reporter.
	 */
	private void loadCitys() {
		if (!Utils.isNull(addressPicker)) {
			try {
				cities = addressPicker.getCitys(this);
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.getInstance().handleException(e, null);
			}
		}
	}

	/**
	 * Stops the refresh animation and stamps the label with the current time; nothing happens
	 * before the scroll view is found.
	 */
	private void finishRefresh() {
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
			refreshScrollView
					.setLastUpdatedLabel("上次刷新时间：" + DateUtil.getTime());
		}
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
			State state, Mode direction) {
	}

	/**
	 * Reloads the first page of the selected child category. With no categories or an index out of
	 * range, get throws, the catch reports it and the grid keeps its goods; finishRefresh runs
	 * either way.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		try {
			
			CatePrient catePrient = cateAdapter.getList().get(prientIndex);
			CateChild cateChild = catePrient.childList.get(childIndex);
			
			requestData(productListType, cateChild.id);
			pageNum = 1;
			productAdapter.getList().clear();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().handleException(e, null);
		}
		finishRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		// No category is at hand before the categories load, or when their load failed or gave none;
		// cateListType then asks for the shop's products with no category filter.
		CatePrient catePrient = prientIndex < cateAdapter.getList().size() ? cateAdapter.getList().get(prientIndex) : null;
		CateChild cateChild = catePrient != null && catePrient.childList != null && childIndex < catePrient.childList.size()
				? catePrient.childList.get(childIndex) : null;
		
		// The id "0" loads the shop's products with no category filter, as does a pull with no
		// category once a page of them has come; before the first page there is none to follow.
		if(cateChild == null ? pageNum > 1 : cateChild.id.equals("0")){
			 requestWithoutArgs(productListType);
		}else if(cateChild != null){
			requestData(productListType, cateChild.id);
		}
		// Ends the pull animation whether or not a request went out.
		finishRefresh();
	}

	@Override
	public void onScrollChanged(MyPullToRefreshScrollView who, int l, int t,
			int oldl, int oldt) {

	}

	/**
	 * Runs when the add-to-cart animation ends: hides the loading image, confirms with a toast and
	 * marks the cart data as changed for the cart count.
	 */
	@Override
	public void onAnimationEnd() {
		loadingImage.setVisibility(View.INVISIBLE);
		ToastUtil.show(this, R.string.add_cart_success);
		CartCountManager.getInstance(this).setCartDataChange(true);
	}

	/**
	 * The goods and delatX arrive in onConnection as params[0] and params[1]; users who are not
	 * logged in go to the login screen.
	 */
	@Override
	public void onAddCart(Goods product, int delatX) {
		if(UserInfoManager.getInstance(this).isLogin()){
			requestData(addCartType, product, delatX);
		}else{
			startActivity(new Intent(this, LoginActivity.class));
		}
		
	}

	/**
	 * The popup is built once and reused, at full width and half the screen height, so a 1920 px
	 * tall screen gives 960 px. A background drawable is set so that touches outside can dismiss
	 * it.
	 */
	public void showCategoryPopup() {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					getResources().getDisplayMetrics().heightPixels / 2, true);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.dialog_bottom_anim);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow
					.setOnDismissListener(new PopupDismissListener(this));

		}
		popupWindow.showAsDropDown(this.findViewById(R.id.title_bar));
		popupWindow.update();
	}
	
	/**
	 * popupView must already be inflated, which initViews does; both list adapters are created
	 * empty and are filled by the category response.
	 */
	void initCategoryLists() {
		cateListView = (ListView) popupView.findViewById(R.id.cateList);
		childListView = (ListView) popupView.findViewById(R.id.childList);

		cateAdapter = new CateAdapter(this);
		cateListView.setAdapter(cateAdapter);
		childAdapter = new ChildCateAdapter(this);
		childListView.setAdapter(childAdapter);
		
		cateListView.setOnItemClickListener(new ItemClickListener(this));
		childListView.setOnItemClickListener(new ChildItemClickListener(this));
	}

	/**
	 * Only when the intent carries key_shop_id are the views found and adapters made; otherwise
	 * just the error retry state is shown.
	 */
	void initViews() {
		setTitleBarRightListener(new LoadCallback(this));

		if (getIntent().hasExtra("key_shop_id")) {
			shopId = getIntent().getStringExtra("key_shop_id");
			if (popupView == null) {
				popupView = getLayoutInflater()
						.inflate(R.layout.item_cate, null);
			}
			addressPicker = new AddressPicker(this, this);

			emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
			emptyLayout.setVisibility(View.GONE);

			imageLoader = ImageLoader.getInstance();
			refreshScrollView = (MyPullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
			// BOTH turns on pull down, which reloads the category, and pull up, which loads the
			// next page.
			refreshScrollView.setMode(Mode.BOTH);
			refreshScrollView.setOnRefreshListener(this);

			shopLogo = (ImageView) findViewById(R.id.shopLogo);
			scanButton = (ImageButton) findViewById(R.id.scan_button);
			shopName = (TextView) findViewById(R.id.shopName);
			shopDesc = (TextView) findViewById(R.id.shopDesc);
			shopStatus = (TextView) findViewById(R.id.shopStatus);
			searchEdit = (EditText) findViewById(R.id.search_input);
			titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
			contentStub = (ViewStub) findViewById(R.id.empty_content);

			searchEdit.setOnFocusChangeListener(new FocusChangeListener(this));
			searchEdit.setOnClickListener(new SearchClickListener(this));

			productAdapter = new ProductAdapter(this);
			productAdapter.setListener(this);
			productGrid = (NoScrollGridView) findViewById(R.id.productGrid);
			productGrid.setNumColumns(2);
			productGrid.setAdapter(productAdapter);

			productAdapter.setListener(this);
		} else {
			shopId = "";
			showErrorRetry("没有找到商家信息");
		}
	}

	/**
	 * Cities are loaded first so they are ready before any add-cart request; the shop info request
	 * then starts the chain to categories and products.
	 */
	void loadCitysAndRequest() {
		loadCitys();
		requestWithoutArgs(shopInfoType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked. On RESULT_OK the scanned text from the result extra becomes
		// the search query and loads from page 1 on an empty grid.
		switch (resultCode) {
			case RESULT_OK:
				Bundle bundle = data.getExtras();
				scanResult = bundle.getString("result");
				searchEdit.setText(scanResult.toString().trim());
				if (!Utils.isNull(scanResult)) {
					isSearching = true;
					pageNum = 1;
					productAdapter.getList().clear();
					requestData(productListType, scanResult);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Built in a field initializer, so it is tied to the looper of the thread that creates the
	 * activity; the tasks posted from onConnection run there.
	 */
	private Handler uiHandler = new UiHandler(this);

	/**
	 * Message ids given to dispatchResponseWithFlag when the add-cart response is handled in
	 * onProcessData.
	 */
	private final int msgCollectDone = 4;
	private final int msgCateDone = 5;
	
	@SuppressWarnings("unchecked")
	@Override
	public Object onConnection(int requestId, Object... params) {
		Response resoponse;
		switch (requestId) {
		// On success stores the shop, posts its display and asks for the category list; on failure
		// shows the error retry state and does not load categories.
		case shopInfoType:
			try {
				ShopService shopService = new ShopService();
				resoponse = shopService.getShopInfo(shopId);
				if (resoponse.isSuccess) {
					shop = (Shop) resoponse.obj;
					showShop(shop);
					requestWithoutArgs(cateListType);
				} else {
					showErrorRetry(resoponse.errorMessage);
				}
				return shop;
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.getInstance().handleException(e,null);
			}
			break;
		// While not searching, a category id in params[0] filters the products and is kept in
		// categoryId; with no params every product of the shop is requested.
		case productListType:
			try {
                        ShopService shopService = new ShopService();
                        // While searching, the query comes from scanResult, which a typed search
                        // sets too; the text passed to requestData is not read in this branch.
                        if (isSearching) resoponse = shopService.loadProductList(shopId, scanResult, "", pageNum, pageSize);
                        else {
                            if (params.length > 0) {
                                String cate = (String) params[0];
                                resoponse = shopService.loadProductList(shopId, "", cate, pageNum, pageSize);
                                categoryId = cate;
                            }
                            else resoponse = shopService.loadProductList(shopId, "", "", pageNum, pageSize);
                        }
                        if (resoponse.isSuccess) {
                            ShopProduct products = (ShopProduct)resoponse.obj;
                            // The goods are appended, and the page number advanced, on the UI thread
                            // by the posted task, and only when the page actually contains goods.
                            if ((products != null) && (products.shopProduct != null) && (products.shopProduct.product != null) && (products.shopProduct.product.goods != null)) {
                            	uiHandler.post(new ProductsUpdateTask(this, products));
                                uiHandler.post(new ProductsLoadedTask(this));
                            }else{
                            	uiHandler.post(new EmptyProductsTask(this));
                            }
                        } else uiHandler.post(new ProductLoadErrorTask(this));
                    LoadingDialog.dismiss();
					return resoponse.obj;
				} catch(Exception e){
					e.printStackTrace();
					CrashReporter.getInstance().handleException(e,null);
				}
				break;
			// Sends quantity 1, the product id as text, and a location string made of the city
			// names, then ":", then the city codes, each name and code followed by "_".
			case addCartType:
				try {
					CartService service = new CartService();
					Goods goods = (Goods) params[0];
					int delatX = (Integer) params[1];
					StringBuffer sb = new StringBuffer();
					for (Citys citys : cities) {
						sb.append(citys.name + "_");
					}
					if (sb.length() > 1) {
						sb.subSequence(0, sb.length() - 1);
					}
					sb.append(":");
					for (Citys citys : cities) {
						sb.append(citys.code + "_");
					}
					String cityCode = sb.toString();
					cityCode.substring(0, cityCode.length() - 1);
					return service.addCart(1, goods.productId + "",
                            sb.toString());
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().handleException(e,null);
				}
				break;
			// On success the shop is marked as a favourite and the header is shown again; on
			// failure a CollectFailTask is posted. The loading dialog closes in both cases.
			case collectType:
				try {
					ShopService shopService = new ShopService();
					Response response = shopService.collectShop(shopId);
					if (response.isSuccess) {
						shop.shop.isFav = true;
						showShop(shop);
					}else{
						uiHandler.post(new CollectFailTask(this));
					}
					
					LoadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().handleException(e,null);
				}

				break;
			// On success the parent list and the first parent's children fill the two popup lists.
			// The first product page is requested whether or not the categories loaded.
			case cateListType: //get the cate list.
				try {
					ShopService shopService = new ShopService();
					resoponse = shopService.getCateList(shopId);
					
					if(resoponse.isSuccess){
						shopCate = (ShopCate) resoponse.obj;
						if(shopCate.prientList != null && shopCate.prientList.size() > 0){
							childAdapter.setList((ArrayList) shopCate.prientList.get(0).childList);
						}
						cateAdapter.setList(shopCate.prientList);
					}
					requestWithoutArgs(productListType);
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.getInstance().handleException(e,null);
				}
				break;
			default:
				break;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shop_detail);
		setTitle("分类");
		initViews();
		// Without key_shop_id initViews shows only the error retry state: there is no shop to load.
		if (!getIntent().hasExtra("key_shop_id")) return;
		// Must run after initViews, which inflates popupView, and before requests whose results
		// fill cateAdapter and childAdapter.
		initCategoryLists();
		loadCitysAndRequest();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles the search key and IME_NULL, which an enter key sends. The text is copied into
		// scanResult because the product request reads the query from there.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_NULL) {
			searchText = searchEdit.getText().toString().trim();
			scanResult = searchText;
			isSearching = true;
			pageNum = 1;
			productAdapter.getList().clear();
			requestData(productListType, searchText);
		}
		return true;
	}

	/**
	 * Only posts a ShopTask, so it can be called from onConnection.
	 */
	void showShop(Shop shop) {
		uiHandler.post(new ShopTask(this, shop));
	}

	@Override
	public void onGoodsClick(Goods item, int positon) {
		try {
			Intent intent = new Intent(this, ProductDetailActivity.class);
			// The goods are read from the adapter by position, not from item; a position out of
			// range is reported instead of opening the detail page.
			intent.putExtra("productId", productAdapter.getList().get(positon).productId);
			intent.putExtra("shopId", productAdapter.getList().get(positon).shopId);
			startActivity(intent);
		} catch (Exception e) {
			CrashReporter.getInstance().handleException(e,null);
		}
	}

	@Override
	public void onCitysLoaded(Citys[] citys) {
	}

	@Override
	public void onProcessData(int requestId, Object result) {
		// 3 is addCartType, so result is the Response that onConnection returned from addCart;
		// success and failure go to dispatchResponseWithFlag with the failure text add_cart_fail.
		if(requestId == 3){
			Response resoponse = (Response)result;
			dispatchResponseWithFlag(this, uiHandler, resoponse, msgCollectDone, msgCateDone, R.string.add_cart_fail, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the cart count badge on each resume, so changes made on other screens show up.
		CartCountManager.getInstance(this).showCartNumberView(getContentLayout());
	}
	
}
