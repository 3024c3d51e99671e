/*
 * Adds nothing to the view.loading class; it only offers that class under this package and takes
 * that package's listener type.
 */
package com.seldevan.mall.view.animation;

import android.content.Context;

import com.seldevan.mall.view.loading.LoadingListener;

/** The spinning loading animation (same as view.loading's), under the name the search list uses. */
public class LoadingAnimation extends com.seldevan.mall.view.loading.LoadingAnimation {
    public LoadingAnimation(Context c, LoadingListener listener) {
        super(c, listener);
    }
}
