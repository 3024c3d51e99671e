package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.activitys.CityActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.mall.home.IndexProductActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.push.MyPushManager;
import com.seldevan.mall.push.PushService;
import com.seldevan.mall.utils.PreferencesUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start jobs of the mall and its monitor upload from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallStartJobsTest {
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

	/** Each job starts as a fresh, logged-out process. */
	@Before
	public void freshProcess() throws Exception {
		MallStart.freshProcess();
	}

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		MallStart.settle(server);
	}

	/** Start-up without network: the retry dialog; retry once the network is back, then the main screen. */
	@Test
	public void noNetworkShowsRetryDialogThenStarts() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("com.seldevan.mall", LoadActivity.class.getName());
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
		MallStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("网络连接失败，请检查网络", shadowOf(dialog).getMessage().toString());
		shadowOf(cm).setActiveNetworkInfo(online);
		MallStart.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertNotNull(MallStart.walkToMain(load));
	}

	/** The five tabs: VIP and mall open at once, the cart asks for a login first; after an SMS login the
	 * badge shows the server's cart count, the cart and purse tabs open and the account tab shows the order counts.
	 * The purse refresh event is let pass before the purse tab exists and reloads the balances once it does. */
	@Test
	public void tabsAskForLoginThenShowCartBadge() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_mall));
		MallStart.until(() -> main.findViewById(R.id.pager) != null);
		MallStart.tap(main.findViewById(R.id.tab_bag));
		MallShoppingTest.logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000009");
		assertTrue(UserInfoManager.getInstance(main).isLogin());
		new CartService().addGoodsToCart(2, "101", "");
		main.loadCartCount();
		MallStart.until(() -> main.cartCountView.getVisibility() == TextView.VISIBLE);
		assertEquals("1", main.cartCountView.getText().toString());
		MallStart.tap(main.findViewById(R.id.tab_bag));
		MallStart.until(() -> { // the cart tab is shown
			boolean bagShown = false;
			for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
				bagShown |= f instanceof com.seldevan.mall.activitys.mall.cart.BagFragment && f.isVisible();
			}
			return bagShown;
		});
		BaseApplication.getInstance().dispatchIntent(1003, null); // the purse refresh, before its tab was ever opened
		MallStart.tap(main.findViewById(R.id.tab_purse));
		assertTrue(MallStart.waitForText(main, "设置支付密码"));
		int balances = server.answered("zalnovex.mobile.bbgpay.member.balance.get");
		BaseApplication.getInstance().dispatchIntent(1003, null);
		MallStart.until(() -> server.answered("zalnovex.mobile.bbgpay.member.balance.get") > balances);
		MallStart.tap(main.findViewById(R.id.tab_account));
		assertTrue(MallStart.waitForText(main, "待付款 0 待发货 0 待收货 0"));
	}

	/** A link into the app (the VIEW filter) passes its modeType/value to the main screen, whose router opens
	 * the screen it names (5 = search results for the keyword). */
	@Test
	public void linkOpensItsScreenFromTheMainScreen() {
		Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("yunhou://yunhou.app/openwith?modeType=5&value=apple"))
				.setClassName("com.seldevan.mall", LoadActivity.class.getName());
		FrameworkActivity main = MallStart.walkToMain(Robolectric.buildActivity(LoadActivity.class, link).setup().get());
		Intent search = MallStart.nextStarted(main, com.seldevan.mall.activitys.mall.product.SearchListActivity.class);
		assertEquals("apple", search.getStringExtra("keyword"));
	}

	/** VIP home: plates with their adverts and the banner adverts; the member columns once a city is
	 * picked; the unread-message count once logged in. */
	@Test
	public void vipHomeShowsServerData() {
		FrameworkActivity main = MallStart.startToMain();
		assertTrue(MallStart.waitForText(main, "时令推荐"));
		assertTrue(MallStart.waitForText(main, "新鲜水果") && MallStart.waitForText(main, "健康蔬菜"));
		ViewGroup adverts = (ViewGroup) main.findViewById(R.id.advert_layout);
		assertTrue(adverts.getVisibility() == View.VISIBLE && adverts.getChildCount() > 0);
		MallStart.tap(main.findViewById(R.id.vip_city_layout));
		Intent pick = MallStart.nextStarted(main, CityActivity.class);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		MallStart.settled(server);
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		MallStart.tap(cities, 0);
		assertTrue(city.isFinishing());
		shadowOf(main).receiveResult(pick, 12, null);
		assertTrue(MallStart.waitForText(main, "生活服务"));
		MallStart.tap(main.findViewById(R.id.reminder_layout));
		MallShoppingTest.logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000008");
		MallStart.main.pause().resume();
		TextView badge = (TextView) main.findViewById(R.id.dropdown_search_badge);
		MallStart.until(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
	}

	/** A configuration change (a larger font) re-creates the main screen, shown on its mall tab, but ends no session: a
	 * push message that came just before still shows its notification, and the logout event reaches the new main screen
	 * alone. */
	@Test
	public void configurationChangeKeepsTheSession() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_mall));
		MallStart.until(() -> main.findViewById(R.id.pager) != null);
		MyPushManager.sendMessage("{\"code\":\"0000\",\"msg\":\"您的订单已发货\"}");
		android.content.res.Configuration bigFont = new android.content.res.Configuration(main.getResources().getConfiguration());
		bigFont.fontScale = 1.3f;
		FrameworkActivity again = MallStart.main.configurationChange(bigFont).visible().get();
		Intent svc = shadowOf(main.getApplication()).getNextStartedService();
		while (!PushService.ACTION_MESSAGE.equals(svc.getAction())) svc = shadowOf(main.getApplication()).getNextStartedService();
		Robolectric.buildService(PushService.class, svc).create().startCommand(0, 1);
		assertEquals(1, shadowOf((NotificationManager) again.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
		assertTrue(MallStart.waitForText(again, "时令推荐"));
		MallStart.screenshot(again, "mall-main-font-changed.png");
		BaseApplication.getInstance().dispatchIntent(1002, null);
		MallStart.nextStarted(again, LoginActivity.class);
	}

	/** VIP home: pulled down, the page loads its plates again; once that refresh is done, a second pull does too. */
	@Test
	public void vipHomePullsToRefreshTwice() {
		FrameworkActivity main = MallStart.startToMain();
		assertTrue(MallStart.waitForText(main, "时令推荐"));
		MallStart.settled(server);
		View pull = main.findViewById(R.id.vip_fragment_pull_to_refresh);
		for (int i = 1; i <= 2; i++) {
			int asked = server.answered("zalnovex.mobile.advert.plate.get");
			MallStart.until("pull " + i + " to load the plates", () -> { // the user pulls until the page reloads
				MallStart.assertShown(pull);
				long t = android.os.SystemClock.uptimeMillis();
				int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
						android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
				int[] ys = { 100, 110, 400, 400 };
				for (int a = 0; a < actions.length; a++) {
					android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t + a * 20, actions[a], 100, ys[a], 0);
					pull.dispatchTouchEvent(ev);
					ev.recycle();
				}
				return server.answered("zalnovex.mobile.advert.plate.get") > asked;
			});
			MallStart.settled(server);
		}
	}

	/** Mall home: the hot columns with their goods (a tile lists its column's goods), and on the second
	 * page the ranked shops. */
	@Test
	public void mallHomeListsHotItemsAndShops() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_mall));
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g\n￥59.9"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "智利车厘子 500g\n￥59.9"));
		Intent column = MallStart.nextStarted(main, IndexProductActivity.class);
		assertEquals("1", column.getStringExtra("lr"));
		IndexProductActivity goods = Robolectric.buildActivity(IndexProductActivity.class, column).setup().get();
		assertTrue(MallStart.waitForText(goods, "海南香蕉 1kg"));
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		assertTrue(MallStart.waitForText(main, "深圳福田店"));
	}

	/** The update check on the main screen: the update service offers a newer version than the installed 4.1.2. */
	@Test
	public void updateCheckOffersNewerVersion() {
		UpdateResponse latest = new UpdateResponse();
		latest.version = "4.2.0";
		latest.updateLog = "修复已知问题";
		UmengUpdateAgent.setLatest(latest);
		try {
			MallStart.startToMain();
			assertNotNull(shownDialog("发现新版本 4.2.0\n修复已知问题"));
		} finally {
			UmengUpdateAgent.setLatest(null);
		}
	}

	/** The location (started with the push service at start-up) finds 广州市 while 深圳市 is saved: the main
	 * screen offers the switch; accepting it saves the located city. */
	@Test
	public void locatedCityOtherThanSavedOffersSwitch() {
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "SAVE_CITY", "深圳市");
		LocationManagerProxy.setFix(new AMapLocation(23.13, 113.33).setAddress("广东省", "广州市", "天河区", "林和街道", "", "020", ""));
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("com.seldevan.mall", LoadActivity.class.getName());
			LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
			Robolectric.buildService(PushService.class, shadowOf(load).getNextStartedService()).create().startCommand(0, 1);
			FrameworkActivity main = MallStart.walkToMain(load);
			AlertDialog prompt = shownDialog("系统定位到您在  广州市\n需要切换到广州市吗？");
			assertNotNull(prompt);
			MallStart.tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
			MallStart.until(() -> "广州市".equals(PreferencesUtils.getString(main, "SAVE_CITY")));
		} finally {
			LocationManagerProxy.setFix(null);
		}
	}

	/** A damaged saved login history: the login screen still opens, and the exception it caught reaches the
	 * backend stand-in through the monitor. */
	@Test
	public void caughtExceptionIsUploadedThroughMonitor() {
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "key_phone_num", "AAAA");
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		Robolectric.buildActivity(LoginActivity.class, MallStart.nextStarted(main, LoginActivity.class)).setup();
		String[] found = { null };
		MallStart.until(() -> {
			synchronized (server.model()) {
				for (com.google.gson.JsonObject u : server.model().uploads) {
					String data = "monitor".equals(u.get("kind").getAsString()) ? u.get("data").getAsString() : "";
					if (data.contains("HistoryRecordUtils")) found[0] = data;
				}
			}
			return found[0] != null;
		});
		String report = found[0];
		assertTrue(report.contains("\"type\":\"exception\"") && report.contains("\"app\":\"mall\""));
	}

	/** A timing that runs past its threshold reaches the backend stand-in through the monitor as a performance report
	 * with its elapsed time. */
	@Test
	public void slowTimingIsUploadedThroughMonitor() {
		MallStart.startToMain();
		com.seldevan.monitor.manager.PerformanceMonitor timing = com.seldevan.monitor.MonitorManager.getPerformanceMonitorrManager();
		timing.begin(1);
		long begun = System.currentTimeMillis();
		MallStart.until(() -> System.currentTimeMillis() > begun + 1);
		timing.stop();
		String[] found = { null };
		MallStart.until(() -> {
			synchronized (server.model()) {
				for (com.google.gson.JsonObject u : server.model().uploads) {
					String data = "monitor".equals(u.get("kind").getAsString()) ? u.get("data").getAsString() : "";
					if (data.contains("performance") || data.equals("监控服务异常")) found[0] = data; // the report, or the text sent without one
				}
			}
			return found[0] != null;
		});
		assertTrue(found[0], found[0].contains("\"type\":\"performance\"") && found[0].matches(".*\"apiRunTime\":\"[1-9][0-9]*\".*"));
	}

	/** The launcher tapped again while the app's task exists (brought to the front): the new start screen
	 * closes and starts nothing, no service, no start data, no main screen. */
	@Test
	public void launchBroughtToFrontStartsNothing() {
		int asked = server.answered("zalnovex.mobile.stratup.config");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.seldevan.mall", LoadActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
		MallStart.settled(server);
		assertTrue(load.isFinishing());
		assertNull(shadowOf(load).getNextStartedService());
		assertNull(shadowOf(load).getNextStartedActivity());
		assertEquals(asked, server.answered("zalnovex.mobile.stratup.config"));
	}

	/** The alert dialog showing the message, once it shows. */
	private static AlertDialog shownDialog(String message) {
		AlertDialog[] shown = { null };
		MallStart.until(() -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					shown[0] = (AlertDialog) d;
				}
			}
			return shown[0] != null;
		});
		return shown[0];
	}

}
