package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mall.activitys.CityActivity;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.shop.ConfirmPayBillActivity;
import com.seldevan.mall.activitys.shop.ConfirmingOrderActivity;
import com.seldevan.mall.activitys.shop.GoodsDetailOpenShopActivity;
import com.seldevan.mall.activitys.shop.LifeOpenShopActivity;
import com.seldevan.mall.activitys.shop.PayResultActivity;
import com.seldevan.mall.activitys.shop.ShopStoreDetailActivity;
import com.seldevan.mall.activitys.yue.AppointmentActivity;
import com.seldevan.mall.activitys.yue.AppointmentResultActivity;
import com.seldevan.mall.activitys.yue.YDetailActivity;
import com.seldevan.mall.activitys.yue.YInventoryActivity;
import com.seldevan.mall.activitys.yue.YMainActivity;
import com.seldevan.mall.manager.bean.yue.YInventoryInfo;
import com.seldevan.mall.activitys.mall.businessman.ShopDetailActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.activitys.mall.vip.VipClomunActivity;
import com.seldevan.mall.activitys.mall.vip.VipClomunDetailActivity;
import com.seldevan.mall.activitys.mall.vip.WebUmsActivity;
import com.seldevan.mall.utils.html.AndroidToastForJs;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import android.widget.RadioGroup;
import com.amap.api.maps.model.Marker;
import com.seldevan.mall.activitys.MerchantsSearchRouteActivity;
import com.seldevan.mall.activitys.mall.home.NearMarketActivity;
import com.seldevan.mall.activitys.shop.GoodsDetailOpenShopActivityB;
import com.seldevan.mall.activitys.shop.MapActivity;
import com.seldevan.mall.activitys.shop.MultipleShopActivity;
import com.seldevan.mall.activitys.yue.YAboutActivity;
import com.seldevan.mall.activitys.yue.YOrderActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.MerchantsItem;
import com.seldevan.mall.manager.bean.openshop.*;
import com.seldevan.mall.manager.service.openshop.HotGoodsService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall's open-shop, "yue" and home-extra jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallOpenShopTest {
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

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		MallStart.settle(server);
	}

	/** Home extras: a VIP column tile lists its members with the member price, a member opens its detail; a link
	 * opens a web page whose JS bridge asks for a login, runs callbacks and opens a product; a link opens a shop. */
	@Test
	public void homeColumnWebPageAndShop() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.vip_city_layout));
		Intent pick = MallStart.nextStarted(main, CityActivity.class);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		MallStart.settled(server);
		MallStart.tap((ListView) city.findViewById(R.id.city_list), 0);
		shadowOf(main).receiveResult(pick, 12, null);
		assertTrue(MallStart.waitForText(main, "生活服务"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "生活服务"));
		VipClomunActivity column = Robolectric.buildActivity(VipClomunActivity.class,
				MallStart.nextStarted(main, VipClomunActivity.class)).setup().get();
		String level4 = String.format("%.2f", 59.9 * (1 - 0.05 * 4)), level1 = String.format("%.2f", 59.9 * (1 - 0.05));
		assertTrue(MallStart.waitForText(column, "智利车厘子 500g"));
		assertTrue(MallStart.texts(column.getWindow().getDecorView()).contains("￥" + level4 + "  市场价￥79.90"));
		PullToRefreshGridView grid = (PullToRefreshGridView) column.findViewById(R.id.gridview);
		MallStart.tap(grid.getRefreshableView(), 0);
		Intent detailIntent = MallStart.nextStarted(column, VipClomunDetailActivity.class);
		assertEquals("101", detailIntent.getStringExtra("goodsId"));
		VipClomunDetailActivity detail = Robolectric.buildActivity(VipClomunDetailActivity.class, detailIntent).setup().get();
		assertTrue(MallStart.waitForText(detail, "会员价 ￥" + level1 + "  市场价 ￥79.90"));
		MallStart.assertShown(detail.findViewById(R.id.viewpage));

		String page = server.url() + "/page/help.html";
		WebActivity web = Robolectric.buildActivity(WebActivity.class, MallStart.nextStarted(link("3", page), WebActivity.class)).setup().get();
		WebView view = (WebView) web.findViewById(R.id.flightWebView);
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		AndroidToastForJs bridge = (AndroidToastForJs) shadowOf(view).getJavascriptInterface("AndroidJavascriptBridge");
		bridge.isLogin(1);
		MallStart.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		bridge.callback("done(1)");
		MallStart.until(() -> "javascript:done(1)".equals(shadowOf(view).getLastLoadedUrl()));
		bridge.showToast("页面提示");
		MallStart.until(() -> "页面提示".equals(ShadowToast.getTextOfLatestToast()));
		bridge.goodsProduct("O1", "102", false);
		assertEquals("102", MallStart.nextStarted(web, ProductDetailActivity.class).getStringExtra("productId"));

		ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
				MallStart.nextStarted(link("2", "1"), ShopDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(shop, "深圳福田店"));
		assertTrue(MallStart.waitForText(shop, "海南香蕉 1kg\n￥" + price(102)));
		// a partner page (no screen starts it: by its manifest entry) gets its address from the server for the member
		backend.Model.Member u = MallShoppingTest.logIn(MallShoppingTest.manifest(LoginActivity.class), "13800000011");
		WebUmsActivity ums = Robolectric.buildActivity(WebUmsActivity.class,
				MallShoppingTest.manifest(WebUmsActivity.class).putExtra("bizname", "gas")).setup().get();
		WebView umsView = (WebView) ums.findViewById(R.id.web_view);
		String umsPage = server.url() + "/page/ums-gas.html?member=" + u.id;
		MallStart.until(() -> umsPage.equals(shadowOf(umsView).getLastLoadedUrl()));
		assertEquals(umsPage, shadowOf(umsView).getLastLoadedUrl());
	}

	/** Open-shop goods: the stores near by with their goods, a store's page, a goods item bought twice, the order
	 * confirmed with the stand-in's total; UnionPay answers cancelled, so the order stays unpaid. The store page brought back by
	 * another store's item shows that store; its goods and packages open as that store's. */
	@Test
	public void openShopStoreGoodsToUnpaidOrder() throws Exception {
		MallStart.startToMain();
		backend.Model.Member u = MallShoppingTest.logIn(MallShoppingTest.manifest(LoginActivity.class), "13800000021");
		LifeOpenShopActivity open = Robolectric.buildActivity(LifeOpenShopActivity.class,
				MallShoppingTest.manifest(LifeOpenShopActivity.class)).setup().get();
		MallStart.until(() -> MallStart.findText(open.getWindow().getDecorView(), "深圳福田店  ") != null);
		MallStart.tap(MallStart.findText(open.getWindow().getDecorView(), "深圳福田店  "));
		ShopStoreDetailActivity store = Robolectric.buildActivity(ShopStoreDetailActivity.class,
				MallStart.nextStarted(open, ShopStoreDetailActivity.class)).setup().get();
		String tile = "智利车厘子 500g\n￥" + price(101) + "  已售0";
		assertTrue(MallStart.waitForText(store, "深圳市福田区福华路1号") && MallStart.waitForText(store, tile));
		// an item other stores sell too: those stores (one opens), and this store on the map with the route to it
		MallStart.tap(MallStart.findText(store.getWindow().getDecorView(), "豆浆机 1.2L\n￥" + price(401) + "  已售0"));
		GoodsDetailOpenShopActivity g401 = MallStart.start(store, GoodsDetailOpenShopActivity.class);
		assertTrue(MallStart.waitForText(g401, "￥" + price(401)));
		BaseApplication app = BaseApplication.getInstance();
		GoodsInfoData gd = ((GoodsInfoOpenShop) new HotGoodsService().getGoodsInfo(g401.getIntent().getStringExtra("storeId"), "401", app.latitude, app.longitude).obj).getData();
		MallStart.tap(g401.findViewById(R.id.other_stores_lay));
		MultipleShopActivity others = MallStart.start(g401, MultipleShopActivity.class);
		ChooiceOtherShop.ChooiceOtherShopData other = gd.getOtherStores().get(0);
		assertTrue(MallStart.waitForText(others, other.name + "\n" + other.address + "  " + other.distance));
		MallStart.tap((ListView) others.findViewById(R.id.shop), 0);
		assertEquals(other.id, MallStart.nextStarted(others, ShopStoreDetailActivity.class).getStringExtra("storeId"));
		MallStart.tap(g401.findViewById(R.id.go_to_location));
		MapActivity map = MallStart.start(g401, MapActivity.class);
		android.view.View info = map.getInfoWindow((Marker) field(map, "marker"));
		assertEquals(gd.getStoreName(), ((TextView) info.findViewById(R.id.shop_name)).getText().toString());
		info.findViewById(R.id.btn_search).performClick(); // the map stand-in draws no info window to tap
		MerchantsItem to = (MerchantsItem) MallStart.nextStarted(map, MerchantsSearchRouteActivity.class).getSerializableExtra("item");
		assertEquals(Double.parseDouble(gd.getLatitudeValue()), to.latitudeValue, 1e-9);
		MallStart.tap(MallStart.findText(store.getWindow().getDecorView(), tile));
		GoodsDetailOpenShopActivity goods = Robolectric.buildActivity(GoodsDetailOpenShopActivity.class,
				MallStart.nextStarted(store, GoodsDetailOpenShopActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(goods, "￥" + price(101)));
		EditText quantity = (EditText) goods.findViewById(R.id.quantity);
		quantity.setText(""); // the quantity cleared, then plus: the field stays as it is
		MallStart.tap(goods.findViewById(R.id.plus_button));
		assertEquals("", quantity.getText().toString());
		quantity.setText("99999999999"); // more digits than a quantity takes, then plus: the field stays too
		MallStart.tap(goods.findViewById(R.id.plus_button));
		assertEquals("99999999999", quantity.getText().toString());
		quantity.setText("1");
		MallStart.tap(goods.findViewById(R.id.plus_button));
		MallStart.tap(goods.findViewById(R.id.buy_button));
		ConfirmingOrderActivity confirm = Robolectric.buildActivity(ConfirmingOrderActivity.class,
				MallStart.nextStarted(goods, ConfirmingOrderActivity.class)).setup().get();
		String total = String.format("%.2f", 2 * Double.parseDouble(price(101)));
		assertEquals("￥" + total, ((TextView) confirm.findViewById(R.id.total_price)).getText().toString());
		MallStart.tap(confirm.findViewById(R.id.submit_btn));
		MallStart.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		backend.Model.Order order = null;
		for (backend.Model.Order o : server.model().orders.values()) {
			if ("mall-local".equals(o.program) && o.memberId == u.id) order = o;
		}
		assertEquals(Double.parseDouble(total), order.amount, 0.001);
		assertFalse(server.model().isPaid(order.id));
		// paid instead from the member's Gaobi with the pay password: the stand-in takes it off the balance
		backend.MallWallet.W w = backend.MallWallet.of(u);
		w.payPass = "123456";
		w.gb = 50000;
		MallStart.tap((ListView) confirm.findViewById(R.id.payment_methods), 1);
		MallStart.tap(confirm.findViewById(R.id.submit_btn));
		ConfirmPayBillActivity bill = Robolectric.buildActivity(ConfirmPayBillActivity.class,
				MallStart.nextStarted(confirm, ConfirmPayBillActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(bill, "￥500.00"));
		((EditText) bill.findViewById(R.id.password_edit)).setText("123456");
		MallStart.tap(bill.findViewById(R.id.pay_button));
		MallStart.nextStarted(bill, PayResultActivity.class);
		assertEquals(50000 - Math.round(Double.parseDouble(total) * 100), w.gb);
		// tab 2: the goods categories; one lists the stores near by that sell it
		MallStart.tap(((RadioGroup) open.findViewById(R.id.tabs_rg)).getChildAt(1));
		CategoryOpenShop.Category cat = ((CategoryOpenShop) new HotGoodsService().getCategory().obj).data.get(1);
		assertTrue(MallStart.waitForText(open, cat.name));
		MallStart.tap(MallStart.findText(open.getWindow().getDecorView(), cat.name));
		HotGoodsOpenShop.HotGoodsInfo st = ((HotGoodsOpenShop) new HotGoodsService().getHotStoreList(null, app.latitude, app.longitude, null, null, cat.id, null, 1, 20).obj).data.get(0);
		assertTrue(MallStart.waitForText(open, st.goods.get(0).name + "\n￥" + st.goods.get(0).price));
		// the other goods screen (by its manifest entry): the item, bought three times, to the confirmation with the stand-in's total
		GoodsDetailOpenShopActivityB b = Robolectric.buildActivity(GoodsDetailOpenShopActivityB.class, MallShoppingTest.manifest(GoodsDetailOpenShopActivityB.class)
				.putExtra("storeId", goods.getIntent().getStringExtra("storeId")).putExtra("goodsId", "101")).setup().get();
		assertTrue(MallStart.waitForText(b, server.model().product(101).get("name").getAsString()) && MallStart.waitForText(b, "￥" + price(101)));
		EditText stepper = (EditText) b.findViewById(R.id.stepper);
		stepper.setText("99999999999"); // more digits than a quantity takes, then plus and minus: the field stays as it is
		MallStart.tap(b.findViewById(R.id.stepper_increase));
		MallStart.tap(b.findViewById(R.id.stepper_decrease));
		assertEquals("99999999999", stepper.getText().toString());
		stepper.setText("1");
		MallStart.tap(b.findViewById(R.id.stepper_increase));
		MallStart.tap(b.findViewById(R.id.stepper_increase));
		MallStart.tap(b.findViewById(R.id.buy_now));
		ConfirmingOrderActivity c3 = MallStart.start(b, ConfirmingOrderActivity.class);
		assertEquals("￥" + String.format("%.2f", 3 * Double.parseDouble(price(101))), ((TextView) c3.findViewById(R.id.total_price)).getText().toString());
		// another item of the store brought to the same screen by a new intent: its details replace the first's, with one
		// banner, and the row of the other stores that sell it shows (the first item had none)
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnNewIntent(b, new Intent(b.getIntent()).putExtra("goodsId", "401"));
		assertTrue(MallStart.waitForText(b, "￥" + price(401)));
		MallStart.settled(server);
		assertEquals(1, ((android.view.ViewGroup) b.findViewById(R.id.banner)).getChildCount());
		MallStart.assertShown(b.findViewById(R.id.other_stores_layout));
		MallStart.screenshot(b, "mall-goods-detail-reloaded.png");
		// the other store's item (by its manifest entry) leads to its store: the store page already open comes to the front
		// with it, and shows that store, its one banner and its goods, which open as that store's
		GoodsDetailOpenShopActivity g402 = Robolectric.buildActivity(GoodsDetailOpenShopActivity.class, MallShoppingTest.manifest(GoodsDetailOpenShopActivity.class)
				.putExtra("storeId", other.id).putExtra("goodsId", "402")).setup().get();
		assertTrue(MallStart.waitForText(g402, "￥" + price(402)));
		MallStart.tap(g402.findViewById(R.id.enter_my_lay));
		Intent toStore = MallStart.nextStarted(g402, ShopStoreDetailActivity.class);
		assertTrue((toStore.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnNewIntent(store, toStore);
		String otherTile = "电饭煲 4L\n￥" + price(402) + "  已售0";
		assertTrue(MallStart.waitForText(store, "长沙市岳麓区麓山路2号") && MallStart.waitForText(store, otherTile));
		MallStart.settled(server);
		assertEquals(1, ((android.view.ViewGroup) store.findViewById(R.id.banner_layout)).getChildCount());
		MallStart.screenshot(store, "mall-store-brought-back.png");
		MallStart.tap(MallStart.findText(store.getWindow().getDecorView(), otherTile));
		assertEquals(other.id, MallStart.nextStarted(store, GoodsDetailOpenShopActivity.class).getStringExtra("storeId"));
		MallStart.tap(MallStart.findText(store.getWindow().getDecorView(), "电饭煲 4L 套餐")); // its package opens as that store's too
		assertEquals(other.id, MallStart.nextStarted(store, GoodsDetailOpenShopActivity.class).getStringExtra("storeId"));
	}

	/** A shop's search: the page the server answers joins the grid on the UI thread, not on the worker that fetched it
	 * (the list the grid shows, which the UI thread clears and reads, stays as the grid was last told until then),
	 * and holds the goods named with the typed words. */
	@Test
	public void shopSearchPageJoinsTheGridOnTheUiThread() throws Exception {
		ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
				MallStart.nextStarted(link("2", "1"), ShopDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(shop, "海南香蕉 1kg\n￥" + price(102)));
		MallStart.settled(server);
		android.widget.GridView grid = (android.widget.GridView) shop.findViewById(R.id.productGrid);
		EditText search = (EditText) shop.findViewById(R.id.search_input);
		MallStart.tap(search);
		search.setText("香蕉");
		int asked = server.answered("zalnovex.mobile.mall.composite.search");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); // clears the grid's list, asks for page 1
		long end = System.currentTimeMillis() + MallStart.BOUND_MS; // the page fetched, the main looper not run meanwhile
		while (server.answered("zalnovex.mobile.mall.composite.search") == asked || !MallStart.busy().isEmpty()) {
			assertTrue("the search page to be fetched", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		assertEquals(0, grid.getAdapter().getCount());
		MallStart.until(() -> grid.getAdapter().getCount() > 0);
		assertEquals(1, grid.getAdapter().getCount()); // the typed words: the shop's goods named with them
		assertTrue(MallStart.waitForText(shop, "海南香蕉 1kg\n￥" + price(102)));
	}

	/** A shop's page opened without a shop id: it shows that no shop was found. */
	@Test
	public void shopPageWithoutShopIdShowsNoShopFound() throws Exception {
		ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, MallShoppingTest.manifest(ShopDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(shop, "没有找到商家信息"));
		MallStart.screenshot(shop, "mall-shop-no-id.png");
	}

	/** A shop's page pulled up before its categories have come: its goods come once, as without the pull. */
	@Test
	public void shopPagePulledUpBeforeItsCategoriesCome() {
		String classes = "zalnovex.mobile.mall.shop.class.search";
		backend.Backend.Handler real = server.mall.get(classes);
		java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1), answer = new java.util.concurrent.CountDownLatch(1);
		server.mall.put(classes, r -> { asked.countDown(); answer.await(); return real.handle(r); });
		ShopDetailActivity shop;
		try {
			shop = Robolectric.buildActivity(ShopDetailActivity.class, MallStart.nextStarted(link("2", "1"), ShopDetailActivity.class)).setup().get();
			MallStart.until(() -> asked.getCount() == 0);
			shop.onPullUpToRefresh((com.handmark.pulltorefresh.library.PullToRefreshBase) shop.findViewById(R.id.pull_refresh_scrollview));
		} finally {
			answer.countDown();
			server.mall.put(classes, real);
		}
		assertTrue(MallStart.waitForText(shop, "海南香蕉 1kg\n￥" + price(102)));
		MallStart.settled(server);
		int inShop = 0;
		for (com.google.gson.JsonObject p : server.model().products("mall", null)) if ("1".equals(p.get("shop").getAsString())) inShop++;
		assertEquals(inShop, ((android.widget.GridView) shop.findViewById(R.id.productGrid)).getAdapter().getCount());
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** "Yue": the event list, an event's detail, launched for its first date (the stand-in's invite number shows);
	 * a friend joins by that number and the result shows the places taken; the friend cancels the join there. */
	@Test
	public void yueListDetailLaunchAndJoin() throws Exception {
		MallStart.startToMain();
		MallShoppingTest.logIn(MallShoppingTest.manifest(LoginActivity.class), "13800000031");
		YMainActivity home = Robolectric.buildActivity(YMainActivity.class, MallShoppingTest.manifest(YMainActivity.class)).setup().get();
		MallStart.tap(home.findViewById(R.id.layout_inventory));
		YInventoryActivity list = Robolectric.buildActivity(YInventoryActivity.class,
				MallStart.nextStarted(home, YInventoryActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(list, "生日派对套餐\n深圳福田店  可约10人"));
		ListView events = (ListView) list.findViewById(R.id.view_list);
		for (int i = 0; i < events.getCount(); i++) {
			if (events.getItemAtPosition(i) instanceof YInventoryInfo.InventoryItem) {
				MallStart.tap(events, i);
				break;
			}
		}
		YDetailActivity detail = Robolectric.buildActivity(YDetailActivity.class,
				MallStart.nextStarted(list, YDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, "生日派对套餐"));
		MallStart.tap(detail.findViewById(R.id.btn_agree));
		MallStart.tap(detail.findViewById(R.id.btn_join));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		TextView inviteView = (TextView) detail.findViewById(R.id.view_invite_no);
		MallStart.until(() -> inviteView.getText().length() > 0);
		String invite = inviteView.getText().toString();
		assertTrue(invite.matches("\\d{6}"));

		MallShoppingTest.logIn(MallShoppingTest.manifest(LoginActivity.class), "13800000032");
		MallStart.tap(home.findViewById(R.id.layout_appointment));
		AppointmentActivity join = Robolectric.buildActivity(AppointmentActivity.class,
				MallStart.nextStarted(home, AppointmentActivity.class)).setup().get();
		((EditText) join.findViewById(R.id.invite_name)).setText(invite);
		((EditText) join.findViewById(R.id.invite_phone)).setText("准时到");
		MallStart.tap(join.findViewById(R.id.invite_submit));
		AppointmentResultActivity result = Robolectric.buildActivity(AppointmentResultActivity.class,
				MallStart.nextStarted(join, AppointmentResultActivity.class)).setup().get();
		assertTrue(MallStart.texts(result.getWindow().getDecorView()).contains("赴约成功，2/10人"));
		assertTrue(MallStart.texts(result.getWindow().getDecorView()).contains("(赴约时间：" + java.time.LocalDate.now().plusDays(1) + ")"));
		// the friend's yue orders: the stand-in's rows; the rules page from the title bar
		MallStart.tap(home.findViewById(R.id.layout_order));
		YOrderActivity orders = MallStart.start(home, YOrderActivity.class);
		((android.support.v4.view.ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(1); // the events joined
		com.seldevan.mall.manager.bean.yue.YFuyueOrderInfo.YFuyueOrderDataItem joined = ((com.seldevan.mall.manager.bean.yue.YFuyueOrderInfo)
				new com.seldevan.mall.manager.service.yue.YInventoryService().getFuyueOrderList(1, 20).obj).data.get(0);
		assertTrue(MallStart.waitForText(orders, "生日派对套餐\n" + joined.eventDate + "  " + joined.statusDesc));
		MallStart.tap(home.findViewById(R.id.title_right_text));
		YAboutActivity about = MallStart.start(home, YAboutActivity.class);
		assertTrue(MallStart.waitForText(about, about.getString(R.string.y_about)) && MallStart.waitForText(about, about.getString(R.string.y_about_text)));
		// the result's left button: 取消赴约 once joined asks, then cancels the join; 重新赴约 after a failed join opens the events
		MallStart.tap(MallStart.findText(result.getWindow().getDecorView(), "取消赴约"));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(result.getString(R.string.cancel_appointment_inquire), shadowOf(ask).getMessage().toString());
		MallStart.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
		MallStart.until(() -> result.isFinishing());
		assertTrue(((com.seldevan.mall.manager.bean.yue.YFuyueOrderInfo) new com.seldevan.mall.manager.service.yue.YInventoryService()
				.getFuyueOrderList(1, 20).obj).data.isEmpty()); // the friend's join is gone
		AppointmentResultActivity failed = Robolectric.buildActivity(AppointmentResultActivity.class,
				MallShoppingTest.manifest(AppointmentResultActivity.class).putExtra("status", 0)).setup().get();
		MallStart.tap(MallStart.findText(failed.getWindow().getDecorView(), "重新赴约"));
		MallStart.nextStarted(failed, YInventoryActivity.class);
	}

	/** The nearby market screen (by its manifest entry): the stand-in's market (no place given: its first) and its recommended goods. */
	@Test
	public void nearMarketShowsTheMarketAndItsGoods() throws Exception {
		MallStart.startToMain();
		MallShoppingTest.logIn(MallShoppingTest.manifest(LoginActivity.class), "13800000051"); // the screen asks as a member
		NearMarketActivity near = Robolectric.buildActivity(NearMarketActivity.class, MallShoppingTest.manifest(NearMarketActivity.class)).setup().get();
		com.seldevan.mall.manager.bean.nearmarket.mNearMarketData d = ((com.seldevan.mall.manager.bean.nearmarket.NearMarketData)
				new com.seldevan.mall.manager.service.NearMarketService().getNearMarketData(true, "", "", "", "").obj).data;
		assertTrue(MallStart.waitForText(near, d.shop.name) && MallStart.waitForText(near, d.shop.address));
		assertTrue(MallStart.waitForText(near, d.recommend.get(0).name + "  ￥" + d.recommend.get(0).salePrice));
	}

	/** Opens the app by a link (modeType/value), as an outside page or the shake message does; the main screen. */
	static FrameworkActivity link(String modeType, String value) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("yunhou://yunhou.app/openwith?modeType=" + modeType + "&value=" + Uri.encode(value)))
				.setClassName("com.seldevan.mall", LoadActivity.class.getName());
		return MallStart.walkToMain(Robolectric.buildActivity(LoadActivity.class, i).setup().get());
	}

	/** A product's price in the stand-in's data, as the mall shows it. */
	static String price(long id) {
		return String.format("%.2f", server.model().product(id).get("price").getAsDouble());
	}
}
