/*
 * A flow layout: onMeasure and onLayout walk the visible children with the same wrap rule and gap,
 * one to size the group and one to place the children, so the two must change together. The 8 dp
 * gap lies between children in a row and between rows.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, wrapping to a new row when a row is full. */
public class CityLayout extends ViewGroup {
    private final int mGap;

    public CityLayout(Context context) { this(context, null); }

    public CityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, no row ever wraps.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0, maxW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            // A child wraps when it would pass the right padding, but never when it is first in
            // its row, so a child wider than the row gets a row of its own instead of leaving an
            // empty row above it. For example, with width 300, gap 16 and children 120 wide, x
            // goes 0, then 136, then 272, and 272 + 120 > 300 wraps the third child.
            if (x + c.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowH + mGap;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + mGap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
            // maxW includes the gap after the last child of the widest row.
            maxW = Math.max(maxW, x);
        }
        // Only an EXACTLY width is taken as given; otherwise the width is the widest row plus the
        // right padding.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : maxW + getPaddingRight();
        // resolveSize fits the content height into the parent's height spec.
        setMeasuredDimension(w, resolveSize(y + rowH + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row breaks here use the final width r - l, not the measure spec.
        int width = r - l, x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (x + c.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowH + mGap;
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + mGap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}
