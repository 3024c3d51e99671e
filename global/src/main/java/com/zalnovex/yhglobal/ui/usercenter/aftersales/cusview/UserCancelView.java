/*
 * Shows who cancelled an after-sales request and when. setData stores the bean and bindData fills
 * the name, time and avatar from it, using the views cached in onFinishInflate, so setData must
 * come after inflation.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.widget.RoundImageView;
import com.bumptech.glide.Glide;

/**
 * 用户取消售后
 */
public class UserCancelView extends RelativeLayout {
    RoundImageView iv_usercancel_avatar;
    TextView tv_usercancel_name;
    TextView tv_usercancel_time;

    AfterSalesDetailBean entity;

    public UserCancelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are attached here so that onFinishInflate can find them.
        LayoutInflater.from(context).inflate(R.layout.view_aftersale_usercancel, this);
    }

    public UserCancelView(Context context) {
        super(context);
    }

    public void setData(AfterSalesDetailBean entity) {
        this.entity = entity;
        bindData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_usercancel_name = (TextView) findViewById(R.id.tv_usercancel_name);
        tv_usercancel_time = (TextView) findViewById(R.id.tv_usercancel_time);
        iv_usercancel_avatar = (RoundImageView) findViewById(R.id.iv_usercancel_avatar);
    }

    public void bindData() {
        tv_usercancel_name.setText(entity.memberName);
        // The time comes from the last reverseApplylog entry's modifyTime, not from createTime.
        // The list must hold at least one entry: on an empty list the index is -1 and get throws
        // IndexOutOfBoundsException.
        tv_usercancel_time.setText(entity.reverseApplylog.get(entity.reverseApplylog.size() - 1).modifyTime);
        Glide.with(getContext())
                .load(entity.headImage)
                .into(iv_usercancel_avatar);


    }
}
