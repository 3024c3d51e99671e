/*
 * Shows a paged list of orders with their shipment tracks. onCreate builds the views, and
 * initPresenter then creates the backing list, wires the PageListView and its adapter, and sends
 * the first request. Each pull down or pull up sends another request through connection under
 * ACTION_ORDER. The reply comes back to onProcessData, which routes it to the success or failure
 * handler. mPageNo, hasMore, mHasMoreData and isFirstLoad are shared by the request builder, the
 * pull callbacks and the handlers, and they decide whether a reply replaces or extends the list.
 */
package com.zalnovex.yhfreshmarket.ui.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhfreshmarket.manager.presenter.OrderExpressPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.express.adapter.AdapterExpressList;
import com.zalnovex.yhfreshmarket.ui.activity.express.listener.ListItemClickHelp;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 物流信息
 * 
 */
public class ExpressNewsActivity extends BaseSwipeDismissActivity implements View.OnClickListener, ListItemClickHelp, AdapterView.OnItemClickListener, PageListView.PageListListener {
    /**
     * Action code passed to connection and matched in onProcessData to recognise the order list
     * reply.
     */
    private static final int ACTION_ORDER = 1;
    
    private PageListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * This is the same list object handed to the adapter; the handlers change it in place and then
     * call notifyDataSetChanged.
     */
    private ArrayList<OrderExpressBean.OrderData> mOrderDataList;
    private AdapterExpressList mAdapter;
    /**
     * Next page to ask for; it is reset to 1 on pull-down and incremented after each reply that
     * carries data.
     */
    private int mPageNo = 1;// 当前页数
    private int mPageSize = 20;// 每页数量
    /**
     * True while the pending request is a pull-up, so its page is appended instead of replacing
     * the list; only a pull-down sets it back to false.
     */
    private boolean hasMore = false;
    /**
     * Stays true until the first successful reply; until then, loads show the full-screen
     * animation and failures show the retry screen.
     */
    private boolean isFirstLoad = true;//是否是第一次加载
    /**
     * Set when the last page came back full, and passed to loadCompleted so the list knows whether
     * more pages can be pulled.
     */
    private boolean mHasMoreData = false;//是否有更多
    private String trachNum;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list);
        initView();
        initPresenter();
    }
    
    private void initView() {
        initTitleBar();
        mPullToRefreshListView = (PageListView) findViewById(R.id.lstViewExpress);
    }
    
    public void initPresenter() {
        mOrderDataList = new ArrayList<OrderExpressBean.OrderData>();
        initPullToRefresh();
        getOrderExpressList();
    }
    
    private void initTitleBar() {
        setTopBarTitle("物流信息", getResources().getColor(R.color.trans_black_90));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
    }
    
    private void initPullToRefresh() {
        mPullToRefreshListView.setPageListListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new AdapterExpressList(ExpressNewsActivity.this, mOrderDataList, ExpressNewsActivity.this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }
    
    // 获取订单列表
    private void getOrderExpressList() {
        // The request body is a JSON string with the current page number, the page size and a
        // fixed type of 4.
        JsonObject js = new JsonObject();
        js.addProperty("pageNo", mPageNo);
        js.addProperty("pageSize", mPageSize);
        js.addProperty("type", 4);
        if (isFirstLoad) {
            showLoadViewAnimation(R.string.view_loading);
        }
        connection(ACTION_ORDER, OrderExpressPresenter.getOrderListNetTask(js.toString()));
    }
    
    @Override
    public void onClick(View v) {
        
    }
    
    @Override
    public void onClick(View item, View widget, int position, int which) {
        switch (which) {
            
            default:
                break;
        }
    }
    
    // 获取订单列表成功
    private void onLoadOrderExpressSuccess(OrderExpressBean orderExpressBean) {
        try {
            dismissLodingProgress();
            hideLoadViewAnimation();
            isFirstLoad = false;
            mPullToRefreshListView.onRefreshComplete();
            // Nothing is added and the page number is not advanced unless both the outer data and
            // its inner list are present.
            if (orderExpressBean.data != null && orderExpressBean.data.data != null) {
                if (orderExpressBean.data.totalSize > 0) {
                    dismissLodingProgress();
                    // A first-page reply that is not a pull-up replaces the list, and a pull-up
                    // reply is appended. For example, after the first load mPageNo is 2, so a
                    // pull-up asks for page 2 and adds it to the 20 rows already shown.
                    if (mPageNo == 1 && !hasMore) {
                        mOrderDataList.clear();
                        mOrderDataList.addAll(orderExpressBean.data.data);
                    } else if (hasMore) {
                        mOrderDataList.addAll(orderExpressBean.data.data);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A full page means more may follow: 20 rows back gives true, and 13 gives
                    // false.
                    if (orderExpressBean.data.data.size() == mPageSize) {
                        mHasMoreData = true;
                    } else {
                        mHasMoreData = false;
                    }
                    
                } else {
                    // An empty first page from a pull-down clears the old rows before the empty
                    // view is checked.
                    if (mPageNo == 1 && !hasMore) {
                        mOrderDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mAdapter.getCount() < 1) {
                        showEmpty(R.drawable.no_express_icon, "没有在途的物流信息...", null, null);
                        mHasMoreData = false;
                    }
                }
                
                // Incremented after every reply with data, including an empty one, so the next
                // pull-up asks for the following page.
                mPageNo++;
            } else {
                mHasMoreData = false;
            }
            // Decided from the adapter count after the update, so an empty page appended to
            // existing rows still hides the empty view.
            if (mAdapter.getCount() < 1) {
                showEmpty(R.drawable.no_express_icon, "没有在途的物流信息...", null, null);
            } else {
                hideEmpty();
            }
            mPullToRefreshListView.loadCompleted(true, mHasMoreData, false, null);
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }
    
    // 获取订单列表失败
    private void onLoadOrderExpressFailure(String result) {
        try {
            dismissLodingProgress();
            hideLoadViewAnimation();
            // Only a failed later page reports the error in the list footer.
            if (mPageNo > 1) {
                mPullToRefreshListView.loadCompleted(false, mHasMoreData, true, getResources().getString(R.string.view_loading_error));
            }
            mPullToRefreshListView.onRefreshComplete();
            // Before any success, the error fills the screen with a retry action that re-sends the
            // request with the unchanged page number; after that, only a toast is shown.
            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, result+"\n请点击重试", new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        getOrderExpressList();
                    }
                });
            } else {
                showShortToast(result);
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted down by one before indexing the list; when that index is
        // not below the list size, the detail screen opens without shopId and orderId extras.
        int i = position - 1;
        Intent intent = new Intent(ExpressNewsActivity.this, OrderDetailActivity.class);
        if (!Utils.isNull(mOrderDataList) && mOrderDataList.size() > i) {
            intent.putExtra("shopId", mOrderDataList.get(i).shopId);
            intent.putExtra("orderId", mOrderDataList.get(i).orderId);
        }
        startActivity(intent);
    }
    
    @Override
    public void onPullDownToRefresh() {
        // Restarting at page 1 with hasMore false makes the reply replace the list.
        mPageNo = 1;
        hasMore = false;
        getOrderExpressList();
    }
    
    @Override
    public void onPullUpToRefresh() {
        // mPageNo is not changed here, because the previous successful reply already advanced it.
        hasMore = true;
        getOrderExpressList();
    }
    
    @Override
    public String getNetworkTag() {
        return ExpressNewsActivity.class.getName();
    }
    
    @Override
    public void onProcessData(int action, Response data) {
        // Every reply passes through checkResponse before it is dispatched.
        VerificationUtil.checkResponse(data, this);
        if (action == ACTION_ORDER) {
            if (data.isSuccess()) {
                onLoadOrderExpressSuccess((OrderExpressBean) data);
            } else {
                onLoadOrderExpressFailure(data.getErrorMessage());
            }
        }
    }
}
