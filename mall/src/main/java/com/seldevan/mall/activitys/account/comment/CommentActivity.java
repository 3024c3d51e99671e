/*
 * Shows the member's comment lists in one paged XListView, switching between the list fetched with
 * request code 100 (getHasCommentList) and the one fetched with 111 (getNotCommentList).
 * showHasComment picks the code and pageIndex the page. Each load goes through requestData, so
 * onConnection calls CommentService with that page. onProcessData then turns the Response into a
 * CommentHandler message whose code depends on the list, on success or failure, and on whether it
 * was the first page or a later one. The screen opens on the 111 list at page 1.
 */
package com.seldevan.mall.activitys.account.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.comment.CenterCommentListBean;
import com.seldevan.mall.manager.bean.comment.CenterCommentListItem;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CommentService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.listview.xlist.XListView;
import com.seldevan.mall.view.widget.listview.xlist.XListViewListener;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener, CommentCallback, XListViewListener {

    View headerView;

    private TextView hasCommentTab;
    /**
     * Selects the list that onRefresh and onLoadMore fetch: true uses request 100, false uses 111.
     * initViews sets it to false before the first load, overriding this initial value.
     */
    boolean showHasComment = true;
    private TextView notCommentTab;
    Context context;

    CommentListLoader hasCommentLoader = null;
    CommentListAdapter notCommentLoader = null;

    XListView listView;

    CommentCallback callback;

    List<CenterCommentListBean.CommentPoint> commentPoints = new ArrayList<CenterCommentListBean.CommentPoint>();
    private List<CenterCommentListItem> commentItems = null;
    Handler handler = new CommentHandler(this);

    /**
     * Current page, counted from 1. onRefresh, the tab taps and reloadNotComments reset it to 1.
     */
    int pageIndex;
    /**
     * Set by both loaders, true only for a page after the first, so only load-more responses are
     * sent as paging messages.
     */
    boolean loadingMore = false;

    CenterCommentListBean commentListBean;

    @Override
    public void onRefresh() {
        pageIndex = 1;
        if (showHasComment) {
            loadHasComments(pageIndex);
        } else {

            loadNotComments(pageIndex);
        }
    }

    public void loadHasComments(int pageIndex) {
        // Example: onRefresh passes 1, so loadingMore is false and a success arrives as message
        // 100. A following onLoadMore passes 2, loadingMore becomes true, and a success arrives as
        // 104.
        loadingMore = pageIndex > 1;
        requestData(100, pageIndex);
    }

    @Override
    public void onLoadMore() {
        if (showHasComment) {

            // Pre-increment: the field moves to the next page before the request, so the next
            // load-more continues from the page just asked for.
            loadHasComments(++pageIndex);
        } else {
            loadNotComments(++pageIndex);
        }
    }

    public void loadNotComments(int pageIndex) {
        loadingMore = pageIndex > 1;
        requestData(111, pageIndex);
    }

    public void initViews() {
        setTitleBarBackground(R.string.my_comments);

        hideTitleBar();
        headerView = View.inflate(this, R.layout.view_comment_header, null);
        headerView.setFocusable(false);
        hasCommentTab = (TextView) findViewById(R.id.tv_has_comment);
        notCommentTab = (TextView) findViewById(R.id.tv_not_comment);
        listView = (XListView) findViewById(R.id.listView);

        listView.setXListViewListener(this);
        // Item clicks are cleared; the list responds only to refresh and load-more through
        // XListViewListener.
        listView.setOnItemClickListener(null);
        listView.setDivider(null);

        hasCommentTab.setOnClickListener(this);
        notCommentTab.setOnClickListener(this);
        reloadNotComments();
    }

    public void reloadNotComments() {

        showHasComment = false;
        pageIndex = 1;
        loadNotComments(pageIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // A RESULT_OK result for request code 100 reloads the 111 list from page 1; any other
            // code or result is ignored.
            case 100:
                reloadNotComments();
                break;
            }
        }
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Tabs are compared by reference. A tap on hasCommentTab sets the flag false and loads
        // with 111, and a tap on notCommentTab sets it true and loads with 100. Each tap swaps the
        // two tabs' background and text colors and restarts at page 1.
        if (v == hasCommentTab) {
            showHasComment = false;
            hasCommentTab.setBackgroundColor(getResources().getColor(R.color.login_text_color));
            hasCommentTab.setTextColor(getResources().getColor(R.color.password_hint));

            notCommentTab.setBackgroundColor(getResources().getColor(R.color.password_hint));
            notCommentTab.setTextColor(getResources().getColor(R.color.login_text_color));

            pageIndex = 1;
            loadNotComments(pageIndex);

        } else if (v == notCommentTab) {
            showHasComment = true;
            notCommentTab.setBackgroundColor(getResources().getColor(R.color.login_text_color));
            notCommentTab.setTextColor(getResources().getColor(R.color.password_hint));

            hasCommentTab.setBackgroundColor(getResources().getColor(R.color.password_hint));
            hasCommentTab.setTextColor(getResources().getColor(R.color.login_text_color));

            pageIndex = 1;
            loadHasComments(pageIndex);

        }
    }

    @Override
    public Object onConnection(int what, Object... arg1) throws VNullPointerException {

        // arg1[0] must be the Integer page passed to requestData; a call without it fails here,
        // before the switch. Codes other than 100 and 111 return null.
        int pageIndex = (Integer) arg1[0];
        Object result = null;
        switch (what) {
        case 100:
            result = new CommentService().getHasCommentList(pageIndex);
            break;
        case 111:
            result = new CommentService().getNotCommentList(pageIndex);
            break;
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_check);
        context = this;
        callback = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!Utils.isNull(commentItems)) {
            commentItems.clear();
            commentItems = null;
        }
    }

    @Override
    public void onException(int what, BaseException e) {
        // The loading dialog is dismissed for every code. Failures of code 100 use the base class
        // handling; any other code toasts the exception text through the application context.
        LoadingDialog.dismiss();
        switch (what) {
        case 100:
            super.onException(what, e);
            break;
        default:
            ToastUtil.show(this.getApplicationContext(), e.toString());
            break;
        }
    }

    @Override
    public void onProcessData(int what, Object data) {
        // List 100 sends 100/101 for a first page and 104/105 for later pages (success/failure);
        // list 111 sends 111/112 and 106/107. A success carries responseBean.obj and a failure
        // carries the error message.
        Message msg = handler.obtainMessage();
        Response responseBean = (Response) data;
        // Any other code still sends the message, with what left at 0 and no object.
        switch (what) {
        case 100:
            if (responseBean.isSuccess) {
                msg.obj = responseBean.obj;
                if (loadingMore) {
                    msg.what = 104;
                } else {
                    msg.what = 100;
                }
            } else {
                msg.obj = responseBean.errorMessage;
                if (loadingMore) {
                    msg.what = 105;
                } else {
                    msg.what = 101;
                }
            }

            break;
        case 111:
            if (responseBean.isSuccess) {
                msg.obj = responseBean.obj;
                if (loadingMore) {
                    msg.what = 106;
                } else {
                    msg.what = 111;
                }
            } else {
                msg.obj = responseBean.errorMessage;
                if (loadingMore) {
                    msg.what = 107;
                } else {
                    msg.what = 112;
                }
            }
            break;
        }

        handler.sendMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
