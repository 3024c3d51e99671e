/*
 * Shows a paged list of logistics messages with pull-to-refresh and load-more, fed by the
 * presenter linked in initPresenter. initView attaches the adapter and listeners and requests the
 * first page. getData sends the current pageNo, and the presenter answers through
 * getDynamicDataSuccess or showErrorTip. The fields isRefresh, pageNo and hasNextPage carry state
 * from the listener that starts a request to the callback that handles its answer.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter.DynamicLogisticsAdapter;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.model.DynamicModel;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.presenter.DynamicPresenter;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

public class LogisticsFragment extends BaseFragment<DynamicPresenter, DynamicModel> implements DynamicContract.View,
        OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.state_layout)
    StateLayout state_layout;
    @Bind(R.id.recyclerView)
     BaseRecyclerView recyclerView;
    private DynamicLogisticsAdapter adapter;
    boolean isRefresh=false;
    private int pageNo=1;
    /**
     * Rows asked for per request; sent as a string alongside pageNo.
     */
    private int pageSize = 20;
    private boolean hasNextPage;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_dynamic_fragment;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and model; getData calls through mPresenter, so this
        // must have run before the first request.
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        adapter = new DynamicLogisticsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first load runs with isRefresh still false, so page 1 is appended to the empty
        // adapter rather than clearing it.
        getData();

    }

    /**
     * Nests the paging query under "msgQuery" and lets ApiParamBuild turn the method name and the
     * JSON text into the request map; pageIndex and pageSize go out as strings, e.g. pageNo 3
     * becomes "3".
     */
    public void getData() {
        JsonObject js = new JsonObject();
        js.addProperty("processType","1");
        js.addProperty("msgGroup", "3");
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
        // Any result returning to this fragment reloads from page 1, whatever the request or
        // result code.
        onRefresh();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        // Hides both the refresh spinner and the load-more footer so the list does not stay in a
        // loading state, then the error view replaces the list.
        resetStateForAll(false, LoadMoreFooterView.Status.GONE);
        stopProgressDialog();
        showLongToast(msg);
        state_layout.showErrorView(msg);
    }

    @Override
    public void getStatusSuccess(DynamicStatusBean entity) {
        stopProgressDialog();
    }

    private void resetStateForAll(boolean showRefreshing, LoadMoreFooterView.Status status) {
        recyclerView.setLoadMoreStatus(status);
        recyclerView.setRefreshing(showRefreshing);
    }

    @Override
    public void getDynamicDataSuccess(DynamicBean bean) {
        stopProgressDialog();
        resetStateForAll(false, LoadMoreFooterView.Status.GONE);
        // The next-page flag comes from the server's own flag, not from counting rows; onLoadMore
        // reads it.
        hasNextPage = bean.activityIsHashMore;
            // Only a refresh clears existing rows; a load-more appends the new page after them.
            if (isRefresh){
                adapter.getData().clear();
            }
        adapter.addData(bean.logisticsVos);
        // Checked after appending, so the empty view appears only when neither earlier pages nor
        // this one produced rows.
        if (adapter.getData() == null || adapter.getData().size() <= 0) {
            state_layout.showEmptyView();
        } else {
            state_layout.showContentView();
        }
    }



    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        getData();

    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // For example, with hasNextPage true and pageNo 2, pageNo becomes 3, page 3 is requested
        // and the footer shows LOADING until a callback sets it back to GONE.
        if (hasNextPage) {
            pageNo++;
            getData();
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }
}
