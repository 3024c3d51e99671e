/*
 * Renders each banner page as an ImageView inflated from layout_banner_default, into which Glide
 * loads the page's url with a cross-fade. createView must run before UpdateUI, which draws into
 * the view it stored.
 */
package com.zalnovex.yhglobal.utils.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalnovex.yhglobal.R;
import com.bumptech.glide.Glide;

public class BannerDefaultHolder implements Holder<String> {
    private ImageView imgView;

    @Override
    public View createView(Context context) {
        imgView = (ImageView) View.inflate(context, R.layout.layout_banner_default, null);
        return imgView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        Glide.with(imgView.getContext()).load(url).crossFade().into(imgView);
    }
}
