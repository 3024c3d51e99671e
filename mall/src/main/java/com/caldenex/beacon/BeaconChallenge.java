/*
 * Takes a snapshot of one beacon when it is constructed; later changes to the beacon do not show
 * in these public fields.
 */
package com.caldenex.beacon;

import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;

/** One ranged beacon as the shake and pulse bodies send it. */
class BeaconChallenge {
	public String uuid;
	public int major;
	public int minor;
	public int rssi;
	public int txPower;
	public double accuracy;
	public int proximity;

	BeaconChallenge(Beacon beacon) {
		List<Identifier> ids = beacon.getIdentifiers();
		// Missing identifiers give a null uuid and zero major or minor instead of an index error,
		// so beacons with fewer than three ids still convert.
		uuid = ids.size() > 0 ? ids.get(0).toString() : null;
		major = ids.size() > 1 ? ids.get(1).toInt() : 0;
		minor = ids.size() > 2 ? ids.get(2).toInt() : 0;
		rssi = beacon.getRssi();
		txPower = beacon.getTxPower();
		accuracy = beacon.getDistance();
		// Proximity is derived from the distance estimate, so the two fields always agree.
		proximity = ProximityCalculator.getProximity(accuracy);
	}
}
