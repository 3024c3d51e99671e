/*
 * Builds its own tab bar and scrolling column inside the inflated layout. It then fetches the
 * chosen tab's first page of store orders on a background thread and posts the result back to the
 * main thread for display. Counts from setOrderCount only change the tab titles, while select
 * changes current, repaints the tabs and fetches again. A generation counter lets only the newest
 * fetch's result reach the screen, so quick tab changes cannot show an older answer.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.StoreOrderActivity;
import com.seldevan.mall.manager.bean.OrderCountInfo.OrderCountData;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.order.OrderDataResult;
import com.seldevan.mall.manager.bean.order.OrderResult;
import com.seldevan.mall.manager.service.OrderService;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.view.ads.OrderStatusText;

/** The store orders: tabs all / to pay / to ship / to receive (with counts) over the list of that tab; an order opens its detail. */
public class OrderCountView extends FrameLayout {
    private static final String[] TABS = {"全部", "待付款", "待发货", "待收货"};
    /**
     * Index-aligned with TABS: the chosen tab's index picks the order type sent to the service, so
     * 待发货 sends 3.
     */
    private static final int[] TYPES = {1, 2, 3, 4};
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView[] tabs = new TextView[TABS.length];
    private final LinearLayout list;
    /**
     * Set by attach; a row opens a detail only when this is a StoreOrderActivity.
     */
    private Context activity;
    private OrderCountData counts;
    /**
     * Index of the chosen tab, starting at 0 for 全部.
     */
    private int current;
    /**
     * Bumped on every fetch; a result is shown only if its ticket still equals this value.
     */
    private int generation;

    public OrderCountView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 24, 0, 24);
            tabs[i].setOnClickListener(new OnClickListener() {
                public void onClick(View v) { select(index); }
            });
            // Width 0 with weight 1 gives each tab an equal share of the bar, and -2 is
            // WRAP_CONTENT height.
            bar.addView(tabs[i], new LinearLayout.LayoutParams(0, -2, 1f));
        }
        column.addView(bar);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll area fill whatever height the bar leaves.
        column.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // The column goes into the layout's contaner view when that view is a FrameLayout,
        // otherwise directly into this view.
        View holder = findViewById(R.id.contaner);
        (holder instanceof FrameLayout ? (FrameLayout) holder : this).addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Tabs are drawn once with no counts, so the bar has titles before any data arrives.
        refresh();
    }

    public void attach(Context activity) {
        this.activity = activity;
        // Nothing is fetched until attach is called, so the first fetch happens after the activity
        // is known.
        reloadData();
    }

    public void setOrderCount(OrderCountData data) {
        counts = data;
        refresh();
    }

    /** Shows the tabs again (titles, counts, the chosen one). */
    public void refresh() {
        // Without counts every slot is null, so no title shows a number.
        String[] n = counts == null ? new String[4]
                : new String[] {counts.count, counts.obligationQuantity, counts.notShippedQuantity, counts.notReceiveQuantity};
        for (int i = 0; i < tabs.length; i++) {
            // A count shows only when it is set, not empty and not "0": "5" gives 待付款(5), while
            // "0" gives plain 待付款.
            boolean has = n[i] != null && !n[i].equals("0") && !n[i].isEmpty();
            tabs[i].setText(TABS[i] + (has ? "(" + n[i] + ")" : ""));
            // The chosen tab gets the highlight colour, and the others get the dark text colour.
            tabs[i].setTextColor(i == current ? Color.rgb(0xE6, 0x2E, 0x3C) : Color.rgb(0x33, 0x33, 0x33));
        }
    }

    private void select(int index) {
        current = index;
        refresh();
        reloadData();
    }

    /** Fetches the chosen tab's orders again. */
    public void reloadData() {
        final int type = TYPES[current];
        // Pre-increment makes this fetch's ticket the new generation, so any older fetch still
        // running finds its ticket stale.
        final int ticket = ++generation;
        new Thread(new Runnable() {
            public void run() {
                Response r;
                try {
                    // The network call runs off the main thread, and an exception is treated like
                    // no response.
                    r = new OrderService().getOrdersAll(type, 1, 20);
                } catch (Exception e) {
                    r = null;
                }
                final Response result = r;
                main.post(new Runnable() {
                    // Runs on the main thread; a result whose ticket has been overtaken by a later
                    // fetch is dropped.
                    public void run() { if (ticket == generation) show(result); }
                });
            }
        }, "store-orders").start();
    }

    private void show(Response r) {
        list.removeAllViews();
        // Anything but an OrderResult in obj counts as no orders.
        OrderResult orders = r != null && r.obj instanceof OrderResult ? (OrderResult) r.obj : null;
        if (orders == null || orders.data == null || orders.data.isEmpty()) {
            // A failed response with a non-empty message shows that message; otherwise, and for an
            // empty list, the placeholder 暂无订单 is shown as a row without an order id, which cannot
            // be tapped.
            row(r != null && !r.isSuccess && r.errorMessage.length() > 0 ? r.errorMessage : "暂无订单", null);
            return;
        }
        for (OrderDataResult o : orders.data) {
            // Each row shows the order number, the status text and the amount converted by
            // AmountUtils.changeF2Y, and carries the order id for the tap.
            row("订单号 " + o.orderId + "\n" + OrderStatusText.getStatusText(getContext(), o.payStatus, 1L, o.orderStatus, o.shipStatus)
                    + "    ¥" + AmountUtils.changeF2Y(String.valueOf(o.totalPayAmount)), o.orderId);
        }
    }

    private void row(String text, final String orderId) {
        TextView t = new TextView(getContext());
        t.setPadding(32, 24, 32, 24);
        t.setBackgroundColor(Color.WHITE);
        t.setText(text);
        if (orderId != null) t.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (activity instanceof StoreOrderActivity) ((StoreOrderActivity) activity).openOrderDetail(orderId);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 2-pixel top margin leaves a thin gap between the white rows.
        lp.topMargin = 2;
        list.addView(t, lp);
    }
}
