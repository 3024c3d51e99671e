/*
 * Draws a four-step refund progress bar for an after-sale application: labels across the top, then
 * a line and one dot per step near the bottom. onMeasure stores the size in mWidth and mHeight,
 * and onDraw splits the width into four equal columns. setReturnStatus stores the status and
 * invalidates, so onDraw repaints. Dots and line are red up to the current step and grey after it.
 * A status containing "取消" or "失败" shows just one grey label and one dot in the centre.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.cusview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.DensityUtil;

/**
 * 售后详情进度视图
 */
public class AfterSaleStatusView extends View {

    /**
     * Set by onMeasure and read by onDraw. A width of 0 collapses every column to x = 0.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Red dot for reached steps. Its width and height also position the other two bitmaps and the
     * line.
     */
    private Bitmap btpSelect;
    private Bitmap btpDefault;
    private Bitmap btpCancel;
    /**
     * Defaults to the first step, so the bar is drawn before setReturnStatus is called. It must
     * stay non-null, because onDraw calls contains on it.
     */
    private String returnStatus = "待审核";

    private String reverseType = "";

    public AfterSaleStatusView(Context context) {
        super(context);
        initView(context);
    }

    public AfterSaleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AfterSaleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only stores the values and asks for a redraw. onDraw compares returnStatus against the exact
     * label strings.
     */
    public void setReturnStatus(String returnStatus,String reverseType) {
        this.returnStatus = returnStatus;
        this.reverseType = reverseType;
        invalidate();
    }

    private void initView(Context context) {
        btpSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_item_expressinfo_point_red);
        btpDefault = BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_item_expressinfo_point);
        btpCancel = BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_item_expressinfo_point);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // ao is one column's width, and step i is centred at ao * i + ao / 2. With mWidth 1080, ao
        // is 270 and the centres are 135, 405, 675 and 945.
        int ao = mWidth / 4;
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DensityUtil.sp2px(getContext(), 14));

        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Subtracting the average of the font's top and bottom centres the text on mHeight / 2.
        // The extra 13 px lifts it up, clear of the dots.
        float baseline = (float) (mHeight / 2 - (fmi.bottom / 2.0 + fmi.top / 2.0) - 13);

        // In this branch the status text itself is drawn in grey at mWidth / 2, instead of the
        // four fixed labels.
        if (returnStatus.contains("取消") || returnStatus.contains("失败")) {
            mPaint.setColor(0xff989898);
            canvas.drawText(returnStatus, mWidth / 2 , baseline, mPaint);
        } else {
            // All four labels are drawn in black first. The matching one is then drawn over in
            // red, so only the current step's label is red.
            canvas.drawText("待审核", ao / 2, baseline, mPaint);


            canvas.drawText("退款审核通过", ao / 2 + ao, baseline, mPaint);

            canvas.drawText("退款中", ao * 2 + ao / 2, baseline, mPaint);
            canvas.drawText("退款成功", ao * 3 + ao / 2, baseline, mPaint);


            // 根据状态选择不同颜色
            mPaint.setColor(0xfff95d5b);

            if ("待审核".equals(returnStatus)) {
                canvas.drawText("待审核", ao / 2 , baseline, mPaint);
            }
            // The return-goods approval status shares the second step with refund approval.
            if ("退款审核通过".equals(returnStatus) || "退货审核通过".equals(returnStatus)) {
                canvas.drawText("退款审核通过", ao / 2 + ao, baseline, mPaint);
            }
            if ("退款中".equals(returnStatus)) {
                canvas.drawText("退款中", ao * 2 + ao / 2, baseline, mPaint);
            }
            if ("退款成功".equals(returnStatus)) {
                canvas.drawText("退款成功", ao * 3 + ao / 2, baseline, mPaint);
            }


        }


        // 画进度线
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);//设置非填充
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The line's y, mHeight - dotHeight / 2 - 8, is the vertical centre of the dots, whose top
        // is at mHeight - dotHeight - 8. At the first step nothing is finished, so the whole span
        // is grey.
        if ("待审核".equals(returnStatus)) {
            mPaint.setColor(0xffcccccc);
            canvas.drawLine(ao / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 7 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
        }

        if ("退款审核通过".equals(returnStatus) || "退货审核通过".equals(returnStatus)) {
            mPaint.setColor(0xfff95d5b);
            // Red from the first centre to the current one, grey to the last. With ao 270, red
            // runs 135 to 405 and grey 405 to 945.
            canvas.drawLine(ao / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 3 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
            mPaint.setColor(0xffcccccc);
            canvas.drawLine(ao * 3 / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 7 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
        }
        if ("退款中".equals(returnStatus)) {
            mPaint.setColor(0xfff95d5b);
            canvas.drawLine(ao / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 5 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
            mPaint.setColor(0xffcccccc);
            canvas.drawLine(ao * 5 / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 7 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
        }
        if ("退款成功".equals(returnStatus)) {
            mPaint.setColor(0xfff95d5b);
            canvas.drawLine(ao / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 7 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
        }
        // A status that matches none of these checks draws no line at all.
        if (returnStatus.contains("取消") || returnStatus.contains("失败")) {
            mPaint.setColor(0xffcccccc);
            canvas.drawLine(ao / 2, mHeight - btpSelect.getHeight() / 2 - 8, ao * 7 / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
        }

        // 不同状态选择不同资源
        if (returnStatus.contains("取消") || returnStatus.contains("失败")) {
            // Centred at mWidth / 2 to sit under the single centred label.
            canvas.drawBitmap(btpCancel, mWidth / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
        } else {
            // Every step gets the plain dot first. Red dots are then drawn over them, from the
            // first step up to the current one.
            canvas.drawBitmap(btpDefault, ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, ao / 2 + ao - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, ao * 2 + ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, ao * 3 + ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);

            if ("待审核".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            }
            if ("退款审核通过".equals(returnStatus) || "退货审核通过".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, ao / 2 + ao - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            }
            if ("退款中".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, ao / 2 + ao - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, ao * 2 + ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            }
            if ("退款成功".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, ao / 2 + ao - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, ao * 2 + ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, ao * 3 + ao / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8, mPaint);
            }

        }
    }

    /**
     * Rounds half away from zero. 55 dip at density 2.75 gives 151.25 + 0.5 = 151.75, truncated to
     * 151. -3 at density 1.5 gives -4.5 - 0.5 = -5.
     */
    private int dipToPx(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // 这里的0.5f是为了四舍五入
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST also takes the full offered width, so wrap_content fills the parent. UNSPECIFIED
        // gives a width of 0.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            // fill_parent or 精确值
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }

        // Only EXACTLY uses the parent's height; UNSPECIFIED also falls back to 55 dip.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            // wrap_content 时使用固定高度 单位为dip
            mHeight = dipToPx(55);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
