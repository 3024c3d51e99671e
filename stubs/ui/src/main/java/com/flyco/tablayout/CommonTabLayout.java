// Stand-in for the FlycoTabLayout library (written from the callers; no vendor code).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of icon-and-title tabs. A click on another tab selects it and tells the listener
 * (onTabSelect), a click on the current one calls onTabReselect. Each tab can carry a badge.
 */
public class CommonTabLayout extends FrameLayout {
    private static final int SELECTED = 0xffe4393c, UNSELECTED = 0xff666666;
    private final LinearLayout row;
    private final float density;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab, lastTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // Only the context is used here: the style attributes in attrs are never read, so colors,
        // text sizes and the indicator are fixed, whereas FlycoTabLayout reads its tl_ attributes
        // from attrs.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        tabs = new ArrayList<>(tabEntitys);
        row.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int pos = i;
            FrameLayout cell = new FrameLayout(getContext());
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(tabs.get(i).getTabTitle());
            tab.addView(title);
            cell.addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(getContext());
            badge.setTextColor(0xffffffff);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(SELECTED);
            bg.setCornerRadius(dp(8));
            badge.setBackground(bg);
            badge.setVisibility(GONE);
            LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            blp.leftMargin = dp(24);
            cell.addView(badge, blp);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != pos) {
                        setCurrentTab(pos);
                        if (listener != null) listener.onTabSelect(pos);
                    } else if (listener != null) {
                        listener.onTabReselect(pos);
                    }
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without telling the listener; the previous one becomes the last tab. */
    public void setCurrentTab(int currentTab) {
        lastTab = this.currentTab;
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getLastTab() {
        return lastTab;
    }

    /** Shows the badge of a tab: the number (99+ above 99), or a plain dot for num <= 0. */
    public void showMsg(int position, int num) {
        TextView badge = badge(position);
        if (badge == null) return;
        badge.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        LayoutParams lp = (LayoutParams) badge.getLayoutParams();
        lp.width = num <= 0 ? dp(8) : LayoutParams.WRAP_CONTENT;
        lp.height = num <= 0 ? dp(8) : dp(16);
        badge.setMinWidth(num <= 0 ? 0 : dp(16));
        badge.setPadding(num <= 0 ? 0 : dp(4), 0, num <= 0 ? 0 : dp(4), 0);
        badge.setLayoutParams(lp);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        TextView badge = badge(position);
        if (badge != null) badge.setVisibility(GONE);
    }

    private TextView badge(int position) {
        if (position < 0 || position >= row.getChildCount()) return null;
        return (TextView) ((FrameLayout) row.getChildAt(position)).getChildAt(1);
    }

    private void updateTabs() {
        for (int i = 0; i < row.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) ((FrameLayout) row.getChildAt(i)).getChildAt(0);
            boolean sel = i == currentTab;
            CustomTabEntity e = tabs.get(i);
            int icon = sel ? e.getTabSelectedIcon() : e.getTabUnselectedIcon();
            if (icon != 0) ((ImageView) tab.getChildAt(0)).setImageResource(icon);
            ((TextView) tab.getChildAt(1)).setTextColor(sel ? SELECTED : UNSELECTED);
            tab.setSelected(sel);
        }
    }

    private int dp(float v) {
        return (int) (v * density + 0.5f);
    }
}
