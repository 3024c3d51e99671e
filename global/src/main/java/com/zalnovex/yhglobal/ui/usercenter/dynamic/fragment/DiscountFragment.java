/*
 * Shows a third message group as a paged, pull-to-refresh list through the shared dynamic
 * presenter, and opens a product or web page when a row is tapped. initView sets up the list,
 * registers this fragment as the adapter's tap listener and loads page one. Refresh and load-more
 * adjust pageNo and isRefresh before getData. getDynamicDataSuccess then replaces or appends the
 * campaign rows and picks the empty or the content view. onItemClick decides where a tapped row
 * leads from the row's type and data.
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
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter.DynamicDiscountAdapter;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.model.DynamicModel;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.presenter.DynamicPresenter;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

public class DiscountFragment extends BaseFragment<DynamicPresenter, DynamicModel> implements DynamicContract.View, OnRefreshListener, OnLoadMoreListener, DynamicDiscountAdapter.IDiscountListener {


    @Bind(R.id.state_layout)
    StateLayout state_layout;

    @Bind(R.id.recyclerView)
    BaseRecyclerView recyclerView;

    /**
     * When true, the next successful result replaces the rows; otherwise it is appended, as
     * happens on the first load from initView.
     */
    boolean isRefresh = false;
    /**
     * Set from each response; false until the first success, so an early load-more only shows the
     * end footer.
     */
    private boolean hasNextPage;
    /**
     * Page number sent as pageIndex, starting at 1; refresh resets it and each granted load-more
     * adds one.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private DynamicDiscountAdapter adapter;

    public boolean isNeedRefresh = true;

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
        adapter = new DynamicDiscountAdapter(this.getActivity());
        recyclerView.setAdapter(adapter);
        // Registers this fragment to receive row taps through onItemClick.
        adapter.setListener(this);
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
     * Uses msgGroup "5"; on page 1 the body is
     * {"msgQuery":{"processType":"1","msgGroup":"5","pageIndex":"1","pageSize":"20"}}, with every
     * value sent as a string.
     */
    public void getData() {
        JsonObject js = new JsonObject();
        js.addProperty("processType", "1");
        js.addProperty("msgGroup", "5");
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
        // Any returning activity triggers a reload from page one, whatever codes it returns.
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
        // The more-pages flag and the rows both come from the campaign fields of the response.
        hasNextPage = bean.activityUmpIsHashMore;
        // Clearing waits for the new page, so the old rows remain on screen while a refresh is
        // pending.
        if (isRefresh) {
            adapter.getData().clear();
        }
        adapter.addData(bean.umpActivityVos);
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
        // Stops the spinner and footer as a success would, then shows the message as a long toast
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
        // Example: after a response that reported more, pageNo goes from 2 to 3, page 3 is
        // requested and the footer shows loading; otherwise no request is sent and the footer
        // shows the end.
        isRefresh = false;
        if (hasNextPage) {
            pageNo++;
            getData();
            recyclerView.setLoadMoreStatus(Status.LOADING);
        } else {
            recyclerView.setLoadMoreStatus(Status.THE_END);
        }

    }

    protected boolean hasMoreData = true;

    /**
     * Routes a tap by jpush_type: 0 opens the product detail screen with jpush_data parsed as a
     * long productId, 1 opens the web screen with jpush_data as the URL and jpush_title as its
     * title, and any other type does nothing. If jpush_data is not a number, parseLong throws, the
     * catch prints the stack trace and the tap is dropped.
     */
    @Override
    public void onItemClick(DynamicBean.UmpActivityVosBean data) {
        try {
            if (data.jpush_type == 0) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("productId", Long.parseLong(data.jpush_data));
                startActivity(intent);
            } else if (data.jpush_type == 1) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("URL", data.jpush_data);
                intent.putExtra("WEBACTIVITY_TITLE", data.jpush_title);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
