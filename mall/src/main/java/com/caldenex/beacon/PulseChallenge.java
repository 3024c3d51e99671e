/*
 * Same body as ShakeChallenge, built from beacons; the API client posts it to /pulse.
 */
package com.caldenex.beacon;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public class PulseChallenge extends ShakeChallenge {

	public PulseChallenge(Collection<Beacon> beacons) {
		super(beacons);
	}

	public PulseChallenge(Beacon[] beacons) {
		super(beacons);
	}
}
