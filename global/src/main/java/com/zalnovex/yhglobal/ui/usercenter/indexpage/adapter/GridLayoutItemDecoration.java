/*
 * Reserves one pixel on each cell's right and bottom edges and paints those strips in the colour
 * passed to the constructor. Only the children currently laid out are painted.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One-pixel lines of the given colour between the cells of a grid. */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public GridLayoutItemDecoration(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets the same 1 px right and bottom gap, including cells in the last column
        // and last row.
        outRect.set(0, 0, 1, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The right strip runs one pixel below the cell so it also fills the corner where it
            // meets the bottom strip.
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + 1, v.getBottom() + 1, mPaint);
            // The bottom strip likewise runs one pixel past the right edge, so no unpainted pixel
            // is left at the corner.
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight() + 1, v.getBottom() + 1, mPaint);
        }
    }
}
