/*
 * Single callback for the end of an animation from view.loading.
 */
package com.seldevan.mall.view.loading;

/** Told when a loading animation has finished. */
public interface LoadingListener {
    void onAnimationEnd();
}
