/*
 * Pages through the member's after-sales applications with pull-to-refresh and load-more, and
 * carries out the row actions the adapter requests. pageNo and hasNext hold the paging state:
 * onRefresh goes back to page 1, onLoadMore moves ahead only when the last answer reported another
 * page, and getAfterSalesListSuccess replaces the rows on page 1 and appends them otherwise.
 * Through IApplyAfterSaleListView the adapter asks to open a detail, cancel an application or
 * choose a return mode. A successful cancel, or RESULT_OK from the mode screen, reloads from page
 * 1.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.APIMethod;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesListBean;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter.AfterSalesListAdapter;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview.IApplyAfterSaleListView;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview.UserReturnView;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesListContract;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesListModel;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesListPresenter;

import java.util.ArrayList;

/** The member's after-sales applications, newest first, a page at a time; each opens its detail. */
public class AfterSalesListActivity extends BaseActivity<AfterSalesListPresenter, AfterSalesListModel>
        implements AfterSalesListContract.View, IApplyAfterSaleListView, OnRefreshListener, OnLoadMoreListener {
    private static final int PAGE_SIZE = 20;
    private BaseRecyclerView recyclerView;
    private AfterSalesListAdapter adapter;
    /**
     * This is the page the next load requests. It is reset by onRefresh, advanced by onLoadMore
     * and stepped back by showErrorTip.
     */
    private int pageNo = 1;
    /**
     * This stays false until the first answer arrives, so a load-more before then does nothing.
     */
    private boolean hasNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aftersales_list;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.aftersales_list_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.recyclerView);
        adapter = new AfterSalesListAdapter(this);
        // The adapter gets an empty list up front because getAfterSalesListSuccess clears and
        // appends through getDatas().
        adapter.setDatas(new ArrayList<AfterSalesListBean.DataBean>());
        adapter.setiApplyAfterSaleListView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        load();
    }

    private void load() {
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", pageNo);
        p.addProperty("pageSize", PAGE_SIZE);
        String m = APIMethod.ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ALL_GET;
        mPresenter.getAfterSalesList(m, ApiParamBuild.buildParamFeildMap(m, p.toString()));
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        // Without a next page, the load-more gesture is ignored and pageNo stays the same.
        if (!hasNext) return;
        pageNo++;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        load();
    }

    @Override
    public void getAfterSalesListSuccess(AfterSalesListBean bean) {
        recyclerView.setRefreshing(false);
        // On page 1 the old rows are cleared. For example, a refresh made while on page 3 sets
        // pageNo to 1, and this drops all rows before the fresh 20 are added.
        if (pageNo == 1) adapter.getDatas().clear();
        if (bean != null && bean.data != null) adapter.getDatas().addAll(bean.data);
        // A null answer counts as having no next page, so the footer switches to THE_END and
        // further load-more gestures are ignored.
        hasNext = bean != null && bean.hasNextPage;
        recyclerView.setLoadMoreStatus(hasNext ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelAfterSaleApplySuccess(AfterSaleApplyCancelBean bean) {
        // After a cancel the whole list is reloaded from page 1, so the cancelled application's
        // new state shows.
        onRefresh();
    }

    @Override
    public void gotoAfterSalesDetailActivity(int position) {
        // The adapter's position is used directly as an index into getDatas(), so the rows must
        // stay in the same order as that list.
        startActivity(new Intent(this, AfterSalesDetailActivity.class)
                .putExtra("aftersales_reverseapplyid", adapter.getDatas().get(position).reverseApplyId));
    }

    @Override
    public void cancelAfterSaleApply(int position) {
        JsonObject p = new JsonObject();
        // The cancel request carries only the application id, and its answer goes to
        // cancelAfterSaleApplySuccess.
        p.addProperty("reverseApplyId", adapter.getDatas().get(position).reverseApplyId);
        String m = APIMethod.ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_CANCEL;
        mPresenter.cancelAfterSaleApply(m, ApiParamBuild.buildParamFeildMap(m, p.toString()));
    }

    @Override
    public void gotoChooseReturnGoodsModeActivity(int position) {
        AfterSalesListBean.DataBean d = adapter.getDatas().get(position);
        // The result returns to onActivityResult under the same request code that
        // AfterSalesDetailActivity checks.
        startActivityForResult(new Intent(this, ChooseReturnGoodsModeActivity.class)
                .putExtra("orderId", d.orderId).putExtra("reverseApplyId", d.reverseApplyId), UserReturnView.CHOOSE_RETURN_GOODS_MODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UserReturnView.CHOOSE_RETURN_GOODS_MODE && resultCode == RESULT_OK) onRefresh();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        recyclerView.setRefreshing(false);
        // Only a failed list load beyond page 1 is undone. For example, if page 3 fails, pageNo
        // goes back to 2 and the next load-more asks for page 3 again. A failed cancel leaves
        // pageNo alone.
        if (pageNo > 1 && APIMethod.ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ALL_GET.equals(tag)) {
            pageNo--;
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
        showShortToast(msg);
    }
}
