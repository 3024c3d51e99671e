/*
 * Checked exception with a fixed message, so callers must catch or declare it.
 */
package com.caldenex.beacon;

/** Thrown by ProximityManager.start when the device has no Bluetooth adapter. */
public class BluetoothNotSupportException extends Exception {
	public BluetoothNotSupportException() {
		super("bluetooth is not supported");
	}
}
