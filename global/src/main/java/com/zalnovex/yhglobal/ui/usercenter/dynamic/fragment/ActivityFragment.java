/*
 * Shows one message group as a pull-to-refresh, paged list loaded through the shared dynamic
 * presenter. initView sets up the list and requests page one. onRefresh resets to page one and
 * marks the next result as a replacement. onLoadMore asks for the next page only when the last
 * response said more exist. Every result arrives in getDynamicDataSuccess, which clears or appends
 * according to isRefresh and then picks the empty or the content view; failures arrive in
 * showErrorTip.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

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
import com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter.DynamicActivityAdapter;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.model.DynamicModel;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.presenter.DynamicPresenter;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

public class ActivityFragment extends BaseFragment<DynamicPresenter, DynamicModel> implements DynamicContract.View, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {


    @Bind(R.id.state_layout)
    StateLayout state_layout;

    @Bind(R.id.recyclerView)
    BaseRecyclerView recyclerView;

    /**
     * Chooses whether the next successful response replaces the rows (true) or is appended
     * (false); the first load from initView leaves it false and appends to the still-empty
     * adapter.
     */
    boolean isRefresh = false;
    /**
     * Taken from each response; it stays false until the first success, so a load-more before then
     * only shows the end footer.
     */
    private boolean hasNextPage;
    /**
     * One-based page number sent as pageIndex; onRefresh sets it back to 1 and each granted
     * load-more raises it by one.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private DynamicActivityAdapter adapter;
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_dynamic_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        adapter = new DynamicActivityAdapter(this.getActivity());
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
     * Builds the request body, e.g. on page 2:
     * {"msgQuery":{"processType":"1","msgGroup":"4","pageIndex":"2","pageSize":"20"}}, with every
     * value sent as a string, and passes it with the method name to the presenter.
     */
    public void getData() {
        JsonObject js = new JsonObject();
        js.addProperty("processType", "1");
        js.addProperty("msgGroup", "4");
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
        // Any return from a started activity, whatever the request and result codes, reloads from
        // page one.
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
        // Hides the load-more footer and stops the refresh spinner, whichever gesture started the
        // request.
        resetStateForAll(false, Status.GONE);
        hasNextPage = bean.activityIsHashMore;
        // Clearing here, once new data has arrived, keeps the old rows on screen while a refresh
        // is pending.
        if (isRefresh) {
            adapter.getData().clear();
        }
        adapter.addData(bean.activityVos);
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
        // Stops both indicators as a success does, then reports the message twice, as a long toast
        // and in the state layout's error view.
        resetStateForAll(false, Status.GONE);
        stopProgressDialog();
        showLongToast(msg);
        state_layout.showErrorView(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Later results are appended. Example: after page 1 reported more, pageNo becomes 2,
        // pageIndex "2" is requested and the footer shows loading; without more pages, no request
        // is sent and the footer shows the end.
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
