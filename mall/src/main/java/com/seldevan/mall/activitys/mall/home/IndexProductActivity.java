/*
 * Shows a pull-to-refresh grid of products for one listing and lets the user open a product or add
 * it to the cart. onCreate reads the listing key, the optional shop key and the type from the
 * Intent. onResume then reloads the city codes and asks for page 1. onConnection runs the request,
 * and onProcessData turns each Response into a Message. The Handler applies that Message to the
 * adapter on the UI thread. The page field is shared by these steps: a full reload resets it to 1,
 * and it only advances when a later page has arrived.
 */
package com.seldevan.mall.activitys.mall.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.home.adapter.LanmuProductAdapter;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.manager.bean.Citys;
import com.seldevan.mall.manager.bean.LanmuProduct;
import com.seldevan.mall.manager.bean.home.LanmuDetail;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.service.HomePageService;
import com.seldevan.mall.utils.CityUtil;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class IndexProductActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener2<GridView> {

	LanmuProductAdapter adapter;
	/**
	 * Listing key taken from the "lr" extra and sent with every product request.
	 */
	String lr="";
	/**
	 * Shop key from the "key_shop" extra; it is sent only when type is 1.
	 */
	String shopKey="";
	PullToRefreshGridView gridView=null;
	/**
	 * Last page that has been loaded and shown. A pull up asks for page+1.
	 */
	int page=1;
	private final int msgAddToCart=1;
	/**
	 * Its value is 2, so it differs from the 0 that the Handler uses for failures.
	 */
	private final int msgLoadList = 0x02;
	private final int msgAddToCartResult = 4;
	private final int msgAddToCartFailed = 5;
	private final int msgLoadMoreResult = 6;
	String area="";
	/**
	 * 0 loads products by listing only, and 1 also filters by shop. For any other value no request
	 * is made and the result is null.
	 */
	int type=0;
	int pageSize=20;
	@Override
	protected void onResume() {
		super.onResume();
		loadProducts();
		CartCountManager.getInstance(this).showCartNumberView(getContentLayout());
	}

	public void loadProducts() {
		try {
			// The city codes are reloaded before each request because onConnection reads cities[0]
			// to cities[3]. A load failure is reported, and the request is still sent.
			cities = cityLoader.loadCitys(this);
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().reportException(e,null);
		}
		area=CityUtil.getArea(this);
		requestWithoutArgs(msgLoadList);
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages come from onProcessData and onException: 2 replaces the list, 12 appends a
			// page, and 0 shows an optional error text. Every list case ends the refresh
			// animation.
			switch (msg.what) {
			case msgLoadList:{
				gridView.onRefreshComplete();
				ArrayList<LanmuProduct> arrayList=((LanmuDetail) msg.obj).data;
				adapter.setArrayList(arrayList);
				adapter.notifyDataSetChanged();
			}
				break;
			case 12:{
				gridView.onRefreshComplete();
				// Counted only after success. Example: page 1, pull up asks for 2, it arrives, and
				// page becomes 2; the next pull up asks for 3.
				page++;
				ArrayList<LanmuProduct> arrayList=((LanmuDetail) msg.obj).data;
				adapter.addToMyArrayList(arrayList);
				adapter.notifyDataSetChanged();
			}
				break;
			case 0:{
				gridView.onRefreshComplete();
				if (msg.obj != null){
					ToastUtil.show(IndexProductActivity.this, String.valueOf(msg.obj));
				}
			}
				break;
			case msgAddToCartResult:{
				ToastUtil.show(IndexProductActivity.this, R.string.add_cart_success);
				//添加一次购物车数量加1
				CartCountManager.getInstance(IndexProductActivity.this).setCartDataChange(true);
				// Add-to-cart results come through dispatchResponseWithFlag as 4 on success and 5
				// on failure; both close the loading dialog.
				LoadingDialog.dismiss();
			}break;
			case msgAddToCartFailed:
				LoadingDialog.dismiss();
				ToastUtil.show(IndexProductActivity.this,"此商品不能购买");
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_product);
		hideTitleBar();
		Intent intent=getIntent();
		// When no "title" extra is present, a fixed activity-details title is used.
		if(intent.hasExtra("title")){
			setTitleBarRightText(intent.getStringExtra("title"));
		}else{
			setTitleBarRightText("活动详情");
		}
		if(intent!=null&&intent.hasExtra("lr")){
			lr=intent.getStringExtra("lr");
		}
		if(intent!=null&&intent.hasExtra("key_shop")){
			shopKey=intent.getStringExtra("key_shop");
		}
		if(intent!=null&&intent.hasExtra("type")){
			type=intent.getIntExtra("type",0);
		}
		initViews();
	}

	void initViews() {
		cityLoader = new AddressPicker(this, null);
		gridView=(PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
		gridView.setOnRefreshListener(this);
		// BOTH lets a pull down reload page 1 and a pull up load the next page.
		gridView.setMode(Mode.BOTH);
		adapter=new LanmuProductAdapter(this, new ProductActionListener(this));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private Citys cities[];
	private AddressPicker cityLoader;//城市加载器
	@Override
	public Object onConnection(int requestCode, Object... params) throws VNullPointerException {
		Response result = null;
		switch (requestCode) {
			case msgLoadList:
				// A full reload starts over at page 1, so the Handler's replace case and later
				// page+1 requests line up again.
				page=1;
				if(type==0){
					// The four city codes go in order. Index 0 to 3 must exist in the array loaded
					// by loadProducts.
					result  =  new HomePageService().getHomeProduct(lr,cities[0].code,cities[1].code,cities[2].code,cities[3].code,page,pageSize);
				}else if(type==1){
					result  =  new HomePageService().getHomeProduct(shopKey,lr,cities[0].code,cities[1].code,cities[2].code,cities[3].code,page,pageSize);
				}
			break;

			case msgAddToCart:
				result  =  new CartService().addGoodsToCart((Integer)params[0], (String)params[1], (String)params[2]);
				break;

			case msgLoadMoreResult:
				// The next page is asked for; page is raised only once it has arrived (12), so a
				// failed load more asks for that page again on the next pull up.
				if(type==0){
					result  =  new HomePageService().getHomeProduct(lr,cities[0].code,cities[1].code,cities[2].code,cities[3].code,page+1,pageSize);
				}else if(type==1){
					result  =  new HomePageService().getHomeProduct(shopKey,lr,cities[0].code,cities[1].code,cities[2].code,cities[3].code,page+1,pageSize);
				}
			break;
		}
		return result;
	}

	@Override
	public void onException(int requestCode, BaseException be) {
		// A failed add-to-cart gets the same "cannot buy" toast as a rejected one.
		if (requestCode == msgAddToCart)
			ToastUtil.show(IndexProductActivity.this,"此商品不能购买");
		if (requestCode == msgLoadList || requestCode == msgLoadMoreResult)
			handler.sendEmptyMessage(0);
		LoadingDialog.dismiss();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		requestWithoutArgs(msgLoadList);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		requestWithoutArgs(msgLoadMoreResult);
	}

	@Override
	public void onAnimationEnd() {
		// The add-to-cart animation has finished: its image is hidden, and the cart count is
		// flagged as changed so the badge is refreshed.
		loadingImage.setVisibility(View.INVISIBLE);
		ToastUtil.show(this,R.string.add_cart_success);
		CartCountManager.getInstance(this).setCartDataChange(true);
	}

	@Override
	public void onProcessData(int requestCode, Object result) {

		switch (requestCode) {
			case msgAddToCart:
				dispatchResponseWithFlag(this, handler, (Response)result, msgAddToCartResult, msgAddToCartFailed, R.string.add_cart_failed, false);
				break;
			case msgLoadList:{
				Response response=(Response)result;
				Message message=handler.obtainMessage();
				// Success passes the LanmuDetail through under code 2; failure passes the server's
				// error text under code 0.
				if(response.isSuccess){
					message.obj=response.obj;
					message.what=msgLoadList;
				}else{
					message.obj=response.errorMessage;
					message.what=0;
				}
				handler.sendMessage(message);
			}
				break;
			case msgLoadMoreResult:
				Response response=(Response)result;
				Message message=handler.obtainMessage();
				if(response.isSuccess){
					message.obj=response.obj;
					// 12 tells the Handler to append and to raise page.
					message.what=12;
				}else{
					message.obj=response.errorMessage;
					message.what=0;
				}
				handler.sendMessage(message);
				break;
			default:
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LanmuProduct product=adapter.getProduct(position);
		Intent intent=new Intent(this,ProductDetailActivity.class);
		intent.putExtra("shopId",product.shopId);
		intent.putExtra("productId",product.id);
		// Products opened from this grid are always sent as not group-buy.
		intent.putExtra("isTg",false);
		startActivity(intent);
	}
}
