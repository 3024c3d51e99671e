/*
 * Shows the outcome of a payment and polls the server until that outcome is final. initView reads
 * the pay code from the intent and calls getResult, which builds a request for the presenter. The
 * answer comes back in getResultSuccess; resultShow then picks the success or failure panel, and
 * bindData fills it in. While payStatus is 1, bindData starts a background countdown that animates
 * the pending text and schedules another getResult one second later. Requests keep repeating until
 * status 2 or -1 arrives, an error tip is shown, or onDestroy zeroes maxReloadCount.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.pay.PayInfoEntity;
import com.zalnovex.yhglobal.bean.pay.PayResponseEntity;
import com.zalnovex.yhglobal.bean.pay.PayResultEntity;
import com.zalnovex.yhglobal.bean.pay.RedPacketBean;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.event.SwitchMainTabEvent;
import com.zalnovex.yhglobal.ui.settlement.mvp.PayContract;
import com.zalnovex.yhglobal.ui.settlement.mvp.PayModel;
import com.zalnovex.yhglobal.ui.settlement.mvp.PayPresenter;
import com.zalnovex.yhglobal.ui.usercenter.order.activity.OrderListActivity;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.html.HttpUtils;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class PayResultActivity extends BaseActivity<PayPresenter, PayModel> implements PayContract.View {
    /**
     * Callers pass the pay code under this intent extra key, and initView reads it into payId.
     */
    public static final String KEY_ORDER_ID = "orderId";

    @Bind(R.id.layout_failed)
    LinearLayout layout_failed;
    @Bind(R.id.layout_success)
    LinearLayout layout_success;
    @Bind(R.id.txt_reason)
    TextView txt_reason;
    @Bind(R.id.txt_pay_methed)
    TextView txt_pay_methed;
    @Bind(R.id.txt_orderid)
    TextView txt_orderid;
    @Bind(R.id.txt_monery)
    TextView txt_monery;
    @Bind(R.id.txt_time)
    TextView txt_time;
    @Bind(R.id.txt_status)
    TextView txt_status;
    @Bind(R.id.txt_payFailed)
    TextView txt_payFailed;

    @Bind(R.id.layout_hongbao)
    LinearLayout layout_hongbao;
    @Bind(R.id.tv_redPacketMoney)
    TextView tv_redPacketMoney;
    @Bind(R.id.txt_bizName)
    TextView txt_bizName;
    /**
     * Sent as payCode in every result request. It stays null when the extra is absent, and
     * getResult then only shows an error.
     */
    String payId;
    /**
     * Only getPaiedPacketSuccess sets this, and only when a share URL is present. Both share
     * clicks do nothing while it is null.
     */
    RedPacketBean packetBean;

    /**
     * Created along with the activity on the main thread. Runnables posted from the countdown
     * thread, or delayed by reload, therefore run where views may be touched.
     */
    Handler handler = new Handler();
    /**
     * Read both by the countdown thread and by the updates it posts. Clearing it ends the loop
     * after its current sleep and makes already-queued updates skip their text change.
     */
    boolean countDownStart = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @OnClick({R.id.btn_order_detail2, R.id.btn_order_home2, R.id.btn_order_detail, R.id.btn_order_home, R.id.layout_friend, R.id.layout_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_detail:
            case R.id.btn_order_detail2:
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", 4);
                startActivity(OrderListActivity.class, bundle);
                EventBus.getDefault().post(new SwitchMainTabEvent(3));
                finish();
                break;
            case R.id.btn_order_home:
            case R.id.btn_order_home2:
                EventBus.getDefault().post(new SwitchMainTabEvent(0));
                toMainPage();
                break;
            case R.id.layout_friend://分享给朋友
                if (packetBean != null) {
                    packetShare(SHARE_MEDIA.WEIXIN, packetBean.shareUrl, packetBean.shareTitle, packetBean.shareContent);
                }
                break;
            case R.id.layout_share://分享至朋友圈
                if (packetBean != null) {
                    packetShare(SHARE_MEDIA.WEIXIN_CIRCLE, packetBean.shareUrl, packetBean.shareTitle, packetBean.shareContent);
                }
                break;
        }
    }

    /**
     * Marks the link as shared by appending share=ok with the right separator: page becomes
     * page?share=ok, and page?a=1 becomes page?a=1&share=ok. The link then passes through
     * HttpUtils.addVeri before it goes to ShareUtil together with the red-packet icon and the
     * texts.
     */
    void packetShare(SHARE_MEDIA share_media, String url, String shareTitle, String content) {
        String shareGetUrl = "";
        if (url.contains("?")) {
            shareGetUrl = url + "&share=ok";
        } else {
            shareGetUrl = url + "?share=ok";
        }

        shareGetUrl = HttpUtils.addVeri(this, shareGetUrl);
        UMImage umImage = new UMImage(this, R.drawable.hongbao_icon);
        ShareUtil.share(share_media, this, content, shareTitle, shareGetUrl, umImage);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra(KEY_ORDER_ID)) {
            payId = getIntent().getStringExtra(KEY_ORDER_ID);
        }

        //红包金额
        if (!Utils.isEmpty(SystemParamsManager.getInstance().getValue("redPacketMoney"))) {
            tv_redPacketMoney.setText("¥" + SystemParamsManager.getInstance().getValue("redPacketMoney") + " ");
        } else {
            tv_redPacketMoney.setText("¥" + "0" + "  ");
        }
        // This first request passes true so that a progress dialog covers the wait; the polling
        // calls pass false.
        getResult(true);
    }

    /**
     * Only the panel switch happens here. Status 2 shows the success panel, while -1 and 1 both
     * show the failure panel, where a pending payment keeps its animated text. Any other status
     * leaves visibility as it was, but bindData still runs.
     */
    void resultShow(PayResponseEntity entity) {
        if (entity != null) {
            if (entity.payStatus == 2) {
                layout_failed.setVisibility(View.GONE);
                layout_success.setVisibility(View.VISIBLE);
            } else if (entity.payStatus == -1) {
                layout_failed.setVisibility(View.VISIBLE);
                layout_success.setVisibility(View.GONE);
            } else if (entity.payStatus == 1) {
                layout_failed.setVisibility(View.VISIBLE);
                layout_success.setVisibility(View.GONE);
            }
            bindData(entity);
        }
    }

    /**
     * Counts the reload cycles requested while the status is 1. It is compared against
     * maxReloadCount, which is unbounded until onDestroy sets it to 0.
     */
    int reloadCoult = 0;
    int maxReloadCount = Integer.MAX_VALUE;

    void reload() {
        // Waits one second between polls. The delay is posted on the handler, so onDestroy can
        // drop a poll that has not been sent yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getResult(false);
            }
        }, 1000);
    }

    void coutDown(final long waitTime) {
        countDownStart = true;
        Thread reloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The counter starts at 1 and rises once per tick. Each posted update captures its
                // own copy, because current keeps changing.
                int current = 1;
                try {
                    while (countDownStart) {
                        final int finalCurrent = current;
                        Thread.sleep(waitTime);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (countDownStart) {
                                    Log.d("lyc", "finalCurrent:" + finalCurrent + ",finalCurrent % 4：" + finalCurrent % 4);
                                    // The tests run from 4 down, so each count matches its largest
                                    // divisor. A count of 1 gives no dots, 2 one dot, 3 two dots,
                                    // 4 three dots, 5 none, 6 two and 8 three; the last test
                                    // always passes.
                                    if (finalCurrent % 4 == 0) {
                                        txt_payFailed.setText("支付中...");
                                    } else if (finalCurrent % 3 == 0) {
                                        txt_payFailed.setText("支付中..");
                                    } else if (finalCurrent % 2 == 0) {
                                        txt_payFailed.setText("支付中.");
                                    } else if (finalCurrent % 1 == 0) {
                                        txt_payFailed.setText("支付中");
                                    }
                                }
                            }
                        });
                        current++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reloadThread.start();
    }

    void bindData(PayResponseEntity entity) {
        if (entity != null) {
            if (entity.payStatus == 2) {
                // A final status stops the countdown, so the pending text can no longer overwrite
                // the result.
                countDownStart = false;
                txt_orderid.setText("" + entity.orderParentId);
                txt_status.setText("支付成功");
                txt_time.setText("" + DateUtils.getDateFromtime(entity.payTime, "yyyy年MM月dd日 HH时mm分"));
                txt_bizName.setText(entity.mdName);
                // totalPrice goes through FormatUtil.changeF2Y for display. paymentMethod values 1
                // to 4 map to fixed labels, and any other value leaves the previous text in place.
                txt_monery.setText(FormatUtil.changeF2Y(Long.valueOf(entity.totalPrice)));
                if (entity.paymentMethod == 1) {
                    txt_pay_methed.setText("微信支付");
                } else if (entity.paymentMethod == 2) {
                    txt_pay_methed.setText("支付宝支付");
                } else if (entity.paymentMethod == 3) {
                    txt_pay_methed.setText("商务卡支付");
                } else if (entity.paymentMethod == 4) {
                    txt_pay_methed.setText("银联支付");
                }
            } else if (entity.payStatus == -1) {
                countDownStart = false;
                txt_reason.setText("" + entity.message);
                txt_payFailed.setText("支付失败");
            } else if (entity.payStatus == 1) {
                // When the limit is reached, the entity's status is rewritten to -1 and a timeout
                // reason is shown instead of another poll being scheduled. The failure panel is
                // already visible from resultShow.
                if (reloadCoult >= maxReloadCount) {
                    countDownStart = false;
                    entity.payStatus = -1;
                    txt_reason.setText("请求支付结果超时");
                    txt_payFailed.setText("支付失败");
                } else {
                    txt_reason.setText("");
                    // Only one countdown thread starts per pending stretch, and later polls reuse
                    // it while countDownStart stays true.
                    if (!countDownStart) {
                        coutDown(1000);
                    }
                    reload();
                    reloadCoult++;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Setting this to 0 makes the next pending response stop polling and end the countdown. It
        // also ends the countdown thread and removes callbacks already posted to the handler.
        maxReloadCount = 0;
        countDownStart = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void getResult(boolean show) {
        // Without a pay code no request is made, so no poll is ever scheduled.
        if (Utils.isEmpty(payId)) {
            showErrorTip("", "订单ID为空");
        } else {
            if (show) {
                startProgressDialog();
            }
            // Each request wraps payCode in a JSON body and lets ApiParamBuild build the parameter
            // map for the presenter.
            String method = "zalnovex.mobile.global.trade.pay.resultV2.0";
            JsonObject body = new JsonObject();
            body.addProperty("payCode", payId);
            Map<String, String> map = ApiParamBuild.buildParamFeildMap(method, body.toString());
            mPresenter.getResult(method, map);
        }
    }

    @Override
    public void loadPayInfoSuccess(PayInfoEntity bizareaEntity) {

    }

    @Override
    public void paySuccess(PayResultEntity entity) {

    }

    @Override
    public void getResultSuccess(PayResponseEntity entity) {
        // The dialog is stopped on every response, even for polls that never opened it.
        stopProgressDialog();
        resultShow(entity);
    }

    @Override
    public void getPaiedPacketSuccess(RedPacketBean packetBean) {
        try {
            // The banner shows only when a share URL exists. Otherwise it is hidden, and any
            // earlier packetBean is kept.
            if (!Utils.isNull(packetBean) && !Utils.isNull(packetBean.shareUrl)) {
                this.packetBean = packetBean;
                layout_hongbao.setVisibility(View.VISIBLE);
            } else {
                layout_hongbao.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        // Errors end the request chain, because no reload is scheduled here. The message is both
        // toasted and shown in txt_reason.
        stopProgressDialog();
        showLongToast(msg);
        txt_reason.setText("" + msg);
    }
}
