/*
 * Shows a two-phase countdown in hour, minute and second fields: first toward startTime, then
 * toward endTime, and once both have passed it resets and calls the CountdownCallback. start sets
 * endTime and a millisecond base and posts tickTask to a Handler; tick formats one step and
 * advances the base; reset removes pending posts of tickTask and clears endTime. The Handler is
 * created in init, so posted ticks run on the thread that constructed the view.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;

public class CountdownView extends FrameLayout {
    private TextView daysText;
    private TextView titleText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private CountdownCallback callback;

    private String startTime = "2015-01-09 16:30:00";
    private String endTime = "2015-01-09 18:00:00";

    Handler handler = null;
    /**
     * A running clock value in milliseconds: seeded in start from the current time plus any stored
     * TIME_STEMP value, then advanced by tick rather than read from the clock again.
     */
    private long offsetMillis;
    Runnable tickTask = new CountdownTask(this);

    public CountdownView(Context context) {
        super(context);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.countdown_view, this, true);
        daysText = (TextView) findViewById(R.id.days_text);
        titleText = (TextView) findViewById(R.id.title_text);
        hoursText = (TextView) findViewById(R.id.hours_text);
        minutesText = (TextView) findViewById(R.id.minutes_text);
        secondsText = (TextView) findViewById(R.id.seconds_text);
    }

    final void tick() {
        long now = System.currentTimeMillis();
        long untilStart = DateUtil.getSecondsTime(startTime) - offsetMillis;
        long untilEnd = DateUtil.getSecondsTime(endTime)
                - offsetMillis;

        // Example: 3,725,000 ms left gives 3725 s, 62 min and 1 h, shown as 01, 02 and 05; hours
        // are not wrapped at 24, so 30 hours shows 30.
        if (untilStart > 0) {
            long seconds = untilStart / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            hoursText.setText(hours < 10 ? "0" + hours : "" + hours);
            minutesText.setText(minutes % 60 < 10 ? "0" + minutes % 60 : ""
                    + minutes % 60);
            secondsText.setText(seconds % 60 < 10 ? "0" + seconds % 60 : ""
                    + seconds % 60);
        } else if (untilEnd > 0) {
            long seconds = untilEnd / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            hoursText.setText(hours < 10 ? "0" + hours : "" + hours);
            minutesText.setText(minutes % 60 < 10 ? "0" + minutes % 60 : ""
                    + minutes % 60);
            secondsText.setText(seconds % 60 < 10 ? "0" + seconds % 60 : ""
                    + seconds % 60);
        } else {
            // Both times have passed: reset stops further posts and clears endTime, so a later
            // start with any non-null time begins again.
            reset();
            if (!Utils.isNull(callback))
                callback.onFinish();
        }
        // advance by one second plus the time spent in this tick
        long mns = System.currentTimeMillis() - now;
        offsetMillis = offsetMillis + 1000 + mns;
    }

    public void reset() {
        // Removes only pending posts of tickTask from this view's Handler.
        handler.removeCallbacks(tickTask);
        endTime = null;
        hoursText.setText("00");
        minutesText.setText("00");
        secondsText.setText("00");
    }

    public void start(final String time, final String title) {
        // Compares contents, so an equal string does not restart the running countdown.
        if (!TextUtils.equals(endTime, time)) {
            titleText.setText(title);
            endTime = time;
            // A missing TIME_STEMP value falls back to the plain device clock.
            if (!Utils.isNull(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP"))) {
                offsetMillis = Long.valueOf(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP")) + System.currentTimeMillis();
            } else {
                offsetMillis = System.currentTimeMillis();
            }
            // The first tick runs on a later Handler pass, not inline in start.
            handler.post(tickTask);
        }
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
    }

    public void setDownCollback(CountdownCallback callback) {
        this.callback = callback;
    }

    /** Whether a countdown is running (reset ends it). */
    boolean isRunning() {
        return endTime != null;
    }

    /** Stops the countdown. */
    public void cancel() {
        reset();
    }
}
