/*
 * Shows the invoice choice on the settlement screen and forwards taps on it to ISettleView.
 * setData stores the need flag, title and content, then shows either the invoice details or the
 * no-invoice text. The tax categories set beforehand are passed along unchanged when the invoice
 * row is tapped.
 */
package com.zalnovex.yhfreshmarket.ui.widget.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleView;

import java.util.ArrayList;

/**
 * 结算页发票
 *
 */
public class SettleInvoiceView extends LinearLayout implements View.OnClickListener {
    private ISettleView interf;
    //发票布局
    private RelativeLayout invoiceLayout;
    private TextView invoiceChooseNo;
    private LinearLayout invoiceChoose;
    private TextView invoiceChooseTitle;
    private TextView invoiceChooseContext;

    //默认不需要发票 is_need=0
    private int isNeed = 0;
    //发票抬头
    private String invoiceTitle = "";
    //发票内容
    private String invoiceContext = "";
    /**
     * Passed to clickChooseInvoiceLayout exactly as stored; stays null until setTaxCategory is
     * called.
     */
    private ArrayList<String> taxCategory;

    public SettleInvoiceView(Context context) {
        super(context);
    }

    public SettleInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettleInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any nonzero is_need counts as needing an invoice, while zero clears the shown title and
     * content. The views must already be bound by onFinishInflate.
     */
    public void setData(int is_need,String title,String context) {
        isNeed = is_need;
        invoiceTitle = title;
        invoiceContext = context;

        if(is_need != 0) {
            showInvoiceView();
        }else{
            showEmptyInvoiceView();
        }
    }

    public void setTaxCategory(ArrayList<String> arrayList) {
        taxCategory = arrayList;
    }

    public void setInterf(ISettleView i) {
        interf = i;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //发票布局
        invoiceChooseNo = (TextView)findViewById(R.id.invoice_choose_no);
        invoiceChoose = (LinearLayout)findViewById(R.id.invoice_choose);
        invoiceChooseTitle = (TextView)findViewById(R.id.invoice_choose_title);
        invoiceChooseContext = (TextView)findViewById(R.id.invoice_choose_context);
        invoiceLayout = (RelativeLayout)findViewById(R.id.invoice_layout);
        invoiceLayout.setOnClickListener(this);
    }

    public void showInvoiceView() {
        // When both strings are empty, invoiceChooseNo is shown with whatever text it last had,
        // for example the no-invoice text from an earlier showEmptyInvoiceView; otherwise the
        // title and content are shown.
        if("".equals(invoiceTitle) && "".equals(invoiceContext)) {
            invoiceChoose.setVisibility(GONE);
            invoiceChooseNo.setVisibility(VISIBLE);
        }else{
            invoiceChoose.setVisibility(VISIBLE);
            invoiceChooseNo.setVisibility(GONE);
            invoiceChooseTitle.setText(invoiceTitle);
            invoiceChooseContext.setText(invoiceContext);
        }
    }

    public void showEmptyInvoiceView() {
        invoiceChooseTitle.setText("");
        invoiceChooseContext.setText("");
        invoiceChoose.setVisibility(GONE);
        invoiceChooseNo.setText("不需要发票");
        invoiceChooseNo.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_layout : {
                // Tapping the invoice row is the only click handled; interf is called directly, so
                // setInterf must have run before the first tap.
                interf.clickChooseInvoiceLayout(taxCategory);
                break;
            }
        }
    }
}
