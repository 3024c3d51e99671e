/*
 * Keeps a list of recently seen beacons, each paired with the time it was last scanned, and
 * exposes it as a Collection. Adding a Beacon either refreshes the timestamp of an equal entry or
 * appends a new one. The first add into an empty list starts a repeating timer task. Each tick,
 * that task drops entries not scanned within the valid duration. When the list is found empty, the
 * task stops its own timer, and the next add starts it again. The task and the synchronized
 * methods share the manager's monitor, so cleaning never interleaves with add or toBeaconArray.
 */
package com.caldenex.beacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.altbeacon.beacon.Beacon;

class ScanedBeaconManager implements Collection<ScanedBeacon> {
	private static final String TAG = "ScanedBeaconManager";
	/**
	 * How long, in milliseconds, a beacon stays valid after its last scan.
	 */
	private long mValidDuration = 10000L;
	/**
	 * Period of the cleaning task, in milliseconds.
	 */
	private long mDurationBetweenClean = 1000L;
	private Timer mClearTimer = new Timer();

	ArrayList<ScanedBeacon> mBeacons = new ArrayList<ScanedBeacon>();
	
	public ScanedBeaconManager() {
	}

	public ScanedBeaconManager(long vals) {
		this();
		mValidDuration = vals;
	}
	
	/**
	 * Example: a beacon scanned at 1000 ms with the default 10000 ms duration stays valid while
	 * the current time is below 11000.
	 */
	final synchronized boolean isValid(ScanedBeacon sb) {
		return (sb.getScanedTime() + mValidDuration) > System.currentTimeMillis();
	}

	@Override
	public boolean add(ScanedBeacon object) {
		return mBeacons.add(object);
	}

	/**
	 * A rescan of a known beacon only updates its time and stored Beacon, so each beacon is listed
	 * once.
	 */
	synchronized public boolean add(Beacon b) {
		// An empty list means no cleaner is running, because the task stops itself on empty, so
		// one is started here.
		if (size() == 0) {
			startScheduledClean();
		}
		for(ScanedBeacon sb : mBeacons) {
			if(sb.mBeacon.equals(b)) {
				sb.mScanedTime = System.currentTimeMillis();
				sb.mBeacon = b;
				return true;
			}
		}
		ProximityUtility.print(TAG, "add new beacon %s:%s", b.getId2(), b.getId3());
		return mBeacons.add(new ScanedBeacon(b));
	}

	@Override
	public boolean addAll(Collection<? extends ScanedBeacon> collection) {
		return mBeacons.addAll(collection);
	}

	@Override
	public void clear() {
		mBeacons.clear();
	}

	@Override
	public boolean contains(Object object) {
		return mBeacons.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return mBeacons.containsAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return mBeacons.isEmpty();
	}

	@Override
	public Iterator<ScanedBeacon> iterator() {
		return mBeacons.iterator();
	}

	@Override
	public boolean remove(Object object) {
		return mBeacons.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return mBeacons.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return mBeacons.retainAll(collection);
	}

	@Override
	public int size() {
		return mBeacons.size();
	}

	synchronized public void startScheduledClean() {
		// A cancelled Timer cannot schedule again, so the old one is discarded and a fresh one
		// created. The task runs immediately and then every mDurationBetweenClean milliseconds.
		mClearTimer.cancel();
		mClearTimer = new Timer();
		mClearTimer.schedule(new TimerTask() {
			private static final String TAG = "Cleaner";

			@Override
			public void run() {
				ProximityUtility.print(TAG, "start clean");
				// Locks this manager, the same lock the synchronized methods use.
				synchronized(ScanedBeaconManager.this) {
					if (isEmpty()) {
						stopScheduledClean();
					} else {
						// removal shifts the list, so the index only advances on kept beacons
						for(int i = 0; i < size(); ) {
							ScanedBeacon sb = mBeacons.get(i);
							if (!isValid(sb)) {
								remove(sb);
								ProximityUtility.print(TAG, "remove beacon because no longer touched %s:%s", sb.mBeacon.getId2(), sb.mBeacon.getId3());
							} else {
								i++;
							}
						}
					}
				}
			}

		}, 0L, mDurationBetweenClean);
	}

	synchronized public void stopScheduledClean() {
		mClearTimer.cancel();
		mClearTimer.purge();
	}

	@Override
	public Object[] toArray() {
		return mBeacons.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return mBeacons.toArray(array);
	}

	/**
	 * Snapshot taken under the lock, in list order, so the cleaner cannot shrink the list
	 * mid-copy.
	 */
	synchronized public Beacon[] toBeaconArray() {
		Beacon[] beacons = new Beacon[mBeacons.size()];
		for(int i = 0; i < mBeacons.size(); i++) {
			beacons[i] = mBeacons.get(i).mBeacon;
		}
		return beacons;
	}
}
