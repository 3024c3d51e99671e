/*
 * Checked exception with a fixed message, so callers must catch or declare it.
 */
package com.caldenex.beacon;

/** Thrown by ProximityManager.start when the device has Bluetooth but it is switched off. */
public class BluetoothDisabledException extends Exception {
	public BluetoothDisabledException() {
		super("bluetooth is disabled");
	}
}
