/*
 * Lists activities in a pull-to-refresh list that pages through results filtered by category,
 * store, sort type and range; three popups on the bottom bar change the filters. Every load goes
 * through reloadInventory and request 1. onProcessData passes responses to InventoryHandler, and
 * onInventoryLoaded merges the items into the list behind the adapter. When started with
 * fromIndex, it instead loads the items named by the ids extra, hides the filter bar and turns off
 * load-more.
 */
package com.seldevan.mall.activitys.yue;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.yue.adapter.InventoryAdapter;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YCategoryInfo.CategoryItem;
import com.seldevan.mall.manager.bean.yue.YInventoryInfo;
import com.seldevan.mall.manager.bean.yue.YInventoryInfo.InventoryItem;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.yue.YInventoryService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.CategoryPopup;
import com.seldevan.mall.view.PullListener;
import com.seldevan.mall.view.SortPopup;
import com.seldevan.mall.view.SortPopupListener;
import com.seldevan.mall.view.PeopleNumListener;
import com.seldevan.mall.view.YPeopleNumView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.listview.xlist.XListView;
import com.seldevan.mall.view.widget.listview.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class YInventoryActivity extends BaseActivity implements View.OnClickListener, PullListener,
		XListViewListener {

	private CategoryPopup categoryPopup;

	private String categoryId = null;

	String storeId = null;

	SortPopup sortPopup;

	private YPeopleNumView peopleNumView;

	/**
	 * Copied into sortType and rangeCode in onCreate. onInventoryLoaded compares against the same
	 * literals "1" and "99" to tell an unfiltered empty list from a filtered one.
	 */
	private final String defaultType = "1";

	private final String defaultRange = "99";

	/**
	 * The last page already shown. A load-more request asks for pageIndex + 1, and the index
	 * advances only when that page has arrived.
	 */
	private int pageIndex = 1;

	private boolean loadingMore = false;

	private String inventoryIds;

	String sortType;

	String rangeCode;

	private InventoryAdapter adapter;

	private LinearLayout categoryLayout;

	private LinearLayout sortLayout;

	private LinearLayout peopleLayout;

	private View maskView;

	private TextView filterText;

	TextView countText;

	LinearLayout emptyLayout;

	TextView emptyText;

	private Button reloadButton;

	XListView listView;

	TextView footerText;

	/**
	 * The list handed to InventoryAdapter. It is cleared and refilled in place, so the adapter
	 * keeps working on the same instance.
	 */
	List<InventoryItem> inventoryItems = new ArrayList<InventoryItem>();

	List<CategoryItem> categories = new ArrayList<CategoryItem>();

	private boolean fromIndex = false;

	private Handler handler = new InventoryHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new InventoryItemClickListener(this);

	private SortPopupListener sortListener = new InventoryPopupListener(this);

	private PeopleNumListener peopleListener = new InventoryPeopleListener(this);

	/**
	 * A refresh replaces the list and a load-more appends to it. A non-empty page outside
	 * fromIndex keeps load-more on; an empty page or any fromIndex result turns it off. An empty
	 * first page shows the empty view, worded by whether all filters are still at their defaults.
	 * For example, the first load requests page "1", and load-more then requests "2" and moves
	 * pageIndex to 2.
	 */
	void onInventoryLoaded(Object response) {
		if (!loadingMore) {
			inventoryItems.clear();
		}
		YInventoryInfo info = (YInventoryInfo) response;
		if (info.data.size() > 0 && !fromIndex) {
			listView.setPullLoadEnable(true);
		} else {
			if (info.data.size() <= 0 && !loadingMore) {
				if (Utils.isNull(categoryId)
						&& Utils.isNull(storeId)
						&& "1".equals(sortType)
						&& "99".equals(rangeCode)) {
					emptyText.setText(R.string.no_activities_yet);
				} else {
					emptyText.setText(R.string.no_matching_activities);
				}
				emptyLayout.setVisibility(View.VISIBLE);
			}
			listView.setPullLoadEnable(false);
		}
		inventoryItems.addAll(info.data);
		if (adapter == null) {
			adapter = new InventoryAdapter(inventoryItems, this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		// The page index advances only once a load-more page has arrived.
		if (loadingMore) {
			pageIndex++;
		}
		loadingMore = false;
	}

	/**
	 * Sets the mode that onConnection and onInventoryLoaded read, before requesting. A call that
	 * is not a load-more starts again from page 1.
	 */
	private void reloadInventory(boolean loadingMore) {
		this.loadingMore = loadingMore;
		if (!this.loadingMore) {
			pageIndex = 1;
		}
		requestWithoutArgs(1);
	}

	final void dismissLoading() {
		LoadingDialog.dismiss();
	}

	private void bindListeners() {
		categoryLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		peopleLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void bindViews() {
		categoryLayout = (LinearLayout) findViewById(R.id.layout_filter_1);
		sortLayout = (LinearLayout) findViewById(R.id.layout_filter_2);
		peopleLayout = (LinearLayout) findViewById(R.id.layout_filter_3);
		maskView = findViewById(R.id.view_mask);
		filterText = (TextView) findViewById(R.id.text_filter_1);
		countText = (TextView) findViewById(R.id.view_num);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		emptyText = (TextView) findViewById(R.id.view_empty);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		listView = (XListView) findViewById(R.id.view_list);
		footerText = (TextView) findViewById(R.id.view_more);
	}

	@Override
	public void onRefresh() {
		reloadInventory(false);
	}

	@Override
	public void onResult(String id, String name) {
		categoryId = id;
		// The popup's "全部" entry clears the category filter and shows the all_categories label.
		// Any other name is shown as picked, and either way the list reloads from page 1.
		if ("全部".equals(name)) {
			filterText.setText(R.string.all_categories);
			categoryId = null;
		} else {
			filterText.setText(name);
		}
		reloadInventory(false);
	}

	@Override
	public void onLoadMore() {
		reloadInventory(true);
	}

	@Override
	public void onClick(View view) {
		int clickId = view.getId();
		// Each popup is created on its first tap and reused after that, shown over
		// bottom_container with maskView. The sort popup is built with the categories list as it
		// stands at that moment.
		if (clickId == categoryLayout.getId()) {
			if (categoryPopup == null) {
				categoryPopup = new CategoryPopup(this);
				categoryPopup.setResultListener(this);
			}
			categoryPopup.show(findViewById(R.id.bottom_container), maskView);
		} else if (clickId == sortLayout.getId()) {
			if (sortPopup == null) {
				sortPopup = new SortPopup(this, categories);
				sortPopup.setResultListener(sortListener);
			}
			sortPopup.show(findViewById(R.id.bottom_container), maskView);
		} else if (clickId == peopleLayout.getId()) {
			if (peopleNumView == null) {
				peopleNumView = new YPeopleNumView(this);
				peopleNumView.setResultListener(peopleListener);
			}
			peopleNumView.show(findViewById(R.id.bottom_container), maskView);
		} else if (clickId == reloadButton.getId()) {
			reloadInventory(false);
		}
	}

	@Override
	public Object onConnection(int requestId, Object... args) throws VNullPointerException {
		switch (requestId) {
			case 1: {
				// fromIndex mode ignores filters and paging and loads by the ids string.
				if (fromIndex) {
					return new YInventoryService().getInventoryList(inventoryIds);
				} else {
					return new YInventoryService().getInventoryList(categoryId,
							storeId,
							sortType,
							rangeCode,
							String.valueOf(loadingMore ? pageIndex + 1 : pageIndex));
				}
			}
			case 4: {
				return new YInventoryService().getCategoryList();
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromIndex = getIntent().getBooleanExtra("fromIndex", false);
		inventoryIds = getIntent().getStringExtra("ids");
		setContentView(R.layout.activity_yue_inventory);
		setTitleBarBackground(R.string.activity_inventory);
		setupTitleBar();
		bindViews();
		bindListeners();
		// The defaults are set before the first reloadInventory so that request 1 sees them.
		// Categories (request 4) are fetched only outside fromIndex mode.
		sortType = defaultType;
		rangeCode = defaultRange;
		reloadInventory(false);
		if (!fromIndex) {
			requestWithoutArgs(4);
			findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.bottom_container).setVisibility(View.GONE);
		}
	}

	@Override
	public void onProcessData(int requestId, Object data) {
		// Request 1 maps to handler codes 2/3 and request 4 to codes 5/6.
		switch (requestId) {
			case 1:
				dispatchObjectResponse(this, handler, (Response) data, 2,
						3);
				break;
			case 4:
				dispatchObjectResponse(this, handler, (Response) data, 5,
						6);
				break;
		}
	}
}
