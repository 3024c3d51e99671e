/*
 * Shows a second message group as a pull-to-refresh, paged list through the shared dynamic
 * presenter. It works like the activity tab, with its own request group, its own adapter and the
 * order list of each response. initView prepares the list and fetches page one. Refresh and
 * load-more set pageNo and isRefresh before getData, and getDynamicDataSuccess uses isRefresh to
 * replace or append rows and then shows the empty or the content view.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView.Status;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter.DynamicBusinessAdapter;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.model.DynamicModel;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.presenter.DynamicPresenter;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

public class BusinessFragment extends BaseFragment<DynamicPresenter, DynamicModel> implements DynamicContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.recyclerView)
    BaseRecyclerView recyclerView;

    @Bind(R.id.state_layout)
    StateLayout state_layout;

    private DynamicBusinessAdapter adapter;
    /**
     * Updated from every response; while still false, as before the first success, load-more only
     * shows the end footer.
     */
    private boolean hasNextPage;
    /**
     * Page number sent as pageIndex, starting at 1; refresh resets it and each granted load-more
     * adds one.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * True makes the next result replace the list; false appends, which is also the case for the
     * first load from initView.
     */
    boolean isRefresh = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_dynamic_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        adapter = new DynamicBusinessAdapter(this.getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        getData();
    }

    /**
     * Same body shape as the other tabs but with msgGroup "2"; on page 3 the query is
     * {"msgQuery":{"processType":"1","msgGroup":"2","pageIndex":"3","pageSize":"20"}}.
     */
    public void getData() {
        JsonObject js = new JsonObject();
        js.addProperty("processType", "1");
        js.addProperty("msgGroup", "2");
        js.addProperty("pageIndex", "" + pageNo);
        js.addProperty("pageSize", "" + pageSize);

        JsonObject queryJson = new JsonObject();
        queryJson.add("msgQuery", js);
        String method = "zalnovex.mobile.global.msg.getAll";
        mPresenter.getDynamicData(method, ApiParamBuild.buildParamFeildMap(method, queryJson.toString()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page one after any returning activity, regardless of request or result code.
        onRefresh();
    }

    @Override
    public void getStatusSuccess(DynamicStatusBean entity) {
        stopProgressDialog();
    }

    private void resetStateForAll(boolean showRefreshing, Status status) {
        recyclerView.setLoadMoreStatus(status);
        recyclerView.setRefreshing(showRefreshing);
    }

    @Override
    public void getDynamicDataSuccess(DynamicBean bean) {
        stopProgressDialog();
        resetStateForAll(false, Status.GONE);
        // The more-pages flag is read from activityIsHashMore, while the rows come from orderVos
        // below.
        hasNextPage = bean.activityIsHashMore;
        // Old rows are cleared only once the refreshed page has arrived, so they stay visible
        // during the request.
        if (isRefresh) {
            adapter.getData().clear();
        }
        adapter.addData(bean.orderVos);
        if (adapter.getData() == null || adapter.getData().size() <= 0) {
            state_layout.showEmptyView();
        } else {
            state_layout.showContentView();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String method, String msg) {
        // Stops the spinner and footer like a success, then shows the message both as a long toast
        // and in the error view.
        resetStateForAll(false, Status.GONE);
        stopProgressDialog();
        showLongToast(msg);
        state_layout.showErrorView(msg);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Example: when the previous response set more pages, pageNo goes from 1 to 2 and page 2
        // is fetched with the footer in loading state; otherwise only the end footer is shown.
        isRefresh = false;
        if (hasNextPage) {
            pageNo++;
            getData();
            recyclerView.setLoadMoreStatus(Status.LOADING);
        } else {
            recyclerView.setLoadMoreStatus(Status.THE_END);
        }

    }
}
