/*
 * Turns a list of order lines into list rows. Each row is built fresh as a horizontal layout
 * holding a 60 dp image and a text block of name, optional spec, price and quantity.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.order.OrderDataResult.OrderItemData;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** An order's goods: image, name and spec, price and quantity. */
public class OrderItemAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private List<OrderItemData> data = new ArrayList<OrderItemData>();

    public OrderItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderItemData> data) {
        // A null list becomes empty; the list is kept without copying, and nothing here triggers a
        // refresh.
        this.data = data == null ? new ArrayList<OrderItemData>() : data;
    }

    @Override
    public int getCount() { return data.size(); }

    @Override
    public Object getItem(int position) { return data.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a new row.
        OrderItemData d = data.get(position);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setPadding((int) (10 * dp), (int) (8 * dp), (int) (10 * dp), (int) (8 * dp));
        ImageView image = new ImageView(context);
        row.addView(image, new LinearLayout.LayoutParams((int) (60 * dp), (int) (60 * dp)));
        ImageUtils.displayImage(d.image, image);
        TextView text = new TextView(context);
        text.setPadding((int) (10 * dp), 0, 0, 0);
        text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // For example, name Tea, spec 500g and buyNum 2 give Tea, then 500g, then ¥ with the
        // amount from AmountUtils.changeF2Y and x2. A null spec drops its line, and a null price
        // leaves ¥ followed directly by the quantity.
        text.setText((d.name == null ? "" : d.name) + (d.spec == null ? "" : "\n" + d.spec) + "\n¥" + (d.price == null ? "" : AmountUtils.changeF2Y(d.price))
                + "  x" + d.buyNum);
        // Zero width with weight 1 lets the text take all the space left of the image.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }
}
