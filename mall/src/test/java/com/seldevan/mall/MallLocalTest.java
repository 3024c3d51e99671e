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

import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.seldevan.mall.activitys.MerchantsDetailActivity;
import com.seldevan.mall.activitys.MerchantsSearchRouteActivity;
import com.seldevan.mall.activitys.NearMerchantsActivity;
import com.seldevan.mall.activitys.NearMerchantsListActivity;
import com.seldevan.mall.activitys.NormalMapActivity;
import com.seldevan.mall.activitys.account.LifeServiceOrderActivity;
import com.seldevan.mall.activitys.account.LifeServiceOrderDetailActivity;
import com.seldevan.mall.activitys.account.OrderMenuListActivity;
import com.seldevan.mall.activitys.life.CateringActivity;
import com.seldevan.mall.activitys.life.CateringDetailActivity;
import com.seldevan.mall.activitys.life.LifeServiceFragment;
import com.seldevan.mall.manager.bean.MerchantsInfo;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.manager.bean.cinema.CinemaDetailResult;
import com.seldevan.mall.manager.bean.cinema.CinemaResult;
import com.seldevan.mall.manager.service.CateringService;
import com.seldevan.mall.manager.service.UserService;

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

	/** Life services (the fragment in a plain host: no screen of the program names it): catering lists the stand-in's
	 * restaurants and a restaurant's detail; a paid life order of the member shows under 我的 → 我的订单 → 生活服务订单,
	 * and a refund asked on its detail is what the stand-in then reports. */
	@Test
	public void lifeServicesCateringAndALifeOrder() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		backend.Model.Member u = MallShoppingTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000041");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LifeServiceFragment()).commitNow();
		assertTrue(MallStart.waitForText(host, "美食餐饮"));
		AdapterView<?> grid = (AdapterView<?>) host.findViewById(R.id.mgv);
		grid.performItemClick(null, 0, 0);
		CateringActivity list = Robolectric.buildActivity(CateringActivity.class, MallStart.nextStarted(host, CateringActivity.class)).setup().get();
		CinemaResult restaurants = (CinemaResult) new CateringService().getCateringlist(null, 1, 20).obj;
		for (CinemaResult.CinemaData d : restaurants.data) assertTrue(MallStart.waitForText(list, d.name));
		CinemaDetailResult first = (CinemaDetailResult) new CateringService().getCinemaDetail(restaurants.data.get(0).id).obj;
		click(((com.seldevan.mall.view.PageListView) list.findViewById(R.id.pageListView)).getRefreshableView(), restaurants.data.get(0));
		CateringDetailActivity detail = Robolectric.buildActivity(CateringDetailActivity.class, MallStart.nextStarted(list, CateringDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, first.address) && MallStart.waitForText(detail, first.contact));
		// a paid local-commodity order of the member (as the open-shop checkout makes one)
		backend.Model md = server.model();
		md.addToCart(u, 101, 2);
		backend.Model.Order order = md.createOrder(u, "mall");
		order.program = "local";
		server.setPaid(order.id);
		main.findViewById(R.id.tab_account).performClick();
		MallStart.idle(100);
		MallStart.findText(main.getWindow().getDecorView(), "我的订单").performClick();
		OrderMenuListActivity menu = Robolectric.buildActivity(OrderMenuListActivity.class, MallStart.nextStarted(main, OrderMenuListActivity.class)).setup().get();
		menu.findViewById(R.id.layout_menu_life_service_order).performClick();
		LifeServiceOrderActivity orders = Robolectric.buildActivity(LifeServiceOrderActivity.class, MallStart.nextStarted(menu, LifeServiceOrderActivity.class)).setup().get();
		String name = md.product(101).get("name").getAsString();
		String row = name + " x2\n待消费  ¥" + String.format("%.2f", order.amount) + "  " + "深圳福田店";
		assertTrue(MallStart.waitForText(orders, row));
		MallStart.findText(orders.getWindow().getDecorView(), row).performClick();
		LifeServiceOrderDetailActivity od = Robolectric.buildActivity(LifeServiceOrderDetailActivity.class,
				MallStart.nextStarted(orders, LifeServiceOrderDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(od, name) && MallStart.waitForText(od, "待消费") && MallStart.waitForText(od, order.id));
		od.findViewById(2131099963).performClick(); // refund: the first reason
		android.app.AlertDialog reasons = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		reasons.getListView().performItemClick(null, 0, 0);
		assertTrue(MallStart.waitForText(od, "退款中"));
		assertTrue(order.state.startsWith("refunding:" + od.getResources().getStringArray(2131427354)[0]));
	}

	/** Nearby merchants (joined by its manifest entry) around the device's fix: a category lists the stand-in's merchants
	 * of it within 500 m, nearest first; one's detail, its place on the map and the route screen to it. */
	@Test
	public void nearbyMerchantsListDetailMapAndRoute() throws Exception {
		MallStart.startToMain();
		LocationManagerProxy.setFix(new AMapLocation(22.5431, 114.0579));
		try {
			walkNearby();
		} finally {
			LocationManagerProxy.setFix(null);
		}
	}

	private void walkNearby() throws Exception {
		NearMerchantsActivity near = Robolectric.buildActivity(NearMerchantsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NearMerchantsActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(near, "美食"));
		((AdapterView<?>) near.findViewById(R.id.category_grid)).performItemClick(null, 0, 0);
		NearMerchantsListActivity list = Robolectric.buildActivity(NearMerchantsListActivity.class,
				MallStart.nextStarted(near, NearMerchantsListActivity.class)).setup().get();
		MerchantsInfo expected = (MerchantsInfo) new UserService().requestMerchantsWichDistance("500", 114.0579, 22.5431, false, "美食", 1, 20).obj;
		assertEquals(1, expected.data.size());
		MerchantsItem m = expected.data.get(0);
		assertTrue(MallStart.waitForText(list, m.name) && MallStart.waitForText(list, m.distance));
		click(((com.seldevan.mall.view.PageListView) list.findViewById(R.id.list_view)).getRefreshableView(), m);
		MerchantsDetailActivity detail = Robolectric.buildActivity(MerchantsDetailActivity.class, MallStart.nextStarted(list, MerchantsDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, m.address) && MallStart.waitForText(detail, m.contact));
		detail.findViewById(R.id.merchant_location).performClick();
		Intent onMap = MallStart.nextStarted(detail, NormalMapActivity.class);
		assertEquals(m.latitudeValue, onMap.getDoubleExtra("lat", 0), 1e-9);
		NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, onMap).setup().get();
		MallStart.idle(100);
		map.getInfoContents(null).findViewById(R.id.mapInfoLine).performClick();
		Intent route = MallStart.nextStarted(map, MerchantsSearchRouteActivity.class);
		assertEquals(22.5431, route.getDoubleExtra("lat", 0), 1e-9);
		MerchantsSearchRouteActivity to = Robolectric.buildActivity(MerchantsSearchRouteActivity.class, route).setup().get();
		assertTrue(MallStart.waitForText(to, m.name));
	}

	/** Clicks the row of a list that shows the item. */
	static void click(ListView lv, Object item) {
		MallStart.idle(50);
		for (int i = 0; i < lv.getCount(); i++)
			if (same(lv.getItemAtPosition(i), item)) {
				lv.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError("no row for " + item);
	}

	/** Same id: rows are parsed anew by the screen. */
	private static boolean same(Object a, Object b) {
		if (a instanceof CinemaResult.CinemaData && b instanceof CinemaResult.CinemaData)
			return ((CinemaResult.CinemaData) a).id == ((CinemaResult.CinemaData) b).id;
		return a instanceof MerchantsItem && b instanceof MerchantsItem && ((MerchantsItem) a).id.equals(((MerchantsItem) b).id);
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
