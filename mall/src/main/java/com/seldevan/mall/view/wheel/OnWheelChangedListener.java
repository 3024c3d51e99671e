/*
 * Callback with old and new positions already shifted to start at 0.
 */
package com.seldevan.mall.view.wheel;

/** Told when a wheel's current item changes (0-based items). */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
