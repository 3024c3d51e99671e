/*
 * A FrameLayout built in code, with a full-screen ViewPager and an enter button pinned near the
 * bottom. initDataSource stores the drawable ids and installs a PagerAdapter that makes one
 * centre-cropped ImageView per page. The button shows only on the last page, kept in step by the
 * page listener, and a click calls the CallBack from setBack. There is only a Context constructor,
 * so the view can't be inflated from XML.
 */
package com.zalnovex.yhglobal.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The first-start guide: swipeable full-screen pictures; the last one has the button into the app. */
public class WelcomPageView extends FrameLayout {
    /** Told when the guide is left through its button. */
    public interface CallBack {
        void onJumper(View v);
    }

    private final ViewPager mPager;
    private final Button mEnter;
    private CallBack mBack;
    /**
     * Starts empty so the page listener can read its length before initDataSource runs.
     */
    private int[] mImages = new int[0];

    public WelcomPageView(Context context) {
        super(context);
        mPager = new ViewPager(context);
        // A generated id lets the pager's state be saved and restored; View.generateViewId needs
        // API 17.
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEnter = new Button(context);
        mEnter.setText("立即体验");
        mEnter.setTextColor(Color.WHITE);
        mEnter.setBackgroundColor(0xFFE8380D);
        mEnter.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 60 dp turned into pixels, e.g. 180 px at density 3.
        lp.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
        addView(mEnter, lp);
        mEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no CallBack set, the button does nothing.
                if (mBack != null) mBack.onJumper(v);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visible only when the selected page is the last; with no pictures, length - 1 is
                // -1 and never matches.
                mEnter.setVisibility(position == mImages.length - 1 ? VISIBLE : GONE);
            }
        });
    }

    public void setBack(CallBack back) {
        mBack = back;
    }

    /** The guide's pictures (drawable ids), in order. */
    public void initDataSource(int[] images) {
        // null counts as no pictures.
        mImages = images == null ? new int[0] : images;
        // A new adapter on every call sends the pager back to the first page.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, since instantiateItem returns the ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(mImages[position]);
                // The adapter must add the page to the container itself; the pager doesn't do it.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        // onPageSelected isn't called for the first page when the adapter is set, so the button is
        // set here: shown at once for 0 or 1 pictures, hidden otherwise until the last page.
        mEnter.setVisibility(mImages.length <= 1 ? VISIBLE : GONE);
    }

    /** The button that leaves the guide (shown on the last picture). */
    public Button getEnterButton() {
        // Returned as is; any visibility a caller sets is overwritten on the next page change.
        return mEnter;
    }

    public ViewPager getPager() {
        return mPager;
    }
}
