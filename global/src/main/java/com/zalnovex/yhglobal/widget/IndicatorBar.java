/*
 * A horizontal tab strip of TextViews tied to a ViewPager, with a colored bar drawn along its
 * bottom edge under the current page. setViewPager registers the strip as the page listener and
 * creates the tab list, so it must run before setTitles, which adds one clickable TextView per
 * title. In proportion mode the tabs share the width equally and the bar follows scrolling
 * smoothly. Otherwise the tabs wrap their text and the bar sits under the selected tab. Page
 * selection recolors the labels and records the current index that onDraw uses.
 */
package com.zalnovex.yhglobal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * indicator for viewpager
 *
 */
public class IndicatorBar extends LinearLayout implements ViewPager.OnPageChangeListener {
    private Paint mPaint;
    /**
     * Bar height in pixels; 10 unless the indicator_height attribute overrides it.
     */
    private float mIndiHeight = 10;
    private ViewPager mViewPager;
    private int mIndicatorColor;
    private int mIndicatorBGColor;
    private int mTextColor;
    private int mTextSelectColor;
    /**
     * In pixels; stays 0 when the attribute is absent, because the field's own value serves as the
     * default.
     */
    private float mIndicatorPadding;
    private List<TextView> views;
    private static final int DEFAULT_INDICATOR_COLOR = 0xAAFF0000;
    private static final int DEFAULT_TEXT_COLOR = 0xAAffffff;
    private static final int DEFAULT_SELECT_TEXT_COLOR = 0xffffffff;
    private int mInitPosition = 0;
    private static final boolean DEFAULT_PROPORTION = true;
    /**
     * Index of the selected tab, read by onDraw in non-proportion mode and by setTitles for
     * coloring.
     */
    int current = 0;

    private float text_size;


    boolean proportion;

    public IndicatorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (isInEditMode())
            return;

    }

    public IndicatorBar(Context context) {
        this(context, null);
        if (isInEditMode())
            return;

    }

    public IndicatorBar(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode())
            return;
        //获取自定义标签所设置的值
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.IndicatorBar);
        //设置下标的颜色值
        mIndicatorColor = ta.getColor(R.styleable.IndicatorBar_indicator_color,
                DEFAULT_INDICATOR_COLOR);
        mIndicatorBGColor = ta.getColor(R.styleable.IndicatorBar_indicator_bgcolor,
                DEFAULT_INDICATOR_COLOR);
        mTextColor = ta.getColor(R.styleable.IndicatorBar_text_color, DEFAULT_INDICATOR_COLOR);
        mTextSelectColor = ta.getColor(R.styleable.IndicatorBar_text_select_color,
                DEFAULT_SELECT_TEXT_COLOR);
        proportion = ta.getBoolean(R.styleable.IndicatorBar_proportion, DEFAULT_PROPORTION);
        mIndicatorPadding = ta.getDimension(R.styleable.IndicatorBar_indicator_padding,
                mIndicatorPadding);
        text_size = ta.getDimension(R.styleable.IndicatorBar_text_size, text_size);
        mIndiHeight = ta.getDimension(R.styleable.IndicatorBar_indicator_height, mIndiHeight);
        ta.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint();
        setBackgroundColor(mIndicatorBGColor);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Runs before any titles are added, so it recolors nothing and only sets current to 0.
        changeSelectTextColor(0);
        views = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode())
            return;
        canvas.save();
        // Moves the origin to the bottom edge, so the bar spans y from -mIndiHeight to 0, the
        // bottom mIndiHeight pixels.
        canvas.translate(0, getHeight());
        mPaint.setColor(mIndicatorColor);
        getScreenWidth();
        if (proportion) {
            // Example: a 1080 px screen with 4 tabs gives a 270 px bar starting at mInitPosition.
            // Both this and onPageScrolled divide by views.size(), so at least one title must be
            // set before drawing or scrolling.
            canvas.drawRect(mInitPosition, -mIndiHeight, mInitPosition
                    + getScreenWidth() / views.size(), 0, mPaint);
        } else {
            // Spans the selected TextView inset by mIndicatorPadding on each side. This matches
            // the padding setTitles gives each tab in this mode, so the bar lies under the text.
            int mcurrent = views.get(current).getWidth();
            float textX = views.get(current).getX();
            canvas.drawRect(mIndicatorPadding + textX, -mIndiHeight, views.get(current).getX()
                    + mcurrent - mIndicatorPadding, 0, mPaint);

        }
        canvas.restore();

    }

    public void setTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(i == current ? mTextSelectColor : mTextColor);  // the chosen tab in its own colour: setViewPager chose it before the titles were added
                tv.setText(titles.get(i));
                tv.setGravity(Gravity.CENTER);
                LayoutParams lp;
                if (proportion) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    lp.weight = 1.0f;
                } else {
                    tv.setPadding((int) mIndicatorPadding, 0, (int) mIndicatorPadding, 0);
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                tv.setLayoutParams(lp);
                final int j = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the page changes, the ViewPager calls onPageSelected, which
                        // recolors the labels.
                        mViewPager.setCurrentItem(j);
                    }
                });
                addView(tv);
                // Every child is a TextView; changeSelectTextColor casts each child and depends on
                // this.
                views.add(tv);
            }

        }
    }

    public int getScreenWidth() {
        return DisplayUtil.getScreenWidth(getContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Integer tab width times fractional page position. With 1080 px and 4 tabs, position 1 at
        // offset 0.5 gives 270 * 1.5 = 405. The width is integer-divided first, so 1000 px over 3
        // tabs gives 333.
        mInitPosition = (int) ((getScreenWidth() / views.size()) * (position + positionOffset));
        // Redraws so the bar follows the swipe; non-proportion mode ignores mInitPosition.
        invalidate();
        if (position >= views.size() - 2 && positionOffset > 0 && position < getChildCount() - 2) {
            scrollTo((int) ((position - views.size() + 2 + positionOffset) * (getScreenWidth() / views.size())), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        changeSelectTextColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Keeps current in step with the highlighted label, so the non-proportion bar moves with it.
     */
    private void changeSelectTextColor(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            int color = mTextColor;
            if (i == position) {
                color = mTextSelectColor;
            }
            tv.setTextColor(color);
        }
        current = position;
    }
}
