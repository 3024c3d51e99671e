/*
 * Shows the orders of a just-committed purchase, counts down their payment timeout and starts
 * payment. initView reads the committed order from the intent, fills the list and may start a
 * background countdown that posts the remaining time to the main thread and closes the screen at
 * zero. The pay button sums the listed amounts and asks the presenter for a payment order. Its
 * paySuccess callback stores the result and requests the phone-state permission, whose success
 * handler hands the stored order and amount to BbgPay. payComplete then opens the result screen
 * unless the user cancelled.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalnezo.BbgPay;
import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.inter.BBGPayInterface;
import com.dalnezo.ui.DefaultDialogUI;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.pay.PayInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResponseEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.bean.pay.RedPacketBean;
import com.zalnovex.yhglobal.bean.settlement.OrderCommitResultEntity;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.settlement.adapter.PayInfoAdapter;
import com.zalnovex.yhglobal.ui.settlement.mvp.PayContract;
import com.zalnovex.yhglobal.ui.settlement.mvp.PayModel;
import com.zalnovex.yhglobal.ui.settlement.mvp.PayPresenter;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PayActivity extends BaseActivity<PayPresenter, PayModel> implements PayContract.View, BBGPayInterface {

    /**
     * Intent extra key under which the caller passes the OrderCommitResultEntity.
     */
    public static final String KEY_DATA = "data";

    @Bind(R.id.txt_time)
    TextView txt_time;

    @Bind(R.id.recyclerView)
    BaseRecyclerView recyclerView;

    PayInfoAdapter adapter;

    OrderCommitResultEntity data;
    /**
     * Set in onDestroy; the countdown thread checks it on every pass and stops once it is set.
     */
    volatile boolean cancel = false;

    Handler handler = new Handler();

    /**
     * Remaining payment time in milliseconds, taken from the first order. The countdown thread
     * lowers it by 1000 each pass, and the posted runnables read it.
     */
    long cancelTimeOut;

    /**
     * Ties applyPermission to the PermissionSuccess and PermissionFail handlers below.
     */
    static final int APPLY_PERMISSION = 123;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // getData dereferences data, so without this extra the screen cannot fill its list.
        if (getIntent().hasExtra(KEY_DATA)) {
            data = (OrderCommitResultEntity) getIntent().getSerializableExtra(KEY_DATA);
        }
        ui = new DefaultDialogUI(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new PayInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs after the adapter is attached because getData fills it.
        getData();
    }

    @Override
    public void loadPayInfoSuccess(PayInfoEntity bizareaEntity) {

    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    @PermissionSuccess(requestCode = APPLY_PERMISSION)
    public void requestPermissionSuccess() {
        // Runs only after the permission is granted. It reads payResultEntity from paySuccess and
        // orderMoney from pay, so both must already be set when the request returns.
        BbgPay.pay(this, new BankParams("云猴精选", orderMoney, payResultEntity.siebelId, Utils.getIMEI(this), "1",
                payResultEntity.merchantOrderNo, payResultEntity.preparePayOrderNo, 0, false), this);
    }

    @PermissionFail(requestCode = APPLY_PERMISSION)
    public void requestPermissionFailed() {
        showShortToast("缺少所需权限，无法进行下一步");
    }

    private void applyPermission() {
        PermissionGen.with(this).addRequestCode(APPLY_PERMISSION).permissions(
                Manifest.permission.READ_PHONE_STATE
        ).request();
    }

    @Override
    public void paySuccess(PayResultEntity entity) {
        // Kept in a field because requestPermissionSuccess runs later, after the asynchronous
        // permission request.
        payResultEntity = entity;
        stopProgressDialog();
        applyPermission();
    }

    @Override
    public void getResultSuccess(PayResponseEntity entity) {

    }

    @Override
    public void getPaiedPacketSuccess(RedPacketBean entity) {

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
        showLongToast(msg);
    }

    public void getData() {
        // The adapter always gets the list. The countdown starts only when there is at least one
        // order, and the first order's timeout is used for the whole screen.
        adapter.setData(data.data);
        if (data.data != null && data.data.size() > 0) {
            cancelTimeOut = data.data.get(0).cancelTimeOut;
            startTimeStamp();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super so the countdown loop stops and its final posted runnable skips finish
        // on an activity that is already being destroyed.
        cancel = true;
        super.onDestroy();
    }

    // Counts the payment timeout down once a second and closes the screen when it runs out.
    void startTimeStamp() {
        // With no positive timeout no thread starts and the screen stays open. For example, 3000
        // gives three display updates about one second apart, then 00:00:00 and finish.
        if (cancelTimeOut > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!cancel) {
                        while (cancelTimeOut > 0 && !cancel) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (txt_time != null) {
                                        txt_time.setText(DateUtils.transferLongToGMTDate("HH:mm:ss", cancelTimeOut));
                                    }
                                }
                            });
                            // A timeout that is not a multiple of 1000 also ends the loop: 2500
                            // becomes 1500, then 500, then -500, after three passes.
                            cancelTimeOut -= 1000;
                            // An interrupt only cuts one wait short; the loop keeps counting.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {

                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // True when the loop ended because onDestroy set cancel rather
                                // than because time ran out.
                                if (cancel) {
                                    return;
                                }
                                if (txt_time != null) {
                                    txt_time.setText("00:00:00");
                                }
                                finish();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @OnClick(R.id.btn_pay)
    public void onPay() {
        // The first order's orderParentId is used as the merged order id, and every order's
        // orderMoney is summed. For example, 1000 and 2500 give temp 3500. If either value is not
        // positive, nothing happens.
        if (adapter.getData().size() > 0) {
            long orderParentId = adapter.getData().get(0).orderParentId;
            long temp = 0;
            for (OrderCommitResultEntity.DataBean bean : adapter.getData()) {
                temp += bean.orderMoney;
            }
            if (orderParentId > 0 && temp > 0) {
                pay(orderParentId, temp);
            }
        } else {
            showErrorTip("", "订单ID为空");
        }
    }

    DefaultDialogUI ui;
    PayResultEntity payResultEntity;
    long orderMoney;

    void pay(long orderParentId, long temp) {
        if (orderParentId <= 0) {
            showErrorTip("", "支付结果为空");
            return;
        }
        // Kept for BankParams in requestPermissionSuccess.
        orderMoney = temp;
        // Closed again in paySuccess or in showErrorTip.
        startProgressDialog();
        String method = "zalnovex.mobile.global.trade.merge.payV2.0";
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderParentId);
        mPresenter.pay(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    @Override
    public void payComplete(ResultParams result, String msg) {
        // Any result other than cancel, including failure, goes to PayResultActivity with the pay
        // order number and closes this screen. On cancel the user stays here and can press pay
        // again.
        if (result.payResult != PayResult.PAY_RESULT_CANCEL) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("orderId", result.payOrderNo);
            startActivity(intent);
            finish();
        }
    }
}
