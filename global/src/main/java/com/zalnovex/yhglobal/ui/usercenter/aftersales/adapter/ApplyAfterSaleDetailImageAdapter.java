/*
 * Feeds an array of image URLs to a grid as square ImageViews of a fixed size. A null array is
 * replaced by an empty one, so getCount returns 0 and getItem is never reached. getView reuses a
 * recycled ImageView when it gets one and has Glide load the URL at that position.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The pictures of an after-sales application, in a grid. */
public class ApplyAfterSaleDetailImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mUrls;

    public ApplyAfterSaleDetailImageAdapter(Context context, String[] urls) {
        mContext = context;
        mUrls = urls == null ? new String[0] : urls;
    }

    @Override
    public int getCount() {
        return mUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return mUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // The side is 72 dp converted to pixels. For example, a density of 2.0 gives 144 × 144 px.
        int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads into a reused view too, so the image always follows the current position.
        Glide.with(mContext).load(mUrls[position]).into(iv);
        return iv;
    }
}
