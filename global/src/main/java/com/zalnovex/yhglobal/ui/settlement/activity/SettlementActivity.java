/*
 * Gathers a settlement's choices and submits the order. On start it requests the checkout data
 * (M_GET), and getSettlementSuccess fills the address view, shop list, unavailable goods and
 * totals from it. Choosing an address or returning from the coupon screen refreshes that data. A
 * delivery time arrives through the presenter, the TimePickerView and the handler, and a pickup
 * contact comes from PutNamePhoneDlg. The fields sentType, address, ztName, ztPhone, day, hour and
 * tax hold these choices, and commit reads them all; every request starts from base().
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.zalnovex.yhglobal.ui.settlement.cusview.PutNamePhoneDlg;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleAddressView;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleInvoiceView;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleShopListView;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleTotalView;
import com.zalnovex.yhglobal.ui.settlement.cusview.SettleUnableView;
import com.zalnovex.yhglobal.ui.settlement.cusview.wheel.TimePickerView;
import com.zalnovex.yhglobal.ui.settlement.interf.OnAddressListening;
import com.zalnovex.yhglobal.ui.settlement.mvp.SettlementContract;
import com.zalnovex.yhglobal.ui.settlement.mvp.SettlementModel;
import com.zalnovex.yhglobal.ui.settlement.mvp.SettlementPresenter;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.List;

/**
 * Settling the checked cart goods (or a direct purchase, extra buyType "1"; extra localType = the
 * kind of goods): address or pickup contact (SettleAddressView), delivery time, the shops with
 * their coupons, unavailable goods, invoice and totals; submitting creates the orders
 * (trade.order.add) and opens the payment screen.
 */
public class SettlementActivity extends BaseActivity<SettlementPresenter, SettlementModel>
        implements SettlementContract.View, OnAddressListening {
    /**
     * Service method names; each one is passed to the presenter and also used to build that
     * request's parameter map, so the two must match.
     */
    static final String M_GET = "zalnovex.mobile.global.trade.checkout.get.new", M_ADD = "zalnovex.mobile.global.trade.order.add",
            M_ADDRESS = "zalnovex.mobile.global.trade.address.select.new", M_TIME = "zalnovex.mobile.global.trade.order.delivery.time.get";
    /**
     * buyType falls back to "0" when the intent has none; the pickup contact and the delivery day
     * and hour start empty, and commit treats empty as not chosen.
     */
    private String buyType, ztName = "", ztPhone = "", day = "", hour = "";
    /**
     * sentType 1 means pickup by a named contact and any other value means delivery to an address;
     * it starts from the server's value and then follows the user's choice.
     */
    private int localType, sentType;
    private SettlementEntity settlement;
    /**
     * The address marked selected in the last checkout data, or null when none is; commit refuses
     * a delivery order while it is null.
     */
    private UserAddressEntity.UserAddressDataEntity address;
    private SettleAddressView addressView;
    private SettleShopListView shopList;
    private SettleInvoiceView invoiceView;
    private TextView tvTotal;
    private TimePickerView timePicker;
    /** The invoice chosen on the invoice screen (taxType 0: none), sent with the order as globalTaxVo. */
    private final JsonObject tax = new JsonObject();
    /**
     * Handed to each new TimePickerView; a TIME_SELECTED_MSG copies the picker's day and hour into
     * the fields commit sends and shows them in the address view.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SettleAddressView.TIME_SELECTED_MSG && timePicker != null) {
                day = timePicker.getDayInfo();
                hour = timePicker.getHourInfo();
                addressView.setSettleTime(day + " ", hour);
            }
        }
    };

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
        addressView = (SettleAddressView) findViewById(R.id.settle_address_view);
        addressView.setInterf(this);
        shopList = (SettleShopListView) findViewById(R.id.settle_shops);
        invoiceView = (SettleInvoiceView) findViewById(R.id.settle_invoice);
        invoiceView.setInvoiceText(0, "", "");
        tvTotal = (TextView) findViewById(R.id.tv_settle_pay_total);
        findViewById(R.id.btn_settle_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        load(M_GET, base());
    }

    /**
     * Holds the fields every request carries; callers add their own on top, for example
     * selectAddress adds addrId.
     */
    private JsonObject base() {
        JsonObject p = new JsonObject();
        p.addProperty("bizId", SuperApplicationLike.bizId);
        p.addProperty("buyType", buyType);
        p.addProperty("localType", localType);
        p.addProperty("source", "android");
        return p;
    }

    /**
     * Shows the progress dialog, which getSettlementSuccess or showErrorTip closes, and sends the
     * JSON as a string in the map built for the method. Results of both M_GET and M_ADDRESS come
     * back through getSettlementSuccess.
     */
    private void load(String method, JsonObject p) {
        startProgressDialog();
        mPresenter.getSettlement(method, ApiParamBuild.buildParamFeildMap(method, p.toString()));
    }

    private void commit() {
        if (settlement == null) return;
        // Pickup needs both a name and a phone, and delivery needs an address; for example,
        // sentType 0 with no selected address shows the choose-address toast and returns.
        if (sentType == 1 ? ztName.isEmpty() || ztPhone.isEmpty() : address == null) {
            showShortToast(sentType == 1 ? "请填写自提人信息" : getString(R.string.settle_choose_address));
            return;
        }
        JsonObject p = base();
        p.addProperty("sentType", sentType);
        if (sentType == 1) {
            p.addProperty("ztName", ztName);
            p.addProperty("ztPhone", ztPhone);
        } else {
            p.addProperty("addrId", address.addrId);
        }
        // Sent as day, a space, then hour, only once a time has been picked; clearDispatchTime
        // empties day, so the field is dropped again.
        if (!day.isEmpty()) p.addProperty("deliveryTime", day + " " + hour);
        if (shopList.getPreSalePhone() != null) p.addProperty("preSalePhone", shopList.getPreSalePhone());
        // tax stays empty until the invoice screen returns, so globalTaxVo is added only once an
        // invoice type other than 0 has been chosen.
        if (tax.has("taxType") && tax.get("taxType").getAsInt() != 0) p.add("globalTaxVo", tax);
        startProgressDialog();
        mPresenter.commitOrder(M_ADD, ApiParamBuild.buildParamFeildMap(M_ADD, p.toString()));
    }

    /**
     * Also called with the coupon screen's result, so it rebuilds all state from the given data:
     * the server's sentType overrides the user's earlier choice, and the address is picked again.
     */
    @Override
    public void getSettlementSuccess(SettlementEntity s) {
        stopProgressDialog();
        if (s == null) return;
        settlement = s;
        sentType = s.sentType;
        address = null;
        // If several addresses are marked selected, the last one wins; with none, address stays
        // null.
        if (s.addresses != null) for (UserAddressEntity.UserAddressDataEntity a : s.addresses) if (a.selected) address = a;
        addressView.setBuyType(buyType, localType, s.checkOutType);
        addressView.setIsShowZT(s.sentType);
        addressView.setData(s.addresses);
        shopList.setBuyType(buyType);
        shopList.setCheckOutType(s.checkOutType);
        shopList.setLastMoney(s.lastMoney);
        if (s.groups != null) shopList.setData(s.groups);
        SettleUnableView unable = (SettleUnableView) findViewById(R.id.settle_unable);
        // The unavailable-goods block is hidden for a null or empty list.
        unable.setVisibility(s.unableItems == null || s.unableItems.isEmpty() ? View.GONE : View.VISIBLE);
        if (s.unableItems != null) unable.setData(s.unableItems);
        ((SettleTotalView) findViewById(R.id.settle_total)).setData(s.totalPrice, s.totalFreight, s.totalPmt);
        tvTotal.setText(getString(R.string.settle_pay_total, FormatUtil.changeF2Y(s.totalRealPrice)));
    }

    @Override
    public void commitOrderSuccess(OrderCommitResultEntity result) {
        stopProgressDialog();
        // The activity finishes, so going back from payment does not return to a settlement that
        // was already submitted.
        startActivity(new Intent(this, PayActivity.class).putExtra(PayActivity.KEY_DATA, result));
        finish();
    }

    @Override
    public void getDispatchTimeSuccess(List<DispatchTimeEntity> dispatchTimeList) {
        if (dispatchTimeList == null || dispatchTimeList.isEmpty()) {
            showShortToast("暂无可选时间");
            return;
        }
        // A new picker is made for each request, holding the latest list; the handler reads from
        // whichever picker is current.
        timePicker = new TimePickerView(this, handler, dispatchTimeList);
        timePicker.show();
    }

    // ---- address part
    @Override
    public void itemSelected(int selected) {
        // Going back to delivery resets sentType and redraws the address list from the last
        // checkout data; pickup instead opens the contact dialog, prefilled with the stored name
        // and phone.
        if (selected == SettleAddressView.DISPATCHING) {
            sentType = 0;
            addressView.setIsShowZT(0);
            if (settlement != null) addressView.setData(settlement.addresses);
        } else {
            PutNamePhoneDlg dlg = new PutNamePhoneDlg(this, ztName, ztPhone);
            dlg.setOnDlgClickLinster(new PutNamePhoneDlg.OnDlgClickListener() {
                @Override
                public void onClick(String name, String phone) {
                    defZTNamePhone(name, phone);
                    dlg.dismiss();
                }

                @Override
                public void onCancel(String name, String phone) {
                    dlg.dismiss();
                    // The address view is rebound only when pickup is not already in force;
                    // otherwise it is left as it is.
                    if (sentType != 1) addressView.bindData();
                }
            });
            dlg.show();
        }
    }

    /**
     * This does not set address directly: it reloads the checkout with addrId, and the address
     * marked selected in the reply becomes address.
     */
    @Override
    public void selectAddress(UserAddressEntity.UserAddressDataEntity addressData) {
        JsonObject p = base();
        p.addProperty("addrId", addressData.addrId);
        load(M_ADDRESS, p);
    }

    /**
     * Sends the current sentType without showing a progress dialog; the list arrives in
     * getDispatchTimeSuccess.
     */
    @Override
    public void selectDispatchTime() {
        JsonObject p = base();
        p.addProperty("sentType", sentType);
        mPresenter.getDispatchTime(M_TIME, ApiParamBuild.buildParamFeildMap(M_TIME, p.toString()));
    }

    @Override
    public void defZTNamePhone(String name, String phone) {
        defZTNamePhoneValue(name, phone);
        // Storing the contact here also switches to pickup, while defZTNamePhoneValue alone only
        // stores it.
        sentType = 1;
        addressView.setZTData(ztName, ztPhone);
    }

    @Override
    public void defZTNamePhoneValue(String name, String phone) {
        // Null becomes empty, so commit's isEmpty checks never see null.
        ztName = name == null ? "" : name;
        ztPhone = phone == null ? "" : phone;
    }

    @Override
    public void clearDispatchTime() {
        day = hour = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, including a screen closed without returning any.
        if (data == null) return;
        if (requestCode == SettleAddressView.SETTLE_ADDRESS_RESULT && resultCode == RESULT_OK) {
            // Only RESULT_OK counts for the address screen, and the returned address is reloaded
            // through selectAddress.
            selectAddress((UserAddressEntity.UserAddressDataEntity) data.getSerializableExtra("settle_address"));
        } else if (requestCode == SettleShopListView.TO_USECOUPON && data.hasExtra("SettlementEntity")) {
            // The coupon screen returns a SettlementEntity, which is applied as if it had just
            // been loaded.
            getSettlementSuccess((SettlementEntity) data.getSerializableExtra("SettlementEntity"));
        } else if (requestCode == SettleInvoiceView.TO_INVOICE) {
            // The same status, code and title are shown and stored in tax: status as taxType,
            // title as taxTitle and code as taxContent.
            invoiceView.setInvoiceText(data.getIntExtra("status", 0), data.getStringExtra("code"), data.getStringExtra("title"));
            tax.addProperty("taxType", data.getIntExtra("status", 0));
            tax.addProperty("taxTitle", data.getStringExtra("title"));
            tax.addProperty("taxContent", data.getStringExtra("code"));
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * The tag is not used: any failed request closes the progress dialog and shows the message.
     */
    @Override
    public void showErrorTip(String tag, String msg) {
        stopProgressDialog();
        showShortToast(msg);
    }
}
