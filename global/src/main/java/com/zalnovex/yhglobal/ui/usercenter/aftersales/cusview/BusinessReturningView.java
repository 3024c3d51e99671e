/*
 * Shows the shop's return-receipt and refund step of an after-sale application. The two-argument
 * constructor inflates the child layout, and onFinishInflate caches its views and wires the detail
 * button. setData stores the bean and fills the views through bindData. bindData shows a logistics
 * block when the application has return logistics and a refund block when refund info is present.
 * When neither applies, it hides the surrounding containers. The detail button hands the bean on
 * to the express-info screen.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.ExpressInfoActivity;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;

// 商家退货收货及退款状态
public class BusinessReturningView extends RelativeLayout {

    /**
     * Each view is resolved once in onFinishInflate and stays null until the layout has been
     * inflated.
     */
    TextView tv_businessreturning_name;
    TextView tv_businessreturning_time;
    TextView tv_businessreturning_status;
    TextView tv_businessreturning_address;
    TextView tv_businessreturning_names;
    TextView tv_businessreturning_phone;
    TextView tv_businessreturning_money;
    TextView tv_businessreturning_money_product;
    TextView tv_businessreturning_money_product_debit;
    TextView tv_businessreturning_money_shipment;
    TextView tv_businessreturning_money_tax;
    TextView tv_businessreturning_money_tax_debit;
    TextView tv_businessreturning_result;
    TextView tv_businessreturning_result_detail;

    LinearLayout ll_businessreturning_status;
    LinearLayout tv_businessreturning_result_layout;
    LinearLayout ll_businessreturning_detail;
    LinearLayout ll_businessreturning_status_layout;
    LinearLayout ll_businessreturning_one;
    Button btn_businessreturning_detail;
    AfterSalesDetailBean entity;

    public BusinessReturningView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BusinessReturningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //从xml布局中加载
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only this constructor inflates the layout whose views onFinishInflate looks up and whose
        // button it wires.
        inflater.inflate(R.layout.view_aftersale_businessreturning, this);

    }

    public BusinessReturningView(Context context) {
        super(context);
    }

    public void setData(AfterSalesDetailBean entity) {
        this.entity = entity;
        bindData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tv_businessreturning_name = (TextView) findViewById(R.id.tv_businessreturning_name);
        tv_businessreturning_time = (TextView) findViewById(R.id.tv_businessreturning_time);

        tv_businessreturning_status = (TextView) findViewById(R.id.tv_businessreturning_status);
        tv_businessreturning_address = (TextView) findViewById(R.id.tv_businessreturning_address);
        tv_businessreturning_names = (TextView) findViewById(R.id.tv_businessreturning_names);
        tv_businessreturning_phone = (TextView) findViewById(R.id.tv_businessreturning_phone);
        tv_businessreturning_money = (TextView) findViewById(R.id.tv_businessreturning_money);
        tv_businessreturning_money_product = (TextView) findViewById(R.id.tv_businessreturning_money_product);
        tv_businessreturning_money_product_debit = (TextView) findViewById(R.id.tv_businessreturning_money_product_debit);
        tv_businessreturning_money_shipment = (TextView) findViewById(R.id.tv_businessreturning_money_shipment);
        tv_businessreturning_money_tax = (TextView) findViewById(R.id.tv_businessreturning_money_tax);
        tv_businessreturning_money_tax_debit = (TextView) findViewById(R.id.tv_businessreturning_money_tax_debit);

        tv_businessreturning_result = (TextView) findViewById(R.id.tv_businessreturning_result);
        tv_businessreturning_result_detail = (TextView) findViewById(R.id.tv_businessreturning_result_detail);

        ll_businessreturning_status = (LinearLayout) findViewById(R.id.ll_businessreturning_status);
        tv_businessreturning_result_layout = (LinearLayout) findViewById(R.id.tv_businessreturning_result_layout);
        ll_businessreturning_detail = (LinearLayout) findViewById(R.id.ll_businessreturning_detail);
        ll_businessreturning_status_layout = (LinearLayout) findViewById(R.id.ll_businessreturning_status_layout);
        ll_businessreturning_one = (LinearLayout) findViewById(R.id.ll_businessreturning_one);

        btn_businessreturning_detail = (Button) findViewById(R.id.btn_businessreturning_detail);

        // The listener reads entity when clicked, so it sends whichever bean setData stored last.
        btn_businessreturning_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The whole bean travels under the key "AfterSalesDetailBean". The cast means this
                // view must be hosted in AfterSalesDetailActivity, whose startActivity(Class,
                // Bundle) opens ExpressInfoActivity.
                bundle.putSerializable("AfterSalesDetailBean", entity);
                ((AfterSalesDetailActivity) getContext()).startActivity(
                        ExpressInfoActivity.class, bundle);
            }
        });

    }

    public void bindData() {

        // Hidden again on each bind and shown below only if the logistics or refund block is
        // shown. A rebind with neither leaves it hidden.
        ll_businessreturning_one.setVisibility(GONE);
        tv_businessreturning_name.setText(entity.shopName);
        // Reads the last entry of reverseApplylog, so the log must hold at least one entry; an
        // empty list throws IndexOutOfBoundsException.
        tv_businessreturning_time.setText(entity.reverseApplylog.get(entity.reverseApplylog.size() - 1).modifyTime);

        // The status container is shown when either block below will be. It is hidden only when
        // there is no logistics and Utils.isNull(refundInfo) is true.
        if (entity.isHasLogist || !Utils.isNull(entity.refundInfo)) {
            ll_businessreturning_status_layout.setVisibility(VISIBLE);
        } else {
            ll_businessreturning_status_layout.setVisibility(GONE);
        }

        if (entity.isHasLogist) {
            ll_businessreturning_one.setVisibility(VISIBLE);
            ll_businessreturning_status.setVisibility(VISIBLE);
            // The status is parsed as an integer, so a non-numeric status throws
            // NumberFormatException. "40" or "50" counts as goods received, while a lower value
            // such as "30" means still awaiting receipt.
            if (Integer.valueOf(entity.reverseAppplyStatus) >= 40) {
                tv_businessreturning_status.setText("确认收货");
            } else {
                tv_businessreturning_status.setText("待确认收货");
            }

            tv_businessreturning_address.setText(entity.shipAddr);
            tv_businessreturning_names.setText(entity.shipName);
            tv_businessreturning_phone.setText(entity.shipMobile);

        } else {
            ll_businessreturning_status.setVisibility(GONE);
        }
        if (!Utils.isNull(entity.refundInfo)) {
            ll_businessreturning_one.setVisibility(VISIBLE);
            ll_businessreturning_detail.setVisibility(VISIBLE);
            // Each amount is a string parsed with Long.valueOf and then passed to
            // FormatUtil.changeF2Y. A null or non-numeric amount throws NumberFormatException.
            tv_businessreturning_money.setText(FormatUtil.changeF2Y(Long.valueOf(entity.refundInfo.realRefundAmount)));
            tv_businessreturning_money_product.setText(FormatUtil.changeF2Y(Long.valueOf(entity.refundInfo.refundAmount)));
            // The adjustment is wrapped in the bracketed text: a formatted value X shows as
            // （已扣款X元）.
            tv_businessreturning_money_product_debit.setText(String.format("（已扣款%s元）", FormatUtil.changeF2Y(Long.valueOf(entity.refundInfo.adjustAmount))));
            tv_businessreturning_money_shipment.setText(FormatUtil.changeF2Y(Long.valueOf(entity.refundInfo.expressAmount)));
            tv_businessreturning_money_tax.setText(FormatUtil.changeF2Y(Long.valueOf(entity.refundInfo.taxAmount)));


            // Only the latest refundLog entry is shown. Its statusViewName always appears; its
            // memo appears only when Utils.isNull(memo) is false. A null or empty refundLog hides
            // both the result line and its container.
            if (entity.refundLog != null && entity.refundLog.size() > 0) {
                tv_businessreturning_result.setVisibility(VISIBLE);
                tv_businessreturning_result_layout.setVisibility(VISIBLE);
                tv_businessreturning_result.setText(entity.refundLog.get(entity.refundLog.size() - 1).statusViewName);
                if (!Utils.isNull(entity.refundLog.get(entity.refundLog.size() - 1).memo)) {
                    tv_businessreturning_result_detail.setVisibility(VISIBLE);
                    tv_businessreturning_result_detail.setText(entity.refundLog.get(entity.refundLog.size() - 1).memo);
                } else {
                    tv_businessreturning_result_detail.setVisibility(GONE);
                }
            } else {
                tv_businessreturning_result.setVisibility(GONE);
                tv_businessreturning_result_layout.setVisibility(GONE);
            }

        } else {
            // Without refund info the whole detail block is hidden, and its amount views keep
            // whatever text they had.
            ll_businessreturning_detail.setVisibility(GONE);
        }

    }

}
