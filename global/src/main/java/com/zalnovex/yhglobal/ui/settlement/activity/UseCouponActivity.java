/*
 * Coupon picker for a checkout. initView reads the shop id, buy type and currently used coupon
 * from the intent, sets up one list for usable coupons and one for unusable ones, then requests
 * both through the presenter. Tapping a usable coupon sends a use request, and the
 * btn_notuse_coupon button sends a cancel request. Both go through mPresenter.useCoupon, so either
 * success returns the new SettlementEntity with result code 992 and closes the screen. Each
 * request opens a progress dialog that the success or error callback closes.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.zalnovex.yhglobal.bean.settlement.CouponBean.Coupon;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.basescroll.BaseListView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.settlement.adapter.UseCouponAdapter;
import com.zalnovex.yhglobal.ui.settlement.interf.OnUseCouponListening;
import com.zalnovex.yhglobal.ui.settlement.mvp.UseCouponContract;
import com.zalnovex.yhglobal.ui.settlement.mvp.UseCouponModel;
import com.zalnovex.yhglobal.ui.settlement.mvp.UseCouponPresenter;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

public class UseCouponActivity extends BaseActivity<UseCouponPresenter, UseCouponModel> implements UseCouponContract.View, OnUseCouponListening {

    @Bind(R.id.lv_coupon_able)
    BaseListView lv_coupon_able;
    @Bind(R.id.lv_coupon_unable)
    BaseListView lv_coupon_unable;
    @Bind(R.id.tv_coupon_able)
    TextView tv_coupon_able;
    @Bind(R.id.tv_coupon_unable)
    TextView tv_coupon_unable;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Filled from extras in initView. Without extras these stay at 0, null and null.
     */
    private long shopId;
    private String buyType;
    private Coupon defaultUse;
    UseCouponAdapter adapter;
    UseCouponAdapter unAdapter;
    /**
     * Counts how many of the two lists came back empty in one response. A value of 2 means nothing
     * to show.
     */
    int isShowEmptyView = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usecoupon;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.settle_coupon;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null){
            // getLong falls back to 0 when the extra is missing.
            shopId = getIntent().getExtras().getLong("shopId",0);
            buyType = getIntent().getExtras().getString("buyType");
            defaultUse =(Coupon) getIntent().getExtras().getSerializable("usecoupon");
        }
        // Only the usable-coupon adapter gets this activity as listener. The unusable adapter has
        // none, so tapping its rows does nothing.
        adapter=new UseCouponAdapter(this,true);
        adapter.setInterf(this);
        lv_coupon_able.setAdapter(adapter);

        unAdapter=new UseCouponAdapter(this,false);
        lv_coupon_unable.setAdapter(unAdapter);

        // Called last because getCouponSuccess writes into both adapters, which must already
        // exist.
        getCoupon();
    }

    public void getCoupon() {
        startProgressDialog();
        // The same method string is passed to the presenter and later compared in showErrorTip, so
        // the two must stay equal for errors to be routed.
        String method = "zalnovex.mobile.global.trade.coupon.get";
        JsonObject params = new JsonObject();
        params.addProperty("buyType",buyType);
        params.addProperty("shopId",shopId);
        params.addProperty("memberId",UserInfoManager.getInstance().getMemberId());
        params.addProperty("source","android");
        mPresenter.getCoupon(method, ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    @Override
    public void getCouponSuccess(CouponBean couponBeens) {
        if (couponBeens != null){
            if (couponBeens.availableItems != null && couponBeens.availableItems.size() > 0){
                tv_coupon_able.setVisibility(View.VISIBLE);
                // The current coupon is passed before the data so its row is drawn highlighted
                // when the list refreshes.
                adapter.setUsingCoupon(defaultUse);
                adapter.setData(couponBeens.availableItems);
                adapter.notifyDataSetChanged();
            }else {
                tv_coupon_able.setVisibility(View.GONE);
                isShowEmptyView++;
            }
            if (couponBeens.unableItems != null && couponBeens.unableItems.size() > 0){
                tv_coupon_unable.setVisibility(View.VISIBLE);
                unAdapter.setData(couponBeens.unableItems);
                unAdapter.notifyDataSetChanged();
            }else {
                tv_coupon_unable.setVisibility(View.GONE);
                isShowEmptyView++;
            }

            // Example: no usable and no unusable items raise the counter from 0 to 2, so the empty
            // view is shown and the counter reset.
            if (isShowEmptyView ==2){
                isShowEmptyView=0;
                stateLayout.showEmptyView();
            }
        }else {
            // A null response is treated as no coupons at all.
            stateLayout.showEmptyView();
        }
        stopProgressDialog();
    }

    public void useCoupon(Coupon coupon) {
        startProgressDialog();
        String method = "zalnovex.mobile.global.trade.coupon.use.new";
        JsonObject params = new JsonObject();
        params.addProperty("buyType",buyType);
        // The selected coupon is identified to the server by its code and type, together with the
        // same shop and buy type as the load request.
        params.addProperty("code",coupon.code);
        params.addProperty("couponType",coupon.type);
        params.addProperty("shopId",shopId);
        params.addProperty("source","android");
        mPresenter.useCoupon(method, ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    public void cancelCoupon() {
        startProgressDialog();
        String method = "zalnovex.mobile.global.trade.coupon.cancel.new";
        JsonObject params = new JsonObject();
        params.addProperty("buyType",buyType);
        params.addProperty("shopId",shopId);
        params.addProperty("source","android");
        // The cancel request also goes through useCoupon, so its success lands in useCouponSuccess
        // and returns a SettlementEntity like a normal selection.
        mPresenter.useCoupon(method, ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    @OnClick(R.id.btn_notuse_coupon)
    public void OnClick(View view){
        // Only btn_notuse_coupon is bound to this handler, so no other id reaches the switch.
        switch (view.getId()){
            case R.id.btn_notuse_coupon:
                cancelCoupon();
                break;
        }
    }

    @Override
    public void useCouponSuccess(SettlementEntity settlementEntity) {
        stopProgressDialog();
        // The updated settlement goes back under the key "SettlementEntity" with result code 992.
        setResult(992,new Intent().putExtra("SettlementEntity",settlementEntity));
        finish();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method,String msg) {
        // A failed load replaces the screen with the error view. A failed use or cancel only shows
        // a toast and keeps the lists. Any other method just closes the dialog.
        switch (method){
            case "zalnovex.mobile.global.trade.coupon.get":
                stateLayout.showErrorView(msg, R.drawable.empty_network);
                break;
            case "zalnovex.mobile.global.trade.coupon.use.new":
            case "zalnovex.mobile.global.trade.coupon.cancel.new":
                ToastUitl.showShort(msg);
                break;
        }
        stopProgressDialog();
    }

    @Override
    public void useSelectCoupon(Coupon coupon) {
        // Invoked by the usable-coupon adapter when a row is tapped.
        useCoupon(coupon);
    }
}
