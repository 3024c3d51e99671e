/*
 * Extends ImageBanner so that a tap on an image goes to two optional callbacks: first the item
 * listener with the image's position, then the banner listener with the tapped view.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** A shop's or goods' banner of images; a tap tells the item listener which image, and the banner listener. */
public class BannerView extends ImageBanner {
    /** The image at position was tapped. */
    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

    /**
     * Fixed at construction; the banner listener can be set or replaced later.
     */
    private final OnBannerItemClickListener itemListener;
    private BannerClickListener bannerListener;

    /** style: 0 the text sits below the images, 1 above (the images are the same). */
    public BannerView(Context context, ArrayList<String> urls, OnBannerItemClickListener itemListener, int style, int width,
                      int height) {
        super(context, urls, width, height);
        this.itemListener = itemListener;
    }

    public void setBannerClickListener(BannerClickListener l) { bannerListener = l; }

    @Override
    protected void onImageClick(int position, View view) {
        // Either listener may be null and is then skipped; the item listener always runs before
        // the banner listener.
        if (itemListener != null) itemListener.onBannerItemClick(position);
        if (bannerListener != null) bannerListener.doSomeThing(view);
    }
}
