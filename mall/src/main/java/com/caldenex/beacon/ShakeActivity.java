/*
 * Screen that reacts to device shakes with a short vibration and an alert dialog. The detector is
 * created once, with a listener that does both. It only listens to the accelerometer between
 * onResume and onPause.
 */
package com.caldenex.beacon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

public class ShakeActivity extends Activity { 
    private ShakingDetector mShakeListener;
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.shake);
        final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakingDetector(this);
        mShakeListener.setOnShakeListener(new OnShakeListener() {
                public void onShake() {
                    // Vibrate for 100 milliseconds.
                    vibe.vibrate(100);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ShakeActivity.this);
                    dialog.setPositiveButton(android.R.string.ok, null);
                    dialog.setMessage("Shooken!");
                    dialog.show();
                }
            });
    }
    @Override
    public void onPause() {
        // Unregisters from the sensor so shakes are not tracked while the screen is hidden.
        mShakeListener.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        // Registers the accelerometer again; this throws UnsupportedOperationException if the
        // device has no usable accelerometer.
        mShakeListener.resume();
        super.onResume();
    }
}
