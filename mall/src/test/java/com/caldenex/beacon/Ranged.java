package com.caldenex.beacon;

import org.altbeacon.beacon.Beacon;

import java.util.Arrays;

/** Test hook: beacons as AltBeacon's ranging would report them to the shared ProximityManager. */
public final class Ranged {
	public static void beacon(String uuid, String major, String minor) {
		ProximityManager.sharedInstance().addBeaconInRange(Arrays.asList(
				new Beacon.Builder().setId1(uuid).setId2(major).setId3(minor).setRssi(-60).setTxPower(-59).build()));
	}
}
