/*
 * Shows a tapped image full-screen with a zoom from its thumbnail, then lets the user swipe
 * through the whole image list. The intent supplies the URL list, the start position, and one
 * Location per image with the thumbnail's size and screen position. The SmoothImageView animates
 * in first, and when it completes, a ViewPager with one ImageView per URL replaces it. Going back
 * brings the animated view back with the current page's thumbnail geometry and animates it out
 * before finishing.
 */
package com.zalnovex.yhfreshmarket.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.Location;
import com.zalnovex.yhfreshmarket.ui.widget.image.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageDetailActivity extends Activity implements SmoothImageView.OnCompleteListener {
    /**
     * Indexed like mDatas; onCreate reads the entry at the start position, so the list must reach
     * that index.
     */
    private ArrayList<Location> mLocation;
    private ArrayList<String> mDatas;
    /**
     * Updated as pager pages are created, and used to pick the image and Location for the exit
     * animation.
     */
    private int mPosition;
    private int mLocationX;
    private int mLocationY;
    private int mWidth;
    private int mHeight;
    private SmoothImageView mImageView = null;
    ViewPager mViewPager;
    private  List<View> mList=new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = (ArrayList<String>) getIntent().getSerializableExtra("images");

        mPosition = getIntent().getIntExtra("position", 0);
        mLocation = getIntent().getParcelableArrayListExtra("location");
        Location location = mLocation.get(mPosition);
        mLocationX = location.locationX;
        mLocationY = location.locationY;
        mWidth = location.width;
        mHeight = location.height;


        setContentView(R.layout.activity_image_space);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mImageView = (SmoothImageView) findViewById(R.id.imageview);
        mImageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
        mImageView.transformIn();
        mImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnCompleteListener(this);
        setImageView();
        // Every page view is created and starts loading up front; tapping any page takes the same
        // exit path as Back.
        for (int i=0;i<mDatas.size();i++){
            ImageView imageview=new ImageView(this);
            ImageLoader.getInstance().displayImage(mDatas.get(i),imageview);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mList.add(imageview);
        }
        mViewPager.setAdapter(mAdapter=new   MyAdapter());
        mViewPager.setCurrentItem(mPosition);
        // Stays hidden until onComplete, so only the animated view is visible during the zoom-in.
        mViewPager.setVisibility(View.GONE);

    }

    public void setImageView() {
        ImageLoader.getInstance().displayImage(mDatas.get(mPosition), mImageView);
    }

    @Override
    public void onBackPressed() {
        mImageView.setVisibility(View.VISIBLE);
        // If the current page has no Location, the geometry set earlier is kept and the image
        // shrinks to that position.
        if (mLocation.size() > mPosition) {
            Location location = mLocation.get(mPosition);
            mImageView.setOriginalInfo(location.width, location.height, location.locationX, location.locationY);
        }
        mViewPager.setVisibility(View.GONE);

        mImageView.setOnTransformListener(new SmoothImageView.TransformListener() {
            @Override
            public void onTransformComplete(int mode) {
                // Only mode 2 finishes the activity; other modes reported to this listener are
                // ignored.
                if (mode == 2) {
                    finish();
                }
            }
        });
        mImageView.transformOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Turns off the system exit animation so it does not overlap transformOut.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onComplete() {
        mViewPager.setBackgroundColor(getResources().getColor(android.R.color.black));
        mViewPager.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
    }
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mList.get(position));
            // 同步当前页并刷新过渡图片
            mPosition=mViewPager.getCurrentItem();

            // mPosition follows the pager's current item, and the hidden animated view is reloaded
            // with that image so it is ready for the exit animation.
            setImageView();
            return mList.get(position);
        }
    }

}
