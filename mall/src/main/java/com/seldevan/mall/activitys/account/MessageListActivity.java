/*
 * Shows a paged list of one type of message, grouped by date, with long-press deletion. onCreate
 * requires a "type" extra and loads the first page as request 0. PageListView asks for later pages
 * through onLoadPage as request 1, 20 items each. onConnection maps request codes to UserService
 * calls, and onProcessData hands each Response to LoginActivity.dispatchResponse with
 * MessageHandler and the codes 1, 2 or 3. groups, totalLoaded, totalCount and pendingItem are
 * shared state, kept in step by handleMessages and removeDeletedItem.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.MessageInfo;
import com.seldevan.mall.manager.bean.MessageInfo.MessageItem;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.PageListView;
import com.seldevan.mall.view.PageListListener;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements PageListListener {

    /**
     * Groups stay in the order their dates were first seen, because findOrCreateGroup appends new
     * dates at the end.
     */
    List<MessageGroup> groups = new ArrayList<MessageGroup>();
    private PageListView listView;
    int type = -1;// 默认无效的type
    MessageAdapter adapter;
    /**
     * Set when the delete dialog opens; removeDeletedItem later uses it to find the group and item
     * to drop.
     */
    private MessageItem pendingItem;// 要删除的电文
    private UserService userService = new UserService();
    /**
     * Counts the items received since the last reset and is reported to PageListView through
     * getLoadedCount. totalCount holds the server's total.
     */
    private int totalLoaded = 0;
    private int totalCount = 0;
    private Handler handler = new MessageHandler(this);// 处理函数
    View.OnClickListener clickListener = new MessageClickListener(this);

    /**
     * 根据日期找到对应Group
     */
    private MessageGroup findOrCreateGroup(String date) {
        for (MessageGroup group : groups) {
            if (group.date.equals(date)) {
                return group;
            }
        }
        // 未找到时新建一个并加入列表
        MessageGroup group = new MessageGroup(this, date);
        groups.add(group);
        return group;
    }

    /**
     * 显示删除dialog
     */
    void showDeleteDialog(final MessageItem item) {
        try {
            // Stored before the dialog is shown, so the delete flow knows its target whatever
            // button is pressed.
            pendingItem = item;
            ConfirmDialog.showWithCancel(this, getString(R.string.delete_message_confirm), getText(R.string.confirm_dialog_cancel).toString(),
                    getText(R.string.confirm_dialog_ok).toString(), new DeleteConfirmListener(this, item),
                    new CancelDeleteListener(this));
        } catch (Exception e) {
            // Failures while building the dialog are only reported to the crash reporter, so the
            // screen stays open.
            CrashReporter.getInstance().report(e, null);
        }
    }

    /**
     * 处理电文
     * 
     * @param data
     *            加载的数据
     * @param needContent
     *            控制是否清除原来的数据
     */
    void handleMessages(MessageInfo data, boolean needContent) {
        // needContent true appends a further page. False replaces everything, as for the first
        // page or a reload.
        boolean needClear = !needContent;
        if (needClear) {
            // 清除原来的数据
            groups.clear();
            listView.setTotalCount(0);
            // 清空已加载的条数
            totalLoaded = 0;
        }
        if (data != null && data.data != null && data.data.size() > 0) {
            // The caller receives RESULT_OK with the type only when at least one message arrived.
            setResult(RESULT_OK, new Intent().putExtra("type", type));

            // For example, with a server total of 45, pages of 20, 20 and 5 items bring
            // totalLoaded to 20, 40 and then 45.
            totalLoaded += data.data.size();
            for (MessageItem item : data.data) {
                findOrCreateGroup(item.date).addItem(item);
            }
        }
        if (data != null) {
            // The total is taken even when the page is empty, so a server total of 0 clears the
            // pager's count.
            totalCount = data.total;
            listView.setTotalCount(data.total);
        }
        updateList();
    }

    private void initViews() {
        setTitleText(getTitleResForType());

        listView = (PageListView) findViewById(R.id.list);
        listView.getRefreshableView().setOnItemLongClickListener(new MessageLongClickListener(this));
        listView.setPageListListener(this);// 这里设定类必须为PageListListener类型，不然无法加载更多
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 根据不同情况得到标题
     */
    private int getTitleResForType() {
        // Types 1, 2 and 4 have their own titles; any other value, 3 included, falls back to the
        // order-message title.
        int titleID = R.string.order_messages;// 默认
        switch (type) {
            case 1:
                titleID = R.string.notice_messages;
                break;
            case 2:
                titleID = R.string.discount_messages;
                break;
            case 4:
                titleID = R.string.account_messages;
                break;
        }
        return titleID;
    }

    /**
     * 更新数据 删除成功后进行UI更新
     */
    final void removeDeletedItem() {
        if (pendingItem != null) {
            // Both counts drop by one so paging stays aligned after a delete; for example, 45 and
            // 40 become 44 and 39.
            totalCount--;
            totalLoaded--;
            listView.setTotalCount(totalCount);
            MessageGroup group = findOrCreateGroup(pendingItem.date);
            group.removeItem(pendingItem);
            // An emptied group is removed so it no longer takes a place in the list.
            if (group.getItemCount() <= 0) {
                groups.remove(group);
            }
            updateList();
        }
    }

    private void updateList() {
        adapter.notifyDataSetChanged();
        // When the adapter has no rows, the empty view replaces the list.
        if (adapter.getCount() == 0) {
            showEmptyViewWithAction(getString(R.string.no_messages), null, null);
        } else {
            showContent();
        }
        // 设置已加载了多少条数的显示
        listView.refreshLoadedCount();
    }

    @Override
    public void onLoadPage(int page) {
        // Request 1 marks a follow-up page, so onProcessData can dispatch it with different codes
        // than the first page (request 0).
        requestData(1, type, page, 20);
    }

    /**
     * request first page data
     */
    public void loadFirstPage() {
        requestData(0, type, 1, 20);
    }

    @Override
    public int getLoadedCount() {
        return totalLoaded;
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        loadFirstPage();
    }

    @Override
    public Object onConnection(int type, Object... params) throws VNullPointerException {
        switch (type) {
            case 0:
            case 1:
                // The params are read in the order type, page, page size, matching requestData in
                // loadFirstPage and onLoadPage.
                return userService.getMessageList((Integer) params[0], (Integer) params[1], (Integer) params[2]);
            case 2:
                return userService.deleteMessage((Integer) params[0], (String) params[1]);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which ends the activity before any layout or request.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            finish();
            return;
        }

        setContentView(R.layout.activity_message_list);
        initViews();
        loadFirstPage();
    }

    @Override
    public void onProcessData(int type, Object data) {
        // Dismissed first, so every request code closes the loading dialog, even codes not matched
        // below.
        LoadingDialog.dismiss();
        switch (type) {
            case 0:
                LoginActivity.dispatchResponse(this, handler, (Response) data, 1,
                        0, R.string.load_failed_retry_later);
                break;
            case 1:
                LoginActivity.dispatchResponse(this, handler, (Response) data, 2,
                        4, R.string.load_failed_retry_later);
                break;
            case 2:
                // Deletion uses the flagged variant with false and handler code 3; the loads use
                // codes 1 and 2.
                LoginActivity.dispatchResponseWithFlag(this, handler, (Response) data,
                        3, 4,
                        R.string.load_failed_retry_later, false);
                break;
        }

    }
}
