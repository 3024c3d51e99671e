package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.ListView;

import com.seldevan.mall.activitys.LogisticsActivity;
import com.seldevan.mall.activitys.account.GiftOrderActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.MyCollectActivity;
import com.seldevan.mall.activitys.account.NewAddressActivity;
import com.seldevan.mall.activitys.account.OrderMenuListActivity;
import com.seldevan.mall.activitys.account.comment.CommentActivity;
import com.seldevan.mall.activitys.account.comment.CommentOrderDetailActivity;
import com.seldevan.mall.activitys.mall.cart.BagActivity;
import com.seldevan.mall.activitys.mall.home.IndexProductActivity;
import com.seldevan.mall.activitys.mall.product.BasicActivity;
import com.seldevan.mall.activitys.mall.product.CategoryActivity;
import com.seldevan.mall.activitys.mall.product.CatesecondActivity;
import com.seldevan.mall.activitys.mall.product.CommentNewActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailParamActivity;
import com.seldevan.mall.activitys.mall.product.ProductGiftActivity;
import com.seldevan.mall.activitys.mall.product.QaActivity;
import com.seldevan.mall.activitys.account.OrderDetailActivity;
import com.seldevan.mall.activitys.account.StoreOrderActivity;
import com.seldevan.mall.activitys.account.SuccessPayActivity;
import com.seldevan.mall.activitys.account.PayActivity;
import com.seldevan.mall.activitys.mall.pay.SettleAccountsActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.activitys.mall.product.SearchActivity;
import com.seldevan.mall.activitys.mall.product.SearchListActivity;
import com.seldevan.mall.manager.service.CartService;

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

/** The shopping jobs of the mall from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallShoppingTest {
	static backend.Backend server;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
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

	/** Goods put in from a mall column's cart buttons; the cart tab: the server's cart by shop with the checked total; +1,
	 * uncheck and delete change it on the server; each row shows its own tick, and select-all clears and sets them all. */
	@Test
	public void cartListsChangesChecksAndDeletes() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000021");
		MallStart.tap(main.findViewById(R.id.tab_mall));
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g\n￥59.9"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "智利车厘子 500g\n￥59.9"));
		IndexProductActivity column = Robolectric.buildActivity(IndexProductActivity.class, MallStart.nextStarted(main, IndexProductActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(column, "海南香蕉 1kg"));
		ViewGroup grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) column.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		for (int i : new int[] { 0, 0, 1 }) { // 智利车厘子 twice, 海南香蕉
			int n = u.cart.values().stream().mapToInt(l -> l.qty).sum();
			MallStart.tap(grid.getChildAt(i).findViewById(R.id.product_add_cart));
			MallStart.until(() -> u.cart.values().stream().mapToInt(l -> l.qty).sum() == n + 1);
		}
		MallStart.tap(main.findViewById(R.id.tab_bag));
		assertTrue(MallStart.waitForText(main, "海南香蕉 1kg"));
		assertTotal(main, u, "129.70");
		MallStart.tap(row(main, "海南香蕉 1kg").findViewById(R.id.cart_product_plus));
		assertTotal(main, u, "139.60");
		assertEquals(2, u.cart.get(102L).qty);
		MallStart.tap(row(main, "智利车厘子 500g").findViewById(R.id.cart_product_check));
		assertTotal(main, u, "19.80");
		assertEquals("[false, true]", ticks(main));
		MallStart.tap(main.findViewById(R.id.cart_select)); // select-all, shown unticked: all ticked
		assertTotal(main, u, "139.60");
		assertEquals("[true, true]", ticks(main));
		MallStart.tap(main.findViewById(R.id.cart_select));
		assertTotal(main, u, "0.00");
		assertEquals("[false, false]", ticks(main));
		MallStart.tap(row(main, "海南香蕉 1kg").findViewById(R.id.cart_product_check));
		assertTotal(main, u, "19.80");
		MallStart.tap(row(main, "海南香蕉 1kg").findViewById(R.id.cart_product_delete));
		MallStart.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		MallStart.until(() -> row(main, "海南香蕉 1kg") == null);
		assertEquals("[101]", u.cart.keySet().toString());
	}

	/** A searched goods' code and bar code read as the server gives them: a leading zero and 13 digits kept whole. */
	@Test
	public void searchedGoodsKeepTheirCodes() throws Exception {
		com.seldevan.mall.manager.bean.shop.Goods g = com.seldevan.mall.manager.service.ShopService.parseToShopProduct(
				"{\"data\":{\"data\":{\"count\":1,\"goods\":[{\"goodsId\":\"101\",\"goodsBn\":\"0101\",\"barcode\":\"6901234567892\"}]}}}")
				.shopProduct.product.goods.get(0);
		assertEquals("0101", g.goodsBn);
		assertEquals("6901234567892", g.barcode);
	}

	/** A cart group's gifts: those the server lists under "gifts" can be chosen, those under "unableGifts" cannot. */
	@Test
	public void cartGiftsUnderUnableGiftsAreUnable() throws Exception {
		java.util.List<com.seldevan.mall.manager.bean.shop.Gift> gifts = CartService.paserCartInfo(
				"{\"data\":{\"groups\":[{\"gifts\":[{\"productId\":\"301\"}],\"unableGifts\":[{\"productId\":\"302\"}]}]}}")
				.cart.groups.get(0).gift;
		assertEquals("301", gifts.get(0).productId);
		assertFalse(gifts.get(0).unable);
		assertEquals("302", gifts.get(1).productId);
		assertTrue(gifts.get(1).unable);
	}

	/** Search from the VIP tab: the server's suggestions for the typed word, then its results with prices, under one 返回 and
	 * one tab of each sort; a second visit with its history, a word with no goods, and a dearer price read whole; sorting by
	 * price, then by comments. */
	@Test
	public void searchSuggestsAndListsResults() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.edit_search));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, MallStart.nextStarted(main, SearchActivity.class)).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("香");
		input.setText("香蕉"); // the screen asks for suggestions of the text being changed ("香")
		ListView suggest = (ListView) search.findViewById(R.id.suggest_list);
		MallStart.until(() -> suggest.getAdapter().getCount() == 1);
		assertEquals("海南香蕉", ((java.util.Map<?, ?>) suggest.getAdapter().getItem(0)).get("keyword"));
		MallStart.tap(search.findViewById(R.id.search_button));
		Intent next = MallStart.nextStarted(search, SearchListActivity.class);
		assertEquals("香蕉", next.getStringExtra("keyword"));
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, next).setup().get();
		android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) list.findViewById(R.id.goodslist_grid))
				.getRefreshableView();
		MallStart.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(1, grid.getAdapter().getCount());
		MallStart.until(() -> grid.getChildCount() > 0);
		View cell = grid.getChildAt(0); // the first row, shown under the search bar and the sort tabs
		MallStart.assertShown(cell);
		assertEquals("海南香蕉 1kg", ((TextView) cell.findViewById(R.id.product_name)).getText().toString());
		assertEquals("￥9.90", ((TextView) cell.findViewById(R.id.product_price)).getText().toString());
		assertEquals("[价格, 评论, 筛选, 仅看有货]", MallStart.texts(list.findViewById(R.id.tab_group)).toString()); // each sort once
		assertFalse("a second 返回 that does nothing", list.findViewById(R.id.go_back).isShown()); // 返回 (clear) leaves
		MallStart.screenshot(list, "mall-search-goods.png");
		TextView add = (TextView) cell.findViewById(R.id.goods_addshop_btn); // its 加入购物车 shown whole
		assertTrue(add.getLayout().getHeight() <= add.getHeight() - add.getTotalPaddingTop() - add.getTotalPaddingBottom());
		// the second visit shows the word searched as history; a word no goods hold shows the empty state
		MallStart.tap(main.findViewById(R.id.edit_search));
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class, MallStart.nextStarted(main, SearchActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(again, "香蕉"));
		((EditText) again.findViewById(R.id.search_input)).setText("无此商品");
		MallStart.tap(again.findViewById(R.id.search_button));
		SearchListActivity none = Robolectric.buildActivity(SearchListActivity.class, MallStart.nextStarted(again, SearchListActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(none, none.getString(R.string.str_noitem_txt)));
		// in the 320 dp window a dearer result's price (￥399.00) reads on one line, whole, and its 加入购物车 is not clipped
		((EditText) again.findViewById(R.id.search_input)).setText("豆浆机");
		MallStart.tap(again.findViewById(R.id.search_button));
		SearchListActivity dear = MallStart.start(again, SearchListActivity.class);
		android.widget.GridView dearGrid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) dear.findViewById(R.id.goodslist_grid))
				.getRefreshableView();
		MallStart.until(() -> dearGrid.getChildCount() > 0);
		MallStart.screenshot(dear, "mall-search-price.png");
		TextView price = (TextView) dearGrid.getChildAt(0).findViewById(R.id.product_price);
		assertEquals("￥399.00", price.getText().toString());
		assertOneWholeLine(price);
		assertOneWholeLine((TextView) dearGrid.getChildAt(0).findViewById(R.id.goods_addshop_btn));
		// sorted by price (lowest first), then by comments: the most commented first
		String method = "zalnovex.mobile.mall.composite.search";
		backend.Backend.Handler found = server.mall.get(method);
		java.util.List<String> sorts = new java.util.concurrent.CopyOnWriteArrayList<>();
		server.mall.put(method, r -> {
			sorts.add(r.str("sortField") + " " + r.str("sortOn"));
			return found.handle(r);
		});
		try {
			MallStart.tap(dear.findViewById(R.id.tab_price));
			MallStart.tap(dear.findViewById(R.id.tab_comment));
			MallStart.until(() -> sorts.size() == 2);
			assertEquals("[price asc, comment desc]", sorts.toString());
		} finally {
			server.mall.put(method, found);
		}
	}

	/** The text is shown on one line that fits its view's width and height. */
	static void assertOneWholeLine(TextView t) {
		MallStart.assertShown(t);
		android.text.Layout l = t.getLayout();
		assertEquals(t.getText() + " in lines", 1, l.getLineCount());
		assertTrue(t.getText() + " clipped", l.getEllipsisCount(0) == 0 && l.getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft()
				- t.getTotalPaddingRight() && l.getHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom());
	}

	/** Product detail from a cart row: name and price from the server; add to cart and collect change the member's data (a
	 * request built with plain parameters lists the collect too); 我的 → 我的收藏 lists the collected goods and uncollects them. */
	@Test
	public void productDetailAddsToCartAndCollects() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000022");
		new CartService().addGoodsToCart(1, "101", "");
		MallStart.tap(main.findViewById(R.id.tab_bag));
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g"));
		MallStart.tap(row(main, "智利车厘子 500g").findViewById(R.id.cart_product_image));
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				MallStart.nextStarted(main, ProductDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, "有货"));
		assertEquals("智利车厘子 500g", ((TextView) detail.findViewById(R.id.product_detail_title)).getText().toString());
		MallStart.assertShown(detail.findViewById(R.id.product_detail_title));
		android.widget.Gallery gallery = (android.widget.Gallery) detail.findViewById(R.id.product_detail_gallery);
		MallStart.until(() -> gallery.getChildCount() > 0); // the product's picture
		MallStart.assertShown(gallery.getChildAt(0));
		MallStart.screenshot(detail, "mall-product-detail.png"); // its picture and name before its price
		assertTrue(detail.findViewById(R.id.product_detail_title).getTop() < detail.findViewById(R.id.product_detail_price_sell).getTop());
		assertEquals("59.9", ((TextView) detail.findViewById(R.id.product_detail_price_sell)).getText().toString());
		TextView badge = (TextView) detail.findViewById(R.id.textview_cart_number);
		View badgeBack = detail.findViewById(R.id.imageview_cart_number_background); // the number sits on its badge
		MallStart.assertShown(badgeBack);
		assertTrue(badge.getLeft() >= badgeBack.getLeft() && badge.getRight() <= badgeBack.getRight()
				&& badge.getTop() >= badgeBack.getTop() && badge.getBottom() <= badgeBack.getBottom());
		View loading = detail.findViewById(R.id.loading_image);
		assertFalse(loading.isShown());
		new CartService().addGoodsToCart(1, "102", ""); // meanwhile the member's cart gets a second line elsewhere
		MallStart.tap(detail.findViewById(R.id.product_detail_addtocart_button));
		MallStart.until(() -> u.cart.get(101L).qty == 2);
		assertEquals(2, u.cart.get(101L).qty);
		MallStart.until(() -> detail.getString(R.string.add_cart_success).equals(ShadowToast.getTextOfLatestToast())); // the add's feedback
		assertTrue(loading.getWidth() > 0 && loading.getHeight() > 0); // its loading image, whose end brings that, had a picture to show
		String count = String.valueOf((int) server.model().cartSummary(u, "mall")[0]);
		MallStart.until(() -> count.equals(badge.getText().toString()) && badge.isShown());
		MallStart.tap(((View) detail.findViewById(R.id.textview_cart_number).getParent())); // the cart badge → BagActivity
		BagActivity bag = Robolectric.buildActivity(BagActivity.class, MallStart.nextStarted(detail, BagActivity.class)).setup().get();
		TextView bagTotal = (TextView) bag.findViewById(R.id.cart_payables);
		MallStart.until(() -> "￥129.70".equals(bagTotal.getText().toString()));
		assertEquals("￥129.70", bagTotal.getText().toString());
		assertEquals(129.7, server.model().cartSummary(u, "mall")[2], 0.001);
		assertTrue(MallStart.texts(bag.getWindow().getDecorView()).contains("智利车厘子 500g"));
		MallStart.tap(detail.findViewById(R.id.product_detail_collect_icon));
		MallStart.until(() -> backend.MallShopping.collects.containsKey(u.id));
		assertEquals("[101]", String.valueOf(backend.MallShopping.collects.get(u.id)));
		com.seldevan.mall.manager.param.PageParam q = new com.seldevan.mall.manager.param.PageParam(); // asked with plain parameters
		q.setMethod("zalnovex.mobile.mall.product.collect.search.global");
		com.seldevan.mall.manager.param.ParametersUtils plain = new com.seldevan.mall.manager.param.ParametersUtils(true);
		plain.setParams(q);
		assertTrue(plain.doGet("https://api.example/gateway/app/auth").contains("\"goodsId\":\"101\""));
		MallStart.tap(main.findViewById(R.id.tab_account)); // 我的 → 我的收藏: the collected goods; edit mode deletes
		assertTrue(MallStart.waitForText(main, "我的收藏"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "我的收藏"));
		MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, MallStart.nextStarted(main, MyCollectActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(collect, "￥59.90"));
		assertTrue(MallStart.texts(collect.getWindow().getDecorView()).contains("智利车厘子 500g"));
		MallStart.tap(collect.findViewById(R.id.title_right_text));
		MallStart.tap(MallStart.findText(collect.getWindow().getDecorView(), "删除"));
		MallStart.until(() -> backend.MallShopping.collects.get(u.id).isEmpty());
		assertTrue(MallStart.waitForText(collect, "暂无收藏的商品"));
	}

	/** A logged-in member's delivery area is picked down to its district (province, city, district: no street): the
	 * stock is asked for that area and shown (here none there: 已售完). */
	@Test
	public void productStockForAreaPickedToDistrict() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000028");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				manifest(ProductDetailActivity.class).putExtra("productId", "101")).setup().get();
		assertTrue(MallStart.waitForText(detail, "有货"));
		MallStart.settled(server);
		String method = "zalnovex.mobile.mall.store.details.get";
		backend.Backend.Handler store = server.mall.get(method);
		java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
		server.mall.put(method, r -> {
			asked.add(r.str("provine") + " " + r.str("city") + " " + r.str("township") + " " + r.str("street"));
			com.google.gson.JsonObject a = (com.google.gson.JsonObject) store.handle(r);
			a.addProperty("store", 0);
			return a;
		});
		try {
			MallStart.tap(detail.findViewById(R.id.product_detail_region));
			for (int level = 0; level < 3; level++) {
				AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
				MallStart.tap(pick.getListView(), 0);
			}
			assertTrue(MallStart.waitForText(detail, "已售完"));
			MallStart.screenshot(detail, "mall-detail-district-stock.png");
			assertEquals(1, asked.size());
			assertTrue(asked.get(0), asked.get(0).matches("\\d+ \\d+ \\d+ null")); // its province, city and district
		} finally {
			server.mall.put(method, store);
		}
	}

	/** Checkout from the cart: the server's settlement of the checked lines; with no address, one added through its
	 * screen is the order's; the order placed on the server, then the pay screen answers unpaid until the order is set paid;
	 * the paid order's detail shows that address as its receiver. */
	@Test
	public void checkoutPlacesOrderAndPayShowsItsState() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000023");
		new CartService().addGoodsToCart(2, "101", "");
		MallStart.tap(main.findViewById(R.id.tab_bag));
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g"));
		MallStart.tap(main.findViewById(R.id.checkout_button));
		Intent settle = MallStart.nextStarted(main, SettleAccountsActivity.class);
		assertEquals("cart", settle.getStringExtra("buytype"));
		SettleAccountsActivity checkout = Robolectric.buildActivity(SettleAccountsActivity.class, settle).setup().get();
		assertTrue(MallStart.waitForText(checkout, "￥119.80"));
		MallStart.tap(checkout.findViewById(R.id.address_content_select_layout));
		Intent open = MallStart.nextStarted(checkout, NewAddressActivity.class);
		NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, open).setup().get();
		MallStart.settled(server); // the form's default area
		((EditText) add.findViewById(R.id.name_text)).setText("张三");
		((EditText) add.findViewById(R.id.mobile_text)).setText("13800000023");
		((EditText) add.findViewById(R.id.address_text)).setText("福华路1号");
		MallStart.tap(add.findViewById(R.id.save_btn));
		MallStart.until(add::isFinishing);
		shadowOf(checkout).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertTrue(MallStart.waitForText(checkout, "湖南省长沙市芙蓉区芙蓉区一街道福华路1号"));
		MallStart.tap(checkout.findViewById(R.id.sucmit_settler_account));
		MallStart.until(() -> !server.model().orders(u, "mall").isEmpty());
		backend.Model.Order order = server.model().orders(u, "mall").get(0);
		assertEquals(119.8, order.amount, 0.001);
		assertTrue(u.cart.isEmpty());
		Intent payIntent = MallStart.nextStarted(checkout, PayActivity.class);
		assertEquals("[" + order.id + "]", payIntent.getStringArrayListExtra("ORDER_ID").toString());
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		MallStart.tap(pay.findViewById(R.id.pay_submit));
		assertTrue(MallStart.waitForText(pay, "订单未支付"));
		server.setPaid(order.id);
		MallStart.tap(pay.findViewById(R.id.pay_submit));
		assertTrue(MallStart.waitForText(pay, "支付成功"));
		SuccessPayActivity done = MallStart.start(pay, SuccessPayActivity.class);
		MallStart.tap(done.findViewById(R.id.order_button));
		StoreOrderActivity orders = MallStart.start(done, StoreOrderActivity.class);
		MallStart.until(() -> prefix(orders.getWindow().getDecorView(), "订单号 " + order.id) != null);
		MallStart.tap(prefix(orders.getWindow().getDecorView(), "订单号 " + order.id));
		OrderDetailActivity detail = MallStart.start(orders, OrderDetailActivity.class);
		assertTrue(MallStart.waitForText(detail, "收货人：张三\n收货地址：湖南省长沙市芙蓉区芙蓉区一街道福华路1号\n联系电话：13800000023"));
	}

	/** Store orders (StoreOrderActivity, by its manifest entry: its menu screen is not in the build): the member's
	 * order from the server (待付款 tapped, then 待发货 before the unpaid orders come: their answer, coming last, leaves
	 * 待发货's list shown), its detail, and cancelling it with a server reason; back on the list, its row and its
	 * tabs; 我的, and the list's tabs when it opens again, then count it under 待付款 no more. */
	@Test
	public void ordersListDetailAndCancel() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000024");
		new CartService().addGoodsToCart(2, "103", "");
		backend.Model.Order order = server.model().createOrder(u, "mall");
		StoreOrderActivity orders = Robolectric.buildActivity(StoreOrderActivity.class,
				new Intent().setClassName("com.seldevan.mall", StoreOrderActivity.class.getName())).setup().get();
		String row = "订单号 " + order.id + "\n等待付款    ¥7.00";
		assertTrue(MallStart.waitForText(orders, row));
		assertTrue(MallStart.waitForText(orders, "待付款(1)"));
		tapTabsFirstAnsweredLast(orders, "zalnovex.mobile.mall.order.search.global", r -> "0".equals(r.str("payStatus")), "待付款(1)", "待发货");
		MallStart.tap(MallStart.findText(orders.getWindow().getDecorView(), "全部(1)"));
		assertTrue(MallStart.waitForText(orders, row));
		MallStart.tap(MallStart.findText(orders.getWindow().getDecorView(), row));
		Intent open = MallStart.nextStarted(orders, OrderDetailActivity.class);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		assertTrue(MallStart.waitForText(detail, order.id));
		assertTrue(MallStart.waitForText(detail, "山东大白菜 1棵\n¥3.50  x2"));
		MallStart.screenshot(detail, "mall-order-detail.png");
		MallStart.settled(server); // the cancel reasons arrive after the order
		MallStart.tap(detail.findViewById(R.id.cancel));
		AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(reasons.isShowing());
		assertEquals("不想买了", reasons.getListView().getAdapter().getItem(0).toString());
		MallStart.tap(reasons.getListView(), 0);
		MallStart.until(() -> "dead".equals(order.state));
		assertEquals("dead", order.state);
		assertTrue(MallStart.waitForText(detail, "订单已取消")); // the detail shows the order again, cancelled
		detail.onBackPressed(); // back to the list: its row and its tab's count follow the cancel
		shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), null);
		assertTrue(MallStart.waitForText(orders, "订单号 " + order.id + "\n订单已取消    ¥7.00") && MallStart.waitForText(orders, "待付款"));
		MallStart.screenshot(orders, "mall-orders-after-cancel.png");
		MallStart.tap(main.findViewById(R.id.tab_account));
		assertTrue(MallStart.waitForText(main, "待付款 0 待发货 0 待收货 0"));
		StoreOrderActivity again = Robolectric.buildActivity(StoreOrderActivity.class, // opened again, its tabs count the order unpaid no more
				new Intent().setClassName("com.seldevan.mall", StoreOrderActivity.class.getName())).setup().get();
		assertTrue(MallStart.waitForText(again, "待付款"));
		assertTrue(MallStart.texts(again.getWindow().getDecorView()).contains("全部(1)"));
	}

	/** Taps tab first, whose list the stand-in holds back (the requests held picks), then tab second; once second's
	 * empty list shows, first's answer is let go: the empty list stays. */
	static void tapTabsFirstAnsweredLast(android.app.Activity a, String method, java.util.function.Predicate<backend.Req> held,
			String first, String second) {
		backend.Backend.Handler list = server.mall.get(method);
		java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
		server.mall.put(method, r -> {
			if (held.test(r)) go.await();
			return list.handle(r);
		});
		try {
			MallStart.tap(MallStart.findText(a.getWindow().getDecorView(), first));
			MallStart.tap(MallStart.findText(a.getWindow().getDecorView(), second));
			assertTrue(MallStart.waitForText(a, "暂无订单"));
		} finally {
			go.countDown();
			server.mall.put(method, list);
		}
		MallStart.settled(server); // the first tab's answer has come and is handled
		assertTrue(MallStart.texts(a.getWindow().getDecorView()).toString(), MallStart.texts(a.getWindow().getDecorView()).contains("暂无订单"));
	}

	/** Categories (CategoryActivity, by its manifest entry: nothing starts it): the server's top categories;
	 * one tapped opens CatesecondActivity with the server's categories under it, the first one's children on the
	 * right; a child tapped lists its goods. */
	@Test
	public void categoriesAndSubcategories() {
		MallStart.startToMain();
		CategoryActivity cats = Robolectric.buildActivity(CategoryActivity.class, manifest(CategoryActivity.class)).setup().get();
		android.widget.GridView grid = (android.widget.GridView) cats.findViewById(R.id.gv_category);
		MallStart.until(() -> grid.getChildCount() > 1);
		assertEquals(catNames(0), rows(grid, R.id.category_name));
		MallStart.tap(grid, 1); // the category, shown with a size
		Intent next = MallStart.nextStarted(cats, CatesecondActivity.class);
		assertEquals(2, next.getIntExtra("parentId", 0));
		CatesecondActivity second = Robolectric.buildActivity(CatesecondActivity.class, next).setup().get();
		assertTrue(MallStart.waitForText(second, "母婴"));
		ListView left = (ListView) second.findViewById(R.id.lvCategoryFirst);
		MallStart.until(() -> left.getAdapter().getCount() > 0);
		assertEquals(catNames(2), rows(left, R.id.catesecond_name));
		ListView right = (ListView) second.findViewById(R.id.lvCategorySecond);
		assertEquals(catNames(21), rows(right, R.id.catesecond_name));
		MallStart.tap(right, 0);
		SearchListActivity goods = Robolectric.buildActivity(SearchListActivity.class, MallStart.nextStarted(second, SearchListActivity.class)).setup().get();
		MallStart.waitForRow(((com.handmark.pulltorefresh.library.PullToRefreshGridView) goods.findViewById(R.id.goodslist_grid)).getRefreshableView(),
				server.model().product(201).get("name").getAsString());
	}

	/** Product sub-screens from a searched product's detail: its parameters, basic information and order-gift tiers
	 * from the server's goods; its questions and comments (QaActivity, CommentNewActivity by their manifest entries:
	 * nothing starts them) as the server pages and counts them. */
	@Test
	public void productParamsBasicQuestionsAndComments() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.edit_search));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, MallStart.nextStarted(main, SearchActivity.class)).setup().get();
		((EditText) search.findViewById(R.id.search_input)).setText("奶粉");
		MallStart.tap(search.findViewById(R.id.search_button));
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, MallStart.nextStarted(search, SearchListActivity.class)).setup().get();
		android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) list.findViewById(R.id.goodslist_grid))
				.getRefreshableView();
		MallStart.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		MallStart.tap(grid, 0);
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				MallStart.nextStarted(list, ProductDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, "有货"));
		com.google.gson.JsonObject p = server.model().product(201);
		MallStart.tap(detail.findViewById(R.id.rb_tab_1));
		ProductDetailParamActivity params = Robolectric.buildActivity(ProductDetailParamActivity.class,
				MallStart.nextStarted(detail, ProductDetailParamActivity.class)).setup().get();
		assertEquals("[品牌, " + p.get("brand").getAsString() + ", 产地, " + p.get("country").getAsString() + "]",
				rows((ListView) params.findViewById(R.id.lv), R.id.param_name, R.id.param_value));
		MallStart.tap(detail.findViewById(R.id.product_detail_gift_layout));
		BasicActivity basic = Robolectric.buildActivity(BasicActivity.class, MallStart.nextStarted(detail, BasicActivity.class)).setup().get();
		assertTrue(rows((ListView) basic.findViewById(R.id.lv), R.id.param_name, R.id.param_value).contains("库存, " + p.get("store")));
		MallStart.tap(detail.findViewById(R.id.product_detail_params_layout)); // the shop's order-gift tiers
		ProductGiftActivity gifts = Robolectric.buildActivity(ProductGiftActivity.class, MallStart.nextStarted(detail, ProductGiftActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(gifts, "满199元") && MallStart.waitForText(gifts, "满399元"));
		assertTrue(MallStart.waitForText(gifts, server.model().product(202).get("name").getAsString()));
		backend.MallShopping.asks.put("201", new java.util.ArrayList<>(java.util.Arrays.asList(backend.Json.o("id", "1", "userName", "张**",
				"question", "适合几岁宝宝", "answer", "3段适合1到3岁", "askTime", "2026-12-01"))));
		Intent goods = manifest(QaActivity.class).putExtra("goodsId", "201").putExtra("productId", "201").putExtra("shopId", "3");
		QaActivity qa = Robolectric.buildActivity(QaActivity.class, goods).setup().get();
		assertTrue(MallStart.waitForText(qa, "问：适合几岁宝宝"));
		for (int point : new int[] { 5, 4, 2 })
			backend.MallShopping.comments.add(backend.Json.o("goodsId", "201", "author", "138****0001", "point", point,
					"comment", point + "星评价", "commentTime", "2026-12-02 10:00:00", "hasReply", false));
		CommentNewActivity comments = Robolectric.buildActivity(CommentNewActivity.class, manifest(CommentNewActivity.class)
				.putExtras(goods)).setup().get();
		assertTrue(MallStart.waitForText(comments, "(3)"));
		String counts = "";
		for (int id : new int[] { R.id.tab0LabelCount, R.id.tab1LabelCount, R.id.tab2LabelCount, R.id.tab3LabelCount })
			counts += ((TextView) comments.findViewById(id)).getText();
		assertEquals("(3)(2)(0)(1)", counts);
		assertTrue(MallStart.waitForText(comments, "5星评价"));
		MallStart.tap(comments.findViewById(R.id.tab3RelativeLayout));
		MallStart.until(() -> !MallStart.texts(comments.getWindow().getDecorView()).contains("5星评价"));
		assertTrue(MallStart.waitForText(comments, "2星评价"));
	}

	/** 我的 counts the member's shipped order under 待收货; 我的订单 (OrderMenuListActivity): 礼品订单 lists the member's gift
	 * orders (处理中 tapped, then 已发货 before the processing orders come: 已发货's list stays); 商城订单 → the order's detail → logistics: the member's shipped
	 * order with its goods and the parcel's steps the server derives from the order's state. */
	@Test
	public void orderDetailOpensLogistics() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000025");
		new CartService().addGoodsToCart(2, "104", "");
		backend.Model.Order order = server.model().createOrder(u, "mall");
		server.setPaid(order.id);
		order.state = "shipped";
		MallStart.tap(main.findViewById(R.id.tab_account));
		assertTrue(MallStart.waitForText(main, "待付款 0 待发货 0 待收货 1"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "我的订单"));
		OrderMenuListActivity menu = Robolectric.buildActivity(OrderMenuListActivity.class, MallStart.nextStarted(main, OrderMenuListActivity.class)).setup().get();
		backend.MallWallet.of(u).giftOrders.add(backend.Json.o("id", "JF1", "name", "保温杯", "num", "1", "integral", 100, "status", 1,
				"statusDescription", "待发货", "createtime", "2026-12-01 10:00:00"));
		MallStart.tap(menu.findViewById(R.id.layout_menu_gift_order)); // gift orders: the member's points orders
		GiftOrderActivity gifts = Robolectric.buildActivity(GiftOrderActivity.class, MallStart.nextStarted(menu, GiftOrderActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(gifts, "保温杯 x1\n待发货  100 积分  2026-12-01 10:00:00"));
		assertTrue(MallStart.waitForText(gifts, "处理中(1)"));
		tapTabsFirstAnsweredLast(gifts, "zalnovex.mobile.gift.orderlist", r -> r.num("status", 0) == 1, "处理中(1)", "已发货");
		MallStart.tap(menu.findViewById(R.id.layout_menu_store_order));
		StoreOrderActivity orders = Robolectric.buildActivity(StoreOrderActivity.class, MallStart.nextStarted(menu, StoreOrderActivity.class)).setup().get();
		MallStart.until(() -> prefix(orders.getWindow().getDecorView(), "订单号 " + order.id) != null);
		MallStart.tap(prefix(orders.getWindow().getDecorView(), "订单号 " + order.id));
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				MallStart.nextStarted(orders, OrderDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, order.id));
		MallStart.assertShown(detail.findViewById(R.id.address)); // the receiver
		MallStart.tap(detail.findViewById(R.id.layout_order_detail));
		Intent next = MallStart.nextStarted(detail, LogisticsActivity.class);
		assertEquals(order.id, next.getStringExtra("orderId"));
		LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
		assertTrue(MallStart.waitForText(logistics, "有机西兰花 500g ×2"));
		MallStart.until(() -> prefix(logistics.getWindow().getDecorView(), "20") != null);
		String steps = ((TextView) prefix(logistics.getWindow().getDecorView(), "20")).getText().toString();
		assertTrue(steps, steps.endsWith("订单已提交\n  订单已支付，等待发货\n  商品已发货，快递配送中"));
	}

	/** Order comments (CommentActivity by its manifest entry: nothing starts it): the received order's goods to
	 * comment on, the form sent to the server, then the goods listed as commented with the stars and words given. */
	@Test
	public void commentOnReceivedOrder() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_bag));
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000026");
		new CartService().addGoodsToCart(1, "105", "");
		backend.Model.Order order = server.model().createOrder(u, "mall");
		server.setPaid(order.id);
		order.state = "finish";
		CommentActivity centre = Robolectric.buildActivity(CommentActivity.class, manifest(CommentActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(centre, "土鸡蛋 30枚"));
		MallStart.tap(MallStart.findText(centre.getWindow().getDecorView(), "评价"));
		Intent form = MallStart.nextStarted(centre, CommentOrderDetailActivity.class);
		assertEquals(order.id, form.getStringExtra("orderId"));
		CommentOrderDetailActivity detail = Robolectric.buildActivity(CommentOrderDetailActivity.class, form).setup().get();
		ListView goods = (ListView) detail.findViewById(R.id.comment_goods_list);
		View row = goods.getAdapter().getView(0, null, goods);
		assertEquals("土鸡蛋 30枚", ((TextView) row.findViewById(R.id.comment_goods_name)).getText().toString());
		((android.widget.RatingBar) row.findViewById(R.id.comment_goods_rating)).setRating(4);
		((EditText) row.findViewById(R.id.comment_goods_text)).setText("个头大很新鲜");
		MallStart.tap(detail.findViewById(R.id.btn_submit));
		MallStart.until(detail::isFinishing);
		com.google.gson.JsonObject c = backend.MallShopping.comments.get(backend.MallShopping.comments.size() - 1);
		assertEquals(order.id + " 105 4 个头大很新鲜", backend.Json.s(c, "orderId") + " " + backend.Json.s(c, "goodsId") + " "
				+ backend.Json.s(c, "point") + " " + backend.Json.s(c, "comment"));
		shadowOf(centre).receiveResult(form, android.app.Activity.RESULT_OK, null);
		MallStart.until(() -> !MallStart.texts(centre.getWindow().getDecorView()).contains("土鸡蛋 30枚"));
		MallStart.tap(centre.findViewById(R.id.tv_not_comment));
		assertTrue(MallStart.waitForText(centre, "★★★★☆ 个头大很新鲜"));
	}

	static Intent manifest(Class<?> screen) {
		return new Intent().setClassName("com.seldevan.mall", screen.getName());
	}

	/** The names of the categories under the parent in the stand-in's data. */
	static String catNames(int parent) {
		java.util.List<String> l = new java.util.ArrayList<>();
		for (com.google.gson.JsonElement e : server.model().list("categories"))
			if (e.getAsJsonObject().get("parentId").getAsInt() == parent) l.add(e.getAsJsonObject().get("name").getAsString());
		return l.toString();
	}

	/** The texts of the given views in each row of the list. */
	static String rows(android.widget.AdapterView<?> list, int... ids) {
		java.util.List<String> l = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : ids) l.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return l.toString();
	}

	/** The first shown text view whose text starts with the prefix. */
	static View prefix(View v, String start) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = prefix(((ViewGroup) v).getChildAt(i), start);
			if (hit != null) return hit;
		}
		return null;
	}

	/** Whether each cart row (智利车厘子, 海南香蕉) shows ticked. */
	static String ticks(FrameworkActivity main) {
		java.util.List<Boolean> l = new java.util.ArrayList<>();
		for (String name : new String[] { "智利车厘子 500g", "海南香蕉 1kg" }) {
			android.widget.ImageView check = (android.widget.ImageView) row(main, name).findViewById(R.id.cart_product_check);
			l.add(shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.cart_selected);
		}
		return l.toString();
	}

	/** The total shown, still once the cart's other requests are answered and shown, and the server's. */
	static void assertTotal(FrameworkActivity main, backend.Model.Member u, String yuan) {
		TextView total = (TextView) main.findViewById(R.id.cart_payables);
		MallStart.until(() -> ("￥" + yuan).equals(total.getText().toString()));
		MallStart.settled(server);
		assertEquals("￥" + yuan, total.getText().toString());
		assertEquals(Double.parseDouble(yuan), server.model().cartSummary(u, "mall")[2], 0.001);
	}

	/** The cart row showing the product name. */
	static View row(FrameworkActivity main, String name) {
		ViewGroup body = (ViewGroup) main.findViewById(R.id.cart_body);
		for (int i = 0; i < body.getChildCount(); i++) {
			TextView t = (TextView) body.getChildAt(i).findViewById(R.id.cart_product_name);
			if (t != null && name.equals(t.getText().toString())) {
				return body.getChildAt(i);
			}
		}
		return null;
	}

	/** SMS login through the program's LoginActivity; the member the server made. */
	static backend.Model.Member logIn(Intent intent, String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		MallStart.tap(login.findViewById(R.id.btn_get_code));
		MallStart.until(() -> server.smsCode(phone) != null);
		((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(phone));
		MallStart.tap(login.findViewById(R.id.btn_login));
		MallAccountTest.endLogin(login, null);
		return server.model().byMobile(phone);
	}
}
