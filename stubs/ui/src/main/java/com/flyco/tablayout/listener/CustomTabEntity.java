// Stand-in for the FlycoTabLayout library (written from the callers; no vendor code).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
