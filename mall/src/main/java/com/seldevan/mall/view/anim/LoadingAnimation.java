/*
 * Builds a grow-and-fade animation set once and reuses it after that, passing only its end event
 * to the listener; release cancels it and drops the listener.
 */
package com.seldevan.mall.view.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/** The short "added" animation (grow and fade, 0.6 s) around an add-to-cart or collect; tells its listener start and end. */
public class LoadingAnimation {
    private Animation animation;
    private LoadingListener listener;

    public LoadingAnimation(Context c, LoadingListener listener) {
        this.listener = listener;
    }

    public Animation getAnimation() {
        if (animation == null) {
            // true makes the child animations share the set's interpolator.
            AnimationSet set = new AnimationSet(true);
            // Grows to 1.6 times its size about the view's centre while the alpha falls from 1 to
            // 0.
            set.addAnimation(new ScaleAnimation(1f, 1.6f, 1f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            // Set on the whole set, so both children run for the same 600 ms.
            set.setDuration(600);
            set.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation a) {
                }

                // Only the end is passed on; start and repeat do nothing.
                public void onAnimationEnd(Animation a) {
                    if (listener != null) listener.onAnimationEnd();
                }

                public void onAnimationRepeat(Animation a) {
                }
            });
            animation = set;
        }
        return animation;
    }

    public void release() {
        if (animation != null) animation.cancel();
        // Cleared so that a late end event reaches no one.
        listener = null;
    }
}
