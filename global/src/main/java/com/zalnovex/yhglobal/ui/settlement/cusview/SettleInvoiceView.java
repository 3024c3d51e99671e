/*
 * A checkout row showing the chosen invoice. setInvoiceText stores status, code and title and sets
 * the labels: nothing for 0, the fixed title "个人" for 1, and both code and title for 2. Tapping
 * the row opens InvoiceActivity through the hosting SettlementActivity with the stored values and
 * request code TO_INVOICE.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.settlement.activity.InvoiceActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;

public class SettleInvoiceView extends LinearLayout {
    public static final int TO_INVOICE = 996;
    RelativeLayout rl_settle_invoice;
    TextView tv_settle_invoice_code
            , tv_settle_invoice_title;
    /**
     * Until setInvoiceText is called, a tap sends status 0 and empty code and title.
     */
    int status = 0;
    String code = "";
    String title = "";

    public SettleInvoiceView(Context context) {
        super(context);
    }

    public SettleInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout that onFinishInflate searches.
        LayoutInflater.from(context).inflate(R.layout.view_settle_invoice, this);
    }

    public SettleInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rl_settle_invoice = (RelativeLayout) findViewById(R.id.rl_settle_invoice);
        rl_settle_invoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries the values last given to setInvoiceText, or the defaults. The
                // context must be a SettlementActivity, and the three-argument
                // startActivityForResult taking a class is not Activity's Intent-based method.
                Bundle bundle = new Bundle();
                bundle.putInt("status", status);
                bundle.putString("title", title);
                bundle.putString("code", code);
                ((SettlementActivity) getContext()).startActivityForResult(InvoiceActivity.class, bundle, TO_INVOICE);
            }
        });

        tv_settle_invoice_code = (TextView) findViewById(R.id.tv_settle_invoice_code);
        tv_settle_invoice_title = (TextView) findViewById(R.id.tv_settle_invoice_title);
    }

    /**
     * Values are stored before the switch, so the next tap sends them whatever the status.
     */
    public void setInvoiceText(int status, String code, String title) {
        this.status = status;
        this.code = code;
        this.title = title;
        // A status other than 0, 1 or 2 leaves both labels as they were.
        switch (status) {
            case 0:
                tv_settle_invoice_code.setText("");
                tv_settle_invoice_title.setText("");
                tv_settle_invoice_code.setVisibility(View.GONE);
                tv_settle_invoice_title.setVisibility(View.GONE);
                break;
            case 1:
                tv_settle_invoice_code.setText("");
                tv_settle_invoice_title.setText("个人");
                tv_settle_invoice_code.setVisibility(View.GONE);
                tv_settle_invoice_title.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_settle_invoice_code.setText(code);
                tv_settle_invoice_title.setText(title);
                tv_settle_invoice_code.setVisibility(View.VISIBLE);
                tv_settle_invoice_title.setVisibility(View.VISIBLE);
                break;
        }
    }
}
