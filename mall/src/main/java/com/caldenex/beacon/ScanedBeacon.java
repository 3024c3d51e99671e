/*
 * Pairs a beacon with the wall-clock time, in milliseconds, at which the wrapper was built.
 */
package com.caldenex.beacon;

import org.altbeacon.beacon.Beacon;

class ScanedBeacon {

	Beacon mBeacon;
	long mScanedTime;

	public ScanedBeacon(Beacon beacon) {
		mBeacon = beacon;
		mScanedTime = System.currentTimeMillis();
	}

	public long getScanedTime() {
		return mScanedTime;
	}
}
