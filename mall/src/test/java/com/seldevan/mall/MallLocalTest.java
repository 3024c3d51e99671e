/*
 * Robolectric tests that drive the mall screens end to end against a local backend server. The
 * class-level hooks start the server once, share it with MallShoppingTest and publish its URL,
 * while each test begins from a fresh process and waits for its own work to settle. Each test taps
 * through real screens and builds the next started activity from the intent the previous one
 * fired. Expected values come from the server's model or from the app's own service classes, so
 * assertions follow the data rather than fixed strings. The static helpers click, same, scanTo and
 * html are shared with other tests in the package.
 */
package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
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
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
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
import android.support.v4.view.ViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldevan.mall.activitys.MerchantsListActivity;
import com.seldevan.mall.activitys.MerchantsMapActivity;
import com.seldevan.mall.activitys.MerchantsNaviActivity;
import com.seldevan.mall.activitys.account.LifeServiceOrderCodeActivity;
import com.seldevan.mall.activitys.life.*;
import com.seldevan.mall.manager.bean.*;
import com.seldevan.mall.manager.bean.cinema.*;
import com.seldevan.mall.manager.bean.promotion.*;
import com.seldevan.mall.manager.service.*;

/** The mall's local jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallLocalTest {
	/**
	 * One backend for the whole class; every test reads expected data from this instance's model.
	 */
	static backend.Backend server;

	@BeforeClass
	public static void startBackend() {
		// Started before any test builds an activity, so the URL below exists by then.
		server = backend.Backend.start();
		// Shared with MallShoppingTest so its logIn and manifest helpers talk to this same server.
		MallShoppingTest.server = server;
		// Publishes the server's URL under the shop.backend system property.
		System.setProperty("shop.backend", server.url());
	}

	@AfterClass
	public static void stopBackend() {
		// Runs once after every test; the server is not restarted between tests.
		server.stop();
	}

	@Before
	public void freshProcess() throws Exception {
		// Runs before each test so no screen, login or cached data carries over from the previous
		// test.
		MallStart.freshProcess();
	}

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		// Takes the shared server so it can wait for that server's pending work as well as the
		// app's.
		MallStart.settle(server);
	}

	/** Scan from the mall tab: a camera frame holding a product QR code opens that product (named by the server), and so
	 * does a product's bar code, with its stock; a frame with a web link opens the web page. */
	@Test
	public void scanOpensProductOrWebPage() throws Exception {
		// Each scan below builds a new CaptureActivity from the same captured intent, so four
		// scans need only one tap on the action view.
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_mall));
		// The action view appears only after the mall tab has shown, which may happen after the
		// tap returns, so the test polls before tapping it.
		MallStart.until(() -> main.findViewById(R.id.actionView) != null && main.findViewById(R.id.actionView).isShown());
		MallStart.tap(main.findViewById(R.id.actionView));
		Intent scan = MallStart.nextStarted(main, CaptureActivity.class);
		String name = server.model().product(101).get("name").getAsString();
		// This link separates its parameters with '?' and the next with '&'; both must resolve to
		// product 101.
		assertTrue(MallStart.waitForText(scanTo(scan, "https://m.mall.example/p?shop_id=1?product_id=101?ean_id=0", ProductDetailActivity.class), name));
		assertTrue(MallStart.waitForText(scanTo(scan, "https://m.mall.example/p?shop_id=1&product_id=101&ean_id=0", ProductDetailActivity.class), name)); // a plain query string
		// A bare code with no link is looked up as a product, here 102.
		android.app.Activity byCode = scanTo(scan, "102", ProductDetailActivity.class); // a product's bar code: its page with its stock
		assertTrue(MallStart.waitForText(byCode, server.model().product(102).get("name").getAsString()) && MallStart.waitForText(byCode, "有货"));
		String link = server.url() + "/page/about.html";
		// A link with no product parameters is expected to open the web screen instead of a
		// product page.
		WebActivity web = (WebActivity) scanTo(scan, link, WebActivity.class);
		// Passes only once the web view has loaded exactly the scanned link.
		MallStart.until(() -> link.equals(shadowOf((android.webkit.WebView) web.findViewById(R.id.flightWebView)).getLastLoadedUrl()));
	}

	/** The bar code result screen (joined by its manifest entry): the stand-in finds the scanned code's product, which opens. */
	@Test
	public void barcodeResultOpensTheShopsProduct() {
		// The extras are the scanned code and the shop it is looked up in.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NotCaptureActivity.class).putExtra("result", "102").putExtra("shopId", "1");
		NotCaptureActivity nc = Robolectric.buildActivity(NotCaptureActivity.class, i).setup().get();
		// The screen finishes itself after the lookup starts the product page, so finishing marks
		// that the lookup is done.
		MallStart.until(nc::isFinishing);
		// The product id passed on must be the scanned code unchanged.
		assertEquals("102", MallStart.nextStarted(nc, ProductDetailActivity.class).getStringExtra("productId"));
	}

	/** Shake (a member, Bluetooth on): with no beacon around it finds no activity. A beacon in range of the phone: the
	 * started beacon SDK ranges it and posts the server's notification for it, which opens the shake screen (through the
	 * start); the shake draws the stand-in's prize for the beacon's campaign, the count drops; the rules page shows the
	 * server's rules text. */
	@Test
	public void shakeDrawsThePrizeOfTheBeaconsCampaign() throws Exception {
		device.Phone.start();
		MallStart.startToMain();
		// The member's id is used further down to work out which prize the server draws.
		backend.Model.Member u = MallShoppingTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000031");
		// Bluetooth must read as enabled for the shake flow to use beacons.
		shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Without this sensor, getDefaultSensor in shake returns null and no event could be sent.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// The intent comes from a shop link for shop 4 with the shake action, routed the way a
		// tapped link would be.
		ActivityController<ShakeMainActivity> none = Robolectric.buildActivity(ShakeMainActivity.class,
				MallStart.nextStarted(MallOpenShopTest.link("4", "shake"), ShakeMainActivity.class)).setup();
		// The remaining shake count, which must read 2 after one successful draw.
		assertTrue(MallStart.waitForText(none.get(), "3"));
		for (int id : new int[] { R.id.shake_low_layer, R.id.shake_animation_image }) { // the picture shows before the first shake
			assertTrue(((android.widget.ImageView) none.get().findViewById(id)).getDrawable() != null);
		}
		MallStart.screenshot(none.get(), "mall-shake.png");
		// The first shake happens with no beacon registered, so the screen must report that no
		// activity is nearby.
		shake(sm);
		MallStart.until(() -> "附近没有摇一摇活动".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("附近没有摇一摇活动", ShadowToast.getTextOfLatestToast());
		none.pause().stop().destroy(); // left by Back
		// The test registers a beacon in range with the given UUID and two numbers; ranging it
		// should lead to one notification.
		device.Phone.beaconInRange("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 1, 2);
		android.app.Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MallStart.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		// Exactly one: ranging the same beacon repeatedly must not post duplicate notifications.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		shadowOf(nm).getAllNotifications().get(0).contentIntent.send(); // tapped: ShakeReceiver opens the shake screen
		Intent opened = MallStart.nextStarted(app); // the app is not on top: its shake link through the start
		// walkToMain runs the opened intent through the start screen, which is expected to pass
		// the shake link on to the main screen.
		FrameworkActivity main = MallStart.walkToMain(Robolectric.buildActivity(LoadActivity.class, opened).setup().get());
		ShakeMainActivity shake = Robolectric.buildActivity(ShakeMainActivity.class, MallStart.nextStarted(main, ShakeMainActivity.class))
				.setup().get();
		assertTrue(MallStart.waitForText(shake, "门店活动"));
		assertTrue(MallStart.waitForText(shake, "3"));
		shake(sm);
		List<com.google.gson.JsonObject> goods = server.model().products("mall", null);
		// The test mirrors the server's draw: the prize is the mall product at the member's id
		// modulo the product count, so with id 7 and 5 products it is the product at index 2.
		String prize = goods.get((int) (u.id % goods.size())).get("name").getAsString();
		// The dialog is built asynchronously after the shake, so the test polls until it is
		// showing and contains the win text.
		MallStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& MallStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您摇中"));
		List<String> shown = MallStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		System.out.println("shake dialog: " + shown + "; screen: " + MallStart.texts(shake.getWindow().getDecorView()));
		assertTrue(shown.contains(prize));
		// One draw uses one shake, so the count shown earlier as 3 must now be 2.
		assertEquals("2", ((TextView) shake.findViewById(R.id.shake_count_text)).getText().toString());
		MallStart.tap(shake.findViewById(R.id.shake_rule_text));
		ShakeRuleActivity rules = Robolectric.buildActivity(ShakeRuleActivity.class, MallStart.nextStarted(shake, ShakeRuleActivity.class)).setup().get();
		// The expected rules come from the app's own UserService with the key as it stands, so
		// they match whatever the server returns for it.
		Object rule = new com.seldevan.mall.manager.service.UserService().getLicensesContent("YYYGZ").obj;
		assertTrue(MallStart.waitForText(rules, ((com.seldevan.mall.manager.bean.LicensesContentInfo) rule).data.content));
		// The rules text may be long; its end must be reachable by scrolling.
		MallStart.assertEndScrollsIntoView((TextView) rules.findViewById(R.id.rule_content));
		MallStart.screenshot(rules, "mall-shake-rules.png");
	}

	/** A hard shake of the phone, as its accelerometer reports it. */
	private static void shake(SensorManager sm) {
		// The vector (20, 5, 9.8) has a magnitude of about 22.8 m/s², more than twice gravity, so
		// one event counts as a hard shake.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] { 20f, 5f, 9.8f }).build());
	}

	/** Life services (the fragment in a plain host: no screen of the program names it): catering lists the stand-in's
	 * restaurants and a restaurant's detail, then the other services (walkLife); a paid life order of the member shows under
	 * 我的 → 我的订单 → 生活服务订单, its code screen shows its number (text and QR), and a refund asked on its detail is what
	 * the stand-in then reports. */
	@Test
	public void lifeServicesCateringAndALifeOrder() throws Exception {
		// Kept so the account tab can be opened later in the same test.
		FrameworkActivity main = MallStart.startToMain();
		backend.Model.Member u = MallShoppingTest.logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000041");
		// A bare FragmentActivity hosts the fragment because the test attaches it directly rather
		// than through any app screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views exist before the text wait
		// starts.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LifeServiceFragment()).commitNow();
		assertTrue(MallStart.waitForText(host, "美食餐饮"));
		AdapterView<?> grid = (AdapterView<?>) host.findViewById(R.id.mgv);
		// Grid position 0 is catering; walkLife then taps positions 1 to 4.
		MallStart.tap(grid, 0);
		CateringActivity list = Robolectric.buildActivity(CateringActivity.class, MallStart.nextStarted(host, CateringActivity.class)).setup().get();
		// Page 1 with 20 rows is fetched through the app's own service, so every restaurant it
		// returns must appear on screen.
		CinemaResult restaurants = (CinemaResult) new CateringService().getCateringlist(null, 1, 20).obj;
		for (CinemaResult.CinemaData d : restaurants.data) assertTrue(MallStart.waitForText(list, d.name));
		CinemaDetailResult first = (CinemaDetailResult) new CateringService().getCinemaDetail(restaurants.data.get(0).id).obj;
		// The row is found by id, because the screen parses its own objects and none of them is
		// the one fetched here.
		click(((com.seldevan.mall.view.PageListView) list.findViewById(R.id.pageListView)).getRefreshableView(), restaurants.data.get(0));
		CateringDetailActivity detail = Robolectric.buildActivity(CateringDetailActivity.class, MallStart.nextStarted(list, CateringDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, first.address) && MallStart.waitForText(detail, first.contact));
		walkLife(host, grid);
		// a paid local-commodity order of the member (as the open-shop checkout makes one)
		backend.Model md = server.model();
		// Two units of product 101, which is why the list row below ends its name with " x2".
		md.addToCart(u, 101, 2);
		backend.Model.Order order = md.createOrder(u, "mall");
		// Marking the order as local is what makes it appear among life-service orders.
		order.program = "local";
		// A paid, unused order is shown with the pending-use state text.
		server.setPaid(order.id);
		MallStart.tap(main.findViewById(R.id.tab_account));
		assertTrue(MallStart.waitForText(main, "我的订单"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "我的订单"));
		OrderMenuListActivity menu = Robolectric.buildActivity(OrderMenuListActivity.class, MallStart.nextStarted(main, OrderMenuListActivity.class)).setup().get();
		MallStart.tap(menu.findViewById(R.id.layout_menu_life_service_order));
		LifeServiceOrderActivity orders = Robolectric.buildActivity(LifeServiceOrderActivity.class, MallStart.nextStarted(menu, LifeServiceOrderActivity.class)).setup().get();
		String name = md.product(101).get("name").getAsString();
		// The amount is formatted with two decimals, so an amount of 59.9 must appear as "¥59.90";
		// the shop name is fixed text.
		String row = name + " x2\n待消费  ¥" + String.format("%.2f", order.amount) + "  " + "深圳福田店";
		assertTrue(MallStart.waitForText(orders, row));
		MallStart.tap(MallStart.findText(orders.getWindow().getDecorView(), row));
		LifeServiceOrderDetailActivity od = Robolectric.buildActivity(LifeServiceOrderDetailActivity.class,
				MallStart.nextStarted(orders, LifeServiceOrderDetailActivity.class)).setup().get();
		// The detail must show the product, the pending state and the order id.
		assertTrue(MallStart.waitForText(od, name) && MallStart.waitForText(od, "待消费") && MallStart.waitForText(od, order.id));
		MallStart.tap(od.findViewById(R.id.view_code_button)); // the order's code, as text and as a QR code
		LifeServiceOrderCodeActivity code = MallStart.start(od, LifeServiceOrderCodeActivity.class);
		assertEquals(order.id, ((TextView) code.findViewById(R.id.code_text)).getText().toString());
		android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) code.findViewById(R.id.code_qr_image)).getDrawable()).getBitmap();
		// getPixels fills one ARGB int per pixel, row by row, with the stride equal to the width.
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// Decoding the shown bitmap with zxing proves the image really encodes the order id, not
		// just that an image exists.
		assertEquals(order.id, new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
				new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
		MallStart.tap(od.findViewById(R.id.refund_button)); // refund: the first reason
		// The refund tap opens a list dialog of reasons; it is the latest dialog shown.
		android.app.AlertDialog reasons = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		MallStart.tap(reasons.getListView(), 0);
		assertTrue(MallStart.waitForText(od, "退款中"));
		// The test reads the same Order object after the tap, so it expects the server to record
		// "refunding:" followed by the first reason from the app's resources.
		assertTrue(order.state.startsWith("refunding:" + od.getResources().getStringArray(R.array.refund_reasons)[0]));
	}

	/** The other life services of the grid: a cinema's films, a film and its details page; a promotion's stores and
	 * details page; phone top-up and a water bill; a coupon received (one more taker at the stand-in). */
	private void walkLife(FragmentActivity host, AdapterView<?> grid) throws Exception {
		// Position 1 opens the cinema list.
		MallStart.tap(grid, 1);
		CinemaActivity cinemas = MallStart.start(host, CinemaActivity.class);
		// The first cinema of page 1 with 20 rows is expected both in the list and behind the tap.
		CinemaResult.CinemaData c = ((CinemaResult) new CinemaService().getCinemalist(null, 1, 20).obj).data.get(0);
		assertTrue(MallStart.waitForText(cinemas, c.name));
		click(((com.seldevan.mall.view.PageListView) cinemas.findViewById(R.id.pageListView)).getRefreshableView(), c);
		CinemaDetailActivity cinema = MallStart.start(cinemas, CinemaDetailActivity.class);
		assertTrue(MallStart.waitForText(cinema, ((CinemaDetailResult) new CinemaService().getCinemaDetail(c.id).obj).address));
		((ViewPager) cinema.findViewById(R.id.pager)).setCurrentItem(1); // the films page loads when shown
		// The first film of page 1 with up to 50 rows; its row joins name, category and show time
		// in this exact layout.
		CinemaDetailInfoResult film = ((CinemaFilmResult) new CinemaService().getFilmlist(c.id, 1, 50).obj).data.get(0);
		assertTrue(MallStart.waitForText(cinema, film.name + "\n" + film.category + "  " + film.showTime));
		MallStart.tap((ListView) cinema.findViewById(R.id.cinema_films), 0);
		MoiveDetailActivity movie = MallStart.start(cinema, MoiveDetailActivity.class);
		CinemaDetailInfoResult fd = (CinemaDetailInfoResult) new CinemaService().getCinemaDetailInfo(c.id, film.id).obj;
		assertTrue(MallStart.waitForText(movie, fd.name) && MallStart.waitForText(movie, fd.contact));
		MallStart.tap(movie.findViewById(R.id.base_money_enter_found_topup));
		// The details page must load exactly the film's details HTML.
		assertEquals(fd.details, html(MallStart.start(movie, DetailWebViewActivity.class)));

		// Position 2 opens the promotions.
		MallStart.tap(grid, 2);
		PromotionActivity promos = MallStart.start(host, PromotionActivity.class);
		PromontionData.Promontion p = ((PromontionData) new PromotionService().getPromotionlist(null, 1, 20).obj).data.get(0);
		assertTrue(MallStart.waitForText(promos, p.name));
		click(((PullToRefreshListView) promos.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView(), p);
		PromotionDetailActivity promo = MallStart.start(promos, PromotionDetailActivity.class);
		PromontionDetailData.PromontionDetail pd = ((PromontionDetailData) new PromotionService().getPromotionDetail(p.id).obj).data;
		StringBuilder stores = new StringBuilder();
		// Builds the store list in the screen's exact layout: a bullet and name, a tab-indented
		// address line, then a blank line, repeated for each store.
		for (PromontionDetailData.Stores st : pd.stores) stores.append("● " + st.name + "\n\t地址：" + st.address + "\n\n");
		// Only the first ten characters of each time are expected, joined by the range separator.
		assertTrue(MallStart.waitForText(promo, stores.toString()) && MallStart.waitForText(promo, pd.beginTime.substring(0, 10) + " 至 " + pd.endTime.substring(0, 10)));
		MallStart.tap(promo.findViewById(R.id.base_money_enter_found_topup));
		assertEquals(pd.details, html(MallStart.start(promo, DetailWebViewActivity.class)));

		// Position 3 opens bill payment, with phone top-up on the first page and water on the
		// second.
		MallStart.tap(grid, 3);
		LifePayActivity pay = MallStart.start(host, LifePayActivity.class);
		LifePayService lp = new LifePayService();
		LifePayPhoneIndexInfo.PhoneIndexInfo amount = ((LifePayPhoneIndexInfo) lp.getPhoneIndex().obj).data.get(0);
		ViewPager pages = (ViewPager) pay.findViewById(R.id.pager);
		// The pager creates its pages after layout, so the test waits for the first child before
		// reading it.
		MallStart.until(() -> pages.getChildCount() > 0);
		android.view.View phone = pages.getChildAt(0);
		TextView amounts = (TextView) phone.findViewById(R.id.life_pay_info);
		// The amounts text fills in after the index call returns.
		MallStart.until(() -> amounts.getText().length() > 0);
		// A prefix check, because further top-up options follow the first.
		assertTrue(amounts.getText().toString().startsWith(amount.price + "元 售价" + amount.realPrice + "元"));
		((android.widget.EditText) phone.findViewById(R.id.life_pay_number)).setText("13800000041");
		MallStart.tap(phone.findViewById(R.id.life_pay_query));
		// The number's region and carrier come from the same query the screen makes for this
		// number.
		PhoneNumberBelongInfo.CDATA belong = ((PhoneNumberBelongInfo) lp.getNumberBelong("13800000041").obj).data;
		assertTrue(MallStart.waitForText(pay, belong.belongAddress + " " + belong.mobileBoss));
		pages.setCurrentItem(1); // water: the cities' companies, then the amount owed on a customer number
		// The water page exists only once the pager has built it after the switch.
		MallStart.until(() -> pages.getChildCount() > 1);
		android.view.View water = pages.getChildAt(1);
		LifePayInfo.AreaInfo city = ((LifePayInfo) lp.getWaterIndex().obj).data.children.get(0);
		TextView companies = (TextView) water.findViewById(R.id.life_pay_info);
		MallStart.until(() -> companies.getText().length() > 0);
		// The first city and its first company must lead the list.
		assertTrue(companies.getText().toString().startsWith(city.name + "  " + city.childrenCompany.get(0).companyName));
		((android.widget.EditText) water.findViewById(R.id.life_pay_number)).setText("0755123456");
		MallStart.tap(water.findViewById(R.id.life_pay_query));
		// The debt query uses the same customer number, the city's parent code and code, and the
		// water type.
		LifePayDebtInfo.DebtData debt = ((LifePayDebtInfo) lp.queryDebt("0755123456", city.parentCode, city.code, LifePayService.TYPE_WATER).obj).data;
		assertTrue(MallStart.waitForText(pay, debt.userName + "  " + debt.address + "\n欠费金额：¥" + debt.amount));

		// Position 4 opens the coupons.
		MallStart.tap(grid, 4);
		LifeCouponActivity coupons = MallStart.start(host, LifeCouponActivity.class);
		MerchantCouponInfo.MerchantCouponInfoItem ci = ((MerchantCouponInfo) new LifeService().getMerchantCouponslist(null, null, 1, 20).obj).data.get(0);
		assertTrue(MallStart.waitForText(coupons, ci.name));
		MallStart.tap(coupons.findViewById(R.id.categoryLayout)); // the category drop-down: "全部" and the server's
		ListView drop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The drop-down holds one extra row, the "all" entry, besides the server's categories.
		assertEquals(1 + ((MerchantCategoryInfo) new LifeService().getMerchantCategorylist().obj).data.size(), drop.getAdapter().getCount());
		click(((com.seldevan.mall.view.PageListView) coupons.findViewById(R.id.LinearLayout01)).getRefreshableView(), ci);
		LifeCouponDetailActivity2 coupon = MallStart.start(coupons, LifeCouponDetailActivity2.class);
		MerchantCouponDetailInfo.MerchantCouponDetailData cd = ((MerchantCouponDetailInfo) new LifeService().getMerchantCouponsDetail(ci.id).obj).data;
		// The detail line combines days left and the current taker count in this exact layout.
		assertTrue(MallStart.waitForText(coupon, "剩余" + cd.dayLeft + "天  已有" + cd.gettedPerson + "人领取") && MallStart.waitForText(coupon, cd.instruction));
		MallStart.assertOnScreen(coupon.findViewById(R.id.tvTitle)); // the name and dates above the long rules
		MallStart.assertOnScreen(coupon.findViewById(R.id.timeTxt));
		MallStart.assertEndScrollsIntoView((TextView) coupon.findViewById(R.id.detailText10));
		MallStart.screenshot(coupon, "mall-coupon.png");
		MallStart.tap(coupon.findViewById(R.id.btnUse));
		MallStart.until(() -> "领取成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// Receiving must raise the server's taker count by exactly one, read back through a fresh
		// detail call.
		assertEquals(cd.gettedPerson + 1, ((MerchantCouponDetailInfo) new LifeService().getMerchantCouponsDetail(ci.id).obj).data.gettedPerson);
		// the other coupon screen no code starts (by its manifest entry)
		LifeCouponDetailActivity other = Robolectric.buildActivity(LifeCouponDetailActivity.class,
				MallShoppingTest.manifest(LifeCouponDetailActivity.class).putExtra("couponId", ci.id)).setup().get();
		assertTrue(MallStart.waitForText(other, cd.instruction) && MallStart.waitForText(other, cd.stores.get(0).name));
		MallStart.assertOnScreen(other.findViewById(R.id.detailText06)); // the dates
		MallStart.assertEndScrollsIntoView((TextView) other.findViewById(R.id.detailText10));
	}

	/** The HTML a details page shows. */
	static String html(DetailWebViewActivity page) {
		// Returns the data last given to loadDataWithBaseURL, which is how the details page shows
		// its HTML.
		return shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
	}

	/** Nearby merchants (joined by its manifest entry) around the device's fix: a category lists the stand-in's merchants
	 * of it within 500 m, nearest first; one's detail, its place on the map, the route to it (navigation opens); the plain
	 * list and the merchants map, both by their manifest entries, where a place searched and picked shows the merchants around it. */
	@Test
	public void nearbyMerchantsListDetailMapAndRoute() throws Exception {
		MallStart.startToMain();
		// The device fix is latitude 22.5431, longitude 114.0579; the merchant queries below pass
		// the longitude first.
		LocationManagerProxy.setFix(new AMapLocation(22.5431, 114.0579));
		// The place search then finds one place, used later on the merchants map.
		com.amap.api.services.poisearch.PoiSearch.setPois(List.of(new com.amap.api.services.core.PoiItem("p1",
				new com.amap.api.services.core.LatLonPoint(28.1815, 112.94), "岳麓山", "长沙市岳麓区"))); // a place the search finds
		// The finally block clears both static settings, so later tests never inherit this fix or
		// these places.
		try {
			walkNearby();
		} finally {
			LocationManagerProxy.setFix(null);
			com.amap.api.services.poisearch.PoiSearch.setPois(null);
		}
	}

	private void walkNearby() throws Exception {
		// Built directly from an explicit intent, as its manifest entry allows.
		NearMerchantsActivity near = Robolectric.buildActivity(NearMerchantsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NearMerchantsActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(near, "美食"));
		// Category 0 is expected to be food.
		MallStart.tap((AdapterView<?>) near.findViewById(R.id.category_grid), 0);
		NearMerchantsListActivity list = Robolectric.buildActivity(NearMerchantsListActivity.class,
				MallStart.nextStarted(near, NearMerchantsListActivity.class)).setup().get();
		// Radius "500" metres around longitude 114.0579, latitude 22.5431, food only, page 1 with
		// 20 rows; exactly one merchant is expected.
		MerchantsInfo expected = (MerchantsInfo) new UserService().requestMerchantsWichDistance("500", 114.0579, 22.5431, false, "美食", 1, 20).obj;
		assertEquals(1, expected.data.size());
		MerchantsItem m = expected.data.get(0);
		// The row must show the name and the distance text the server computed.
		assertTrue(MallStart.waitForText(list, m.name) && MallStart.waitForText(list, m.distance));
		click(((com.seldevan.mall.view.PageListView) list.findViewById(R.id.list_view)).getRefreshableView(), m);
		MerchantsDetailActivity detail = Robolectric.buildActivity(MerchantsDetailActivity.class, MallStart.nextStarted(list, MerchantsDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, m.address) && MallStart.waitForText(detail, m.contact));
		MallStart.tap(detail.findViewById(R.id.merchant_location));
		Intent onMap = MallStart.nextStarted(detail, NormalMapActivity.class);
		// The map must be centred on the merchant's own latitude, compared within 1e-9.
		assertEquals(m.latitudeValue, onMap.getDoubleExtra("lat", 0), 1e-9);
		NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, onMap).setup().get();
		// Waits for the map screen's requests to the server to finish before its info view is
		// used.
		MallStart.settled(server);
		map.getInfoContents(null).findViewById(R.id.mapInfoLine).performClick(); // the map stand-in draws no info window to tap
		Intent route = MallStart.nextStarted(map, MerchantsSearchRouteActivity.class);
		// The route intent carries the device fix latitude, 22.5431, as its latitude.
		assertEquals(22.5431, route.getDoubleExtra("lat", 0), 1e-9);
		MerchantsSearchRouteActivity to = Robolectric.buildActivity(MerchantsSearchRouteActivity.class, route).setup().get();
		assertTrue(MallStart.waitForText(to, m.name));
		// from "my location" to the merchant: the navigation stand-in finds the route, the navigation screen opens
		to.findViewById(R.id.search_end_edit).requestFocus();
		to.findViewById(R.id.search_start_edit).requestFocus();
		MallStart.tap((ListView) to.findViewById(R.id.search_result), 0);
		Intent navi = MallStart.nextStarted(to, MerchantsNaviActivity.class);
		// The navigation intent must carry an activityindex extra of 2.
		assertEquals(2, navi.getIntExtra("activityindex", 0));
		MerchantsNaviActivity nav = Robolectric.buildActivity(MerchantsNaviActivity.class, navi).setup().get();
		// The screen is judged open once its title string shows.
		assertTrue(MallStart.waitForText(nav, nav.getString(R.string.navi_title)));

		// the plain list (by its manifest entry) around the point it is given: the leisure merchants near Yuelu
		MerchantsListActivity yl = Robolectric.buildActivity(MerchantsListActivity.class, MallShoppingTest.manifest(MerchantsListActivity.class)
				.putExtra("code", "休闲娱乐").putExtra("title", "休闲娱乐").putExtra("lat", 28.1815).putExtra("lng", 112.94)).setup().get();
		// The same 500 m query as the screen, centred on the given point, longitude first; its
		// first merchant must appear.
		MerchantsItem cine = ((MerchantsInfo) new UserService().requestMerchantsWichDistance("500", 112.94, 28.1815, false, "休闲娱乐", 1, 20).obj).data.get(0);
		assertTrue(MallStart.waitForText(yl, cine.name) && MallStart.waitForText(yl, cine.distance));
		// the merchants map (by its manifest entry): the merchants within 1.5 km of the fix, in the stand-in's order; one opens
		MerchantsMapActivity mm = Robolectric.buildActivity(MerchantsMapActivity.class, MallShoppingTest.manifest(MerchantsMapActivity.class)
				.putExtra("lat", 22.5431).putExtra("lng", 114.0579)).setup().get();
		// A page size of 50000 returns every merchant within 1500 m in one page, so counts and
		// order can be compared whole.
		java.util.List<MerchantsItem> around = ((MerchantsInfo) new UserService().requestMerchantsWichDistance("1500", 114.0579, 22.5431, false, null, 1, 50000).obj).data;
		ListView nearby = (ListView) mm.findViewById(R.id.nearbyListView);
		MallStart.until(() -> nearby.getCount() == around.size()); // the stand-in's fix comes before the categories
		// Rows must come in the same order as the server's list, compared by id.
		for (int i = 0; i < around.size(); i++) assertEquals(around.get(i).id, ((MerchantsItem) nearby.getItemAtPosition(i)).id);
		android.widget.ImageView toggle = (android.widget.ImageView) mm.findViewById(R.id.img); // the map/list toggle's icon, before a tap
		// A missing drawable is mapped to 0, so the assertion fails cleanly instead of throwing.
		assertEquals(R.drawable.location_map_change_icon, toggle.getDrawable() == null ? 0 : shadowOf(toggle.getDrawable()).getCreatedFromResId());
		// a place searched and picked: the search list closes, the merchants around the place load
		((android.widget.EditText) mm.findViewById(R.id.edKeyWords)).setText("岳麓");
		ListView places = ((PullToRefreshListView) mm.findViewById(R.id.searchListView)).getRefreshableView();
		// waitForRow returns the index of the row showing the place, and that row is tapped.
		MallStart.tap(places, MallStart.waitForRow(places, "岳麓山"));
		assertTrue("the search list closed", !mm.findViewById(R.id.searchListContainer).isShown());
		// The expected merchants are those within 1500 m of the picked place, at its coordinates.
		java.util.List<MerchantsItem> aroundPlace = ((MerchantsInfo) new UserService().requestMerchantsWichDistance("1500", 112.94, 28.1815, false, null, 1, 50000).obj).data;
		// The test waits for both the count and the first id, since the old list around the fix
		// could have the same size.
		MallStart.until(() -> nearby.getCount() == aroundPlace.size() && ((MerchantsItem) nearby.getItemAtPosition(0)).id.equals(aroundPlace.get(0).id));
		MallStart.tap(mm.findViewById(R.id.mapModeBtn)); // the list instead of the map
		// The first row after the switch is the nearest merchant of the place list.
		MallStart.tap(nearby, 0);
		MerchantsDetailActivity shop = MallStart.start(mm, MerchantsDetailActivity.class); // the stand-in's detail of that merchant
		// Its detail must show that merchant's name and address.
		assertTrue(MallStart.waitForText(shop, aroundPlace.get(0).name) && MallStart.waitForText(shop, aroundPlace.get(0).address));
		MallStart.screenshot(shop, "mall-merchant-from-map.png");
	}

	/** Clicks the row of a list that shows the item. */
	static void click(ListView lv, Object item) {
		// A one-element array, so the lambda can record the found index while the variable itself
		// stays effectively final.
		int[] at = { -1 };
		// Rescans every poll, because rows may still be loading; the loop stops at the first
		// match.
		MallStart.until("a row for " + item, () -> {
			for (int i = 0; i < lv.getCount() && at[0] < 0; i++)
				if (same(lv.getItemAtPosition(i), item)) at[0] = i;
			return at[0] >= 0;
		});
		// Reached only once a matching row exists; if none appears, the wait gives up first.
		MallStart.tap(lv, at[0]);
	}

	/** Same id: rows are parsed anew by the screen. */
	private static boolean same(Object a, Object b) {
		try {
			// Matches on the public field id, compared as strings, for objects of the same class;
			// a class without that field throws NoSuchFieldException, so click never finds a row
			// for it.
			return a != null && a.getClass() == b.getClass() && String.valueOf(a.getClass().getField("id").get(a)).equals(String.valueOf(b.getClass().getField("id").get(b)));
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/** Shows the QR code of text to the scan screen's camera (a preview frame); the screen it opens, started. */
	static android.app.Activity scanTo(Intent scan, String text, Class<? extends android.app.Activity> next) throws Exception {
		// the phone is on silent: no beep (a vibration only)
		((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
		// Each scan builds a fresh capture screen from the same intent.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Calls the surface callback itself so the screen opens its camera.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		// The camera is read from the ScanFrameManager singleton's private field, since the test
		// needs that exact instance.
		java.lang.reflect.Field f = ScanFrameManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(ScanFrameManager.getInstance());
		Camera.Parameters p = camera.getParameters();
		// The preview size is set to match the 300×300 frames built below.
		p.setPreviewSize(300, 300);
		camera.setParameters(p);
		// A 300×300 matrix, one module per frame pixel.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		int[] turns = { 0 }; // zxing misses a few codes held one way: the user turns the phone a quarter, up to all four ways
		// nextStarted re-runs this frame producer until the screen starts something, so each call
		// hands over one rotation of the code.
		Intent opened = MallStart.nextStarted(capture, () -> {
			// 300 × 300 × 3 / 2 = 135000 bytes, the NV21 size; only the first 90000 luminance
			// bytes are written and the colour bytes stay zero.
			byte[] frame = new byte[300 * 300 * 3 / 2];
			// Cycles 0 to 3, one quarter turn each call; the fifth call repeats the first
			// orientation.
			int t = turns[0]++ % 4;
			// Dark modules become luminance 0 and light ones 255; for t = 1, pixel (0,0) reads
			// module (0,299), the bottom-left corner.
			for (int y = 0; y < 300; y++)
				for (int x = 0; x < 300; x++)
					frame[y * 300 + x] = (byte) (qr.get(t == 0 ? x : t == 1 ? y : t == 2 ? 299 - x : 299 - y,
							t == 0 ? y : t == 1 ? 299 - x : t == 2 ? 299 - y : x) ? 0 : 255);
			// Hands the frame to the preview callback the screen registered, as a real camera
			// would.
			shadowOf(camera).invokePreviewCallback(frame);
		});
		// The started screen is checked by class name before it is built, so a wrong target fails
		// here.
		assertEquals(next.getName(), opened.getComponent().getClassName());
		// The opened screen is built and set up from the captured intent, so the caller can wait
		// on its content.
		return Robolectric.buildActivity(next, opened).setup().get();
	}
}
