/*
 * Buckets a distance estimate into proximity codes: negative is unknown, below 0.5 is immediate,
 * below 2.0 is near, and anything else is far.
 */
package com.caldenex.beacon;

class ProximityCalculator {
    public static final int ProximityUnknown   = 0;
    public static final int ProximityImmediate = 1;
    public static final int ProximityNear      = 2;
    public static final int ProximityFar       = 3;

    public static int getProximity(double accuracy) {
        int proximity;
        if (accuracy < 0) {
            proximity = ProximityUnknown;
        } else if (accuracy < 0.5) {
            proximity = ProximityImmediate;
        } else if (accuracy < 2.0) {
            proximity = ProximityNear;
        } else {
            proximity = ProximityFar;
        }
        return proximity;
    }
}
