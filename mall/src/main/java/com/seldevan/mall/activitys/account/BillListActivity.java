/*
 * Shows the user's bills in a paged list. onCreate reads an optional STATUS extra, builds the list
 * and asks for the first 20 rows. Every load goes through requestData; onConnection then runs the
 * UserService bill query, and onProcessData hands the Response to LoginActivity's dispatch helpers
 * together with BillListHandler and message codes. updateListState, which is package-visible,
 * brings the list's total count and empty view in line with billData and the adapter.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.BillListInfo;
import com.seldevan.mall.manager.bean.BillListInfo.BillListItemData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.PageListListener;
import com.seldevan.mall.view.PageListView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * 账单列表界面
 */
public class BillListActivity extends BaseActivity implements OnClickListener, PageListListener {
    BillListAdapter adapter;
    private PageListView listView;
    private UserService userService = new UserService(); //用户服务类
    /**
     * Null means nothing has arrived yet, and updateListState then shows a total of zero.
     */
    BillListInfo.BillListData billData = null; //账单列表
    private Handler handler = new BillListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        // A missing or empty STATUS extra picks bill query type 1 in onConnection; any other value
        // picks type 2.
        billStatus = getIntent().getStringExtra("STATUS");
        initViews();
        loadBills();
    }

    /**
     * 金额颜色
     */
    private int getAmountColor(String s) {
        // Only an exact "+" gets the income colour; every other sign gets the expense colour. A
        // null argument would throw here.
        if(s.equals("+"))
            return getResources().getColor(R.color.bill_amount_income);
        else
            return getResources().getColor(R.color.bill_amount_expense);
    }
    
	/**
	 * Read once in onCreate and checked with Utils.isNull on every request, so one screen always
	 * uses the same query type.
	 */
	public String billStatus;

    /**
     * 初始化list
     */
    private void initViews() {
        setTitleBarBackground(R.string.my_bills);
        hideTitleBar();
        adapter = new BillListAdapter(this);
        listView = (PageListView) findViewById(R.id.activity_adapter_listview_listview);
        listView.setAdapter(adapter);
        listView.setPageListListener(this);
        // The click listener gets the activity so it can reach the adapter and openBillDetail.
        listView.setOnItemClickListener(new BillListItemClickListener(this));
    }

    /**
     * 请求列表
     */
    private void loadBills() {
        // Action 3 with page 1 and size 20 is the same call loadMore makes, so the first load goes
        // through the same reply path as a refresh.
        requestData(3, 1, 20);
    }

    /**
     * 刷新列表状态
     */
    final void updateListState() {
        removeEmptyView();
        // Without data only the count is reset, and no empty hint is shown.
        if (billData == null) {
            listView.setTotalCount(0);
            listView.updateMode();
        } else {
            listView.setTotalCount(billData.RECCOUNT);
            listView.updateMode();
            // The empty-state hint depends on what the adapter holds, not on RECCOUNT. A server
            // total of 5 with no rows in the adapter still shows the hint.
            if (adapter.getCount() > 0) {
                removeEmptyView();
            } else {
                this.showEmptyViewWithAction(getString(R.string.no_data_hint), null, null);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void loadPage(int position) {
            // Action 1 fetches one page of 20 at the given position. Its reply goes through
            // dispatchResponseWithFlag with codes 1 and 2.
            requestData(1, position, 20);
    }

    @Override
    public void loadMore() {
        // Refetches from page 1 with a page size equal to the rows already loaded, so everything
        // shown is replaced in one request. For example, 40 loaded rows give requestData(3, 1,
        // 40). An empty adapter falls back to 20, so the size is never 0.
        requestData(3, 1, adapter.getCount() == 0 ? 20 : adapter.getCount());
    }

    @Override
    public int getLoadedCount() {
        return adapter.getCount();
    }

    @Override
    public Object onConnection(int actionId, Object... params) throws VNullPointerException {
        switch (actionId) {
            case 1:
            case 3:
                // params[0] is the page and params[1] is the page size, in the order the
                // requestData calls above pass them.
                return userService.queryBillList((Integer) params[0], (Integer) params[1],Utils.isNull(billStatus)?1:2);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onProcessData(int actionId, Object result) {
        // The loading dialog is closed before dispatch for every action id.
        LoadingDialog.dismiss();
        switch (actionId) {
            case 1:
                LoginActivity.dispatchResponseWithFlag(this,handler, (Response) result, 1, 2, R.string.login_failed, false);
                break;
            case 3:
                LoginActivity.dispatchResponse(this,handler, (Response) result, 4, 2, R.string.get_share_info_failed);
                break;
            default:
                break;
        }
    }

    /**
     * 账单信息
     */
    private void openBillDetail(BillListItemData data) {
        // Null items are ignored. The item is handed over as an intent extra, so BillListItemData
        // must be Parcelable or Serializable for this putExtra overload to compile.
        if (!Utils.isNull(data)) {
            Intent i = new Intent();
            i.setClass(BillListActivity.this, BillDetialActivity.class);
            i.putExtra(BillDetialActivity.DATA_KEY, data);
            startActivity(i);
        }
    }

    @Override
    public void finish() {
        // Result code 101 is set before super.finish(), so the caller gets it however the screen
        // is closed.
        setResult(101);
        super.finish();
    }
}
