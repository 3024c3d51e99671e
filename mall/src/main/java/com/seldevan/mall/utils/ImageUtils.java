/*
 * Gives the body stream of an HTTP entity, or null when there is no entity, and loads a URL into
 * an ImageView through Universal Image Loader using the application's default display options.
 */
package com.seldevan.mall.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.common.BaseApplication;

import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;

/** Images: a response's body stream, and loading a URL into an ImageView. */
public class ImageUtils {
    public static InputStream ImageInputStream(HttpEntity entity) throws IOException {
        return entity == null ? null : entity.getContent();
    }

    public static void displayImage(String url, ImageView view) {
        // Does nothing for a missing view, for a blank or "null" URL, or while the loader is not
        // yet initialised.
        if (view == null || Utils.isNull(url) || !ImageLoader.getInstance().isInited()) return;
        ImageLoader.getInstance().displayImage(url, view, BaseApplication.getInstance().getDefaultOptions());
    }
}
