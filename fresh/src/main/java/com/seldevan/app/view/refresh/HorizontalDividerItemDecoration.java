/*
 * Reserves a strip of mSize pixels below every item and paints the drawable across it, between the
 * list's left and right padding. The Builder collects the drawable and the size.
 */
package com.seldevan.app.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws a divider of the given drawable and height under each item of a vertical list. */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDrawable;
    private final int mSize;

    private HorizontalDividerItemDecoration(Builder b) {
        mDrawable = b.drawable;
        mSize = b.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved even when there is no drawable, so items stay spaced with nothing
        // drawn.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDrawable == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts at the child's bottom edge, inside the offset set above; a child
            // ending at 200 with size 2 gets a divider from 200 to 202.
            int top = child.getBottom();
            mDrawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            mDrawable.draw(c);
        }
    }

    public static class Builder {
        private Drawable drawable;
        /**
         * One pixel when size is never called.
         */
        private int size = 1;

        public Builder(Context context) {}

        public Builder drawable(Drawable d) { drawable = d; return this; }

        public Builder size(int s) { size = s; return this; }

        public HorizontalDividerItemDecoration build() { return new HorizontalDividerItemDecoration(this); }
    }
}
