/*
 * Reacts to Bluetooth state broadcasts for ShakeMainActivity. When Bluetooth turns on, it starts
 * the beacon lookup through startShake. When it turns off, it shows a toast asking the user to
 * switch it on.
 */
package com.seldevan.mall.activitys.shake;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldevan.mall.view.widget.toast.ToastUtil;

/** Bluetooth switched on: look for the beacons around; switched off: ask for it. */
public class BluetoothStateReceiver extends BroadcastReceiver {
	private final ShakeMainActivity a;

	public BluetoothStateReceiver(ShakeMainActivity activity) {
		a = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// ERROR is the fallback when the extra is missing, so such an intent matches neither
		// branch; the in-between turning-on and turning-off states are ignored as well.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			a.startShake();
		} else if (state == BluetoothAdapter.STATE_OFF) {
			ToastUtil.show(a, "请打开蓝牙参加摇一摇活动");
		}
	}
}
