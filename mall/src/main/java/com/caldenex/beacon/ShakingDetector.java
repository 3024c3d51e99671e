/*
 * Turns accelerometer readings into shake events for a registered OnShakeListener. resume
 * registers with the sensor service and pause unregisters. Each reading at least 100 ms after the
 * last sampled one is compared with that sample. Strong movements are counted, and two within the
 * timeout fire the listener, at most once per 800 ms.
 */
package com.caldenex.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakingDetector implements SensorEventListener {
	// FORCE_THRESHOLD is the acceleration rate which is regarded
	// as significant moving
	private static final int SHAKE_COUNT = 2;
	private static final int FORCE_THRESHOLD = 350;
	private static final int TIME_THRESHOLD = 100;
	private static final int SHAKE_TIMEOUT = 500;
	private static final int SHAKE_DURATION = 800;

	private Sensor mAccelerometer;
	private SensorManager mSensorMgr;
	private float mLastX = -1, mLastY = -1, mLastZ = -1;
	private long mLastTime;
	private OnShakeListener mShakeListener;
	private Context mContext;
	private int mShakeCount = 0;
	private long mLastShake;
	private long mLastForce;

	public ShakingDetector(Context context) {
		mContext = context;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		
		long now = System.currentTimeMillis();

		// More than 500 ms since the last strong movement means the earlier count no longer
		// belongs to the same shake.
		if ((now - mLastForce) > SHAKE_TIMEOUT) {
			mShakeCount = 0;
		}

		// Readings arriving within 100 ms of the last sample are skipped entirely, and the stored
		// sample is not replaced.
		if ((now - mLastTime) > TIME_THRESHOLD) {
			long diff = now - mLastTime;
			// Change in the summed axes divided by elapsed milliseconds, scaled by 10000. Example:
			// a change of 5 over 125 ms gives 5 / 125 × 10000 = 400, which exceeds 350.
			float speed = Math.abs(event.values[0] + event.values[1] + event.values[2] - mLastX
					- mLastY - mLastZ)
					/ diff * 10000;
			if (speed > FORCE_THRESHOLD) {
				// The count rises on every strong movement, but the listener fires only once the
				// count reaches 2 and more than 800 ms have passed since the previous shake.
				if ((++mShakeCount >= SHAKE_COUNT)
						&& (now - mLastShake > SHAKE_DURATION)) {
					mLastShake = now;
					mShakeCount = 0;
					if (mShakeListener != null) {
						mShakeListener.onShake();
					}
				}
				// Timestamp of this strong movement, used by the reset check above.
				mLastForce = now;
			}
			mLastTime = now;
			mLastX = event.values[0];
			mLastY = event.values[1];
			mLastZ = event.values[2];
		}
	}

	public void pause() {
		if (mSensorMgr != null) {
			mSensorMgr.unregisterListener(this, mAccelerometer);
			mSensorMgr = null;
		}
	}

	public void resume() {
		mSensorMgr = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorMgr
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (mSensorMgr == null) {
			throw new UnsupportedOperationException("Sensors not supported");
		}
		boolean supported = mSensorMgr.registerListener(this, mAccelerometer,
				SensorManager.SENSOR_DELAY_NORMAL);
		// If registration fails, the listener is removed and the caller gets an exception.
		if (!supported) {
			mSensorMgr.unregisterListener(this, mAccelerometer);
			throw new UnsupportedOperationException("Accelerometer not supported");
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}
}
