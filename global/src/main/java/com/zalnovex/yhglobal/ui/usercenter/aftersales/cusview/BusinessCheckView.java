/*
 * Shows the shop-review step of an after-sale application: shop name, latest log time and review
 * result, plus the memo when rejected. The two-argument constructor inflates the child layout, and
 * onFinishInflate caches its text views. setData then stores the bean and fills those views
 * through bindData.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;

// 商家审核状态
public class BusinessCheckView extends RelativeLayout {

    TextView tv_businesscheck_name;
    TextView tv_businesscheck_time;

    TextView approval_status_text;
    TextView approval_failure_text;

    AfterSalesDetailBean entity;

    public BusinessCheckView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates view_aftersale_businesscheck, which supplies the views
     * onFinishInflate looks up.
     */
    public BusinessCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //从xml布局中加载
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_aftersale_businesscheck, this);

    }

    public BusinessCheckView(Context context) {
        super(context);

    }

    /**
     * Must run after onFinishInflate, because bindData writes to the cached views.
     */
    public void setData(AfterSalesDetailBean entity) {
        this.entity = entity;
        bindData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tv_businesscheck_name = (TextView) findViewById(R.id.tv_businesscheck_name);
        tv_businesscheck_time = (TextView) findViewById(R.id.tv_businesscheck_time);

        approval_status_text = (TextView) findViewById(R.id.approval_status_text);
        approval_failure_text = (TextView) findViewById(R.id.approval_failure_text);
    }

    public void bindData() {
        tv_businesscheck_name.setText(entity.shopName);
        // With an empty log the creation time is shown, and the status lines below fall back to
        // empty text instead of reading the last log entry.
        if (entity.reverseApplylog.size() == 0) {
            tv_businesscheck_time.setText(entity.createTime);
        } else {
            tv_businesscheck_time.setText(entity.reverseApplylog.get(entity.reverseApplylog.size() - 1).modifyTime);

        }


        // The status is parsed as a number, so a non-numeric value throws NumberFormatException.
        // Any value of 20 or more except 21 counts as approved, e.g. "20" or "40". For "21" or
        // "10", the latest log entry's own status name is shown.
        if (Integer.valueOf(entity.reverseAppplyStatus) >= 20 && !entity.reverseAppplyStatus.equals("21")) {
            approval_status_text.setText("审核通过");
        } else {
            approval_status_text.setText(entity.reverseApplylog.size() == 0 ? "" : entity.reverseApplylog.get(entity.reverseApplylog.size() - 1).statusViewName);
        }

        // Only status "21" shows the failure line, filled with the latest log entry's memo; every
        // other status hides it.
        if (entity.reverseAppplyStatus.equals("21")) {
            approval_failure_text.setVisibility(VISIBLE);
            approval_failure_text.setText(entity.reverseApplylog.size() == 0 ? "" : entity.reverseApplylog.get(entity.reverseApplylog.size() - 1).memo);
        } else {
            approval_failure_text.setVisibility(GONE);
        }

    }

}
