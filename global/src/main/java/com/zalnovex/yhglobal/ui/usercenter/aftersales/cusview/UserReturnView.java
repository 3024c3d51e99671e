/*
 * Shows the step where a return request was agreed, and lets the user go on to
 * ChooseReturnGoodsModeActivity. setData stores the bean and bindData fills the name, time and
 * avatar. The button listener is attached in onFinishInflate but reads the bean only when clicked,
 * so setData must have run before any click. Any result goes to the hosting
 * AfterSalesDetailActivity's onActivityResult under request code CHOOSE_RETURN_GOODS_MODE.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.ChooseReturnGoodsModeActivity;
import com.zalnovex.yhglobal.widget.RoundImageView;
import com.bumptech.glide.Glide;

/**
 * 退货申请同意
 */
public class UserReturnView extends RelativeLayout {
    RoundImageView iv_userreturn_avatar;
    TextView tv_userreturn_name;
    TextView tv_userreturn_time;
    Button btn_userreturn;

    AfterSalesDetailBean entity;

    /**
     * Request code 123, passed to startActivityForResult, so the host can tell this launch's
     * result apart from others.
     */
    public static final int CHOOSE_RETURN_GOODS_MODE = 123;

    public UserReturnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_aftersale_userreturn, this);
    }

    public UserReturnView(Context context) {
        super(context);
    }

    public void setData(AfterSalesDetailBean entity) {
        this.entity = entity;
        bindData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_userreturn_name = (TextView) findViewById(R.id.tv_userreturn_name);
        tv_userreturn_time = (TextView) findViewById(R.id.tv_userreturn_time);
        iv_userreturn_avatar = (RoundImageView) findViewById(R.id.iv_userreturn_avatar);
        btn_userreturn = (Button) findViewById(R.id.btn_userreturn);
        // The cast requires this view to be hosted in an AfterSalesDetailActivity; any other
        // context throws ClassCastException on click. orderId and reverseApplyId travel as extras
        // under those key names.
        btn_userreturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AfterSalesDetailActivity) getContext()).startActivityForResult(
                        new Intent(getContext(), ChooseReturnGoodsModeActivity.class)
                                .putExtra("orderId", entity.orderId)
                                .putExtra("reverseApplyId", entity.reverseApplyId),
                        CHOOSE_RETURN_GOODS_MODE);
            }
        });
    }

    public void bindData() {
        tv_userreturn_name.setText(entity.memberName);
        // When log entries exist, the time comes from an entry whose logStatus is "20". The loop
        // never stops early, so if several entries match the last one wins, and if none match the
        // time text is left unchanged. With no entries at all, it falls back to createTime.
        if (entity.reverseApplylog.size() > 0) {
            for (int i = 0; i < entity.reverseApplylog.size(); i++)
                if (entity.reverseApplylog.get(i).logStatus.equals("20"))
                    tv_userreturn_time.setText(entity.reverseApplylog.get(i).modifyTime);
        } else {
            tv_userreturn_time.setText(entity.createTime);
        }
        Glide.with(getContext())
                .load(entity.headImage)
                .into(iv_userreturn_avatar);
    }
}
