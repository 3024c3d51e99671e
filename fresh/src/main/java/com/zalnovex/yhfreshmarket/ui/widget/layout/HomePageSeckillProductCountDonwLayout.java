/*
 * Shows a flash-sale timer in one of two states: before the start it shows the formatted start
 * time, otherwise it shows the hours, minutes and seconds left until the end. setData works out
 * the state and the remaining milliseconds from the current, start and end times, and it cancels
 * any running timer. start must therefore be called after setData to make the digits tick. Each
 * second the inner timer rewrites mRemainingTime and the digits. When the digits all read zero,
 * the status changes to ended and the registered IHomePageAction is asked to refresh home data.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.iview.IHomePageAction;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 秒杀活动的倒计时
 */
public class HomePageSeckillProductCountDonwLayout extends LinearLayout {

    private static final String TAG = "HomePageSeckillProductCountDonwLayout";

    private TextView mStatusView;
    private TextView mBeginTimeView;
    private View mCountDonwView;

    private TextView mTimeHourText;
    private TextView mTimeMinuteText;
    private TextView mTimeSecondText;

    private long mRemainingTime;// 剩余有效时间（毫秒）
    /**
     * Ticking timer, or null when stopped; start replaces it, and stop cancels and clears it.
     */
    private TimeCount mTimeCount;
    
    private IHomePageAction mIHomePageAction;

    public HomePageSeckillProductCountDonwLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomePageSeckillProductCountDonwLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageSeckillProductCountDonwLayout(Context context) {
        super(context);
        initView(context);
    }
    
    public void setHomePageAction(IHomePageAction listener) {
        this.mIHomePageAction = listener;
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        // The layout is inflated without a parent and then added, so its root layout params are
        // not applied against this view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_home_seckill_product_count_donw, null);
        mStatusView = (TextView) contentView.findViewById(R.id.tv_countdown_status);
        mBeginTimeView = (TextView) contentView.findViewById(R.id.tv_countdown_begin_time);
        mCountDonwView = contentView.findViewById(R.id.view_countdown);
        mTimeHourText = (TextView) contentView.findViewById(R.id.tv_countdown_text_time_hour);
        mTimeMinuteText = (TextView) contentView.findViewById(R.id.tv_countdown_text_time_minute);
        mTimeSecondText = (TextView) contentView.findViewById(R.id.tv_countdown_text_time_second);
        this.addView(contentView);
    }

    /**
     * Parses the three times with DateUtils.getStrToLong and passes them to the long overload.
     */
    public void setData(String currentTime, String startTime, String endTime) {
        setData(DateUtils.getStrToLong(currentTime), DateUtils.getStrToLong(startTime),
                DateUtils.getStrToLong(endTime));
    }

    public void setData(long currentTime, long startTime, long endTime) {
        // Cancels the old timer first so that its ticks cannot overwrite the new state.
        stop();
        // Zero times are only logged; the comparisons below still run with them.
        if (currentTime == 0 || startTime == 0 || endTime == 0) {
            BBGLogUtil.debug(TAG, "the data is illegal");
        }

        // Running state: the time left is end minus current. For example, current 1,000 and end
        // 61,000 give 60,000 ms.
        if (currentTime >= startTime && currentTime < endTime) {
            mStatusView.setText("距结束：");
            mStatusView.setVisibility(View.VISIBLE);
            mBeginTimeView.setVisibility(View.GONE);
            mCountDonwView.setVisibility(View.VISIBLE);

            mRemainingTime = endTime - currentTime;
            setCountDonwText(DateUtils.dateBetween(mRemainingTime));
        } else if (currentTime < startTime) {
            mStatusView.setText("即将开始：");
            mStatusView.setVisibility(View.GONE);
            mBeginTimeView.setVisibility(View.VISIBLE);
            mCountDonwView.setVisibility(View.GONE);

            // Formats in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
            mBeginTimeView.setText(df.format(new Date(startTime)) + "开始");
        } else if (currentTime >= endTime) {
            mStatusView.setText("距结束：");
            mStatusView.setVisibility(View.VISIBLE);
            mBeginTimeView.setVisibility(View.GONE);
            mCountDonwView.setVisibility(View.VISIBLE);

            mRemainingTime = 0l;
            setCountDonwText("");
        } else {
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText("距结束：");
            mBeginTimeView.setVisibility(View.GONE);
            mCountDonwView.setVisibility(View.VISIBLE);

            mRemainingTime = 0l;
            setCountDonwText("");
        }
        this.invalidate();
    }

    public void start() {
        // Only a positive remaining time starts a timer; otherwise the text set by setData stays
        // as it is.
        if (mRemainingTime > 0) {
            if (mTimeCount == null) {
                // The extra second pairs with the 1000 ms subtracted in onTick. With 5,000 ms
                // left, the timer runs 6,000 ms, and its first tick at about 6,000 shows 5,000.
                mTimeCount = new TimeCount(mRemainingTime + 1000l, 1000l);
            } else {
                mTimeCount.cancel();
                mTimeCount = new TimeCount(mRemainingTime + 1000l, 1000l);
            }
            mTimeCount.start();
        }
    }

    public void stop() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    private void setCountDonwText(String countDonwText) {
        // Text of at least 8 characters is split on colons into hour, minute and second parts.
        // Anything shorter, including the empty string, shows 00 in all three fields.
        if (countDonwText != null && countDonwText.length() >= 8) {
            String[] timeArr = countDonwText.split(":");
            mTimeHourText.setText(timeArr[0]);
            mTimeMinuteText.setText(timeArr[1]);
            mTimeSecondText.setText(timeArr[2]);
            // When all three parts are zero the sale is over, and the listener, if one is set, is
            // asked to refresh.
            if (timeArr[0].equals("00") && timeArr[1].equals("00") && timeArr[2].equals("00")) {
                mStatusView.setText("已结束");
                
                if (mIHomePageAction != null) {
                    mIHomePageAction.OnRefreshHomeData();
                }
            }
        } else {
            mTimeHourText.setText("00");
            mTimeMinuteText.setText("00");
            mTimeSecondText.setText("00");
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时器启动时多加了1秒，这里减回去
            mRemainingTime = millisUntilFinished - 1000;
            setCountDonwText(DateUtils.dateBetween(mRemainingTime));
            invalidate();
        }
    }
}
