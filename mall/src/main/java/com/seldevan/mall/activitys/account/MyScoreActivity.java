package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.integral.IntegralDataResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.vip.VipCardService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Shows the points history in a pull-to-refresh list, loading 20 entries per page.
 */
public class MyScoreActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {
	PullToRefreshListView listView;
	public TextView scoreTotalView;
	/**
	 * Result codes 33 and 44 are sent to the handler; task codes 11 and 22 identify the background
	 * requests, so the two sets must not be mixed up.
	 */
	private final int refreshResultCode = 33;
	private final int loadResultCode = 44;
	private final int refreshTaskCode = 11;
	private final int loadTaskCode = 22;
	public ArrayList<IntegralDataResult.IntegralList> integralList = new ArrayList<IntegralDataResult.IntegralList>();

	public int page = 1;
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		initViews();
		loadScores();
	}

	// 积分数据处理
	@Override
	public Object onConnection(int connectionType, Object... params)
			throws VNullPointerException {
		Response response = null;
		switch (connectionType) {
		case refreshTaskCode:
		case loadTaskCode:
			VipCardService vipCardService = new VipCardService();
			// Both tasks request the current page, so the caller must set page before starting
			// either task.
			response = vipCardService.getIntegralList(page, 20);
			break;
		}

		return response;
	}

	@Override
	public void onProcessData(int connectionType, Object result) {
		LoadingDialog.hideLoading();
		switch (connectionType) {
		case refreshTaskCode:
			LoginActivity.handleResponse(this, handler, (Response) result,
					refreshResultCode, 2, R.string.get_score_error,
					false);
			break;
		case loadTaskCode:
			LoginActivity.handleResponse(this, handler, (Response) result,
					loadResultCode, 2, R.string.get_score_error,
					false);
			break;
		}
	}

	@Override
	public void onException(int connectionType, BaseException exception) {
		switch (connectionType) {
		case refreshTaskCode:
		case loadTaskCode:
			stopRefresh();
			// Any load failure ends the refresh spinner and replaces the content with an empty
			// view showing the error message.
			showEmptyViewWithAction(exception.getMessage(), null, null);
			break;
		}
	}

	// 成功获得积分数据
	private Handler handler = new MyScoreHandler(this);

	private int getScoreColor(String score) {
		// Scores containing a minus sign, such as "-50", are drawn gray; all others, such as
		// "+20", orange.
		if (score.contains("-")) {
			return getResources().getColor(R.color.gray_color);
		}
		return getResources().getColor(R.color.orange_color);
	}

	private void initViews() {
		hideTitleBar();
		setTitleBarBackground(R.string.integral_detail_title);
		scoreTotalView = (TextView) findViewById(R.id.score_text);
		listView = (PullToRefreshListView) findViewById(R.id.score_list);
		listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.score_list_divider));
		listView.getRefreshableView().setDividerHeight(1);
		listView.setOnRefreshListener(this);
		// Only pull-from-start is enabled, so onPullUpToRefresh is not reached through the list's
		// gestures unless the mode is changed.
		listView.setMode(Mode.PULL_FROM_START);
		adapter = new MyScoreAdapter(this);
		listView.setAdapter(adapter);
	}

	private View.OnClickListener clickListener = new MyScoreClickListener(this);

	final void loadScores() {
		requestWithoutArgs(refreshTaskCode);
	}

	// 关闭进度条与下拉刷新
	final void stopRefresh() {
		LoadingDialog.hideLoading();
		listView.onRefreshComplete();
		listView.setLastUpdatedLabel("上次刷新时间："
				+ DateUtil.getTime());
	}

	public MyScoreAdapter adapter;

	// 重置页码并重新加载
	private void reloadScores() {
		// Resets to the first page before reloading so a refresh does not continue from a later
		// page.
		page = 1;
		requestWithoutArgs(loadTaskCode);
	}

	// 拖动刷新监听器
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		reloadScores();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Marks the request as appending and reuses the refresh task with the current page.
		loadingMore = true;
		loadScores();
	}
}
