/*
 * Single-method callback that AdverLoadTask calls with true when no advert is shown.
 */
package com.seldevan.mall.view;

/** Told when the start adverts are loaded; nothingShown = true when there is none to show. */
public interface AdverLoadListener {
    void onLoadFinished(boolean nothingShown);
}
