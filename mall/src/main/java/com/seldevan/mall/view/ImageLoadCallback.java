/*
 * Image-loader listener that, once loading completes, sets the bitmap on the RoundImageView given
 * at construction; a null bitmap leaves the view's current image in place.
 */
package com.seldevan.mall.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Puts the loaded image into the round image view. */
public class ImageLoadCallback extends SimpleImageLoadingListener {
    private final RoundImageView view;

    public ImageLoadCallback(RoundImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
        if (bitmap != null) view.setImageBitmap(bitmap);
    }
}
