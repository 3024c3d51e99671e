package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.ListView;

import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.OrderDetailActivity;
import com.seldevan.mall.activitys.account.StoreOrderActivity;
import com.seldevan.mall.activitys.account.PayActivity;
import com.seldevan.mall.activitys.mall.pay.SettleAccountsActivity;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.activitys.mall.product.SearchActivity;
import com.seldevan.mall.activitys.mall.product.SearchListActivity;
import com.seldevan.mall.manager.service.CartService;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shopping jobs of the mall (issue 9) from the launcher against the backend stand-in. */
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

	/** Cart tab: the server's cart by shop with the checked total; +1, uncheck and delete change it on the server. */
	@Test
	public void cartListsChangesChecksAndDeletes() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.tab_bag).performClick();
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000021");
		new CartService().addGoodsToCart(2, "101", "");
		new CartService().addGoodsToCart(1, "102", "");
		main.findViewById(R.id.tab_bag).performClick();
		assertTrue(MallStart.waitForText(main, "海南香蕉 1kg"));
		assertTotal(main, u, "129.70");
		row(main, "海南香蕉 1kg").findViewById(R.id.cart_product_plus).performClick();
		assertTotal(main, u, "139.60");
		assertEquals(2, u.cart.get(102L).qty);
		row(main, "智利车厘子 500g").findViewById(R.id.cart_product_check).performClick();
		assertTotal(main, u, "19.80");
		row(main, "海南香蕉 1kg").findViewById(R.id.cart_product_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> row(main, "海南香蕉 1kg") == null);
		assertEquals("[101]", u.cart.keySet().toString());
	}

	/** Search from the VIP tab: the server's suggestions for the typed word, then its results with prices. */
	@Test
	public void searchSuggestsAndListsResults() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.edit_search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, MallStart.nextStarted(main, SearchActivity.class)).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("香");
		input.setText("香蕉"); // the screen asks for suggestions of the text being changed ("香")
		ListView suggest = (ListView) search.findViewById(R.id.suggest_list);
		until(() -> suggest.getAdapter().getCount() == 1);
		assertEquals("海南香蕉", ((java.util.Map<?, ?>) suggest.getAdapter().getItem(0)).get("keyword"));
		search.findViewById(R.id.search_button).performClick();
		Intent next = MallStart.nextStarted(search, SearchListActivity.class);
		assertEquals("香蕉", next.getStringExtra("keyword"));
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, next).setup().get();
		android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) list.findViewById(R.id.goodslist_grid))
				.getRefreshableView();
		until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(1, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("海南香蕉 1kg", ((TextView) cell.findViewById(R.id.product_name)).getText().toString());
		assertEquals("￥9.90", ((TextView) cell.findViewById(R.id.product_price)).getText().toString());
	}

	/** Product detail from a cart row: name and price from the server; add to cart and collect change the member's data. */
	@Test
	public void productDetailAddsToCartAndCollects() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.tab_bag).performClick();
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000022");
		new CartService().addGoodsToCart(1, "101", "");
		main.findViewById(R.id.tab_bag).performClick();
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g"));
		row(main, "智利车厘子 500g").findViewById(R.id.cart_product_image).performClick();
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				MallStart.nextStarted(main, ProductDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, "有货"));
		assertEquals("智利车厘子 500g", ((TextView) detail.findViewById(R.id.product_detail_title)).getText().toString());
		assertEquals("59.9", ((TextView) detail.findViewById(R.id.product_detail_price_sell)).getText().toString());
		detail.findViewById(R.id.product_detail_addtocart_button).performClick();
		until(() -> u.cart.get(101L).qty == 2);
		assertEquals(2, u.cart.get(101L).qty);
		detail.findViewById(R.id.product_detail_collect_icon).performClick();
		until(() -> backend.MallShopping.collects.containsKey(u.id));
		assertEquals("[101]", String.valueOf(backend.MallShopping.collects.get(u.id)));
	}

	/** Checkout from the cart: the server's settlement of the checked lines, the order placed on the server, then
	 * the pay screen answers unpaid until the order is set paid. */
	@Test
	public void checkoutPlacesOrderAndPayShowsItsState() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.tab_bag).performClick();
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000023");
		u.addresses.add(backend.Json.o("addrId", "1", "name", "张三", "mobile", "13800000023", "addr", "福华路1号", "area", "440304000000"));
		new CartService().addGoodsToCart(2, "101", "");
		main.findViewById(R.id.tab_bag).performClick();
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g"));
		main.findViewById(R.id.checkout_button).performClick();
		Intent settle = MallStart.nextStarted(main, SettleAccountsActivity.class);
		assertEquals("cart", settle.getStringExtra("buytype"));
		SettleAccountsActivity checkout = Robolectric.buildActivity(SettleAccountsActivity.class, settle).setup().get();
		assertTrue(MallStart.waitForText(checkout, "￥119.80"));
		checkout.findViewById(R.id.sucmit_settler_account).performClick();
		until(() -> !server.model().orders(u, "mall").isEmpty());
		backend.Model.Order order = server.model().orders(u, "mall").get(0);
		assertEquals(119.8, order.amount, 0.001);
		assertTrue(u.cart.isEmpty());
		Intent payIntent = MallStart.nextStarted(checkout, PayActivity.class);
		assertEquals("[" + order.id + "]", payIntent.getStringArrayListExtra("ORDER_ID").toString());
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		pay.findViewById(R.id.pay_submit).performClick();
		assertTrue(MallStart.waitForText(pay, "订单未支付"));
		server.setPaid(order.id);
		pay.findViewById(R.id.pay_submit).performClick();
		assertTrue(MallStart.waitForText(pay, "支付成功"));
	}

	/** Store orders (StoreOrderActivity, by its manifest entry: its menu screen is not in the build): the member's
	 * order from the server, its detail, and cancelling it with a server reason. */
	@Test
	public void ordersListDetailAndCancel() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.tab_bag).performClick();
		backend.Model.Member u = logIn(MallStart.nextStarted(main, LoginActivity.class), "13800000024");
		new CartService().addGoodsToCart(2, "103", "");
		backend.Model.Order order = server.model().createOrder(u, "mall");
		StoreOrderActivity orders = Robolectric.buildActivity(StoreOrderActivity.class,
				new Intent().setClassName("com.seldevan.mall", StoreOrderActivity.class.getName())).setup().get();
		String row = "订单号 " + order.id + "\n等待付款    ¥7.00";
		assertTrue(MallStart.waitForText(orders, row));
		MallStart.findText(orders.getWindow().getDecorView(), row).performClick();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				MallStart.nextStarted(orders, OrderDetailActivity.class)).setup().get();
		assertTrue(MallStart.waitForText(detail, order.id));
		until(() -> { // the cancel reasons arrive after the order
			detail.findViewById(R.id.cancel).performClick();
			return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
		});
		AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("不想买了", reasons.getListView().getAdapter().getItem(0).toString());
		shadowOf(reasons.getListView()).performItemClick(0);
		until(() -> "dead".equals(order.state));
		assertEquals("dead", order.state);
	}

	static void assertTotal(FrameworkActivity main, backend.Model.Member u, String yuan) {
		TextView total = (TextView) main.findViewById(R.id.cart_payables);
		until(() -> ("￥" + yuan).equals(total.getText().toString()));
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

	static void until(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			MallStart.idle(50);
		}
	}

	/** SMS login through the program's LoginActivity; the member the server made. */
	static backend.Model.Member logIn(Intent intent, String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		login.findViewById(R.id.btn_get_code).performClick();
		until(() -> server.smsCode(phone) != null);
		((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		until(login::isFinishing);
		return server.model().byMobile(phone);
	}
}
