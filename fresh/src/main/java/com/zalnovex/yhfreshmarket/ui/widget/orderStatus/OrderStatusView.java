/*
 * Draws a five-step order progress bar: five labels in equal-width columns, a line through the
 * circle centres, and one circle bitmap per step. The current status label is green, and every
 * step up to and including it gets the selected circle. For the cancelled status, only one grey
 * label and one cancel circle are drawn, centred. onMeasure stores the size that onDraw lays out
 * against, and setOrderStatus triggers a redraw. The status is matched by string equality against
 * the fixed labels, so a null or unknown value draws all steps unselected with black labels.
 */
package com.zalnovex.yhfreshmarket.ui.widget.orderStatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.utils.DensityUtil;

public class OrderStatusView extends View {
    private Paint mPaint;
    /**
     * 订单状态,默认:待付款 已取消 待发货 待收货 已收货 已完成
     */
    private String orderStatus = "待付款";
    /**
     * Set only in onMeasure; onDraw reads them for every coordinate.
     */
    private int mWidth;
    private int mHeight;
    /**
     * The three bitmaps are decoded once in initView. btpSelect's width and height position both
     * the line and every non-cancel circle, including the default ones.
     */
    private Bitmap btpSelect;
    private Bitmap btpDefault;
    private Bitmap btpCancel;

    public OrderStatusView(Context context) {
        super(context);
        initView(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        // Schedules onDraw, which repaints everything from the new status.
        invalidate();
    }

    private void initView(Context context) {
        btpSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_circle_select);
        btpDefault = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_circle_default);
        btpCancel = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_circle_cancel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // 求平均长度
        int average = mWidth / 5;
        float ty;
        // 画文字
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DensityUtil.sp2px(getContext(), 14.0f));
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Centres the text vertically and then lifts it 5px. top is negative, e.g. mHeight 110,
        // top -30, bottom 8 gives 55 - (4 - 15) - 5 = 61.
        ty = (float) (mHeight / 2 - (fmi.bottom / 2.0 + fmi.top / 2.0) - 5.0);
        if ("已取消".equals(orderStatus)) {
            mPaint.setColor(0xff989898);
            canvas.drawText("已取消", mWidth / 2, ty, mPaint);
        } else {
            // All five labels are first drawn in black. Below, the matching label is drawn again
            // in green on top of its black copy.
            canvas.drawText("待付款", average / 2, ty, mPaint);
            canvas.drawText("待发货", average / 2 + average, ty, mPaint);
            canvas.drawText("待收货", average * 2 + average / 2, ty, mPaint);
            canvas.drawText("已收货", average * 3 + average / 2, ty, mPaint);
            canvas.drawText("已完成", average * 4 + average / 2, ty, mPaint);
            // 绿色状态
            mPaint.setColor(getResources().getColor(R.color.text_green_color));
            if ("待付款".equals(orderStatus)) {
                canvas.drawText("待付款", average / 2, ty, mPaint);
            }
            if ("待发货".equals(orderStatus)) {
                canvas.drawText("待发货", average / 2 + average, ty, mPaint);
            }
            if ("待收货".equals(orderStatus)) {
                canvas.drawText("待收货", average * 2 + average / 2, ty, mPaint);
            }
            if ("已收货".equals(orderStatus)) {
                canvas.drawText("已收货", average * 3 + average / 2, ty, mPaint);
            }
            if ("已完成".equals(orderStatus)) {
                canvas.drawText("已完成", average * 4 + average / 2, ty, mPaint);
            }
        }

        // 绘制线
        if ("已取消".equals(orderStatus)) {
            mPaint.setColor(0xff989898);
        } else {
            mPaint.setColor(getResources().getColor(R.color.text_green_color));
        }
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The line runs from the first column centre to the last at half a circle's height above
        // the bottom, so it passes through the circle centres.
        canvas.drawLine(average / 2, mHeight - btpSelect.getHeight() / 2,
                average * 4 + average / 2, mHeight - btpSelect.getHeight() / 2, mPaint);
        if ("已取消".equals(orderStatus)) {
            canvas.drawBitmap(btpCancel, mWidth / 2 - btpCancel.getWidth() / 2,
                    mHeight - btpCancel.getHeight(), mPaint);
        } else {
            // Circles are bottom-aligned and horizontally centred on each column. Default circles
            // are offset by btpSelect's width, which centres them only when both bitmaps share a
            // size.
            canvas.drawBitmap(btpDefault, average / 2 - btpSelect.getWidth() / 2,
                    mHeight - btpSelect.getHeight(), mPaint);
            canvas.drawBitmap(btpDefault, average / 2 + average - btpSelect.getWidth() / 2,
                    mHeight - btpSelect.getHeight(), mPaint);
            canvas.drawBitmap(btpDefault, average * 2 + average / 2 - btpSelect.getWidth() / 2,
                    mHeight - btpSelect.getHeight(), mPaint);
            canvas.drawBitmap(btpDefault, average * 3 + average / 2 - btpSelect.getWidth() / 2,
                    mHeight - btpSelect.getHeight(), mPaint);
            canvas.drawBitmap(btpDefault, average * 4 + average / 2 - btpSelect.getWidth() / 2,
                    mHeight - btpSelect.getHeight(), mPaint);
            // Selection is cumulative: each status overdraws the selected circle on its own step
            // and on every earlier one, e.g. the third status fills the first three.
            if ("待付款".equals(orderStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
            }
            if ("待发货".equals(orderStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
            }
            if ("待收货".equals(orderStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average * 2 + average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
            }
            if ("已收货".equals(orderStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average * 2 + average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average * 3 + average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
            }
            if ("已完成".equals(orderStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average * 2 + average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average * 3 + average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
                canvas.drawBitmap(btpSelect, average * 4 + average / 2 - btpSelect.getWidth() / 2,
                        mHeight - btpSelect.getHeight(), mPaint);
            }
        }
    }

    /**
     * dip转换成px
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero, e.g. density 1.5 and 55 give 82.5 + 0.5, which becomes 83.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 宽
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // 高
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = dipToPx(55);
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
