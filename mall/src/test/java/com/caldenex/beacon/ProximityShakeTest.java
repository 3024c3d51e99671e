package com.caldenex.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import device.Phone;

/** A beacon in range of the phone, ranged by the started SDK; then shake and the campaign of its message, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProximityShakeTest {
	private CampaignBase[] got;
	private Throwable err;
	private boolean answered;

	@Test
	public void shakeFindsTheBeaconsCampaign() throws Exception {
		Backend b = Backend.start();
		System.setProperty("shop.backend", b.url());
		try {
			Phone.start();
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
			ProximityManager pm = ProximityManager.sharedInstance().setup(RuntimeEnvironment.getApplication(),
					new ProximityManagerConfig("https://beacon.invalid/", "key", "secret", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825"));
			pm.start();
			Robolectric.buildActivity(Activity.class).setup(); // a screen of the app in front
			long end = System.currentTimeMillis() + BOUND_MS;
			// Each pass clears err and shakes. A shake that calls back at once with an error keeps
			// the loop going, while no error right after the call ends the loop and leaves the
			// answer to await. Between passes, 25 ms of real time pass and the main looper runs
			// 100 ms of posted work.
			for (int i = 0; ; i++) { // until ranging has found it, shake answers at once: no beacons
				if (i == 5) Phone.beaconInRange( // once the screen has settled (see beaconInRange)
						"FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 1, 2);
				err = null;
				pm.shake(this::done);
				if (err == null) break;
				// The bound is measured in real time: 60000 ms gives a message reading 60 s.
				if (System.currentTimeMillis() > end) throw new AssertionError("the beacon was not ranged in " + BOUND_MS / 1000 + " s: " + err);
				Thread.sleep(25);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			await();
			assertEquals("1002", got[0].mid);
			assertEquals("门店活动", got[0].title);
			pm.getCampaignMessage("1001", this::done);
			await();
			assertEquals("coupon", got[0].type);
		} finally {
			System.clearProperty("shop.backend");
			b.stop();
		}
	}

	private void done(CampaignBase[] campaigns, Throwable error) {
		got = campaigns;
		err = error;
		answered = true;
	}

	/** How long a wait may take: long enough for a loaded machine with 2 cores. */
	private static final long BOUND_MS = 60000;

	/**
	 * answered is cleared first, so only a callback that arrives during this wait counts. An err
	 * from that callback fails the test with it as the cause.
	 */
	private void await() throws InterruptedException {
		answered = false;
		long end = System.currentTimeMillis() + BOUND_MS;
		while (!answered && System.currentTimeMillis() < end) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		if (err != null) throw new AssertionError(err);
		assertTrue("an answer with campaigns within " + BOUND_MS / 1000 + " s", answered && got != null);
	}
}
