/*
 * Single-method interface, so a lambda can stand in for it.
 */
package com.seldevan.mall.view;

/** Told when the start adverts are over (shown through, skipped, or none). */
public interface LoadCallback {
    void onLoadFinished();
}
