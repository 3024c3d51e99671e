package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.widget.TextView;

import com.caldenex.beacon.ProximityManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.camera.CaptureActivity;
import com.seldevan.mall.activitys.camera.NotCaptureActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.activitys.shake.ShakeMainActivity;
import com.seldevan.mall.activitys.shake.ShakeRuleActivity;
import com.seldevan.mall.scanning.camera.ScanFrameManager;

import org.altbeacon.beacon.Beacon;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Arrays;
import java.util.List;

/** The mall's local jobs (issue 11) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallLocalTest {
	static backend.Backend server;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
		MallShoppingTest.server = server;
		System.setProperty("shop.backend", server.url());
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}

	@Before
	public void freshProcess() throws Exception {
		MallStart.freshProcess();
	}

	/** Scan from the mall tab: a camera frame holding a product QR code opens that product (named by the server); a
	 * frame with a web link opens the web page. */
	@Test
	public void scanOpensProductOrWebPage() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.tab_mall).performClick();
		MallStart.idle(100);
		main.findViewById(R.id.actionView).performClick();
		Intent scan = MallStart.nextStarted(main, CaptureActivity.class);
		String name = server.model().product(101).get("name").getAsString();
		assertTrue(MallStart.waitForText(scanTo(scan, "https://m.mall.example/p?shop_id=1?product_id=101?ean_id=0", ProductDetailActivity.class), name));
		String link = server.url() + "/page/about.html";
		WebActivity web = (WebActivity) scanTo(scan, link, WebActivity.class);
		MallStart.idle(100);
		assertEquals(link, shadowOf((android.webkit.WebView) web.findViewById(R.id.flightWebView)).getLastLoadedUrl());
	}

	/** The bar code result screen (joined by its manifest entry): the stand-in finds the scanned code's product, which opens. */
	@Test
	public void barcodeResultOpensTheShopsProduct() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NotCaptureActivity.class).putExtra("result", "102").putExtra("shopId", "1");
		NotCaptureActivity nc = Robolectric.buildActivity(NotCaptureActivity.class, i).setup().get();
		for (int n = 0; n < 100 && !nc.isFinishing(); n++) {
			MallStart.idle(50);
		}
		assertEquals("102", MallStart.nextStarted(nc, ProductDetailActivity.class).getStringExtra("productId"));
	}

	/** Shake with a beacon in range (a member, Bluetooth on): the shake draws the stand-in's prize for the beacon's campaign,
	 * the count drops; the rules page shows the server's rules text. */
	@Test
	public void shakeDrawsThePrizeOfTheBeaconsCampaign() throws Exception {
		MallStart.startToMain();
		backend.Model.Member u = MallShoppingTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000031");
		com.caldenex.beacon.Ranged.beacon("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", "1", "2");
		shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// the beacon SDK's notification broadcast reaches ShakeReceiver, which opens the shake screen (through the start)
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.caldenex.beacon.action.NOTIFICATION").setPackage(app.getPackageName()));
		MallStart.idle(50);
		Intent opened = shadowOf(app).getNextStartedActivity(); // the app is not on top: its shake link through the start
		FrameworkActivity main = MallStart.walkToMain(Robolectric.buildActivity(LoadActivity.class, opened).setup().get());
		ShakeMainActivity shake = Robolectric.buildActivity(ShakeMainActivity.class, MallStart.nextStarted(main, ShakeMainActivity.class))
				.setup().get();
		assertTrue(MallStart.waitForText(shake, "门店活动"));
		assertTrue(MallStart.waitForText(shake, "3"));
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] { 20f, 5f, 9.8f }).build());
		List<com.google.gson.JsonObject> goods = server.model().products("mall", null);
		String prize = goods.get((int) (u.id % goods.size())).get("name").getAsString();
		List<String> shown = null;
		for (int i = 0; i < 200 && (shown == null || !shown.contains("恭喜您摇中")); i++) {
			MallStart.idle(50);
			Dialog d = ShadowDialog.getLatestDialog();
			shown = d != null && d.isShowing() ? MallStart.texts(d.getWindow().getDecorView()) : null;
		}
		System.out.println("shake dialog: " + shown + "; screen: " + MallStart.texts(shake.getWindow().getDecorView()));
		assertTrue(shown.contains(prize));
		assertEquals("2", ((TextView) shake.findViewById(R.id.shake_count_text)).getText().toString());
		shake.findViewById(R.id.shake_rule_text).performClick();
		ShakeRuleActivity rules = Robolectric.buildActivity(ShakeRuleActivity.class, MallStart.nextStarted(shake, ShakeRuleActivity.class)).setup().get();
		Object rule = new com.seldevan.mall.manager.service.UserService().getLicensesContent("YYYGZ").obj;
		assertTrue(MallStart.waitForText(rules, ((com.seldevan.mall.manager.bean.LicensesContentInfo) rule).data.content));
	}

	/** Shows the QR code of text to the scan screen's camera (a preview frame); the screen it opens, started. */
	static android.app.Activity scanTo(Intent scan, String text, Class<? extends android.app.Activity> next) throws Exception {
		// the phone is on silent: no beep (a vibration only)
		((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		java.lang.reflect.Field f = ScanFrameManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(ScanFrameManager.getInstance());
		Camera.Parameters p = camera.getParameters();
		p.setPreviewSize(300, 300);
		camera.setParameters(p);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		byte[] frame = new byte[300 * 300 * 3 / 2];
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				frame[y * 300 + x] = (byte) (qr.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(frame);
		Intent opened = null;
		for (int i = 0; i < 100 && opened == null; i++) {
			MallStart.idle(50);
			opened = shadowOf(capture).getNextStartedActivity();
		}
		assertEquals(next.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(next, opened).setup().get();
	}
}
