/*
 * Base for order screens: a row of status tabs over a scrolling list. The constructor inflates
 * layoutId and then adds its own tab bar and list; tapping a tab makes it current, recolours the
 * tabs and calls load. load runs the subclass's fetch for the current tab on a worker thread and
 * posts the rows back to the main thread, where only the newest request is drawn. Subclasses set
 * activity so rows with an intent can open it, and setCounts adds counts to the tab titles.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.content.Intent;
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

import java.util.List;

/** An order list under status tabs (each with its count); a row opens the order's detail screen. */
abstract class TabbedOrderList extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String[] titles;
    private final TextView[] tabs;
    private final LinearLayout list;
    /**
     * Matched to titles by index; a null or shorter array leaves tabs without a count.
     */
    private String[] counts;
    private int current;
    /**
     * Raised by each load; a result is drawn only if no later load has started, so a slow reply
     * for an earlier tab cannot overwrite the current one.
     */
    private int generation;
    /**
     * Used to start a row's intent; rows stay unclickable while it is null.
     */
    Context activity;

    /** A row: its text and the intent that opens it (null: not clickable). */
    static final class Row {
        final String text;
        final Intent open;

        Row(String text, Intent open) {
            this.text = text;
            this.open = open;
        }
    }

    TabbedOrderList(Context context, int layoutId, String[] titles) {
        super(context);
        this.titles = titles;
        this.tabs = new TextView[titles.length];
        LayoutInflater.from(context).inflate(layoutId, this, true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 24, 0, 24);
            tabs[i].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    current = index;
                    showTabs();
                    load();
                }
            });
            // Width 0 with weight 1 shares the bar equally between all tabs.
            bar.addView(tabs[i], new LinearLayout.LayoutParams(0, -2, 1f));
        }
        column.addView(bar);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        column.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // Added after the inflated layout, so in this FrameLayout the column sits on top of it.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Draws the titles with tab 0 highlighted before any data arrives.
        showTabs();
    }

    /** The rows of tab (fetched on a worker thread); throws when the server can't be asked. */
    abstract List<Row> fetch(int tab) throws Exception;

    void setCounts(String[] counts) {
        this.counts = counts;
        showTabs();
    }

    void showTabs() {
        for (int i = 0; i < tabs.length; i++) {
            String n = counts != null && i < counts.length ? counts[i] : null;
            // A null, empty or "0" count is hidden; for example, "3" turns "Title" into
            // "Title(3)".
            boolean has = n != null && !n.isEmpty() && !"0".equals(n);
            tabs[i].setText(titles[i] + (has ? "(" + n + ")" : ""));
            // The current tab is red and the others dark grey.
            tabs[i].setTextColor(i == current ? Color.rgb(0xE6, 0x2E, 0x3C) : Color.rgb(0x33, 0x33, 0x33));
        }
    }

    void load() {
        // Tab and generation are captured now because the user may switch tabs before fetch
        // returns.
        final int tab = current;
        final int gen = ++generation;
        new Thread(new Runnable() {
            public void run() {
                List<Row> rows;
                try {
                    rows = fetch(tab);
                } catch (Exception e) {
                    // A failed fetch becomes null, which show draws as a failure row, unlike an
                    // empty list.
                    rows = null;
                }
                final List<Row> result = rows;
                main.post(new Runnable() {
                    // For example, if loads 4 and 5 have both started, only generation 5's rows
                    // are drawn.
                    public void run() { if (gen == generation) show(result); }
                });
            }
        }, "order-list").start();
    }

    private void show(List<Row> rows) {
        // Removes the previous rows before drawing the new ones.
        list.removeAllViews();
        if (rows == null || rows.isEmpty()) {
            add(new Row(rows == null ? "加载失败，请稍后再试" : "暂无订单", null));
            return;
        }
        for (Row r : rows) add(r);
    }

    private void add(final Row r) {
        TextView t = new TextView(getContext());
        t.setPadding(32, 24, 32, 24);
        t.setBackgroundColor(Color.WHITE);
        t.setText(r.text);
        // Rows without an intent, or drawn while activity is null, get no click handler.
        if (r.open != null && activity != null) t.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { activity.startActivity(r.open); }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 2 px gap between rows.
        lp.topMargin = 2;
        list.addView(t, lp);
    }
}
