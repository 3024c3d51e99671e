/*
 * Shows a black, full-screen pager with one picture per address in the intent. Each page is an
 * ImageView that Glide loads, and tapping any picture closes the activity. The pager opens at the
 * position given in the intent.
 */
package com.zalnovex.yhglobal.ui.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Pictures full screen, swiped through: extra "urlList" (addresses), starting at extra "postion". */
public class PhotoDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra("urlList");
        // A missing list becomes an empty one, so the pager shows no pages instead of failing on
        // size().
        final ArrayList<String> urls = list == null ? new ArrayList<String>() : list;
        ViewPager pager = new ViewPager(this);
        // The pager is created in code, so it gets a generated id that lets its state be saved and
        // restored.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(0xff000000);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identities is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Passing the activity ties each load to this activity's lifecycle.
                Glide.with(PhotoDetailActivity.this).load(urls.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages scrolled out of range are removed from the container to match the pager's
                // page limit.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, because the pager needs the page count to move to a page.
        // Without the extra, the pager opens on the first picture.
        pager.setCurrentItem(getIntent().getIntExtra("postion", 0));
    }
}
