/*
 * Creates one rotate animation on first request and returns that same object afterwards; its end
 * is passed to the listener, and release cancels it and detaches the listener.
 */
package com.seldevan.mall.view.loading;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** A spinning "loading" animation (one turn in a second); tells its listener when it ends. */
public class LoadingAnimation {
    private Animation animation;
    private LoadingListener listener;

    public LoadingAnimation(Context c, LoadingListener listener) {
        this.listener = listener;
    }

    public Animation getAnimation() {
        if (animation == null) {
            // Turns a full circle about the view's centre.
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // No repeat count is set, so it plays one turn, ends and fires onAnimationEnd.
            animation.setDuration(1000);
            // Linear, so the speed stays even instead of easing in and out.
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation a) {
                }

                public void onAnimationEnd(Animation a) {
                    if (listener != null) listener.onAnimationEnd();
                }

                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    public void release() {
        if (animation != null) animation.cancel();
        // After release, end events are ignored.
        listener = null;
    }
}
