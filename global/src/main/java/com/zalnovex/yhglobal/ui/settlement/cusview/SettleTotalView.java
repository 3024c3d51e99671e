/*
 * Shows the order-level summary of goods total, freight and promotion amount, each as a
 * "¥"-prefixed string from FormatUtil.changeF2Y. The two-argument constructor, used for XML
 * inflation, inflates view_settle_total. onFinishInflate then looks up the three TextViews, so
 * setData may only be called once inflation has finished.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.FormatUtil;

public class SettleTotalView extends LinearLayout {

    TextView settle_total_products;
    TextView settle_total_freight;
    TextView settle_total_promotion;
    public SettleTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettleTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_settle_total,this);
    }

    public SettleTotalView(Context context) {
        super(context);
    }
    /**
     * Arguments map in order to the goods, freight and promotion texts; for example, Pmt ends up
     * in settle_total_promotion.
     */
    public void setData(long totalPrice,long totalFreight,long Pmt){
        settle_total_products.setText("¥"+ FormatUtil.changeF2Y(totalPrice));
        settle_total_freight.setText("¥"+ FormatUtil.changeF2Y(totalFreight));
        settle_total_promotion.setText("¥"+ FormatUtil.changeF2Y(Pmt));
    }
        @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        settle_total_products=(TextView)findViewById(R.id.settle_total_products);
        settle_total_freight=(TextView)findViewById(R.id.settle_total_freight);
        settle_total_promotion=(TextView)findViewById(R.id.settle_total_promotion);

    }
}
