/*
 * ViewGroup that places children left to right and wraps to a new row when the next child would
 * cross the right padding. onMeasure measures every visible child, tracks the tallest height and
 * stores it in lineHeight; onLayout then repeats the same wrapping test, stepping rows by
 * lineHeight plus margin, so it relies on the preceding measure pass. margin separates both
 * columns and rows and adds to each child's own horizontalMargin.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/*** 
 * 标签view 
 */

public class FlowLayout extends ViewGroup {
    private int lineHeight;
    /**
     * Public and also set through setMargin; it is read in both measure and layout, so a change
     * only shows after the next measure pass.
     */
    public int  margin;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Ignores p: every converted child gets 0 width and height and a horizontalMargin and
     * verticalMargin of 1.
     */
    protected LayoutParams createDefaultLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return createDefaultLayoutParams(p);
    }

    public int getMargin() {
        return margin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        int leftPos = getPaddingLeft();
        int topPos = getPaddingTop();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            if (childView.getVisibility() != View.GONE) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // The cast holds because checkLayoutParams makes the framework convert any other
                // params type to this class.
                android.view.ViewGroup.LayoutParams params = childView.getLayoutParams();
                LayoutParams lp = (LayoutParams) params;
                if ((leftPos + childWidth + getPaddingRight()) > width) {
                    leftPos = getPaddingLeft();
                    topPos += lineHeight + margin;
                }
                childView.layout(leftPos, topPos, leftPos + childWidth, topPos + childHeight);
                leftPos += childWidth + margin + lp.horizontalMargin;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // size of viewgroup;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // size of viewgroup height
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int height = 0;
        int leftPos = getPaddingLeft();
        int topPos = getPaddingTop();
        // mode of children,Layout must measure all of children
        int childSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int childrenSize;
        // Children get the available height as an AT_MOST bound only when this view is itself
        // AT_MOST; under EXACTLY or UNSPECIFIED they are measured unbounded.
        if (childSpecMode == MeasureSpec.AT_MOST) {
            childrenSize = MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        } else {
            childrenSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            if (childView.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) childView.getLayoutParams();
                childView.measure(MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST), childrenSize);
                int childWidth = childView.getMeasuredWidth();
                // EditText children do not raise the row height, though they still take width and
                // can trigger a wrap.
                if (!(childView instanceof EditText)) {
                    // get max height according child;
                    height = Math.max(height, childView.getMeasuredHeight() + lp.verticalMargin);
                }
                // Example: width 300, paddings 10, margin 8, three 120-wide children:
                // 10+120+10=140 fits and leftPos becomes 138; 138+120+10=268 fits, leftPos 266;
                // 266+120+10=396 exceeds 300, so the third starts a new row at 10.
                if ((leftPos + childWidth + getPaddingRight()) > widthSize) {
                    // come to new line;
                    leftPos = getPaddingLeft();
                    // Rows step by the tallest height seen so far, not only the current row's.
                    topPos += height + margin;
                }
                leftPos += childWidth + margin + lp.horizontalMargin;

            }
        }
        // UNSPECIFIED takes the content height, AT_MOST takes the smaller of content and limit,
        // and EXACTLY keeps the given size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = topPos + height + getPaddingBottom();
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // you can say that if temp height bigger than limited height
            // then specify the height is limited Height,or specify it is temp
            // height
            if (topPos + height + getPaddingBottom() < heightSize) {
                heightSize = topPos + height + getPaddingBottom();
            }
        }
        // onLayout reads this to space rows, so it holds the value from the latest measure pass.
        lineHeight = height;
        // The measured width includes horizontal padding.
        setMeasuredDimension(widthSize, heightSize);

    }

    public void setMargin(int m) {
        this.margin = m;
    }

    /** 
     * 重写布局文件属性 
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int horizontalMargin;
        public int verticalMargin;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int h, int v) {
            super(0, 0);
            horizontalMargin = h;
            verticalMargin = v;
        }

    }

}
