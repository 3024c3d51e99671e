/*
 * Shows a list of image URLs from the intent as full-screen pages in a ViewPager built in code,
 * with no layout file. Each page is a new ImageView filled by the shared ImageLoader and removed
 * again when the pager destroys it. Tapping any page finishes the activity.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;

import java.util.ArrayList;

/** The pictures "imgIdArray" full screen, from "position"; a tap closes. */
public class ImageViewPagerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("imgIdArray");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            // A missing extra gives an empty pager instead of a crash.
            public int getCount() { return urls == null ? 0 : urls.size(); }

            public boolean isViewFromObject(View view, Object o) { return view == o; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageViewPagerActivity.this);
                // FIT_CENTER shows the whole picture, with the black background around it.
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> finish());
                ImageLoader.getInstance().displayImage(urls.get(position), iv, ImageLoaderManager.getInstance().getOption(-1));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        setContentView(pager);
        // This is set after the adapter, so the pager knows how many pages there are; ViewPager
        // clamps the value into the page range.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
