/*
 * Shows the signed-in member's paged list of product comments, along with a count of orders not
 * yet commented, and lets the user reply to a comment through an input bar. getData sends two
 * requests together, one for the count and one for a page of comments, and onProcessData routes
 * each response by its ACTION_ code to a success or failure handler. Paging state (page, pageSize,
 * isRefresh, allDataList) is shared by the pull gestures, the reply flow and the return from
 * NotCommentActivity. Each reset sets page to 1 and isRefresh, so the next successful load
 * replaces the accumulated list. A reply starts when the adapter calls sendReplyComments, which
 * stores the target ids and opens the keyboard; the send button then posts the reply.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.view.PageListView;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhfreshmarket.manager.presenter.MyCommentsPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.NotCommentsCountPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.AdapterMyCommentsList;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.ISendReplyComment;
import com.zalnovex.yhfreshmarket.ui.widget.layout.KeyboardListenRelativeLayout;
import com.zalnovex.yhfreshmarket.utils.AnimitionUtils;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends BaseSwipeDismissActivity implements View.OnClickListener, View.OnTouchListener, PageListView.PageListListener, AdapterView.OnItemClickListener, ISendReplyComment {

    /**
     * Action codes passed to connection and matched in onProcessData to tell the three kinds of
     * response apart.
     */
    private static final int ACTION_GETMYCOMMENTS = 10;
    private static final int ACTION_NOTCOMMENTSCOUNT = 11;
    private static final int ACTION_REPLYCOMMENTS = 12;

    /**
     * Request code for NotCommentActivity; only a RESULT_OK return carrying this code triggers a
     * reload from page one.
     */
    private static final int NOTCOMMENT_ACTIVITY_REQUESTCODE = 1001;
    private PageListView lv_my_comments_list;

    private KeyboardListenRelativeLayout layout_activity_usercenter_comment;
    private View layout_usercenter_reply_comment;
    private EditText edit_usercenter_reply_comment;
    private TextView btn_usercenter_send_reply_comment;

    private AdapterMyCommentsList mAdapterMyCommentsList;
    private NotCommentsCountPresenter mNotCommentsCountPresenter;

    private boolean mCountDataReady;
    /**
     * Cleared by getData before each pair of requests and set once a comments page has been
     * applied, so getDataSuccess knows whether the list state is current.
     */
    private boolean mListDataReady = false;
    private boolean isReplyInput = false;
    /**
     * Target of the pending reply, stored as decimal strings by sendReplyComments and sent by
     * onClick.
     */
    private String goodsId;
    private String commentId;
    private String content;
    /**
     * True when the last page came back full; passed to the list's loadCompleted so further
     * pull-up loading stays enabled.
     */
    private boolean mHasMoreData = false;
    /**
     * Stays true until the first successful page. It selects the full-screen loading animation
     * rather than the progress dialog, and the retry screen rather than a toast on failure.
     */
    private boolean isFirstLoad = true;

    /**
     * When true, the next successful page clears allDataList before adding; when false, the page
     * is appended.
     */
    boolean isRefresh = false;
    /**
     * One-based number of the next page to request; it is advanced after every successful load.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total number of comments reported by the server, used to stop appending once that many are
     * held.
     */
    private long count;

    /**
     * All pages loaded so far; this same list is handed to the adapter.
     */
    List<MyCommentsBean.CommentsProduct> allDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initContentView();

        initView();
    }

    public void initContentView() {
        setContentView(R.layout.activity_usercenter_my_comments);
        lv_my_comments_list = (PageListView) findViewById(R.id.lv_my_comments_list);

        layout_activity_usercenter_comment = (KeyboardListenRelativeLayout) findViewById(R.id.layout_activity_usercenter_comment);
        layout_usercenter_reply_comment = findViewById(R.id.layout_usercenter_reply_comment);
        edit_usercenter_reply_comment = (EditText) findViewById(R.id.edit_usercenter_reply_comment);
        btn_usercenter_send_reply_comment = (TextView) findViewById(R.id.btn_usercenter_send_reply_comment);
        mAdapterMyCommentsList = new AdapterMyCommentsList(MyCommentsActivity.this);
        // The adapter calls back into this activity through ISendReplyComment, for
        // sendReplyComments and startNotCommentsActivity.
        mAdapterMyCommentsList.setmISendReplyComment(this);
        lv_my_comments_list.setScrollingWhileRefreshingEnabled(true);
        lv_my_comments_list.setAdapter(mAdapterMyCommentsList);
        lv_my_comments_list.setLayoutAnimation(AnimitionUtils.getListAnim());
        lv_my_comments_list.setOnTouchListener(this);
        lv_my_comments_list.setPageListListener(this);
        lv_my_comments_list.setOnItemClickListener(this);

        btn_usercenter_send_reply_comment.setOnClickListener(this);

        // The reply bar follows the keyboard. When the keyboard hides, the bar is hidden and its
        // text and hint are cleared, so an unsent reply or an old reply target is not carried
        // over.
        layout_activity_usercenter_comment.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // -2: keyboard hidden, -3: keyboard shown
                switch (state) {
                    case -2:
                        layout_usercenter_reply_comment.setVisibility(View.GONE);
                        edit_usercenter_reply_comment.setText("");
                        edit_usercenter_reply_comment.setHint("");
                        break;
                    case -3:
                        layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
                        edit_usercenter_reply_comment.requestFocus();
                        break;
                }
            }
        });

        // First load, with isFirstLoad still true, so the full-screen loading animation is shown.
        getData(true);
    }


    public void initView() {

        setTopBarTitle("评论晒单", getResources().getColor(R.color.color_2));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.filter_cancel);
        setTopBarRightButton("", getResources().getColor(R.color.red), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads page and pageSize from the fields, so callers set them first. Pull gestures pass false
     * because the list shows its own indicator. Both requests go out every time, so a pull-up also
     * refreshes the count.
     */
    private void getData(boolean isShowProgress) {
        if (isShowProgress) {
            if (isFirstLoad) {
                showLoadViewAnimation(R.string.view_loading);
            } else {
                showLodingProgress();
            }
        }

        mListDataReady = false;
        mCountDataReady = false;
        connection(ACTION_NOTCOMMENTSCOUNT, NotCommentsCountPresenter.getMyCommentsNetTask());
        connection(ACTION_GETMYCOMMENTS, MyCommentsPresenter.getMyCommentsNetTask("" + UserInfoManager.getInstance().getMemberId(), "1", page, pageSize));
    }

    @Override
    public void onClick(View v) {

        if (v == btn_usercenter_send_reply_comment) {
            String commentText = edit_usercenter_reply_comment.getText().toString().trim();
            // The text is trimmed before the check and before sending, so surrounding whitespace
            // is never part of the reply.
            if (!Utils.isNull(commentText)) {
                content = commentText;
                // commentId and goodsId are the values stored by the most recent sendReplyComments
                // call.
                connectionWithProgress(ACTION_REPLYCOMMENTS, ReplyCommentsPresenter.getReplyCommentsNetTask(content, commentId, goodsId));
                // Hiding the keyboard leads to the -2 state handled above, which hides the bar and
                // clears the field.
                closeInputMethod();
                isReplyInput = false;
            } else {
                Toast.makeText(MyCommentsActivity.this, "请输入回复内容！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void closeInputMethod() {

        // getCurrentFocus returns null when no view has focus. The exception is swallowed so that
        // failing to hide the keyboard never breaks a send.
        try {

            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {

        }

    }

    /**
     * Example with pageSize 20 and a count of 45: a refresh clears the list and adds 20 items,
     * hasMore is true and page becomes 2. The next page brings the total to 40. A third page of 5
     * items reaches 45; since 5 is not 20, hasMore becomes false.
     */
    public void getcommentsSuccess(MyCommentsBean.Data data) {
        try {
            hideLoadViewAnimation();

            if (data != null) {
                count = data.count;
            }

            isFirstLoad = false;

            hideEmpty();
            dismissLodingProgress();

            if (isRefresh)
                allDataList.clear();

            if (data != null && data.data != null) {
                // Appends only while fewer than count items are held, so a page that arrives after
                // the total is reached is not added.
                if (allDataList.size() < count) {
                    allDataList.addAll(data.data);
                } else
                    mHasMoreData = true;

                // A full page means more may follow; a short page ends paging.
                if (data.data.size() == pageSize) {
                    mHasMoreData = true;
                } else {
                    mHasMoreData = false;
                }

            } else {
                mHasMoreData = false;
            }

            // The page number advances even when the response carried no data.
            page++;

            refreshUpdate();
            lv_my_comments_list.loadCompleted(true, mHasMoreData, false, null);

            mAdapterMyCommentsList.setmCommentsProductData(allDataList);
            mAdapterMyCommentsList.notifyDataSetChanged();

            // The message argument is not used; the empty view appears only when the adapter has
            // no rows.
            setEnmpty("");
            mListDataReady = true;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * Failure of the first-ever load shows a full-screen retry, which resets paging and reloads.
     * Later failures show a toast. When at least one page has loaded, the list is also told the
     * load failed, with an error label.
     */
    public void getCommentsFiald(String msg) {

        try {

            hideLoadViewAnimation();
            dismissLodingProgress();

            if (isFirstLoad) {
                showErrorWithRetry(R.drawable.no_comments_icon, msg + "\n" + "请点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRefresh = true;
                        page = 1;
                        pageSize = 20;
                        getData(true);
                    }
                });
            } else {
                showShortToast(msg);
            }
            refreshUpdate();
            if (page > 1) {
                lv_my_comments_list.loadCompleted(
                        false,
                        mHasMoreData,
                        true,
                        getResources().getString(R.string.view_loading_error)
                );
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    private void setEnmpty(String msg) {
        if (mAdapterMyCommentsList.getCount() > 0) {

        } else {
            showEmpty(R.drawable.no_comments_icon, "还没有评论...", "", null);
        }
    }

    /**
     * 回复评论接口调用成功回调
     */
    public void replyCommentsSuccess() {
        try {
            // Reloads from page 1 so the new reply appears; pageSize is not reset here, but it is
            // only ever set to 20.
            dismissLodingProgress();
            Toast.makeText(MyCommentsActivity.this, "回复成功！", Toast.LENGTH_SHORT).show();
            isRefresh = true;
            page = 1;
            getData(true);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * 回复评论接口调用失败回调
     */
    public void replyCommentsFiald(String result) {
        try {
            Toast.makeText(MyCommentsActivity.this, result, Toast.LENGTH_SHORT).show();
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 回复评论
     */
    @Override
    public void sendReplyComments(long cId, long gId, String replyUserName) {
        // Ids are turned into decimal strings, so 123 becomes "123". The hint changes only when a
        // name is given; otherwise it keeps whatever was set before, which the keyboard-hide
        // handler clears.
        isReplyInput = true;
        commentId = cId + "";
        goodsId = gId + "";
        layout_usercenter_reply_comment.setVisibility(View.VISIBLE);
        edit_usercenter_reply_comment.requestFocus();
        if (!Utils.isEmpty(replyUserName)) {
            edit_usercenter_reply_comment.setHint("回复\t" + replyUserName);
        }
        InputMethodManager inputManager = (InputMethodManager) edit_usercenter_reply_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit_usercenter_reply_comment, 0);
    }

    @Override
    public void startNotCommentsActivity() {
        Intent intent = new Intent(MyCommentsActivity.this, NotCommentActivity.class);
        startActivityForResult(intent, NOTCOMMENT_ACTIVITY_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOTCOMMENT_ACTIVITY_REQUESTCODE && resultCode == RESULT_OK) {
            // Sets PersonalManager's update-user-info flag before reloading this list from page
            // one.
            PersonalManager.getInstance().setUpdateUserInfo(true);
            isRefresh = true;
            page = 1;
            pageSize = 20;
            getData(true);
        }
    }

    /**
     * Stamps the pull header's last-updated label with the current date and time, then ends the
     * refresh animation. It runs on both success and failure.
     */
    void refreshUpdate() {
        String label = DateUtils.formatDateTime(
                getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
        );
        lv_my_comments_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        lv_my_comments_list.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh() {
        isRefresh = true;
        page = 1;
        pageSize = 20;
        getData(false);
    }

    @Override
    public void onPullUpToRefresh() {
        // Leaves page at the value advanced by the last success and clears isRefresh, so the
        // result is appended.
        isRefresh = false;
        pageSize = 20;
        getData(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the list's own handling.
        return false;
    }

    /**
     * Receives the not-yet-commented count. Because the two responses may arrive in either order,
     * the empty view is re-evaluated here only if the comments page has already been applied;
     * otherwise getcommentsSuccess does it.
     */
    public void getDataSuccess(long count) {

        try {
            if (mAdapterMyCommentsList != null) {
                mAdapterMyCommentsList.setNotCommentsNumber(count);
                mAdapterMyCommentsList.notifyDataSetChanged();

                if (mListDataReady) {
                    if (mAdapterMyCommentsList.getCount() > 0) {
                        hideEmpty();
                    } else {
                        setEnmpty("");
                    }
                }

                mCountDataReady = true;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * A failed count request only dismisses the progress dialog; no message is shown.
     */
    public void getDataFiald(String msg) {

        try {
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list's first row is the pull-to-refresh header
        int i = position - 1;

        // Positions beyond the adapter's items, such as a footer, are ignored. For example,
        // position 1 maps to item 0.
        if (i < mAdapterMyCommentsList.getCount()) {
            MyCommentsBean.CommentsProduct commentsProduct = (MyCommentsBean.CommentsProduct) mAdapterMyCommentsList.getItem(i);
            if (!Utils.isNull(commentsProduct)) {
                Intent intent = new Intent(MyCommentsActivity.this, ProductDetailActivity.class);
                // The goods id is passed as a string under "key_goods_id".
                intent.putExtra("key_goods_id", "" + commentsProduct.goodsId);
                startActivity(intent);
            }
        }
    }

    @Override
    public String getNetworkTag() {
        return MyCommentsActivity.class.getName();
    }

    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        // Every response is checked before the action-specific handling below.
        VerificationUtil.checkResponse(data, MyCommentsActivity.this);
        switch (action) {
            case ACTION_GETMYCOMMENTS:
                if (data.isSuccess()) {
                    // The casts rely on each action's presenter returning the matching bean type.
                    MyCommentsBean myCommentsBean = (MyCommentsBean) data;
                    MyCommentsBean.Data comments = myCommentsBean.data;
                    getcommentsSuccess(comments);
                } else {
                    getCommentsFiald(data.getErrorMessage());
                }
                break;
            case ACTION_NOTCOMMENTSCOUNT:
                if (data.isSuccess()) {
                    NotCommentCountBean singularOrderCount = (NotCommentCountBean) data;
                    getDataSuccess(singularOrderCount.data.countsForShareOrder);
                } else {
                    getDataFiald(data.getErrorMessage());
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
}
