/*
 * Shows a product header (icon, name, price from intent extras) above a paged list of that
 * product's comments, and lets the user reply to a comment. Every request goes through
 * connection()/connectionWithProgress() with an action code, and onProcessData routes each
 * response to the matching success or failure handler. Page loads share page, pageSize, isRefresh
 * and allDataList: pull-down resets to page 1 and clears the list on success, while pull-up
 * appends the next page. Tapping a comment records its commentId and goodsId and opens the reply
 * bar. A successful reply reloads from page 1 so the new reply appears.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.manager.bean.product.Comments;
import com.zalnovex.yhfreshmarket.manager.presenter.CommentsPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.adapter.CommentsAdapter;
import com.zalnovex.yhfreshmarket.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:全部评论界面
 */
public class AllCommentsActivity extends BaseSwipeDismissActivity implements View.OnClickListener, View.OnTouchListener, PageListView.PageListListener {
    /**
     * Action codes passed to connection() and matched in onProcessData to tell a page load from a
     * reply post.
     */
    private static final int ACTION_LOADMORECOMMENTS = 0x00000A;//加载更多评论数据data
    private static final int ACTION_REPLYCOMMENTS = 0x00000B;//回复评论数据data
    private PageListView lv_all_comments_list;//全部评论列表数据
    private CommentsAdapter mAdapterAllCommentsList;//适配器
    private RelativeLayout layout_usercenter_comments_product_top;//商品信息――展示
    private ImageView img_comment_product_icon;//商品图片
    private TextView tv_comment_product_name;//商品名称
    private TextView tv_comment_product_price;//商品规格和价格
    private KeyboardListenRelativeLayout layout_activity_usercenter_all_comment;
    private View layout_usercenter_reply_comment;
    private EditText edit_usercenter_reply_comment;//回复评论
    private TextView btn_usercenter_send_reply_comment;//发送回复评论

    private RelativeLayout layout_usercenter_comment_product;//收缩对象

    private static final int ANIMITION_UP = 1001;
    private static final int ANIMITION_DOWN = 1002;

    private float mStartY = 0;//用来记录手指移动距离
    private float y = 0;//用来记录手指移动距离

    /**
     * True only when the last page came back full (pageSize items). It tells the list footer
     * whether another pull-up can fetch more.
     */
    private boolean mHasMoreData = false;//是否有下一页数据的标记
    private boolean isFirstLoad = true;
    int marginY = 0;//记录Top的边距
    /**
     * Intent extra keys the caller must fill. A missing price still prints, showing as "￥null"
     * through string concatenation.
     */
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_ICON = "goodsIcon";
    public static final String GOODS_NAME = "goodsName";
    public static final String GOODS_PRICE = "goodsPrice";
    private String goodsId;
    private String goodsIcon;
    private String goodsName;
    private String goodsPrice;
    /**
     * Set only by tapping a comment, so a reply sent before any tap carries a null commentId.
     */
    private String commentId;
    private String content;
    /**
     * Total comment count reported by the server. It caps how many items commentLoadSuccess
     * appends to allDataList.
     */
    private int count;//当前总条数

    /**
     * Slides layout_usercenter_comment_product by re-sending its own message every 100 ms, 5 px
     * per step. Example for UP from 0: margins 0, -5, …, -75 are applied, then marginY reaches -80
     * and the loop stops. Each step builds fresh LayoutParams holding only width, height and the
     * top margin.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    layout_usercenter_comment_product.getLayoutParams().width, layout_usercenter_comment_product.getLayoutParams().height);
            switch (msg.what) {
                case ANIMITION_UP:
                    if (marginY > -80) {
                        lp.setMargins(0, marginY, 0, 0);
                        layout_usercenter_comment_product.setLayoutParams(lp);
                        marginY -= 5;
                        mHandler.sendEmptyMessageDelayed(ANIMITION_UP, 100);
                    }
                    break;
                case ANIMITION_DOWN:
                    if (marginY < 0) {
                        lp.setMargins(0, marginY, 0, 0);
                        layout_usercenter_comment_product.setLayoutParams(lp);
                        marginY += 5;
                        mHandler.sendEmptyMessageDelayed(ANIMITION_DOWN, 100);
                    }
                    break;
            }
        }
    };
    /**
     * One-based page to request next. It is advanced after every successful load, and reset to 1
     * by pull-down, retry and a successful reply.
     */
    private int page = 1;//页数
    private int pageSize = 20;//每页显示条数
    public List<CommentData> allDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    /**
     * 初始化视图
     */
    public void initContentView() {
        setContentView(R.layout.activity_usercenter_all_comments);
        lv_all_comments_list = (PageListView) findViewById(R.id.lv_all_comments_list);
        layout_usercenter_comments_product_top = (RelativeLayout) findViewById(R.id.layout_usercenter_comments_product_top);
        img_comment_product_icon = (ImageView) findViewById(R.id.img_comment_product_icon);
        tv_comment_product_name = (TextView) findViewById(R.id.tv_comment_product_name);
        tv_comment_product_price = (TextView) findViewById(R.id.tv_comment_product_price);
        layout_activity_usercenter_all_comment = (KeyboardListenRelativeLayout) findViewById(R.id.activity_usercenter_all_comment_kblayout);
        layout_usercenter_reply_comment = findViewById(R.id.layout_usercenter_reply_comment);
        edit_usercenter_reply_comment = (EditText) findViewById(R.id.edit_usercenter_reply_comment);
        btn_usercenter_send_reply_comment = (TextView) findViewById(R.id.btn_usercenter_send_reply_comment);

        mAdapterAllCommentsList = new CommentsAdapter(this);
        layout_usercenter_comments_product_top.setOnClickListener(this);
        lv_all_comments_list.setAdapter(mAdapterAllCommentsList);
        lv_all_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        lv_all_comments_list.setOnTouchListener(this);
        lv_all_comments_list.setPageListListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra(GOODS_ID);
            goodsIcon = intent.getStringExtra(GOODS_ICON);
            goodsName = intent.getStringExtra(GOODS_NAME);
            goodsPrice = intent.getStringExtra(GOODS_PRICE);
        }
        ImageLoader.getInstance().displayImage(goodsIcon, img_comment_product_icon, ImageLoaderManager.getInstance().getOption());
        tv_comment_product_name.setText(goodsName);//商品名称
        tv_comment_product_price.setText("￥" + goodsPrice);//商品展示
        // Called after the intent extras are read, because the request needs goodsId.
        initData();
        btn_usercenter_send_reply_comment.setOnClickListener(this);
        // Hiding the keyboard also hides the reply bar and discards the typed text and hint, so a
        // half-written reply is lost.
        layout_activity_usercenter_all_comment.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3://键盘弹出
                        layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
                        edit_usercenter_reply_comment.requestFocus();
                        break;
                    case -2://键盘收起
                        layout_usercenter_reply_comment.setVisibility(View.GONE);
                        edit_usercenter_reply_comment.setText("");
                        edit_usercenter_reply_comment.setHint("");
                        break;
                }
            }
        });
    }

    /**
     * 初始化顶部View
     */
    public void initView() {
        setTopBarTitle("全部评论", getResources().getColor(R.color.color_2));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
        setTopBarRightButton("", getResources().getColor(R.color.red), null);
    }

    /**
     * 线程访问↓↓↓
     */
    private void initData() {
        // The full-screen loading animation shows only until the first successful load. Later
        // loads rely on the list's own pull indicators.
        if (isFirstLoad) {
            showLoadViewAnimation(R.string.view_loading);
        }
        // The member id is concatenated with "" to turn it into a string for the request.
        connection(ACTION_LOADMORECOMMENTS, CommentsPresenter.getLoadMoreCommentsNetTask(goodsId,
                UserInfoManager.getInstance().getMemberId() + "", pageSize, page));
    }

    /**
     * 界面点击↓↓↓
     */
    @Override
    public void onClick(View v) {
        if (v == btn_usercenter_send_reply_comment) {
            String comment = edit_usercenter_reply_comment.getText().toString().trim();
            // Blank or whitespace-only input is rejected with a toast, and no request is sent.
            if (Utils.isNull(comment)) {
                Toast.makeText(this, "请输入回复内容！", Toast.LENGTH_SHORT).show();
                return;
            }
            content = comment;
            connectionWithProgress(ACTION_REPLYCOMMENTS, ReplyCommentsPresenter.getReplyCommentsNetTask(content, commentId, goodsId));
            closeInputMethod();
        }
        if (v == layout_usercenter_comments_product_top) {
            if (!Utils.isEmpty(goodsId)) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("key_goods_id", goodsId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        // Runs before dispatch on every response, success or failure.
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_LOADMORECOMMENTS:
                if (data.isSuccess()) {
                    // A load action's response is always treated as Comments here; the cast relies
                    // on the load task producing that type.
                    commentLoadSuccess((Comments) data);

                } else {
                    commentLoadFailure(data.getErrorMessage());
                }
                break;
            case ACTION_REPLYCOMMENTS:
                if (data.isSuccess()) {
                    replyCommentsSuccess();
                } else {
                    replyCommentsFiald(data.getErrorMessage());
                }
                break;
        }
    }

    @Override
    public String getNetworkTag() {
        return AllCommentsActivity.class.getName();
    }

    /**
     * 关闭输入法
     */
    private void closeInputMethod() {
        try {
            InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() may return null. The resulting exception is swallowed, leaving the
            // keyboard as it was.
            inm.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
        }
    }

    /**
     * 评论请求分类↓↓↓
     */
    public void commentLoadSuccess(Comments comments) {
        if (comments != null && comments.data != null){
            count = comments.data.count;
        }
        dismissLodingProgress();
        hideLoadViewAnimation();
        isFirstLoad = false;
        // A refresh starts from an empty list, so page 1 replaces the old items instead of being
        // appended after them.
        if (isRefresh) {
            allDataList.clear();
        }
        if (comments != null && comments.data != null && comments.data.data != null) {
            // Appends only while the list is below the server total, though a whole page is added
            // even if it overshoots. Example with count 45 and pageSize 20: the list grows
            // 0→20→40→45, and the last page of 5 sets mHasMoreData to false.
            if (allDataList.size() < count){
                allDataList.addAll(comments.data.data);
            }
            if (comments.data.data.size() == pageSize) {
                mHasMoreData = true;
            } else {
                mHasMoreData = false;
            }
        } else {
            mHasMoreData = false;
        }
        // Advances even after a refresh, so after pull-down page becomes 2 and the next pull-up
        // fetches the second page.
        page = page + 1;
        // Ends the pull-to-refresh state before the footer is updated for the next page.
        refreshUpdate();
        lv_all_comments_list.loadCompleted(true, mHasMoreData, false, null);
        if (allDataList == null || allDataList.size() <= 0) {
            setEnmpty("");
        }
        mAdapterAllCommentsList.setList(allDataList);
        mAdapterAllCommentsList.notifyDataSetInvalidated();

        // The item listener is replaced on every successful load, always reading from the current
        // allDataList.
        lv_all_comments_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifted by one because the list's header occupies position 0; a header tap gives
                // -1, which is skipped.
                position = position - 1;
                if (allDataList != null && position >= 0 && allDataList.size() > position) {
                    commentId = allDataList.get(position).commentId + "";
                    goodsId = allDataList.get(position).goodsId + "";
                    layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
                    edit_usercenter_reply_comment.setText("");
                    edit_usercenter_reply_comment.requestFocus();
                    if (!Utils.isEmpty(allDataList.get(position).nickName)) {
                        edit_usercenter_reply_comment.setHint("回复\t" + allDataList.get(position).nickName);
                    }
                    // Opening the keyboard lets the keyboard listener keep the reply bar visible
                    // and focused.
                    InputMethodManager inputManager = (InputMethodManager) edit_usercenter_reply_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edit_usercenter_reply_comment, 0);
                }
            }
        });
    }

    private void setEnmpty(String msg) {
        // With items present it shows a retry that calls initData(). With an empty list it shows a
        // plain "no comments" message without a button.
        if (allDataList != null && allDataList.size() > 0) {
            showEmpty(R.drawable.no_comments_icon, msg + ",请重试！", "请重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllCommentsActivity.this.initData();
                }
            });
        } else {
            showEmpty(R.drawable.no_comments_icon, "还没有评论...", "", null);
        }
    }

    /**
     * 评论数据请求 失败
     */
    public void commentLoadFailure(String result) {
        try {
            dismissLodingProgress();
            hideLoadViewAnimation();
            // Before any successful load the whole page becomes an error view. Its retry restarts
            // from page 1 as a refresh. Later failures only show a toast, keeping the list on
            // screen.
            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, result + "\n请点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRefresh = true;
                        page = 1;
                        AllCommentsActivity.this.initData();
                    }
                });
            } else {
                showShortToast(result);
            }
            refreshUpdate();
            // page is above 1 only after at least one successful load. Only then does the list
            // footer show the load-failed state with the error text.
            if (page > 1) {
                lv_all_comments_list.loadCompleted(false, mHasMoreData, true, getResources().getString(R.string.view_loading_error));
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 评论数据请求成功
     */
    public void commentLoadMoreSuccess(Comments data) {

    }

    /**
     * 回复评论返回数据 成功
     */
    public void replyCommentsSuccess() {
        try {
            dismissLodingProgress();
            Toast.makeText(this, "回复成功！", Toast.LENGTH_SHORT).show();
            // Reloads from page 1 as a refresh so the list is rebuilt and includes the new reply.
            isRefresh = true;
            page = 1;
            initData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 回复评论返回数据 失败
     */
    public void replyCommentsFiald(String result) {
        try {
            dismissLodingProgress();
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    /***
     * PageListView 触摸监听，不拦截事件
     ****/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 刷新时间更新
     */
    void refreshUpdate() {
        // Formats the current time with date and time, abbreviated, as the list's "last updated"
        // label. Called after both successful and failed loads.
        String label = DateUtils.formatDateTime(getApplicationContext(), System
                .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // 显示最后更新的时间
        lv_all_comments_list.getLoadingLayoutProxy().setLastUpdatedLabel(
                label);
        lv_all_comments_list.onRefreshComplete();
    }

    /**
     * Read by commentLoadSuccess: true clears allDataList before the new page is added.
     */
    boolean isRefresh = false;

    @Override
    public void onPullDownToRefresh() {
        isRefresh = true;
        page = 1;
        pageSize = 20;
        initData();
    }

    @Override
    public void onPullUpToRefresh() {
        // page is left as advanced by the last success, so this fetches the next page and appends
        // it to the list.
        isRefresh = false;
        pageSize = 20;
        initData();
    }
}
