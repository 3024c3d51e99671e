package com.zalnovex.yhglobal.ui.settlement.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.settlement.DispatchTimeEntity;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleShopListView;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleTotalView;
import com.zalnovex.yhglobal.ui.settlement.mvp.SettlementContract;
import com.zalnovex.yhglobal.ui.settlement.mvp.SettlementModel;
import com.zalnovex.yhglobal.ui.settlement.mvp.SettlementPresenter;
import com.zalnovex.yhglobal.ui.usercenter.address.activity.UserAddressActivity;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.List;

/**
 * Settling the checked cart goods (or a direct purchase, extra buyType "1"; extra localType = the
 * kind of goods): the server's settlement per shop, the address, the totals; submitting creates
 * the orders and opens the payment screen.
 */
public class SettlementActivity extends BaseActivity<SettlementPresenter, SettlementModel> implements SettlementContract.View {
    static final String M_GET = "zalnovex.mobile.global.trade.checkout.get.new", M_ADD = "zalnovex.mobile.global.trade.order.add";
    static final int PICK_ADDRESS = 991;
    private String buyType;
    private int localType;
    private SettlementEntity settlement;
    private UserAddressEntity.UserAddressDataEntity address;
    private TextView tvAddress, tvTotal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.settlement_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        buyType = getIntent().getStringExtra("buyType");
        if (buyType == null) buyType = "0";
        localType = getIntent().getIntExtra("localType", 0);
        tvAddress = (TextView) findViewById(R.id.tv_settle_address);
        tvTotal = (TextView) findViewById(R.id.tv_settle_pay_total);
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettlementActivity.this, UserAddressActivity.class)
                        .putExtra("status", 1).putExtra("localType", localType).putExtra("buyType", buyType);
                if (address != null) i.putExtra("settle_address", address);
                startActivityForResult(i, PICK_ADDRESS);
            }
        });
        ((Button) findViewById(R.id.btn_settle_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        JsonObject p = base();
        startProgressDialog();
        mPresenter.getSettlement(M_GET, ApiParamBuild.buildParamFeildMap(M_GET, p.toString()));
    }

    private JsonObject base() {
        JsonObject p = new JsonObject();
        p.addProperty("bizId", SuperApplicationLike.bizId);
        p.addProperty("buyType", buyType);
        p.addProperty("localType", localType);
        p.addProperty("source", "android");
        return p;
    }

    private void commit() {
        if (settlement == null) return;
        if (address == null) {
            showShortToast("请选择收货地址");
            return;
        }
        JsonObject p = base();
        p.addProperty("addrId", address.addrId);
        p.addProperty("sentType", settlement.sentType);
        startProgressDialog();
        mPresenter.commitOrder(M_ADD, ApiParamBuild.buildParamFeildMap(M_ADD, p.toString()));
    }

    private void showAddress() {
        tvAddress.setText(address == null ? getString(R.string.settle_choose_address)
                : address.name + "  " + address.mobile + "\n" + (address.areaInfo == null ? "" : address.areaInfo)
                + (address.addr == null ? "" : address.addr));
    }

    @Override
    public void getSettlementSuccess(SettlementEntity s) {
        stopProgressDialog();
        settlement = s;
        if (s == null) return;
        SettleShopListView shops = (SettleShopListView) findViewById(R.id.settle_shop_list);
        shops.setBuyType(buyType);
        shops.setCheckOutType(s.checkOutType);
        shops.setLastMoney(s.lastMoney);
        if (s.groups != null) shops.setData(s.groups);
        ((SettleTotalView) findViewById(R.id.settle_total)).setData(s.totalPrice, s.totalFreight, s.totalPmt);
        tvTotal.setText(getString(R.string.settle_pay_total, FormatUtil.changeF2Y(s.totalRealPrice)));
        if (address == null && s.addresses != null) {
            for (UserAddressEntity.UserAddressDataEntity a : s.addresses) if (address == null || a.defAddr) address = a;
        }
        showAddress();
    }

    @Override
    public void commitOrderSuccess(OrderCommitResultEntity result) {
        stopProgressDialog();
        startActivity(new Intent(this, PayActivity.class).putExtra(PayActivity.KEY_DATA, result));
        finish();
    }

    @Override
    public void getDispatchTimeSuccess(List<DispatchTimeEntity> dispatchTimeList) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ADDRESS && resultCode == RESULT_OK && data != null) {
            address = (UserAddressEntity.UserAddressDataEntity) data.getSerializableExtra("settle_address");
            showAddress();
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        stopProgressDialog();
        showShortToast(msg);
    }
}
