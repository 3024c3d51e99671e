/*
 * Wraps a set of beacons as an array of BeaconChallenge entries, accepting either a collection or
 * an array.
 */
package com.caldenex.beacon;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

class ShakeChallenge {
	public BeaconChallenge[] beacons;
	public int appState = 1;
	public ShakeChallenge(Collection<Beacon> beacons) {
		this.initWithArray(beacons.toArray(new Beacon[beacons.size()]));
	}
	public ShakeChallenge(Beacon[] beacons) {
		this.initWithArray(beacons);
	}
	private void initWithArray(Beacon[] beacons) {
		// One entry per beacon, in input order; an empty input yields an empty array.
		this.beacons = new BeaconChallenge[beacons.length];
		for(int i = 0; i < beacons.length; i++) {
			BeaconChallenge bc = new BeaconChallenge(beacons[i]);
			this.beacons[i] = bc;
		}
	}
}
