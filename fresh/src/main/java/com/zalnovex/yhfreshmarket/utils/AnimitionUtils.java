/*
 * Builds layout animations in which each row fades in from transparent while sliding up from half
 * its own height below. Each row starts a fraction of the duration after the one before.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/** Row animations of lists: each row fades and slides in after the one before. */
public class AnimitionUtils {
    public static LayoutAnimationController getListAnim() { return anim(300, 0.3f); }

    /** The same, quicker. */
    public static LayoutAnimationController getListAnimLossTime() { return anim(150, 0.15f); }

    private static LayoutAnimationController anim(long duration, float delay) {
        // Passing true makes the fade and the slide share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(duration);
        // The delay is a fraction of the duration: 0.3 of 300 ms staggers rows by 90 ms, and 0.15
        // of 150 ms by 22.5 ms.
        return new LayoutAnimationController(set, delay);
    }
}
