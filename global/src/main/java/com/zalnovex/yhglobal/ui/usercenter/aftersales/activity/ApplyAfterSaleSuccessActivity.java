/*
 * Shows the confirmation screen after an after-sale application succeeds and offers two ways out.
 * initView reads the application id from the launching intent; the orders button hands that id to
 * AfterSalesDetailActivity, and the home button opens MainActivity and posts a MsgLoginOut event
 * on the default EventBus. Both buttons finish this screen afterwards.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.MainActivity;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.event.MsgLoginOut;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后申请成功页面
 * */
public class ApplyAfterSaleSuccessActivity extends BaseActivity {

    /**
     * The view fields are filled by the matching ViewBinder from these ids and read by nothing
     * else here.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left)
    ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle)
    ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right)
    ImageView toolbarActionImgRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pay_success_plane)
    ImageView paySuccessPlane;
    @Bind(R.id.layout_pay_success_toast)
    RelativeLayout layoutPaySuccessToast;
    @Bind(R.id.btn_pay_success_to_orders)
    Button btnPaySuccessToOrders;
    @Bind(R.id.btn_success_to_homepage)
    Button btnSuccessToHomepage;
    @Bind(R.id.layout_pay_success_btn)
    LinearLayout layoutPaySuccessBtn;
    @Bind(R.id.pay_success_icon)
    ImageView paySuccessIcon;
    @Bind(R.id.tv_pay_success_about_order_toast)
    TextView tvPaySuccessAboutOrderToast;

    /**
     * Holds the application id received from the launching intent; it stays 0 if the intent
     * carried no such extra.
     */
    private long reverseApplyId;

    /**
     * Left empty because this screen has no presenter to wire.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The extra key here must match the one written in onClick below, so the same id travels
        // on unchanged to the detail screen.
        reverseApplyId = getIntent().getLongExtra("aftersales_reverseapplyid", 0L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_retrun_success;
    }


    /**
     * Called for both buttons through the binder's debouncing listeners.
     */
    @OnClick({R.id.btn_pay_success_to_orders, R.id.btn_success_to_homepage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_success_to_orders:
                // Passes the id on under the same key, letting the detail screen load the
                // application just filed.
                Intent intent = new Intent(this, AfterSalesDetailActivity.class);
                intent.putExtra("aftersales_reverseapplyid", reverseApplyId);
                startActivity(intent);
               // Finishing after starting the detail screen keeps Back from returning to this
               // confirmation.
               finish();
                break;
            case R.id.btn_success_to_homepage:
                Intent homeIntent = new Intent(this, MainActivity.class);
                startActivity(homeIntent);
                // The event is posted after MainActivity is started, so any subscriber it
                // registers can receive it.
                EventBus.getDefault().post(new MsgLoginOut());
                finish();
                break;
        }
    }

}
