/*
 * Draws the items as rows centred on the view's middle, the selected row larger and darker, and
 * turns the selection with vertical drags. mSelected indexes mData, and mOffset is the drag
 * distance not yet turned into whole rows, which onDraw adds to every row. Subclasses supply label
 * and onSelected; onSelected runs when the finger lifts.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A wheel of text items: a vertical drag turns it, the middle row is the selected one. */
abstract class WheelPicker<T> extends View {
    private final List<T> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelected;
    private float mLastY, mOffset;
    boolean mIsStreet;

    WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The text shown for an item. */
    abstract String label(T item);

    /** Called when the selection changes by a drag. */
    abstract void onSelected(T item);

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        // Keeps the old index while it still fits, else clamps it: index 5 with a new list of 3
        // becomes 2, and an empty list resets it to 0.
        mSelected = mData.isEmpty() ? 0 : Math.min(mSelected, mData.size() - 1);
        invalidate();
    }

    /**
     * Returns null for an empty list, which ACTION_UP checks before reporting.
     */
    public T getSelected() { return mData.isEmpty() ? null : mData.get(mSelected); }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < mData.size()) mSelected = index;
        invalidate();
    }

    /** Street wheels use a smaller text, as their names are long. */
    public void setIsStreet(boolean isStreet) {
        mIsStreet = isStreet;
        invalidate();
    }

    /**
     * Each row is 36 dp, for example 108 px at density 3.
     */
    private float rowHeight() { return getResources().getDisplayMetrics().density * 36; }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight(), cy = getHeight() / 2f;
        float size = getResources().getDisplayMetrics().scaledDensity * (mIsStreet ? 14 : 16);
        for (int i = 0; i < mData.size(); i++) {
            float y = cy + (i - mSelected) * h + mOffset;
            // Rows lying more than a row beyond the top or bottom edge are not drawn.
            if (y < -h || y > getHeight() + h) continue;
            boolean sel = i == mSelected;
            mPaint.setTextSize(sel ? size * 1.15f : size);
            mPaint.setColor(sel ? 0xFF333333 : 0xFFAAAAAA);
            // Setting the baseline a third of the text size below the row centre roughly centres
            // the glyphs vertically.
            canvas.drawText(String.valueOf(label(mData.get(i))), getWidth() / 2f, y + size / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += ev.getY() - mLastY;
                mLastY = ev.getY();
                // Truncation toward zero turns only whole rows: with 72 px rows, a drag of 80 px
                // down gives steps 1, mSelected 3 becomes 2, and 8 px of offset remain.
                int steps = (int) (mOffset / rowHeight());
                if (steps != 0) {
                    int to = Math.max(0, Math.min(mData.size() - 1, mSelected - steps));
                    // At either end the clamped index differs from mSelected - steps, so the
                    // leftover offset is dropped instead of pulling rows past the edge.
                    mOffset = to == mSelected - steps ? mOffset - steps * rowHeight() : 0;
                    mSelected = to;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the rows back to the grid and reports the selection on every
                // release, a plain tap included, whenever there is data.
                mOffset = 0;
                invalidate();
                if (getSelected() != null) onSelected(getSelected());
                break;
        }
        // Returning true keeps the whole gesture for this view.
        return true;
    }
}
