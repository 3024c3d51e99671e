/*
 * Callback interface whose single method ShakingDetector calls when it detects a shake.
 */
package com.caldenex.beacon;

interface OnShakeListener {
    public void onShake();
}
