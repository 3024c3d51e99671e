/*
 * Builds a banner: a FrameLayout holding a ViewPager of image pages, with a row of indicator dots
 * laid over its bottom centre. Each URL becomes a centre-cropped ImageView whose tap calls
 * onImageClick with its index, and subclasses override that method. Page changes check the
 * matching dot, so pages and dots share the same indexes. getView hands the root to the caller to
 * place.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldevan.mall.utils.ImageUtils;
import com.seldevan.mall.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Images from URLs in a pager with dots (a merchant's, restaurant's or film's pictures). */
public class ImageBanner {
    protected final Context context;
    private final FrameLayout root;
    private final ViewPager pager;

    public ImageBanner(Context context, List<String> urls) {
        this(context, urls, 0, 0);
    }

    /** width/height in pixels (0 = the parent's width, height a half of the screen width). */
    protected ImageBanner(Context context, List<String> urls, int width, int height) {
        this.context = context;
        root = new FrameLayout(context);
        int sw = context.getResources().getDisplayMetrics().widthPixels;
        // Sizes of zero or less fall back: the width fills the parent and the height is half the
        // screen width, e.g. 540 px on a screen 1080 px wide.
        root.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : sw / 2));
        pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final RadioGroup dots = new RadioGroup(context);
        dots.setOrientation(RadioGroup.HORIZONTAL);
        root.addView(dots, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ArrayList<View> pages = new ArrayList<View>();
        // A null URL list gives an empty pager and no dots.
        if (urls != null) for (int i = 0; i < urls.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.displayImage(urls.get(i), iv);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { onImageClick(position, v); }
            });
            pages.add(iv);
        }
        pager.setAdapter(new ViewPagerAdapter(pages));
        // Dots appear only with two or more pages; a single image gets none.
        IndicatorHelper.setupIndicator(dots, pages.size() > 1 ? pages.size() : 0, context);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot children follow page order, so the child at the page index is that page's
                // dot; with no dots getChildAt returns null and nothing is checked.
                View d = dots.getChildAt(position);
                if (d instanceof RadioButton) ((RadioButton) d).setChecked(true);
            }
        });
    }

    /** A tap on an image (nothing by default). */
    protected void onImageClick(int position, View view) {
    }

    public View getView() { return root; }
}
