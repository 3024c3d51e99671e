package com.caldenex.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.altbeacon.beacon.Beacon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** A ranged beacon, then shake and the campaign of its message, through the SDK against the backend stand-in. */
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
			ProximityManager pm = ProximityManager.sharedInstance().setup(RuntimeEnvironment.getApplication(),
					new ProximityManagerConfig("https://beacon.invalid/", "key", "secret", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825"));
			pm.addBeaconInRange(Arrays.asList(new Beacon.Builder().setId1("FDA50693-A4E2-4FB1-AFCF-C6EB07647825")
					.setId2("1").setId3("2").setRssi(-60).setTxPower(-59).build()));
			pm.shake(this::done);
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

	private void await() throws InterruptedException {
		answered = false;
		for (int i = 0; i < 400 && !answered; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		if (err != null) throw new AssertionError(err);
		assertTrue("an answer with campaigns", answered && got != null);
	}
}
