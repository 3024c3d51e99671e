/*
 * Draws a rounded bar whose filled part shows the time left in an event window, with a centred
 * label on top. onMeasure stores the width and height in fields that onDraw reads. setData turns
 * server, start and end times into maxCount (window length) and currentCount (time remaining),
 * both in the units of the longs given, and builds the label. start() then runs a one-second
 * CountDownTimer that rewrites the count and label, redraws, and calls the listener at the end; it
 * does nothing unless setData or the setters left currentCount in (0, maxCount].
 */
package com.zalnovex.yhfreshmarket.ui.widget.progressbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DateUtils;

public class SeckillBar extends View {
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    /**
     * Active countdown; start() replaces it and stop() cancels it and sets it to null.
     */
    private TimeCount time;
    /**
     * Time remaining in the units given to setData; onTick writes milliseconds here.
     */
    private float currentCount;
    private float maxCount;
    private int barbgColor = 0xffc7c1c2;
    private int progressColor = 0xfff64e7d;
    private float txtSize = 16f;
    private String txtContent = "倒计时";
    /**
     * Label actually drawn; txtContent is only the prefix reused on each tick.
     */
    private String showText = "111";
    private int txtColor = 0xffffffff;
    private static final String TAG = "SeckillBar";
    private CountDownFinishListener mCountDownFinishListener;

    public SeckillBar(Context context) {
        super(context);
        initView(context);
    }

    public SeckillBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeckillBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

    }

    public void setBgColor(int color) {
        barbgColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setTxtSize(float size) {
        txtSize = size;
    }

    public void setText(String text) {
        showText = text;
        invalidate();
    }

    public void setTxtColor(int color) {
        txtColor = color;
    }

    /**
     * 画组件，耗时计算，不可以在draw中抛异常,否则程序运行崩溃
     */
    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 画笔为抗锯齿
        // Half the height as corner radius makes both ends of the bar fully round.
        int r = mHeight/2;
        mPaint.setColor(barbgColor);// 设置背景色
        RectF oval = new RectF(0, 0, mWidth + 0, mHeight + 0);// 背景长方形
        canvas.drawRoundRect(oval, r, r, mPaint);// 第一个参数是RectF对象，第二个是X轴的就角度，第三个是Y轴的圆角度。也就是圆角矩形
        RectF circleprogress;
        // Fill is drawn only above 1000 and not past max. For example, max 3,600,000 and current
        // 180,000 give 0.05, which is raised to the 10% minimum below.
        if(maxCount >= currentCount && 1000 < currentCount) {
            float percent = currentCount / maxCount;
            if(percent > 0.1){
                circleprogress = new RectF(0, 0, (mWidth + 0)* percent, mHeight + 0);// 进度长方形
            }else{
                circleprogress = new RectF(0, 0, (mWidth + 0)* 0.1f, mHeight + 0);// 进度最小显示10%
            }
        } else {
            circleprogress = new RectF(0, 0, 0, mHeight + 0);// 无进度
        }
        mPaint.setColor(progressColor);
        canvas.drawRoundRect(circleprogress, r, r, mPaint);// 第一个参数是RectF对象，第二个是X轴的就角度，第三个是Y轴的圆角度。也就是圆角矩形
        mPaint.setColor(txtColor);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mPaint.setTextSize(txtSize);

        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // 文字垂直居中的基线
        float baseline = (float) (mHeight/2 - (fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0));
        canvas.drawText(showText, mWidth / 2, baseline, mPaint);
    }

    // dip 转化成 px
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 15 dip at density 1.5 gives 22.5 + 0.5, which
        // is cast to 23.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * 设置最大
     *
     * @param max
     */
    public void setMaxCount(float max) {
        this.maxCount = max;
    }

    /**
     * 设置现在的进度
     *
     * @param currentCount
     */
    public void setCurrentCount(float currentCount) {
        // Clamps to the current maxCount, so setMaxCount must be called first or the value is cut
        // to the old maximum.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
    }

    /**
     * 获取最大
     *
     * @return
     */
    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED width leaves the view 0 wide.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // fill_parent or match_parent
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // Only an EXACTLY height is used as given; any other mode falls back to 15 dp.
        if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED) {
            // match_parent
            mHeight = heightSize;
        } else {
            // wrap_content MeasureSpec.AT_MOST 或 MeasureSpec.UNSPECIFIED
            mHeight = dipToPx(15);
        }
        setMeasuredDimension(mWidth, mHeight);// 设置组件的宽度和高度，没有此方法，组件为黑屏。
    }

    /**
     * 根据时间戳设置时间
     *
     */
    public void setData(String str, String currentTime, String startTime, String endTime){
        setData(str, DateUtils.getStrToLong(currentTime), DateUtils.getStrToLong(startTime), DateUtils.getStrToLong(endTime));
    }

    /**
     * 设置时间
     *
     * @param currentTime 服务器当前时间
     * @param startTime   活动开始时间
     * @param endTime     活动结束时间
     */
    public void setData(String str, long currentTime, long startTime, long endTime) {
        // Zero times are only logged; processing still continues with them.
        if (currentTime == 0 || startTime == 0 || endTime == 0) {
            BBGLogUtil.debug(TAG, "the data is illegal");
        }
        // A null or empty str keeps the previous prefix.
        if( str != null && !"".equals(str)) {
            this.txtContent = str;
            showText = txtContent;
        }

        //判断活动是否开始
        if (currentTime >= startTime && currentTime < endTime) {// 开始，未结束
            maxCount = endTime - startTime;
            currentCount = endTime - currentTime;
            showText =  txtContent+ " " +DateUtils.dateBetween((long)(currentCount));// 时分秒
        } else if (currentTime < startTime) {// 未开始
            maxCount = endTime - startTime;
            currentCount = maxCount;
            showText =  txtContent+ " " +DateUtils.dateBetween(endTime - startTime);// 时分秒
        } else if(currentTime >= endTime){// 结束
            maxCount = 0;
            currentCount = 0;
            showText =  txtContent+ " " + "00:00:00";
        }
        invalidate();
    }

    /**
     * 开始
     */
    public void start() {
        if(currentCount <= maxCount && currentCount > 0) {
            if(time == null) {
                // The extra 1000 ms is subtracted again in onTick, so with 6000 remaining the
                // timer runs 7000 and the first label shows 6000.
                time = new TimeCount((long)(currentCount + 1000), 1000);
            } else {
                // Cancels the old timer so that two timers never update the same fields.
                time.cancel();
                time = new TimeCount((long)(currentCount + 1000), 1000);
            }
            time.start();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Leaves currentCount and the label at the last tick's values.
        if(time != null) {
            time.cancel();
            time = null;
        }
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            if(mCountDownFinishListener != null) {
                mCountDownFinishListener.onCountDownFinish();
            }
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Removes the 1000 ms padding added in start().
            showText = txtContent + " " + DateUtils.dateBetween(millisUntilFinished - 1000);// 时分秒
            currentCount = millisUntilFinished - 1000;
            invalidate();
        }

    }

    /**
     * Replaces any earlier listener; passing null silences onFinish.
     */
    public void setOnCountDownFinishListener(CountDownFinishListener l) {
        this.mCountDownFinishListener = l;
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }
}
