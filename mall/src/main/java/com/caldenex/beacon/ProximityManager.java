/*
 * Runs beacon detection for the app and hands what it finds to the server client. Call setup first
 * on the singleton from sharedInstance, which builds the ProximityApiClient. Then call start,
 * which configures AltBeacon scanning and a RegionBootstrap on a region matching the configured
 * UUID. Entering that region starts ranging, and leaving it stops ranging and forgets the scanned
 * beacons. Each ranging result is posted to the main thread for every registered range listener,
 * including the NotificationCenter's, and is also stored in mScanedBeaconManager, whose beacons
 * shake sends to the server. stop tears scanning down, and start must run again afterwards.
 */
package com.caldenex.beacon;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.caldenex.beacon.http.HttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public final class ProximityManager {
	public interface CampaignConsumer {
		public void onGetCampaign(CampaignBase[] campaigns, Throwable error);
	}

	public static final String VERSION = "1.0.1b";
	private static final String TAG = "ProximityManager";

	/**
	 * @000 private members
	 */

	private static ProximityManager _sharedInstance = null;

	Context mContext = null;
	ProximityManagerConfig mProximityConfig = null;

	private BeaconManager mBeaconManager = null;

	private boolean isDuringRanging = false;

	/**
	 * Range listeners, matched by identity; notifiyOthers iterates over them on the main thread.
	 */
	List<RangeNotifier> mRangeListeners = new ArrayList<RangeNotifier>();;
	private BackgroundPowerSaver mBackgroundPowerSaver;
	private ProximityApiClient mApiClient;
	private ProximityManager() {

	}

	/** 111 region & range */
	private Region mBeaconsRegion = null;

	/**
	 * Every ranged beacon is stored here. stopRange clears the store, so it holds only beacons
	 * seen during the current ranging session.
	 */
	final void addBeaconInRange(Collection<Beacon> beacons) {
		// --- assume all detected beacons are valid
		if (beacons.size() > 0) {
			for (Beacon beacon : beacons) {
				mScanedBeaconManager.add(beacon);
			}
		}
	}

	/**
	 * startRange installs this on BeaconManager and stopRange removes it; listeners are notified
	 * before the beacons are stored.
	 */
	private RangeNotifier mRangeNotifier = new RangeNotifier() {

		long currentTimeMillis = System.currentTimeMillis();
		Beacon lastBeacon = null;

		@Override
		public void didRangeBeaconsInRegion(Collection<Beacon> beacons,
				Region region) {
			notifiyOthers(beacons, region);

			addBeaconInRange(beacons);
		}
	};

	final void notifiyOthers(final Collection<Beacon> beacons,
			final Region region) {
		// Posting means listeners run later on the main thread, not inside the scanner's callback,
		// and they receive the same collection instance.
		ProximityUtility.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				if (mRangeListeners.size() > 0) {
					for (RangeNotifier rangeListener : mRangeListeners) {
						rangeListener.didRangeBeaconsInRegion(beacons, region);
					}
				}
			}
		});
	}

	/** 222 boot strap notify */
	private ScanedBeaconManager mScanedBeaconManager = new ScanedBeaconManager();

	private BootstrapNotifier mBootStrapNotifier = new BootstrapNotifier() {

		// Zero means there was no earlier event; otherwise the difference is time away or time
		// spent. For example, an exit at 10000 ms and an entry at 25000 ms logs leave:15000.
		long exitTime = 0;
		long enterTime = 0;

		@Override
		public void didDetermineStateForRegion(int state, Region region) {
		}

		@Override
		public void didEnterRegion(Region region) {
			enterTime = System.currentTimeMillis();
			if (exitTime == 0) {
				Log.d(TAG, String.format("enter region: %s", region.getUniqueId()));
			} else {
				Log.d(TAG, String.format(
						"enter region: %s, leave:%d", region.getUniqueId(),
						(enterTime - exitTime)));
			}
			startRange();
		}

		@Override
		public void didExitRegion(Region region) {
			exitTime = System.currentTimeMillis();
			if (enterTime== 0) {
				Log.d(TAG, String.format("exit region: %s", region.getUniqueId()));
			} else {
				Log.d(TAG, String.format(
						"exit region: %s, stay:%d", region.getUniqueId(),
						(exitTime - enterTime)));
			}
			stopRange();
		}

		@Override
		public Context getApplicationContext() {
			// mContext is null until setup has run.
			return mContext;
		}

	};
	private RegionBootstrap mRegionBootstrap;

	private NotificationCenter mNotificationCenter;

	public final void getCampaignMessage(final String aMessageId,
			final CampaignConsumer aConsumer) {
		// A null or empty id is answered at once with an Error, and no request is sent.
		if (aMessageId == null || "".equals(aMessageId)) {
			aConsumer.onGetCampaign(null, new Error("message id is missing"));
			return;
		}

		mApiClient.getCampaignMessage(aMessageId, aConsumer);
	}

	public ProximityManagerConfig getConfiguration() {
		return mProximityConfig;
	}

	public ProximityApiClient getCurrentApiClient() {
		return mApiClient;
	}

	public boolean registerConsumer(CampaignConsumer aConsumer) {
		return true;
	}

	boolean registerRangeNotifier(RangeNotifier notifier) {
		// The identity check keeps the same notifier from being registered twice; true is returned
		// whether it was added or was already present.
		for (RangeNotifier listener : mRangeListeners) {
			if (listener == notifier) {
				return true;
			}
		}
		mRangeListeners.add(notifier);
		return true;
	}

	public ProximityManager setup(Context context, ProximityManagerConfig config) {
		// *) init
		mContext = context;
		mProximityConfig = config;

		// *) shared api client
		HttpClient httpClient = config.getHttpClient();
		// With no HttpClient in the config, an AndroidSyncHttpClient is built. Each call also
		// replaces mApiClient with a new client that has no token yet.
		if(httpClient == null) {
			httpClient = new AndroidSyncHttpClient(context);
		}
		
		httpClient.setServerUrl(mProximityConfig.mServerUrl);
		mApiClient = new ProximityApiClient(mContext, httpClient);

		// -- assume setup done
		return this;
	}

	public final void shake(final CampaignConsumer aConsumer) {

		// With no beacons stored since the last stopRange, a non-null consumer gets an Error; a
		// null consumer makes this return silently.
		if (mScanedBeaconManager.isEmpty() || aConsumer == null) {
			if (aConsumer != null) {
				aConsumer.onGetCampaign(null, new Error("no sign resources"));
			}
			return;
		}

		Beacon[] beaconArr = mScanedBeaconManager.toBeaconArray();
		mApiClient.shake(beaconArr, aConsumer);
	}

	public void start() throws BluetoothDisabledException,
			BluetoothNotSupportException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// No default adapter means no Bluetooth hardware; this throws before anything is
		// configured.
		if (adapter == null) {
			throw new BluetoothNotSupportException();
		}

		boolean enable = adapter.isEnabled();

		ProximityManagerConfig pc = getConfiguration();

		mBackgroundPowerSaver = new BackgroundPowerSaver(mContext);
		mBeaconManager = BeaconManager.getInstanceForApplication(mContext);

		// contains uses equals, so a parser already on the shared BeaconManager is not added
		// again.
		for (BeaconParser bp : pc.mBeaconParsers) {
			if (!mBeaconManager.getBeaconParsers().contains(bp)) {
				mBeaconManager.getBeaconParsers().add(bp);
			}
		}

		mBeaconManager.setForegroundScanPeriod(pc.getScanPeriod());
		mBeaconManager.setForegroundBetweenScanPeriod(pc.getBetweenScanPeriod());

		// Null second and third identifiers let the region match any beacon with the configured
		// UUID.
		mBeaconsRegion = new Region("bootstrap region", Identifier.parse(getConfiguration().mBeaconUUID),
				null, null);
		mRegionBootstrap = new RegionBootstrap(mBootStrapNotifier, mBeaconsRegion);

		// The previous notification center's listener is removed first, so calling start again
		// does not leave a stale one registered.
		if (mNotificationCenter != null) {
			unregisterRangeNotifier(mNotificationCenter.getRangeNotifier());
		}
		mNotificationCenter = new NotificationCenter.Builder().build(
				mContext, pc.getNotificationBuilderDelegate());

		registerRangeNotifier(mNotificationCenter.getRangeNotifier());

		// Bluetooth being off is reported only after all setup is done, so the bootstrap and
		// notification center already exist when this throws.
		if (!enable) {
			throw new BluetoothDisabledException();
		}
	}

	public final synchronized boolean startRange() {
		// The flag makes repeated region entries start ranging once; the caller gets false when
		// ranging was already running.
		if (isDuringRanging) {
			return false;
		}

		isDuringRanging = true;

		try {
			mBeaconManager.startRangingBeaconsInRegion(mBeaconsRegion);
			mBeaconManager.setRangeNotifier(mRangeNotifier);
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.d(TAG, "cannot start range");
		}

		Log.d(TAG, "range is started");
		return true;
	}

	public void stop() {
		// stopRange uses mBeaconManager, so it must run before that field is nulled.
		// mRegionBootstrap exists only after start has been called.
		stopRange();
		mRegionBootstrap.disable();
		mBeaconManager = null;
		mBeaconsRegion = null;
		mBackgroundPowerSaver = null;
		if (mNotificationCenter != null) {
			unregisterRangeNotifier(mNotificationCenter.getRangeNotifier());
		}
		mNotificationCenter = null;
	}

	public final synchronized boolean stopRange() {
		if (!isDuringRanging) {
			return false;
		}

		isDuringRanging = false;

		try {
			mBeaconManager.stopRangingBeaconsInRegion(mBeaconsRegion);
			mBeaconManager.setRangeNotifier((RangeNotifier) null);
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.d(TAG, "cannot stop range");
		}

		Log.d(TAG, "range is stopped");
		// Forgetting the scanned beacons here makes shake report that there are no beacons once
		// the region is left.
		mScanedBeaconManager.clear();
		return true;
	}

	boolean unregisterRangeNotifier(RangeNotifier notifier) {
		// Returns false when the notifier was never registered.
		for (RangeNotifier listener : mRangeListeners) {
			if (listener == notifier) {
				return mRangeListeners.remove(notifier);
			}
		}
		return false;
	}

	public static ProximityManager sharedInstance() {
		// The first call creates the instance, and later calls return that same instance.
		if (_sharedInstance == null) {
			_sharedInstance = new ProximityManager();
		}
		return _sharedInstance;
	}
}
