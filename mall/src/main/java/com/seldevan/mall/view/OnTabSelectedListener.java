/*
 * Single-method interface, so a lambda can receive the chosen tab index.
 */
package com.seldevan.mall.view;

/** Told which bottom tab was chosen (0..4). */
public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
