package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhfreshmarket.manager.presenter.MyNotCommentsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.product.NewCommentsActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.AdapterNotCommentList;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.IStartNewComment;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [个人中心-我的晒单-未晒单商品列表界面]
 */
public class NotCommentActivity extends BaseSwipeDismissActivity implements
        View.OnTouchListener, PageListView.PageListListener, IStartNewComment,
        AdapterView.OnItemClickListener {
    private final static int ACTION_DATA = 0;
    private PageListView lv_not_comments_list;
    private AdapterNotCommentList mAdapterNotCommentList;
    private int page = 1;
    private int pageSize = 20;
    private boolean mHasMoreData = false;
    private boolean isFirstLoad = true;
    private long count;// 总数
    private List<MyNotCommentBean.NotCommentProduct> allDataList = new ArrayList<MyNotCommentBean.NotCommentProduct>();
    boolean isRefresh = false;
    boolean isResultOk = false;
    public final static int START_NEW_COMMENT_ACTIVITY = 11100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    public void initContentView() {
        setContentView(R.layout.activity_usercenter_not_comments);
        lv_not_comments_list = (PageListView) findViewById(R.id.lv_not_comments_list);
        mAdapterNotCommentList = new AdapterNotCommentList(this);
        mAdapterNotCommentList.setmIStartNewComment(this);
        lv_not_comments_list.setAdapter(mAdapterNotCommentList);
        lv_not_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        lv_not_comments_list.setOnTouchListener(this);
        lv_not_comments_list.setPageListListener(this);
        lv_not_comments_list.setOnItemClickListener(this);
    }

    public void initView() {
        setTopBarTitle("未晒单商品", getResources().getColor(R.color.black_333));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPullDownToRefresh();
    }

    private void getData() {
        if (isFirstLoad) {
            showLoadViewAnimation(R.string.view_loading);
        }
        connection(ACTION_DATA, MyNotCommentsPresenter.getDataNetTask(page,
                pageSize));
    }

    public void initPresenter() {
        getData();
    }

    public void getDataSuccess(List<MyNotCommentBean.NotCommentProduct> data) {
        try {
            isFirstLoad = false;
            hideLoadViewAnimation();
            dismissLodingProgress();
            if (isRefresh)
                allDataList.clear();
            if (data != null && data.size() != 0) {
                if (allDataList.size() < count) {
                    allDataList.addAll(data);
                }
                if (data.size() == pageSize) {
                    mHasMoreData = true;
                } else
                    mHasMoreData = false;
            } else {
                mHasMoreData = false;
            }
            page += 1;
            setEnmpty();
            refreshUpdate();
            lv_not_comments_list.loadCompleted(true, mHasMoreData, false, null);
            if (null != mAdapterNotCommentList) {
                mAdapterNotCommentList.setNotCommentProductList(allDataList);
                mAdapterNotCommentList.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void getDataFiald(String msg) {
        try {
            dismissLodingProgress();
            hideLoadViewAnimation();
            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, msg + "\n请点击重试",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isRefresh = true;
                                page = 1;
                                pageSize = 20;
                                getData();
                            }
                        });
            } else {
                showShortToast(msg);
            }
            refreshUpdate();
            if (page > 1)
                lv_not_comments_list.loadCompleted(false, mHasMoreData, true,
                        getResources()
                                .getString(R.string.view_loading_error));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void setEnmpty() {
        if (allDataList != null && allDataList.size() > 0) {
        } else {
            showEmpty(R.drawable.no_photo_show, "没有未晒单商品...", null, null);
        }
    }

    void refreshUpdate() {
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        lv_not_comments_list.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        lv_not_comments_list.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh() {
        isRefresh = true;
        page = 1;
        pageSize = 20;
        getData();
    }

    @Override
    public void onPullUpToRefresh() {
        isRefresh = false;
        pageSize = 20;
        getData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void startNewCommentActivity(String goodsId, String goodsImgUrl,
            String goodsName) {
        Intent intent = new Intent(this, NewCommentsActivity.class);
        intent.putExtra("goodsId", "" + goodsId);
        intent.putExtra("GOODS_IMAGE", goodsImgUrl);
        intent.putExtra("GOODS_NAME", goodsName);
        startActivityForResult(intent, START_NEW_COMMENT_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_NEW_COMMENT_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                isResultOk = true;
                isRefresh = true;
                page = 1;
                pageSize = 20;
                getData();
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
    }

    public void getDataCount(long count) {
        this.count = count;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MyNotCommentBean.NotCommentProduct notCommentProduct = (MyNotCommentBean.NotCommentProduct) mAdapterNotCommentList
                .getItem(position - 1);
        if (!Utils.isNull(notCommentProduct)) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("key_goods_id", notCommentProduct.goodsId + "");
            startActivity(intent);
        }
    }

    @Override
    public void onProcessData(int action, Response data) {
        VerificationUtil.checkResponse(data, this);
        switch (action) {
        case ACTION_DATA:
            if (data.isSuccess()) {
                getDataCount(((MyNotCommentBean) data).data.count);
                getDataSuccess(((MyNotCommentBean) data).data.data);
            } else {
                getDataFiald(data.getErrorMessage());
            }
            break;
        }
    }

    @Override
    public String getNetworkTag() {
        return NotCommentActivity.class.getName();
    }

}
