package com.seldevan.mall.view.anim;

/** Told when the "added" animation starts and ends. */
public interface LoadingListener {
    /**
     * Empty by default, so an implementer needs only onAnimationEnd.
     */
    default void onAnimationStart() {
    }

    void onAnimationEnd();
}
