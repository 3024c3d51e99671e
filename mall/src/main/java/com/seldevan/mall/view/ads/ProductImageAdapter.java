/*
 * Feeds a Gallery with square images as wide as the screen, loaded by Universal Image Loader; in
 * loop mode it reports a huge count and maps every position back onto the URL list.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.common.BaseApplication;

import java.util.List;

/** A product's images for the banner gallery; loop = endless (the images repeat). */
@SuppressWarnings("deprecation")
public class ProductImageAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> urls;
    private final boolean loop;

    public ProductImageAdapter(Context context, List<String> urls, boolean loop) {
        this.context = context;
        this.urls = urls;
        this.loop = loop;
    }

    @Override
    public int getCount() {
        int n = urls == null ? 0 : urls.size();
        // With loop on and more than one URL, the count is Integer.MAX_VALUE so scrolling seldom
        // reaches an end; a single image never loops.
        return loop && n > 1 ? Integer.MAX_VALUE : n;
    }

    @Override
    public Object getItem(int position) { return urls.get(position % urls.size()); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // Width and height both equal the screen width in pixels.
        iv.setLayoutParams(new Gallery.LayoutParams(w, w));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading is skipped until the loader is initialised, and the view is left as it was.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage((String) getItem(position), iv, BaseApplication.getInstance().getImageOptions());
        }
        return iv;
    }
}
