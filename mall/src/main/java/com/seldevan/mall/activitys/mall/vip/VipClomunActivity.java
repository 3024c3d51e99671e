/*
 * Shows a paged grid of members for the column given by the "columnId" extra and opens a detail
 * screen for a tapped member. Each load sends memberRequestCode through requestWithoutArgs.
 * onConnection then asks VipColumnService for currentPage at 30 per page, and onProcessData passes
 * the Response with the handler to LoginActivity.handleResponse. showMembers appends a non-empty
 * page and advances currentPage; pull-down resets to page 1, and pull-up fetches the next page.
 * Refreshing starts as pull-down only, an exception switches it to both directions, and a null
 * result switches it back.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.vip.VipMemberData;
import com.seldevan.mall.manager.bean.vip.VipMemberData.VipMember;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.vip.VipColumnService;
import com.seldevan.mall.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * 实现的主要功能：会员类型栏目会员列表
 */
public class VipClomunActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * Pages are 1-based; pull-down resets currentPage to this value.
     */
    private final int startPage = 1;
    private final int loginRequestCode = 11;
    private final int errorRequestCode = 12;
    /**
     * The request code that both onConnection and onProcessData switch on.
     */
    private final int memberRequestCode = 131;

    PullToRefreshGridView pullToRefreshGrid = null;
    public int columnId = 0;
    public int currentPage = startPage;
    public int pageSize = 30;
    ArrayList<VipMember> members = new ArrayList<VipMember>();
    private VipMemberGridAdapter adapter;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        columnId = intent.getIntExtra("columnId", 0);
        setContentView(R.layout.activity_vip_column_detail);
        initViews();
    }

    /**
     * 处理结果
     */
    private Handler handler = new VipMemberHandler(this);

    /**
     * 设置上下拉刷新模式
     */
    private void enableBothRefreshModes(BaseException e) {
        pullToRefreshGrid.setMode(Mode.BOTH);
    }


    @Override
    public void onException(int requestCode, BaseException e) {
        super.onException(requestCode, e);
        enableBothRefreshModes(e);
    }

    /**
     * 显示列表信息
     */
    @SuppressWarnings("unchecked")
    void showMembers(Object result) {
        // A null result leaves only pull-down enabled, so further pages cannot be pulled up until
        // an exception sets both modes again.
        if (Utils.isNull(result)) {
            pullToRefreshGrid.setMode(Mode.PULL_FROM_START);
        } else {
            VipMemberData memberData = (VipMemberData) result;
            ArrayList<VipMember> data = memberData.data;
            // An empty page adds nothing and leaves currentPage unchanged, so the next pull-up
            // asks for the same page again.
            if (!Utils.isNull(data) && !data.isEmpty()) {
                members.addAll(data);
                currentPage++;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取控件
     */
    private void initViews() {
        setTitle(intent.getStringExtra("title"));
        hideTitleBar();
        pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.gridview);
        pullToRefreshGrid.setOnRefreshListener(this);
        pullToRefreshGrid.setOnItemClickListener(this);
        pullToRefreshGrid.setMode(Mode.PULL_FROM_START);

        adapter = new VipMemberGridAdapter(this,this);
        pullToRefreshGrid.setAdapter(adapter);

        loadMembers();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // 商品详情
        Intent intent = new Intent(VipClomunActivity.this, VipClomunDetailActivity.class);
        intent.putExtra("type", 1);
        // The grid position indexes members directly; the member's id travels as "goodsId"
        // together with type 1.
        intent.putExtra("goodsId", members.get(arg2).id);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取服务器返回的数据
     */
    private void loadMembers() {
        requestWithoutArgs(memberRequestCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object onConnection(int requestCode, Object... param) throws VNullPointerException {
        VipColumnService vipService = null;
        switch (requestCode) {
            case memberRequestCode:
                vipService = new VipColumnService();
                // A new service is created for each request. Page and column are read from the
                // fields at call time, so currentPage must be reset before loadMembers for a fresh
                // list.
                return vipService.getVipMember(currentPage, pageSize, columnId);
        }
        return null;
    }

    @Override
    public void onProcessData(int requestCode, Object result) {
        switch (requestCode) {
            case memberRequestCode:
                LoginActivity.handleResponse(this, handler, (Response) result, loginRequestCode, 1, R.string.membership_low);
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down clears the loaded members and resets currentPage, so the next request
        // starts from the first page.
        members.clear();
        currentPage = startPage;
        loadMembers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMembers();
    }
}
