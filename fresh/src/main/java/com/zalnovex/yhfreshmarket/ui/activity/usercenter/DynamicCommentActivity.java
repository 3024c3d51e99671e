/*
 * Shows the comments under one message, identified by a key and type taken from the Intent, with
 * the commented product at the top, and lets the user reply to a comment. Requests go out through
 * the base class's connection methods and come back in onProcessData, which routes them by action
 * code. ACTION_LOADMORECOMMENTS fills allDataList and the product header, and ACTION_REPLYCOMMENTS
 * posts a reply and, on success, starts a reload. Tapping a comment stores its commentId and
 * goodsId, which the send button and the product header then use. isRefresh is shared by the pull
 * callbacks and the retry handler, and it decides whether a loaded result replaces or extends
 * allDataList.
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
import com.zalnovex.yhfreshmarket.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyCommentsBean;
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

public class DynamicCommentActivity extends BaseSwipeDismissActivity implements View.OnClickListener,
        View.OnTouchListener, PageListView.PageListListener {

    /**
     * Action codes are passed with each request, so onProcessData can tell the responses apart.
     */
    private static final int ACTION_LOADMORECOMMENTS = 10;
    private static final int ACTION_REPLYCOMMENTS = 11;

    private static final int ANIMITION_UP = 1001;
    private static final int ANIMITION_DOWN = 1002;
    /**
     * Intent extra keys: callers put the message key as a String and the type as an int, which
     * defaults to 0.
     */
    public static final String MSGKEY = "msgKey";
    public static final String MSGTYPE = "msgType";
    private RelativeLayout layout_usercenter_comments_product_top;
    private ImageView img_comment_product_icon;
    private TextView tv_comment_product_name;
    private TextView tv_comment_product_price;
    private KeyboardListenRelativeLayout layout_activity_usercenter_all_comment;
    private EditText edit_usercenter_reply_comment;
    private TextView btn_usercenter_send_reply_comment;

    private CommentsAdapter mAdapterAllCommentsList;
    private float mStartY = 0;
    private float y = 0;
    private boolean mHasMoreData = false;
    /**
     * Stays true until the first successful load. It decides whether the loading animation is
     * shown and whether errors appear as a full page with retry or as a toast.
     */
    private boolean isFirstLoad = true;
    private PageListView lv_all_comments_list;
    /**
     * The adapter is handed this same list through setList, so the list is cleared and refilled in
     * place rather than replaced.
     */
    private List<CommentData> allDataList = new ArrayList<CommentData>();
    private RelativeLayout layout_usercenter_comment_product;
    private String mMsgkey = "";
    /**
     * When true, the next successful load clears allDataList before adding the new comments.
     */
    private boolean isRefresh = true;
    private String lastCommentId;
    /**
     * Holds the first comment's id from the latest load; it is sent back with lastCommentId when
     * the list reloads after a reply.
     */
    private String targetCommentId = "";
    private int page = 1;
    private int mMsgType = 0;

    /**
     * Set only when a comment is tapped, and null until then.
     */
    private String commentId, goodsId;
    private String content;

    private View layout_usercenter_reply_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without the extras, mMsgkey becomes null and mMsgType becomes 0.
        mMsgkey = getIntent().getStringExtra(MSGKEY);
        mMsgType = getIntent().getIntExtra(MSGTYPE, 0);
        initContentView();
        initView();
    }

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

        // The first comment request starts here, before the send button and the list listeners
        // below are attached.
        initData();

        btn_usercenter_send_reply_comment.setOnClickListener(this);
        layout_activity_usercenter_all_comment
                .setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

                    @Override
                    public void onKeyboardStateChanged(int state) {
                        // Hiding the keyboard closes the reply bar and drops both the draft and
                        // the reply hint, so the next tap starts clean. Showing the keyboard opens
                        // the bar and focuses the input.
                        switch (state) {
                            // 键盘隐藏
                            case -2:
                                layout_usercenter_reply_comment.setVisibility(View.GONE);
                                edit_usercenter_reply_comment.setText("");
                                edit_usercenter_reply_comment.setHint("");
                                break;
                            // 键盘弹出
                            case -3:

                                layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
                                edit_usercenter_reply_comment.requestFocus();
                                break;

                            default:
                                break;
                        }

                    }
                });


        lv_all_comments_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list position is lowered by one before indexing allDataList, so tapped row 1
                // maps to the first comment.
                i = i - 1;
                if (allDataList != null && allDataList.size() > i) {
                    commentId = allDataList.get(i).commentId + "";
                    goodsId = allDataList.get(i).goodsId + "";
                    layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
                    edit_usercenter_reply_comment.setText("");
                    edit_usercenter_reply_comment.requestFocus();
                    if (!Utils.isEmpty(allDataList.get(i).nickName)) {
                        // The hint names the comment's author; for example, nickName "abc" gives
                        // "回复\tabc".
                        edit_usercenter_reply_comment.setHint("回复\t" + allDataList.get(i).nickName);
                    }


                    InputMethodManager inputManager = (InputMethodManager) edit_usercenter_reply_comment.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is shown explicitly here; the keyboard listener then also keeps
                    // the reply bar visible.
                    inputManager.showSoftInput(edit_usercenter_reply_comment, 0);
                }
            }
        });
    }


    public void initView() {
        setTopBarTitle("查看回复", getResources().getColor(R.color.color_2));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
        setTopBarRightButton("", getResources().getColor(R.color.red), null);
    }


    private void initData() {
        if (isFirstLoad) {
            // The full-page loading animation is shown only before the first successful load.
            showLoadViewAnimation(R.string.view_loading);
        }

        // Empty last and target comment ids request the plain list; only replyCommentsSuccess
        // fills them in.
        connection(ACTION_LOADMORECOMMENTS, CommentsPresenter.getDynamicCommentsNetTask(mMsgkey,
                mMsgType, "", ""));
    }


    private void initGoodsData(String goodsId, String goodsIcon, String goodsName, String goodsPrice) {
        ImageLoader.getInstance().displayImage(goodsIcon, img_comment_product_icon,
                ImageLoaderManager.getInstance().getOption());
        tv_comment_product_name.setText(goodsName);
        // goodsPrice is divided by 100 before formatting, so "12345" becomes 123.45. A non-numeric
        // string makes Double.valueOf throw NumberFormatException.
        tv_comment_product_price.setText("￥"
                + Utils.doubleFormat(Double.valueOf(goodsPrice) / 100D, "###,###,##0.00"));
    }

    @Override
    public void onClick(View v) {

        if (v == btn_usercenter_send_reply_comment) {
            String comment = edit_usercenter_reply_comment.getText().toString().trim();
            // A blank reply stops here with a toast. Otherwise the reply goes to the commentId and
            // goodsId of the last tapped comment.
            if (Utils.isNull(comment)) {
                Toast.makeText(this, "请输入回复内容！", Toast.LENGTH_SHORT).show();
                return;
            }
            content = comment;

            connectionWithProgress(
                    ACTION_REPLYCOMMENTS,
                    ReplyCommentsPresenter.getReplyCommentsNetTask(content, commentId, goodsId));

            // The keyboard is closed after the request is queued, and the keyboard listener then
            // hides the reply bar and clears the input.
            closeInputMethod();
        }

        if (v == layout_usercenter_comments_product_top) {
            // goodsId comes only from a tapped comment, not from the loaded product header, so the
            // header does nothing until a comment has been tapped.
            if (Utils.isEmpty(goodsId))
                return;
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("key_goods_id", goodsId);
            startActivity(intent);
        }

    }

    @Override
    public void onProcessData(int action, Response data) {
        // super runs first, then the response is checked. The casts to MyCommentsBean and
        // ReplyCommentsBean rely on each action code matching the request it was sent with.
        super.onProcessData(action, data);
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            // 加载更多评论
            case ACTION_LOADMORECOMMENTS:
                if (data.isSuccess()) {
                    commentLoadSuccess((MyCommentsBean) data);
                } else {
                    commentLoadFailure(data.getErrorMessage());
                }
                break;
            case ACTION_REPLYCOMMENTS:
                if (data.isSuccess()) {
                    replyCommentsSuccess((ReplyCommentsBean) data);
                } else {
                    replyCommentsFiald(data.getErrorMessage());
                }
                break;
        }
    }

    @Override
    public String getNetworkTag() {
        return DynamicCommentActivity.class.getName();
    }


    private void closeInputMethod() {

        // When no view has focus, getCurrentFocus() returns null; the exception that follows is
        // caught and ignored, so the call does nothing.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

    }

    /**
     * Only the first product entry of the response is used: it fills the header, and its
     * commentList is appended. For example, with 10 rows shown and 3 comments loaded, isRefresh
     * true leaves 3 rows and false leaves 13.
     */
    public void commentLoadSuccess(MyCommentsBean comments) {
        dismissLodingProgress();
        hideLoadViewAnimation();
        isFirstLoad = false;
        if (isRefresh) {
            allDataList.clear();
        }

        if (comments != null && comments.data != null && comments.data.data != null
                && comments.data.data.size() > 0) {
            MyCommentsBean.CommentsProduct product = comments.data.data.get(0);
            initGoodsData(String.valueOf(product.goodsId), product.goodsImgUrl, product.goodsName,
                    String.valueOf(product.goodsPrice));
            // The first comment is taken only when the product's commentList holds any comments.
            if (product.commentList != null && product.commentList.size() > 0) {
                // The first comment's id becomes targetCommentId for the reload after a reply.
                targetCommentId = (product.commentList.get(0).commentId) + "";


                allDataList.addAll(product.commentList);
            }
        }
        refreshUpdate();
        lv_all_comments_list.loadCompleted(true, mHasMoreData, false, null);
        // When nothing is loaded, setEnmpty("") takes its empty-list branch and shows the
        // no-comments page.
        if (allDataList == null || allDataList.size() <= 0) {
            setEnmpty("");
        }
        // The adapter is given the same list instance each time and then redraws.
        mAdapterAllCommentsList.setList(allDataList);
        mAdapterAllCommentsList.notifyDataSetChanged();
    }

    private void setEnmpty(String msg) {
        // A non-empty list gets msg followed by ",请重试！" and a retry button that calls initData. An
        // empty list gets "还没有评论..." with no button.
        if (allDataList != null && allDataList.size() > 0) {
            showEmpty(R.drawable.no_comments_icon, msg + ",请重试！", "请重试",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
        } else {
            showEmpty(R.drawable.no_comments_icon, "还没有评论...", "", null);
        }
    }


    public void commentLoadFailure(String result) {
        try {
            dismissLodingProgress();
            hideLoadViewAnimation();
            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, result + "\n请点击重试",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Retry resets to a fresh page-1 refresh, so the reloaded comments
                                // replace the list.
                                isRefresh = true;
                                page = 1;
                                initData();
                            }
                        });
            } else {
                showShortToast(result);
            }
            refreshUpdate();
            // The list footer shows the loading error only when page is above 1.
            if (page > 1) {
                lv_all_comments_list.loadCompleted(false, mHasMoreData, true, getResources()
                        .getString(R.string.view_loading_error));
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    public void replyCommentsSuccess(ReplyCommentsBean repBean) {
        try {
            Toast.makeText(this, "回复成功！", Toast.LENGTH_SHORT).show();
            dismissLodingProgress();
            // The new comment's id from the response becomes lastCommentId and is sent with
            // targetCommentId in the reload. That response goes to commentLoadSuccess, which
            // clears the list only if isRefresh is still true. Any exception here, such as one
            // from a null repBean.data, is logged and no reload happens.
            lastCommentId = repBean.data.commentId + "";
            connectionWithProgress(
                    ACTION_LOADMORECOMMENTS,
                    CommentsPresenter.getDynamicCommentsNetTask(mMsgkey, mMsgType, lastCommentId,
                            targetCommentId));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }


    }


    public void replyCommentsFiald(String result) {
        try {
            dismissLodingProgress();
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    void refreshUpdate() {
        // Builds a label with both date and time, in abbreviated form, for the current moment.
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
        // 更新上次刷新的时间
        lv_all_comments_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // 完成刷新
        lv_all_comments_list.onRefreshComplete();
    }


    @Override
    public void onPullDownToRefresh() {
        // Pulling down starts a refresh from page 1, which replaces the list on success.
        isRefresh = true;
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh() {
        // Pulling up appends the next result and leaves page unchanged.
        isRefresh = false;
        initData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the list's own scrolling and item clicks.
        return false;
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    layout_usercenter_comment_product.getLayoutParams().width,
                    layout_usercenter_comment_product.getLayoutParams().height);
            switch (msg.what) {
                case ANIMITION_UP:
                    if (marginY > -80) {
                        mLayoutParams.setMargins(0, marginY, 0, 0);
                        layout_usercenter_comment_product.setLayoutParams(mLayoutParams);
                        marginY -= 5;
                        mHandler.sendEmptyMessageDelayed(ANIMITION_UP, 100);
                    }
                    break;
                case ANIMITION_DOWN:
                    if (marginY < 0) {
                        mLayoutParams.setMargins(0, marginY, 0, 0);
                        layout_usercenter_comment_product.setLayoutParams(mLayoutParams);
                        marginY += 5;
                        mHandler.sendEmptyMessageDelayed(ANIMITION_DOWN, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int marginY = 0;

}
