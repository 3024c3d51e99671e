/*
 * Turns sensor readings into one shake for ShakeMainActivity by comparing the length of the
 * three-axis vector with THRESHOLD.
 */
package com.seldevan.mall.activitys.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** A hard shake of the phone (acceleration well above gravity) counts as one shake; the sensor is off until the result is shown. */
public class ShakeSensorListener implements SensorEventListener {
	private static final float THRESHOLD = 17f;
	private final ShakeMainActivity a;

	public ShakeSensorListener(ShakeMainActivity activity) {
		a = activity;
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The comparison is strictly greater: x=12, y=9, z=8 gives sqrt(144+81+64)=sqrt(289)=17,
		// which does not count as a shake.
		if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD) {
			// Unregistered before onShakeClick, so further readings from the same motion cannot
			// trigger a second shake.
			a.sensorManager.unregisterListener(this);
			a.onShakeClick();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
