/*
 * Lists points-store gifts in a pull-to-refresh grid. Filters are category, area, store and a
 * price or sales sort, and the list can instead show a fixed set of ids passed in the Intent.
 * onCreate settles the area and list type, and initViews either loads categories first or loads
 * gifts directly. Requests go through onConnection. onProcessData and sendResult turn each
 * Response into a Message, and the Handler shows it. isLoadMore tells showGifts whether to append
 * a page or replace the list. The sort fields and popups feed getSortField and getSortOrder, which
 * are read when each request is built.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.vip.VipClomunDetailActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.IntegralStoreInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.integral.Giftlist;
import com.seldevan.mall.manager.bean.middle.integral.IntegralListData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.middle.IntegralService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.OverlayView;
import com.seldevan.mall.view.PageCalculator;
import com.seldevan.mall.view.StoreSelectListener;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.utils.Util;

import java.util.ArrayList;

public class IntegralGroupActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener,StoreSelectListener,OnRefreshListener2<GridView> {
	private IntegralService service = new IntegralService();
	
	/**
	 * Adapter of the category popup. It is created once the category list has arrived.
	 */
	public CategoryAdapter categoryAdapter;
	public String keyword;
	/**
	 * Comma list from the "ids" extra, used in place of paging when listType is not 1.
	 */
	private String idList=null;

	private LinearLayout categoryBar;//分类选择条
	PopupWindow categoryPopup,sortPopup;
	private View categoryView;
	private ListView categoryList;
	private PullToRefreshGridView gridView=null;
	TextView categoryLabel;//分类选择栏里的文字 
	
	private String title;
	/**
	 * 当前分类id
	 */
	public String categoryId=null;
	IntegralStoreInfo storeInfo = null;

	/**
	 * 展示列表
	 */
	private GiftListAdapter listAdapter;

	/**
	 * 展示的gift list
	 */
	private ArrayList<Giftlist> giftList = new ArrayList<Giftlist>();

	/**
	 * 消息常量
	 */
	private final int msgInit = 1, msgGiftList = 11, msgStoreList = 14, msgTypeList = 12, msgLogin=15;

	/**
	 * 请求常量
	 */
	private final int codeTypeList = 121;
	/**
	 * Requested by a pull up. Its reply comes back as msgStoreList and is appended.
	 */
	private final int codeRefreshList = 131;
	/**
	 * Requested by loadFirstPage. Its reply comes back as msgGiftList and replaces the list,
	 * unless isLoadMore is still true.
	 */
	private final int codeLoadMoreList = 132;
	private final int codeStoreList = 0;

	private Intent intent;
	/**
	 * 1 means the filtered, paged store list. Any other value shows only the gifts named by
	 * idList, with the filter bar hidden.
	 */
	private int listType = 1;

	/**
	 * 当前选择索引
	 */
	public int selectedIndex = 0;

	/**
	 * 判断是否是上啦加载
	 */
	boolean isLoadMore = false;

	/**
	 * 空view
	 */
	private View emptyView8 = null;

	/**
	 * 标题栏
	 */
	View topBar = null;

	/**
	 * 遮罩层
	 */
	OverlayView overlay = null;

	/**
	 * 标题文本
	 */
	private TextView titleText = null;
	
	/**
	 * defaultAreaId is the user's city, or a fixed id when no city is set. areaId is the area
	 * currently filtered on, and it changes with store selection.
	 */
	private String areaId,defaultAreaId = null;
	
	private String storeId = null;

	//----------------------------筛选代码块------------------
	enum Status
	{
		Normal, ASC, DESC
	}

	ImageView priceArrow;
	ImageView sellArrow;
	Status priceSort = Status.Normal;
	Status sellSort = Status.Normal;
	
	/**
	 * Cycles Normal to ASC, ASC to DESC and DESC back to ASC, so a tapped sort never returns to
	 * Normal through this method.
	 */
	private Status nextSortStatus(Status status)
	{
		if (status == Status.Normal)
		{
			return Status.ASC;
		} else if (status == Status.ASC)
		{
			return Status.DESC;
		} else
		{
			return Status.ASC;
		}
	}
	//----------------------------筛选代码块------------------结束

	private void sendResult(int requstCode, Object result) {

		// Defaults to msgInit. A null result only stops the refresh, and a failed one toasts the
		// error text.
		Message msg = handler.obtainMessage();
		msg.what = msgInit;

		if (!Utils.isNull(result)) {
			Response response = (Response) result;
			if (response.isSuccess) {
				switch (requstCode) {
				case codeTypeList:
					msg.obj = response.obj;
					msg.what = msgTypeList;
					break;

				case codeRefreshList:
					msg.obj = response.obj;
					msg.what = msgStoreList;
					break;

				case codeLoadMoreList:
					msg.obj = response.obj;
					msg.what = msgGiftList;
					break;

				default:
					break;
				}
			} else {
				msg.obj = response.errorMessage;
			}
		}

		handler.sendMessage(msg);
	}

	private void updateSortArrow(ImageView img, Status status)
	{
		if (status == Status.ASC)
		{
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.icon_price_up);
		} else if (status == Status.DESC)
		{
			img.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.icon_price_down);
		} else
		{
			img.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示分类列表
	 */
	private void showCategories(Object object) {
		// Puts an "all" entry with id "0" at the front. The list is therefore never empty, and the
		// first selection is always that entry.
		if (!Utils.isNull(object)) {
			ArrayList<Giftlist> category = ((IntegralListData) object).data;
			if (Utils.isNull(category)) {
				category = new ArrayList<Giftlist>();
			}
			Giftlist all = new Giftlist();
			all.id = "0";
			all.name = getString(R.string.category_all);
			category.add(0, all);

			if (!category.isEmpty()) {
				// 默认选中第一个
				categoryAdapter = new CategoryAdapter(this, this, category);
				categoryList.setAdapter(categoryAdapter);
			}
			categoryId = category.get(0).id;
			categoryLabel.setText(category.get(0).name);
		}
	}

	private void showGifts(Object object, boolean isLoadMore) {
		// A replace clears the old gifts first. A load-more keeps them and appends the new page.
		if (!isLoadMore) {
			giftList.clear();
		}

		int total = 0;
		if (!Utils.isNull(object)) {
			ArrayList<Giftlist> gifts = ((IntegralListData) object).data;
			total = ((IntegralListData) object).total;

			if (!Utils.isNull(gifts) && !gifts.isEmpty())
				giftList.addAll(gifts);
		}
		listAdapter.setGifts(giftList);
		if (listAdapter.getCount() > 0) {
			removeEmptyView();
			showEmptyView(false, getText(R.string.list_empty).toString(),
					R.drawable.empty_settlement, null, null);
		} else {
			showEmptyView(true, getText(R.string.empty_gift).toString(),
					R.drawable.empty_settlement, null, null);
		}

		// The pull mode follows what is loaded against the server total. With total 45 and 40
		// shown the mode is BOTH. With 45 shown only pull down remains. DISABLED is reached only
		// when nothing is shown but the total is above 0, because with 0 of 0 the first branch is
		// taken.
		if (listAdapter.getCount() >= total) {
			gridView.setMode(Mode.PULL_FROM_START);
		} else if (listAdapter.getCount() > 0) {
			gridView.setMode(Mode.BOTH);
		} else {
			gridView.setMode(Mode.DISABLED);
		}
		listAdapter.notifyDataSetChanged();
		gridView.onRefreshComplete();
	}

	/**
	 * 是否需要显示emptyView
	 */
	private void showEmptyView(boolean needEmpty, String info, int resId,
			String buttonInfo, View.OnClickListener onClickListener) {
		if (needEmpty) {
			// The empty view starts as a stub and is inflated the first time it is needed. The
			// inflated view replaces the field so later calls reuse it.
			if (emptyView8 instanceof ViewStub) {
				emptyView8 = ((ViewStub) emptyView8).inflate();
			}

			((TextView) emptyView8.findViewById(R.id.info)).setText(info);
			ImageView img = (ImageView) emptyView8
					.findViewById(R.id.list_empty_image);
			Button btn = (Button) emptyView8.findViewById(R.id.button);
			img.setImageResource(resId);
			// The button shows only when a listener is given; the text alone does not show it.
			if (onClickListener != null) {
				btn.setText(buttonInfo);
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setVisibility(View.GONE);
			}
			emptyView8.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			emptyView8.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}
	
	private String sortOrderName(Status status)
	{
		// Gives the request value for a sort state: asc, desc, or null for Normal.
		return status == Status.ASC ? "asc" : status == Status.DESC ? "desc" : null;
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgTypeList:
				showCategories(msg.obj);

				// Gifts are first requested here, after the categories arrive, so categoryId
				// already holds the "all" id.
				loadFirstPage();
				break;
			case msgStoreList:
			case msgGiftList:
				showGifts(msg.obj, isLoadMore);
				break;
			case msgLogin:
				if (msg.obj instanceof IntegralStoreInfo) {
					// Keeps the store info from a store-list reply. A reply of any other type
					// leaves the field as it was.
					storeInfo = (IntegralStoreInfo) msg.obj;
				}
				break;
			case msgInit:
				gridView.onRefreshComplete();
				if (!Utils.isNull(msg.obj)) {
					ToastUtil.show(IntegralGroupActivity.this, String.valueOf(msg.obj));
				}
				break;

			default:
				break;
			}
		};

	};

	@Override
	public Object onConnection(int requestCode, Object... params)
			throws VNullPointerException {
		Response response = null;
		switch (requestCode) {
		case codeStoreList:
			response = service.getIntegralStoreList(
					defaultAreaId, null);
			break;
		case codeTypeList:
			response = service.getIntegralTypeList();
			break;
		case codeRefreshList:
		case codeLoadMoreList:
			// params[0] is the page and params[1] the page size. The filter fields are read when
			// the request runs, so they must be set before it is sent.
			if(listType==1){
				response = service.getIntegralList((Integer) params[0],
						(Integer) params[1], keyword, categoryId, areaId, getSortField(),getSortOrder(), storeId);
			}else{
				response = service.getIntegralList(idList);
			}
			
			break;

		default:
			break;
		}
		return response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();
		// Defaults to 1, the filtered list, when no "type" extra is given.
		listType = intent.getIntExtra("type", 1);
		idList = intent.getStringExtra("ids");
		String cityId = BaseApplication.getInstance().getCity2() != null
				? BaseApplication.getInstance().getCity2().getAreaId() : null;
		if (BaseApplication.getInstance().getCity2() != null
				&& !Utils.isNull(cityId)) {
			defaultAreaId = cityId;
		} else {
			// Used when there is no current city or it has no area id.
			defaultAreaId = "430100000000";
		}
		areaId = defaultAreaId;

		title = getIntent().getStringExtra("title");

		setContentView(R.layout.layout_integral_list);

		initViews();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		giftList.clear();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initViews() {
		// 标题栏文字
		if (Util.isEmpty(title))
			setTitleBarBackground(R.string.title_integral_list);
		else
			setTitleBarRightText(title);
		// Only the filtered list gets the VIP shopping title and the right-hand title button.
		if (listType == 1) {
			setTitle(getString(R.string.text_vip_shoping));
			setTitleBarRightListener(new TitleBarRightListener(this));
		}

		topBar = findViewById(R.id.topBar);
		View defaultTopBar = findViewById(R.id.more_filter);
		defaultTopBar.setOnClickListener(new FilterClickListener(this));
		// 内容区
		// 顶部标题栏
		titleText = (TextView) findViewById(R.id.titleText);
		categoryLabel = (TextView) findViewById(R.id.categoryText);

		emptyView8 = (View) findViewById(R.id.emptyView);
		
		gridView = (PullToRefreshGridView) findViewById(R.id.integral_grid);
		gridView.setOnRefreshListener(this);
		gridView.setOnItemClickListener(this);
		gridView.setMode(Mode.BOTH);
		categoryBar = (LinearLayout) findViewById(R.id.categoryLayout);
		categoryBar.setOnClickListener(this);
		listAdapter = new GiftListAdapter(this);
		gridView.setAdapter(listAdapter);
		if (categoryView == null) {
			categoryView = getLayoutInflater().inflate(R.layout.category, null);
			categoryList = (ListView) categoryView.findViewById(R.id.category);
			categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
		}
		// The filtered list needs categories before gifts. The fixed-id list hides the filter bar
		// and loads gifts at once.
		if (listType == 1)
			loadTypes();
		else {
			findViewById(R.id.top_layout).setVisibility(View.GONE);
			loadFirstPage();
		}
	}

	// 触发下拉刷新
	final void loadFirstPage() {
		int page = 1;
		int pagesize = 20;

		// Always page 1 with 20 items. Whether the reply replaces or appends depends on isLoadMore
		// at that time.
		requestData(codeLoadMoreList, page, pagesize);
	}

	private void loadTypes() {
		requestWithoutArgs(codeTypeList);
	}


	
	final void showSortPopup()
	{
		if (null == sortPopup)
		{
			View view = (View) getLayoutInflater().inflate(R.layout.integral_filter_more, null);
			// The popup takes a fixed share of the screen width: 1080 px gives 415 px. A height of
			// -1 fills the parent.
			int width = (int) (getResources().getDisplayMetrics().widthPixels / 2.6);
			int height = -1;
			sortPopup = new PopupWindow(view, width, height, true);
			// A background drawable is set so that touches outside the popup can dismiss it.
			sortPopup.setBackgroundDrawable(new BitmapDrawable());
			sortPopup.setAnimationStyle(R.style.MyPopupWindow_anim_style);

			sortPopup.setFocusable(true);
			sortPopup.setOutsideTouchable(true);
			sortPopup.setTouchable(true);

			priceArrow = (ImageView) view.findViewById(R.id.price_arrow);
			sellArrow = (ImageView) view.findViewById(R.id.sell_arrow);
			sortPopup.setOnDismissListener(new SortPopupDismissListener(this));
			
			view.findViewById(R.id.price_btn).setOnClickListener(new PriceSortClickListener(this));
			view.findViewById(R.id.sell_btn).setOnClickListener(new SellSortClickListener(this));
		}

		
		 destroyTitleBar();
		 
		 sortPopup.showAsDropDown(findViewById(R.id.titlebar), getResources().getDisplayMetrics().widthPixels, 0);
		 
		 sortPopup.update();

	}
	
	private String getSortField()
	{
		// Price sort wins over sales sort. With price DESC and sales ASC the request carries price
		// and desc.
		if (priceSort != Status.Normal)
		{
			return "price";
		} else if (sellSort != Status.Normal)
		{
			return "sell";
		} else
		{
			return null;
		}
	}
	
	private String getSortOrder()
	{
		if (priceSort != Status.Normal)
		{
			return sortOrderName(priceSort);
		} else if (sellSort != Status.Normal)
		{
			return sortOrderName(sellSort);
		} else
		{
			return null;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == categoryBar) {
			expandCategoryBar();
		}
	}

	/**
	 * 展开分类选择栏
	 */
	public void expandCategoryBar() {
		findViewById(R.id.topBar).setVisibility(View.VISIBLE);
		categoryLabel.setCompoundDrawablesWithIntrinsicBounds(null,
				null, getResources().getDrawable(R.drawable.filter_sort_up_flag), null);
		showCategoryPopup();
	}

	/**
	 * 选择分类下拉框
	 */
	public void showCategoryPopup() {
		if (null == categoryPopup) {
			int width = -1;
			// Full width and a third of the screen height: a 1920 px screen gives 640 px.
			int height =  getResources().getDisplayMetrics().heightPixels/3;
			categoryPopup = new PopupWindow(categoryView, width, height, true);
			categoryPopup.setBackgroundDrawable(new BitmapDrawable());
			categoryPopup.setAnimationStyle(R.style.MyPopupWindow_anim_style);

			categoryPopup.setFocusable(true);
			categoryPopup.setOutsideTouchable(true);
			categoryPopup.setTouchable(true);
			categoryPopup.setOnDismissListener(new CategoryPopupDismissListener(this));
			
		}
		categoryPopup.showAsDropDown(findViewById(R.id.line));
		categoryPopup.update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {

		Giftlist gift = listAdapter.getGift(position);

		if (!Utils.isNull(gift)) {
			Intent intent = new Intent(this, VipClomunDetailActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("goodsName", gift.name);
			intent.putExtra("goodsId", gift.id);
			// The detail screen gets the home city, the area in use and the selected store.
			intent.putExtra("cityId", defaultAreaId);
			intent.putExtra("areaId", areaId);
			intent.putExtra("storeId", storeId);
			startActivity(intent);

		}
	}

	@Override
	public void onStoreSelected(String storeAreaId, String storeId,
			String storeName) {
		if(!Util.isEmpty(storeName)){
			titleText.setText(storeName);
		}
		
		// An empty area from the store falls back to the home area.
		if(!Utils.isNull(storeAreaId))
			areaId = storeAreaId;
		else
			areaId = defaultAreaId;
		
		this.storeId = storeId;
		// A new store means a new result, so the first page replaces the list.
		isLoadMore = false;
		
		loadFirstPage();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		isLoadMore = false;

		loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		isLoadMore = true;
		// The page is computed from the gifts already shown at 20 per page, and the reply is
		// appended because isLoadMore is true.
		requestData(codeRefreshList,
				PageCalculator.calculatePage(listAdapter.getCount(), 20), 20);

	}
	
	@Override
	public void onException(int requestCode, BaseException be) {
		// A failed request resets the mode to BOTH, so a grid left at pull-down-only or disabled
		// can be pulled again.
		gridView.setMode(Mode.BOTH);
		super.onException(requestCode, be);
	}
	
	@Override
	public void onProcessData(int requestCode, Object result) {

		switch (requestCode) {
		case codeStoreList:
			// Store-list replies store the store info through msgLogin. Failures fall back to
			// msgInit with a default error message.
			LoginActivity.dispatchLoginResponse(getCurrentActivity(), handler, (Response)result, 
					msgLogin,msgInit, R.string.invalid_data_default);
			break;
		default:
			sendResult(requestCode, result);
			break;
		}

	}

}
