/*
 * Only onAnimationEnd acts, by calling LoadView.scheduleScroll; start and repeat are ignored, so a
 * repeating animation schedules only when it ends.
 */
package com.seldevan.mall.view;

import android.view.animation.Animation;

/** When the adverts have faded in, their pages start turning. */
public class AnimationEndListener implements Animation.AnimationListener {
    private final LoadView view;

    public AnimationEndListener(LoadView view) {
        this.view = view;
    }

    public void onAnimationStart(Animation a) {
    }

    public void onAnimationEnd(Animation a) {
        view.scheduleScroll();
    }

    public void onAnimationRepeat(Animation a) {
    }
}
