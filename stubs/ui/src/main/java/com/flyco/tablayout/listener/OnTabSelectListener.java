// Stand-in for the FlycoTabLayout library (written from the callers; no vendor code).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
