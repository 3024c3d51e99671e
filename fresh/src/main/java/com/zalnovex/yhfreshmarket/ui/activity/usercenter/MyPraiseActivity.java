package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhfreshmarket.manager.presenter.AddPraisePresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.CancelPraisePresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.MyPraisePresenter;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.AdapterMyPraiseList;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.ICancelPraise;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * [个人中心-我的点赞]
 */
public class MyPraiseActivity extends BaseSwipeDismissActivity implements
        View.OnClickListener, ICancelPraise, View.OnTouchListener, PageListView.PageListListener,
        AdapterView.OnItemClickListener {
    private PageListView lv_my_praise_list;
    private AdapterMyPraiseList mAdapterMyPraiseList;
    private boolean mHasMoreData = false;
    private boolean isFirstLoad = true;
    private List<MyPraiseBean.PraiseProduct> allData = new ArrayList<MyPraiseBean.PraiseProduct>();
    private final static int ACTION_MYPRAISE = 0;
    private final static int ACTION_ADDPRAISE = 1;
    private final static int ACTION_CANCE_PRAISE = 3;
    private int addPraisePosition;
    private int cancelPraiseePosition;
    private long count;// 总数
    boolean isRefresh = false;
    boolean hasMore = false;
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
        initReceiver();
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter("message_praise_notify");
        registerReceiver(mReceiver, filter);
    }
    
    private void destroyReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyReceiver();
    }
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("message_praise_notify".equals(intent.getAction())) {
                isRefresh = true;
                hasMore = false;
                page = 1;
                pageSize = 20;
                getData(false);
            }
        }
    };

    public void initContentView() {
        setContentView(R.layout.activity_usercenter_my_praise);
        lv_my_praise_list = (PageListView) findViewById(R.id.lv_my_praise_list);
        mAdapterMyPraiseList = new AdapterMyPraiseList(this);
        lv_my_praise_list.setAdapter(mAdapterMyPraiseList);
        lv_my_praise_list.setOnItemClickListener(this);
        mAdapterMyPraiseList.setmICancelPraise(this);
        lv_my_praise_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        lv_my_praise_list.setOnTouchListener(this);
        lv_my_praise_list.setPageListListener(this);
        initData();
    }

    private void initData() {
        getData(true);
    }

    private void getData(boolean isShowProgress) {
        if (isShowProgress) {
            if (isFirstLoad) {
                showLoadViewAnimation(R.string.view_loading);
            } else {
                showLodingProgress();
            }
        }
        connection(
                ACTION_MYPRAISE,
                MyPraisePresenter.getMyPraiseNetTask(UserInfoManager
                        .getInstance().getMemberId() + "", page, pageSize));
    }

    public void initView() {
        setTopBarTitle("点赞", getResources().getColor(R.color.black_333));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.filter_cancel);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {

    }

    public void getDataList(List<MyPraiseBean.PraiseProduct> data) {
        dismissLodingProgress();
        hideLoadViewAnimation();
        isFirstLoad = false;
        if (isRefresh)
            allData.clear();
        if (mAdapterMyPraiseList != null && data != null && data.size() > 0) {
            if (allData.size() < count) {
                allData.addAll(data);
            }
            if (data.size() == pageSize) {
                mHasMoreData = true;
            } else {
                mHasMoreData = false;
            }
        } else {
            mHasMoreData = false;
            setEnmpty();
        }
        refreshUpdate();
        page += 1;
        lv_my_praise_list.loadCompleted(true, mHasMoreData, false, null);
        mAdapterMyPraiseList.setData(allData);
        mAdapterMyPraiseList.notifyDataSetChanged();
    }

    private void setEnmpty() {
        if (allData != null && allData.size() > 0) {
        } else {
            showEmpty(R.drawable.not_praise_icon, "还没有赞过...", null, null);
        }
    }

    @Override
    public void cancelPraise(long memberId, long productId, int position) {
        this.cancelPraiseePosition = position;
        try {
            JsonObject js = new JsonObject();
            js.addProperty("memberId", memberId);
            js.addProperty("productId", productId);
            connection(ACTION_CANCE_PRAISE, CancelPraisePresenter
                    .getCancelPraiseNetTask(js.toString(), position));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void praise(long memberId, long productId, int position) {
        this.addPraisePosition = position;
        connectionWithProgress(ACTION_ADDPRAISE,
                AddPraisePresenter.getAddPraiseNetTask(productId));
    }

    public void cancelSuccess(int position) {
        try {
            Toast.makeText(this, "取消点赞成功！", Toast.LENGTH_SHORT).show();
            if (allData != null && mAdapterMyPraiseList != null) {
                allData.get(position).isPraise = true;
                mAdapterMyPraiseList.setData(allData);
                mAdapterMyPraiseList.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void cancelFiald(int position) {
        try {
            Toast.makeText(this, "取消点赞失败！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void vollyError(String result) {
        try {
            dismissLodingProgress();
            hideLoadViewAnimation();
            setEnmpty();
            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, result + "\n请点击重试",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initData();
                            }
                        });
            } else
                showShortToast(result);
            refreshUpdate();
            if (page > 1)
                lv_my_praise_list.loadCompleted(false, mHasMoreData, true,
                        getResources()
                                .getString(R.string.view_loading_error));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    void refreshUpdate() {
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        lv_my_praise_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        lv_my_praise_list.onRefreshComplete();

    }

    @Override
    public void onPullDownToRefresh() {
        isRefresh = true;
        hasMore = false;
        page = 1;
        pageSize = 20;
        getData(false);
    }

    @Override
    public void onPullUpToRefresh() {
        isRefresh = false;
        hasMore = true;
        pageSize = 20;
        getData(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void addPraiseFailure(String result) {
        try {
            Toast.makeText(this, "点赞失败！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void getDataCount(long count) {
        this.count = count;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        int i = position - 1;
        if (i < mAdapterMyPraiseList.getCount()) {
            MyPraiseBean.PraiseProduct praiseProduct = (MyPraiseBean.PraiseProduct) mAdapterMyPraiseList
                    .getItem(i);
            if (!Utils.isNull(praiseProduct)) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("key_goods_id", praiseProduct.goodsId + "");
                intent.putExtra("key_product_id", praiseProduct.productId + "");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onProcessData(int action, Response data) {
        VerificationUtil.checkResponse(data, this);

        switch (action) {
        case ACTION_MYPRAISE:
            if (data.isSuccess()) {
                getDataCount(((MyPraiseBean) data).data.count);
                getDataList(((MyPraiseBean) data).data.data);
            } else {
                vollyError(data.getErrorMessage());
            }
            break;
        case ACTION_CANCE_PRAISE:
            if (data.isSuccess()) {
                cancelSuccess(cancelPraiseePosition);
            } else {
                cancelFiald(cancelPraiseePosition);
            }
            break;
        case ACTION_ADDPRAISE:
            dismissLodingProgress();
            if (data.isSuccess()) {
                addPraiseSuccess(true);
            } else {
                addPraiseFailure(data.getErrorMessage());
            }
            break;
        }
    }

    @Override
    public String getNetworkTag() {
        return MyPraiseActivity.class.getName();
    }

    private void addPraiseSuccess(boolean isSuccess) {
        try {
            Toast.makeText(this, "点赞成功！", Toast.LENGTH_SHORT).show();
            if (allData != null && mAdapterMyPraiseList != null) {
                allData.get(addPraisePosition).isPraise = false;
                mAdapterMyPraiseList.setData(allData);
                mAdapterMyPraiseList.notifyDataSetChanged();

            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

}
