/*
 * Shows the return shipment tracking for one after-sales application. initView reads the
 * AfterSalesDetailBean passed in the launching intent, attaches an ExpressInfoAdapter to the list
 * and calls getData, which opens a progress dialog and asks the presenter for the tracking of that
 * order and application. The presenter answers through getASExpressInfoSuccess or showErrorTip,
 * and each of them closes the dialog. The toolbar menu opens customer service with the same detail
 * bean.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleExpressInfoBean;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.common.basescroll.BaseListView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter.ExpressInfoAdapter;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.ExpressInfoContract;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.ExpressInfoModel;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.ExpressInfoPresenter;
import com.zalnovex.yhglobal.utils.CustomerServiceUtil;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

public class ExpressInfoActivity extends BaseActivity<ExpressInfoPresenter, ExpressInfoModel> implements ExpressInfoContract.View{

    @Bind(R.id.tv_express_addr)
    TextView tv_express_addr;
    @Bind(R.id.tv_express_name)
    TextView tv_express_name;
    @Bind(R.id.tv_express_phone)
    TextView tv_express_phone;
    @Bind(R.id.lv_expressinfo)
    BaseListView lv_expressinfo;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    ExpressInfoAdapter adapter;
    /**
     * Detail bean from the intent; getData reads its orderId and reverseApplyId and the menu
     * listener passes it on, so initView must set it before either runs.
     */
    AfterSalesDetailBean entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expressinfo;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.salesdetail_express_title;
    }

    @Override
    protected int getToolbarMenuId() {
        return R.menu.menu_contact_custom;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The listener is attached after the base class has handled the menu, and returning true
        // keeps the menu shown.
        toolbar.setOnMenuItemClickListener(listener);
        return true;
    }

    Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            CustomerServiceUtil.gotoCustomerService(ExpressInfoActivity.this, "客服", "售后详情", entity);
            return false;
        }
    };

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The launching intent carries the detail bean in its extras under the key
        // AfterSalesDetailBean.
        entity = (AfterSalesDetailBean) getIntent().getExtras().getSerializable("AfterSalesDetailBean");
        adapter = new ExpressInfoAdapter(this);
        lv_expressinfo.setAdapter(adapter);
        getData();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        stopProgressDialog();
        // On failure the state layout switches to its empty view and the message is shown as a
        // short toast.
        stateLayout.showEmptyView();
        ToastUitl.showShort(msg);
    }

    /**
     * The parameter shadows the entity field, so inside this method entity is the tracking result,
     * not the detail bean; a null address, sender name or phone is shown as empty text.
     */
    @Override
    public void getASExpressInfoSuccess(AfterSaleExpressInfoBean entity) {
        stopProgressDialog();
        tv_express_addr.setText(entity.getAddress() != null ? entity.getAddress() : "");
        tv_express_name.setText(entity.getSendName() != null ? entity.getSendName() : "");
        tv_express_phone.setText(entity.getPhone() != null ? entity.getPhone() : "");
        // The list is shown only when there is at least one track; a null or empty track list
        // gives the empty view.
        if ( entity.getGlobalTracks() != null && entity.getGlobalTracks().size() > 0 ) {
            stateLayout.showContentView();
            adapter.setData(entity.getGlobalTracks());
            adapter.notifyDataSetChanged();
        } else {
            stateLayout.showEmptyView();
        }
    }

    private void getData() {
        startProgressDialog();
        JsonObject paramJson = new JsonObject();
        // The request body is a JSON object with orderId and reverseApplyId, serialized to a
        // string and turned into the request parameter map together with the method name.
        paramJson.addProperty("orderId", entity.orderId);
        paramJson.addProperty("reverseApplyId", entity.reverseApplyId);
        String method = "zalnovex.mobile.global.trade.reverseapply.track";
        mPresenter.getASExpressInfoDetail(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }
}
