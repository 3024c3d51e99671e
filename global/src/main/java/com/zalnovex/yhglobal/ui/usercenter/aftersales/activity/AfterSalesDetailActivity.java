/*
 * Loads one after-sales application by its id and shows it as text rows plus three optional
 * panels. load sends the id to the presenter, and the answer arrives in
 * getAfterSalesDetailSuccess. That method rebuilds the rows from scratch, then sets each panel's
 * visibility from the numeric status, the return type and the logistics flags, and passes data
 * only to the panels it shows. When a result with request code
 * UserReturnView.CHOOSE_RETURN_GOODS_MODE and RESULT_OK comes back, load runs again so the page
 * reflects the new state.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.APIMethod;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview.BusinessCheckView;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview.BusinessReturningView;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview.UserReturnView;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesDetailContract;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesDetailModel;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.AfterSalesDetailPresenter;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.ArrayList;

/**
 * One after-sales application (extra "aftersales_reverseapplyid"): its state, reason, amounts and goods; once approved the
 * merchant's check, the return of the goods (choosing how to send them back) and the return's shipping (its tracks).
 */
public class AfterSalesDetailActivity extends BaseActivity<AfterSalesDetailPresenter, AfterSalesDetailModel> implements AfterSalesDetailContract.View {
    private ArrayAdapter<String> adapter;
    private TextView header;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aftersales_detail;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.aftersales_detail_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        header = (TextView) findViewById(R.id.tv_simple_header);
        findViewById(R.id.btn_simple_action).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_simple)).setAdapter(adapter);
        load();
    }

    private void load() {
        JsonObject p = new JsonObject();
        // A missing extra yields 0, and the request is still sent with that id.
        p.addProperty("reverseApplyId", getIntent().getLongExtra("aftersales_reverseapplyid", 0L));
        String m = APIMethod.ZALNOVEX_MOBILE_GLOBAL_TRADE_REVERSEAPPLY_ONE_GET;
        mPresenter.getAfterSalesDetail(m, ApiParamBuild.buildParamFeildMap(m, p.toString()));
    }

    @Override
    public void getAfterSalesDetailSuccess(AfterSalesDetailBean b) {
        // A null answer leaves whatever is already on screen unchanged and shows no message.
        if (b == null) return;
        header.setText(b.statusViewName == null ? "" : b.statusViewName);
        // The rows are cleared first because load can run again after onActivityResult, and
        // without this the rows would be duplicated.
        adapter.clear();
        adapter.add("服务单号：" + b.reverseApplyId + "    订单号：" + b.orderId);
        adapter.add("申请时间：" + (b.createTime == null ? "" : b.createTime));
        adapter.add("退款金额：¥" + FormatUtil.changeF2Y(b.applyRefundAmount));
        adapter.add("原因：" + (b.returnReason == null ? "" : b.returnReason) + (b.returnDesc == null ? "" : "  " + b.returnDesc));
        if (b.items != null) {
            // Each goods line shows the product name and the quantity applied for.
            for (AfterSalesDetailBean.ItemsBean i : b.items) adapter.add(i.productName + " × " + i.applyNum);
        }
        findViewById(R.id.tv_simple_empty).setVisibility(View.GONE);
        // A null status counts as 0, which hides both status-based panels. A status that is not a
        // number makes parseInt throw NumberFormatException.
        int status = b.reverseAppplyStatus == null ? 0 : Integer.parseInt(b.reverseAppplyStatus);
        BusinessCheckView check = (BusinessCheckView) findViewById(R.id.view_businesscheck);
        // The merchant-check panel shows for statuses from 20 up to 89. For example, 20 and 50
        // show it, while 0 and 90 hide it.
        check.setVisibility(status >= 20 && status < 90 ? View.VISIBLE : View.GONE);
        // setData is called only on visible panels, so a hidden panel keeps whatever data it was
        // given before.
        if (check.getVisibility() == View.VISIBLE) check.setData(b);
        UserReturnView back = (UserReturnView) findViewById(R.id.view_userreturn);
        // All three conditions must hold. For example, reverseType "2" with status 20 and
        // isWriteLogist false shows the panel, while the same values with status 30 or
        // isWriteLogist true hide it.
        back.setVisibility("2".equals(b.reverseType) && status == 20 && !b.isWriteLogist ? View.VISIBLE : View.GONE);
        if (back.getVisibility() == View.VISIBLE) back.setData(b);
        BusinessReturningView returning = (BusinessReturningView) findViewById(R.id.view_businessreturning);
        // This panel ignores the status and shows when there is logistics data or refund info.
        returning.setVisibility(b.isHasLogist || b.refundInfo != null ? View.VISIBLE : View.GONE);
        if (returning.getVisibility() == View.VISIBLE) returning.setData(b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK triggers a reload; other results fall through to
        // the base class only.
        if (requestCode == UserReturnView.CHOOSE_RETURN_GOODS_MODE && resultCode == RESULT_OK) load();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        // Failures only show a toast, and nothing retries the request.
        showShortToast(msg);
    }
}
