/*
 * Shows all comments for one product in a paged pull-to-refresh list and lets a logged-in user
 * post a new comment or reply to an existing one. Every request goes out through connection or
 * connectionWithProgress with an action code, and each answer comes back in onProcessData, which
 * routes it by that code to a matching success or failure handler. Refresh and load-more share the
 * page counter, the more-data flag and the first-load flag. Tapping a comment switches the input
 * into reply mode for that comment, and touching the list switches it back to a plain comment.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.manager.bean.product.Comments;
import com.zalnovex.yhfreshmarket.manager.presenter.CommentsPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.SubmitCommentsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.product.adapter.CommentsAdapter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

public class CommentsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , View.OnTouchListener, PageListView.PageListListener {
    /**
     * Action codes sent with each request and handed back to onProcessData to tell the responses
     * apart, so each value must stay distinct.
     */
    private static final int ACTION_LOAD_MORE_COMMENT = 0;
    private static final int ACTION_REFRESH_COMMENT = 1;
    private static final int ACTION_REPLY_COMMENT = 2;
    private static final int ACTION_COMMIT_COMMENT = 3;

    /**
     * Intent extra holding the product id; when it is absent, goodId stays an empty string.
     */
    public static final String KEY_GOOD_ID = "good_id";
    String goodId = "";
    PageListView pullToRefreshView;
    ListView actualListView;
    CommentsAdapter adapter;
    EditText etCommentText;
    LinearLayout layoutCommit;
    /**
     * Id of the comment being replied to; onItemClick sets it, each send from the commit button
     * clears it, and it is only read while isReplay is true.
     */
    String commentId = "";
    boolean isReplay = false;
    /**
     * Next page to request: refreshData resets it to 1 and each successful load adds one, so after
     * the first page arrives, load-more asks for page 2.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * True only when the last page came back with a full 20 items, which tells the list it may
     * offer another load-more.
     */
    private boolean mHasMoreData = false;
    /**
     * Stays true until the first successful refresh; while it is true, refreshData shows the full
     * loading animation and failures show a retry screen instead of a toast.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initView looks up views, and initListener uses the
        // views that initView finds, so this order matters.
        initContentView();
        initView();
        initListener();
        initPresenter();
    }

    public void initContentView() {
        setContentView(R.layout.activity_comments);
        // The keyboard is kept hidden on entry, so it only appears when a comment is tapped for a
        // reply.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent().hasExtra(KEY_GOOD_ID)) {
            goodId = getIntent().getStringExtra(KEY_GOOD_ID);
        }
    }

    public void initView() {
        setTopBarTitle("全部评论", getResources().getColor(R.color.black));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
        etCommentText = (EditText) findViewById(R.id.et_comment_text);
        layoutCommit = (LinearLayout) findViewById(R.id.layout_commit);
        initPTRListView();
    }

    public void initPresenter() {
        refreshData();
    }

    void loadData() {
        // Requests the page number held in page, which the last successful load already moved past
        // the pages shown.
        connection(ACTION_LOAD_MORE_COMMENT, CommentsPresenter.
                getLoadMoreCommentsNetTask(goodId, "", pageSize, page, true));
    }

    void refreshData() {
        page = 1;
        if (isFirstLoad) {
            showLoadViewAnimation(R.string.view_loading);
        }
        connection(ACTION_REFRESH_COMMENT, CommentsPresenter.
                getLoadMoreCommentsNetTask(goodId, "", pageSize, page, true));
    }

    @Override
    public String getNetworkTag() {
        return CommentsActivity.class.getName();
    }

    public void initListener() {
        layoutCommit.setOnClickListener(this);
        pullToRefreshView.setOnItemClickListener(this);
        pullToRefreshView.setOnTouchListener(this);
        pullToRefreshView.setPageListListener(this);

    }

    private void initPTRListView() {
        pullToRefreshView = (PageListView) findViewById(R.id.lv_comment);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        actualListView = pullToRefreshView.getRefreshableView();
        adapter = new CommentsAdapter(this);
        actualListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_commit:
                // The trimmed text is checked so blank input is rejected, but the untrimmed text
                // is what gets sent below.
                if (!invalite(etCommentText.getText().toString().trim())) {
                    showShortToast("请输入评论内容");
                    return;
                }
                // A user who is not logged in is sent to login, and the typed text stays in the
                // box.
                if (!UserInfoManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                send(etCommentText.getText().toString(), goodId);
                // Reply state and the input are reset as soon as the request is dispatched, before
                // any response arrives.
                isReplay = false;
                commentId = "";
                etCommentText.setText("");
                etCommentText.setHint("发表评论");
                break;
        }
    }

    void send(String content, String goodsId) {
        if (!UserInfoManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Reply mode needs a non-empty comment id; without one nothing is sent and only a toast is
        // shown.
        if (isReplay) {
            if (commentId != null && commentId.length() > 0) {
                replyComment(content, commentId, goodsId);
            } else {
                showShortToast("用户ID为空");
            }

        } else {
            submitComments(content, goodsId, "");
        }
    }

    void submitComments(String content, String goodsId, String goodsImgKeys) {
        // Posts with a progress dialog; the answer returns to onProcessData as
        // ACTION_COMMIT_COMMENT.
        connectionWithProgress(ACTION_COMMIT_COMMENT, SubmitCommentsPresenter.
                getSubmitCommentsNetTask(content, goodsId, goodsImgKeys, false, 0L));
    }

    public void commentLoadFailure(String result) {
        dismissLodingProgress();
        hideLoadViewAnimation();
        // On the first load a failure replaces the screen with a retry view whose click runs
        // refreshData again; after that a toast is enough.
        if (isFirstLoad) {
            showErrorWithRetry(R.drawable.no_comments_icon, result + "\n请点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();

                }
            });
        } else {
            showShortToast(result);
        }
        refreshUpdate();
        // refreshData resets page to 1, and only a successful load raises it, so this marks the
        // load-more footer as failed only when a load-more request fails, e.g. asking for page 2
        // after one full page.
        if (page > 1) {
            pullToRefreshView.loadCompleted(false, mHasMoreData, true, getResources().getString(R.string.view_loading_error));
        }

    }

    void sendAction() {
        // Broadcasts "action_comments" after both new comments and replies, so other screens can
        // react.
        Intent intent = new Intent("action_comments");
        sendBroadcast(intent);
    }

    public void submitCommentsSuccess() {
        sendAction();
        // RESULT_OK tells the screen that opened this one that a comment was posted.
        this.setResult(Activity.RESULT_OK);
        dismissLodingProgress();
        showShortToast("评论发送成功");
        hideSoft(true);
        // Reloads from page 1 so the new comment shows up in the list.
        refreshData();

    }

    public void submitCommentsFiald(String result) {
        dismissLodingProgress();
        showShortToast(result);
    }

    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        VerificationUtil.checkResponse(data, this);
        // Each action code has one success and one failure handler; results of the two load
        // actions are cast to Comments.
        switch (action) {
            case ACTION_REFRESH_COMMENT:
                if (data.isSuccess()) {
                    commentLoadSuccess((Comments) data);
                } else {
                    commentLoadFailure(data.getErrorMessage());

                }
                break;
            case ACTION_LOAD_MORE_COMMENT:
                if (data.isSuccess()) {
                    commentLoadMoreSuccess((Comments) data);
                } else {
                    commentLoadFailure(data.getErrorMessage());
                }
                break;
            case ACTION_COMMIT_COMMENT:
                if (data.isSuccess()) {
                    submitCommentsSuccess();
                } else {
                    submitCommentsFiald(data.getErrorMessage());
                }
                break;
            case ACTION_REPLY_COMMENT:
                if (data.isSuccess()) {
                    replyCommentsSuccess();
                } else {
                    replyCommentsFiald(data.getErrorMessage());
                }
                break;


        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the adapter list, so position 1 maps to index 0, the
        // first comment.
        int pos = position - 1;
        CommentData commentData = adapter.getList().get(pos);
        if (commentData != null) {
            commentId = String.valueOf(adapter.getList().get(pos).commentId);
            if (adapter.getList().get(position - 1).nickName == null) {
                etCommentText.setHint("回复 匿名用户");
            } else {
                String name = adapter.getList().get(position - 1).nickName;
                // Long nicknames are cut to 10 characters plus "...", e.g. a 12-character name
                // shows only its first 10.
                if (name.length() > 10) {
                    name = name.substring(0, 10) + "...";
                }
                etCommentText.setHint("回复 " + name);
            }
            // 获取焦点
            etCommentText.requestFocus();
            // Turns on reply mode and opens the keyboard; the commentId set above is the one send
            // uses.
            sort(true);

        }
    }

    /**
     * 文本框中是否有内容
     * 内容不为空返回ture
     */
    boolean invalite(String content) {
        return content != null && content.length() > 0;
    }

    /**
     * 再次进入的时候默认“发表评论”
     */
    void sort(boolean isReplay) {
        // Entering reply mode only opens the keyboard; leaving it also restores the posting hint,
        // clears typed text and hides the keyboard.
        if (isReplay) {
            hideSoft(false);
        } else {
            etCommentText.setHint("发表评论");
            etCommentText.setText("");
            hideSoft(true);   // 隐藏软键盘
        }
        this.isReplay = isReplay;
    }

    /**
     * 设置输入框输入状态
     */
    void hideSoft(boolean isHide) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (isHide) {
            imm.hideSoftInputFromWindow(etCommentText.getWindowToken(), 0);
        } else {
            // SHOW_FORCED opens the keyboard even though the window was set to keep it hidden.
            imm.showSoftInput(etCommentText, InputMethodManager.SHOW_FORCED);
        }

    }

    void replyComment(String content, String commentId, String goodsId) {
        connectionWithProgress(ACTION_REPLY_COMMENT, ReplyCommentsPresenter.
                getReplyCommentsNetTask(content, commentId, goodsId));

    }

    public void replyCommentsSuccess() {
        sendAction();
        this.setResult(Activity.RESULT_OK);
        dismissLodingProgress();
        showShortToast("评论发送成功");
        hideSoft(true);
        refreshData();

    }

    public void replyCommentsFiald(String result) {
        dismissLodingProgress();
        showShortToast(result);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lv_comment:
                // Any touch on the list leaves reply mode and clears the input; a tap on an item
                // then reaches onItemClick, which turns reply mode back on.
                sort(false);
                break;
        }
        // Returning false lets the list still handle scrolling and item clicks.
        return false;
    }


    void refreshUpdate() {
        // The pull header's last-update label is set to the current date and time in abbreviated
        // form.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        pullToRefreshView.onRefreshComplete();

    }

    @Override
    public void onPullDownToRefresh() {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh() {
        loadData();
    }


    public void commentLoadMoreSuccess(Comments comments) {
        dismissLodingProgress();

        if (comments != null && comments.data != null && comments.data.data != null) {
            // Appends to the shown comments, while commentLoadSuccess replaces them.
            adapter.addList(comments.data.data);
            // A page shorter than 20 items is taken as the last one: 20 items means another page
            // may exist, 7 means none.
            if (comments.data.data.size() < 20) {
                mHasMoreData = false;
            } else {
                mHasMoreData = true;
            }
            adapter.notifyDataSetChanged();
            page++;
        } else {
            // An empty response body leaves page unchanged and stops further load-more.
            mHasMoreData = false;
        }
        refreshUpdate();

        pullToRefreshView.loadCompleted(true, mHasMoreData, false, null);

    }


    public void commentLoadSuccess(Comments comments) {
        hideLoadViewAnimation();
        // Cleared here so later refreshes skip the full loading animation and later failures only
        // toast.
        isFirstLoad = false;
        dismissLodingProgress();
        if (comments != null && comments.data != null && comments.data.data != null) {
            adapter.setList(comments.data.data);
            if (comments.data.data.size() < 20) {
                mHasMoreData = false;
            } else {
                mHasMoreData = true;
            }
            // The whole list was replaced, so the adapter is invalidated rather than just told its
            // data changed.
            adapter.notifyDataSetInvalidated();
            page++;
        } else {
            mHasMoreData = false;
        }
        refreshUpdate();

        pullToRefreshView.loadCompleted(true, mHasMoreData, false, null);
        // The empty view appears when the first page holds no comments.
        if (adapter.getList() == null || adapter.getList().size() <= 0) {
            showEmpty(R.drawable.empty_comments, "该商品暂无评论...", null, null);
        }
    }

}
