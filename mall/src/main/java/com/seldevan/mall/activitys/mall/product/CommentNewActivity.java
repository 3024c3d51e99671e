/*
 * Shows the comments of one product in an XExtListView, with four tabs whose labels, counts and
 * indicators sit above the list. onCreate reads goodsId and shopId, and initData builds the views
 * and starts a comment load, or shows an empty view when goodsId is missing. Tab clicks and
 * load-more both end in requestWithoutArgs. onConnection then calls GoodsService with the tabType
 * and pageNumber fields as they stand at that moment. onProcessData wraps each Response in a
 * message for CommentHandler, and isLoadingMore decides whether it carries a first-page code or a
 * load-more code. onDestroy drops the list and pending messages.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.product.adapter.CommentListAdapter;
import com.seldevan.mall.manager.bean.GoodsCommentBean;
import com.seldevan.mall.manager.bean.GoodsCommentCountBean;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.GoodsService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.listview.XExtListView;
import com.seldevan.mall.view.widget.listview.XExtListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Activity为新的商品评论
 */
public class CommentNewActivity extends BaseActivity implements
		View.OnClickListener, XExtListViewListener {
	/**
	 * Kept as a String: the list request passes it unchanged, while the count request parses it
	 * with Integer.parseInt.
	 */
	private String goodsId;
	/** 是否正在加载更多 */
	boolean isLoadingMore;
	/** 是否需要刷新 */
	boolean shouldRefresh = true;
	private String shopId;
	/**
	 * 1-based page sent with each list request. It is set to 1 by initData and by every tab click,
	 * and increased only by onLoadMore.
	 */
	int pageNumber;
	View headerView;
	Context context;
	XExtListView commentListView;
	private boolean firstLoad = true;
	CommentListAdapter commentAdapter;
	private TextView tab0Label, tab1Label, tab2Label, tab3Label;
	private RelativeLayout tab0Layout, tab1Layout, tab2Layout, tab3Layout;
	TextView tab0Count, tab1Count, tab2Count, tab3Count;
	private TextView tab0Indicator, tab1Indicator, tab2Indicator,
			tab3Indicator;
	GoodsCommentCountBean commentCountBean = null;
	GoodsCommentBean commentBean = null;
	int selectedGroup = -1;
	int scrollPosition = 0;

	/**
	 * Request codes also serve as handler message ids, so clearComments removes them when the
	 * activity is torn down.
	 */
	private final int commentRequestCode = 12;
	private final int countRequestCode = 121;

	/**
	 * clearComments sets this to null, so nothing may use it after onDestroy.
	 */
	List<GoodsCommentBean.Comment> comments = new ArrayList<GoodsCommentBean.Comment>();
	/**
	 * Receives every message built in onProcessData.
	 */
	Handler handler = new CommentHandler(this);
	/**
	 * Index 0 to 3 of the selected tab, sent to getGoodsCommentList as the filter for the next
	 * list request.
	 */
	private int tabType = 0;

	/**
	 * The page sent comes from the pageNumber field, which onLoadMore has already advanced before
	 * calling this.
	 */
	private void loadPage(int pageNumber) {
		requestWithoutArgs(commentRequestCode);
	}

	/**
	 * Gives the chosen tab's label and indicator the theme colour and greys the other three. An
	 * index outside 0 to 3 leaves all colours unchanged.
	 */
	private void highlightTab(int index) {
		switch (index) {
		case 0:
			tab0Label.setTextColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			tab1Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab2Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab3Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));

			tab0Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			tab1Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab2Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab3Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			break;
		case 1:
			tab0Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab1Label.setTextColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			tab2Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab3Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));

			tab0Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab1Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			tab2Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab3Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			break;
		case 2:
			tab0Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab1Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab2Label.setTextColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			tab3Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));

			tab0Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab1Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab2Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			tab3Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			break;
		case 3:
			tab0Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab1Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab2Label.setTextColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab3Label.setTextColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));

			tab0Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab1Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab2Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_GreyWord_Color));
			tab3Indicator.setBackgroundColor(getResources().getColor(
					R.color.AppBrand_Theme_Color));
			break;
		default:
			break;
		}
	}

	/**
	 * pageNumber and context are set, and initViews runs, before the first request, so the tab and
	 * list views exist when the result comes back.
	 */
	private void initData() {
		hideTitleBar();
		setTitleBarBackground(R.string.product_comments);
		pageNumber = 1;
		context = CommentNewActivity.this;
		initViews();
		if (!Utils.isNull(goodsId)) {
			loadComments();
		} else {
			// With no goodsId, no request is made and the empty view is shown, pushed down by
			// comment_empty_top_margin.
			showEmptyViewWithActionAndMargin(getString(R.string.no_msg_warn),
					null, null, R.dimen.comment_empty_top_margin);
		}
	}

	private void initViews() {
		// Inflated with no parent view and made non-focusable.
		headerView = View.inflate(this, R.layout.comment_header, null);
		headerView.setFocusable(false);
        tab0Layout = (RelativeLayout) findViewById(R.id.tab0RelativeLayout);
        tab1Layout = (RelativeLayout) findViewById(R.id.tab1RelativeLayout);
        tab2Layout = (RelativeLayout) findViewById(R.id.tab2RelativeLayout);
        tab3Layout = (RelativeLayout) findViewById(R.id.tab3RelativeLayout);
		tab0Label = (TextView) findViewById(R.id.tab0Label);
		tab1Label = (TextView) findViewById(R.id.tab1Label);
		tab2Label = (TextView) findViewById(R.id.tab2Label);
		tab3Label = (TextView) findViewById(R.id.tab3Label);
		tab0Count = (TextView) findViewById(R.id.tab0LabelCount);
		tab1Count = (TextView) findViewById(R.id.tab1LabelCount);
		tab2Count = (TextView) findViewById(R.id.tab2LabelCount);
		tab3Count = (TextView) findViewById(R.id.tab3LabelCount);
		tab0Indicator = (TextView) findViewById(R.id.tab0Indicator);
		tab1Indicator = (TextView) findViewById(R.id.tab1Indicator);
		tab2Indicator = (TextView) findViewById(R.id.tab2Indicator);
		tab3Indicator = (TextView) findViewById(R.id.tab3Indicator);
		tab0Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		commentListView = (XExtListView) findViewById(R.id.lv);
		commentListView.setXListViewListener(this);
		commentListView.setScrollable(false);
		commentListView.setOnGroupClickListener(new CommentGroupClickListener(
				this));
	}

	public void loadComments() {
		this.requestWithoutArgs(commentRequestCode);
	}

	/**
	 * Runs after super.onDestroy. 1002 is the load-more success code set in onProcessData, so a
	 * page arriving late is not handled after teardown.
	 */
	public void clearComments() {
		if (!Utils.isNull(comments)) {
			comments.clear();
			comments = null;
		}
		if (!Utils.isNull(handler)) {
			handler.removeMessages(commentRequestCode);
			handler.removeMessages(countRequestCode);
			handler.removeMessages(1002);
		}
	}

	/**
	 * isLoadingMore is set before the request so onProcessData tags the result as load-more. For
	 * example, after page 1 a pull moves pageNumber to 2 and the request asks for page 2 of the
	 * current tab.
	 */
	@Override
	public void onLoadMore() {
		isLoadingMore = true;
		shouldRefresh = false;
		pageNumber += 1;
		loadPage(pageNumber);
	}

	/**
	 * Issues no request: it only stops both list indicators and stamps the refresh time. A failure
	 * while formatting the time is printed and reported to CrashReporter instead of being thrown.
	 */
	@Override
	public void onRefresh() {
		commentListView.stopLoadMore();
		commentListView.stopRefresh();
		try {
			commentListView.setRefreshTime(DateUtil.getCurrentTime());
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.getInstance().report(e, null);
		}
	}

	/**
	 * Each tab click resets paging: pageNumber goes back to 1 and isLoadingMore to false, so the
	 * reply is handled as a first-page load of that tab's comments.
	 */
	@Override
	public void onClick(View v) {
		if (v == tab0Layout) {
			highlightTab(0);
			tabType = 0;
			pageNumber = 1;
			isLoadingMore = false;
			shouldRefresh = true;
			loadComments();
		}

		else if (v == tab1Layout) {
			highlightTab(1);
			pageNumber = 1;
			tabType = 1;
			isLoadingMore = false;
			shouldRefresh = true;
			loadComments();
		} else if (v == tab2Layout) {
			highlightTab(2);
			tabType = 2;
			pageNumber = 1;
			isLoadingMore = false;
			shouldRefresh = true;
			loadComments();
		} else if (v == tab3Layout) {
			highlightTab(3);
			pageNumber = 1;
			tabType = 3;
			isLoadingMore = false;
			shouldRefresh = true;
			loadComments();
		}
	}

	/**
	 * Runs on the path requestWithoutArgs sets up. The count request parses goodsId and shopId, so
	 * a null or non-numeric id throws NumberFormatException there. Unknown codes return null.
	 */
	@Override
	public Object onConnection(int requestCode, Object... params)
			throws VNullPointerException {
		Object obj = null;
		switch (requestCode) {
		case commentRequestCode:
			obj = new GoodsService().getGoodsCommentList(goodsId, tabType,
					pageNumber);
			break;
		case countRequestCode:
			obj = new GoodsService().getGoodsCommentCount(
					Integer.parseInt(goodsId), Integer.parseInt(shopId));
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_new_layout);
		goodsId = getIntent().getStringExtra("goodsId");
		shopId = getIntent().getStringExtra("shopId");
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearComments();
	}

	@Override
	public void onException(int requestCode, BaseException e) {
		super.onException(requestCode, e);
	}

	/**
	 * Message codes: list success 1000 for a first page or 1002 for load-more, list failure 1001
	 * or 1003. Count success is 1004, and count failure reuses 1001 or 1003 according to
	 * isLoadingMore. obj carries either the data or the error message.
	 */
	@Override
	public void onProcessData(int requestCode, Object data) {
		LoadingDialog.dismiss();
		// An unknown request code still sends this message, with the default what of 0 and a null
		// obj.
		Message message = handler.obtainMessage();
		Response response = (Response) data;
		switch (requestCode) {
		case commentRequestCode:
			// For example, a successful page 2 fetched while isLoadingMore is true goes out as
			// 1002 with the page data as obj.
			if (response.isSuccess) {
				message.obj = response.obj;
				if (isLoadingMore) {
					message.what = 1002;
				} else {
					message.what = 1000;
				}
			} else {
				message.obj = response.errorMessage;
				if (isLoadingMore) {
					message.what = 1003;
				} else {
					message.what = 1001;
				}
			}
			break;
		case countRequestCode:
			if (response.isSuccess) {
				message.obj = response.obj;
				message.what = 1004;
			} else {
				message.obj = response.errorMessage;
				if (isLoadingMore) {
					message.what = 1003;
				} else {
					message.what = 1001;
				}
			}
			break;
		default:
			break;
		}
		handler.sendMessage(message);
	}
}
