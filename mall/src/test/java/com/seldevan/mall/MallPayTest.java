/*
 * Drives the mall's pay, wallet, coupon and ticket screens under Robolectric against one
 * in-process backend started for the whole class. Each test logs a member in, seeds that member's
 * data straight on the server model (address, cart, orders, wallet, coupons), walks the screens
 * with the MallStart helpers, and checks both the screens and the model. The server reference is
 * copied into MallAccountTest and MallShoppingTest so that their static helpers called here reach
 * the same backend. Each test runs between MallStart.freshProcess and MallStart.settle, in that
 * order.
 */
package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldevan.mall.activitys.AppOrderSuceedActivity;
import com.seldevan.mall.activitys.CardsPageBuyActivity;
import com.seldevan.mall.activitys.CouponActivity;
import com.seldevan.mall.activitys.GbTopUpActivity;
import com.seldevan.mall.activitys.MyCouponActivity;
import com.seldevan.mall.activitys.OrderPayActivity;
import com.seldevan.mall.activitys.UserCouponActivity;
import com.seldevan.mall.activitys.account.ConcertTicketDetailActivity;
import com.seldevan.mall.activitys.account.ConcertTicketsActivity;
import com.seldevan.mall.activitys.account.ConcertticketDetailCodeActivity;
import com.seldevan.mall.activitys.account.PayActivity;
import com.seldevan.mall.activitys.account.SuccessPayActivity;
import com.seldevan.mall.activitys.account.TicketActivity;
import com.seldevan.mall.activitys.camera.CaptureActivity;
import com.seldevan.mall.activitys.mall.MallFragment;
import com.seldevan.mall.activitys.mall.pay.CCBWebActivity;
import com.seldevan.mall.activitys.mall.pay.ScanPayActivity;
import com.seldevan.mall.activitys.mall.pay.SettleAccountsActivity;
import com.seldevan.mall.manager.bean.pay.CCBPayment;
import com.seldevan.mall.manager.service.CartService;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.PayPwdEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mall's pay (bank and scan pay pages, top-up ways) and coupons and tickets jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallPayTest {
	/**
	 * Set once in startBackend and read by every test and by the handler lambdas that wrap its
	 * methods.
	 */
	static backend.Backend server;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
		// Published before any screen is built, so code that reads the shop.backend property gets
		// this server's URL.
		System.setProperty("shop.backend", server.url());
		// Code in those classes that reads its own server field would otherwise see a field this
		// class never set.
		MallAccountTest.server = MallShoppingTest.server = server;
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}

	@Before
	public void freshProcess() throws Exception {
		// Resets the app's process-wide state so that no login or cart from an earlier test
		// carries over.
		MallStart.freshProcess();
	}

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		MallStart.settle(server);
	}

	/** Checkout, then the pay screen with the server's pay ways: the CCB page gets the form the server made for the order
	 * and, back from the bank, the order is unpaid; once set paid, the pay answers paid and the success page opens, whose
	 * 继续购物 lands on the mall tab. */
	@Test
	public void bankPayPageThenUnpaidThenPaid() throws Exception {
		FrameworkActivity main = MallAccountTest.logIn("13900000905");
		backend.Model.Member u = server.model().byMobile("13900000905");
		u.addresses.add(backend.Json.o("addrId", "1", "name", "张三", "mobile", u.mobile, "addr", "福华路1号", "area", "440304000000"));
		// Two of goods 101 at 59.90 each give the 119.80 that checkout and the bank form expect.
		new CartService().addGoodsToCart(2, "101", "");
		MallStart.tap(main.findViewById(R.id.tab_bag));
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g"));
		MallStart.tap(main.findViewById(R.id.checkout_button));
		SettleAccountsActivity checkout = MallStart.start(main, SettleAccountsActivity.class);
		assertTrue(MallStart.waitForText(checkout, "￥119.80"));
		MallStart.tap(checkout.findViewById(R.id.sucmit_settler_account));
		PayActivity pay = MallStart.start(checkout, PayActivity.class);
		// The submit placed this order; taking index 0 relies on the member having no other mall
		// order.
		backend.Model.Order order = server.model().orders(u, "mall").get(0);
		RadioGroup ways = (RadioGroup) pay.findViewById(R.id.pay_ways);
		// The pay ways arrive from the server, so the wait holds until all 7 are in the group.
		MallStart.until(() -> ways.getChildCount() == 7);
		MallStart.tap(MallStart.findText(ways, "建设银行"));
		MallStart.tap(pay.findViewById(R.id.pay_submit));
		// nextStarted only returns the intent; the bank screen is built from it by hand below.
		Intent toBank = MallStart.nextStarted(pay, CCBWebActivity.class);
		CCBPayment form = (CCBPayment) toBank.getSerializableExtra("CCBPayment");
		// The three form fields are joined with spaces so that one assertion compares the order
		// id, the amount and the cashier URL together.
		assertEquals(order.id + " 119.80 " + server.url() + "/pay/cashier?payOrderNo=" + order.id,
				form.getORDERID() + " " + form.getPAYMENT() + " " + form.getUrl());
		CCBWebActivity bank = Robolectric.buildActivity(CCBWebActivity.class, toBank).setup().get();
		WebView web = (WebView) bank.findViewById(R.id.ccb_pay_web_view);
		// The bank screen loads its HTML as data rather than from a URL, so the form is read from
		// the shadow's last loadDataWithBaseURL call.
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("action=\"" + form.getUrl() + "\"") && page.contains("name='ORDERID' value='" + order.id + "'"));
		// Simulates the bank's redirect to the result URL; the screen's WebViewClient is expected
		// to finish on it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/pay/result?payOrderNo=" + order.id);
		assertTrue(bank.isFinishing());
		// Robolectric does not hand results back on its own, so the bank screen's RESULT_OK is fed
		// to the pay screen, which then asks the server and finds the order unpaid.
		shadowOf(pay).receiveResult(toBank, Activity.RESULT_OK, null);
		assertTrue(MallStart.waitForText(pay, "订单未支付"));
		// Once the model marks the order paid, a second submit gets a paid answer.
		server.setPaid(order.id);
		MallStart.tap(pay.findViewById(R.id.pay_submit));
		assertTrue(MallStart.waitForText(pay, "支付成功"));
		SuccessPayActivity done = MallStart.start(pay, SuccessPayActivity.class);
		MallStart.tap(done.findViewById(R.id.continue_button));
		// The continue button's intent is given to the running main screen's controller as a new
		// intent rather than a second instance.
		MallStart.main.newIntent(MallStart.nextStarted(done, FrameworkActivity.class));
		// Polls the fragments until a MallFragment is visible, which is the sign that the tab
		// switch happened.
		MallStart.until("the mall tab shown", () -> main.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof MallFragment && f.isVisible()));
		assertTrue(((RadioButton) main.findViewById(R.id.tab_mall)).isChecked());
		MallStart.screenshot(main, "mall-continue-shopping.png");
	}

	/** Two placed orders on one pay screen (as a checkout over two shops hands them): the pay, and the check when back
	 * from the bank, ask the server about both orders, not the first alone. */
	@Test
	public void payScreenPaysAllItsOrders() throws Exception {
		FrameworkActivity main = MallAccountTest.logIn("13900000926");
		backend.Model.Member u = server.model().byMobile("13900000926");
		new CartService().addGoodsToCart(2, "101", "");
		// Each order is made from the cart as it stands at that moment: first 2 × 101, then 1 ×
		// 102.
		String first = server.model().createOrder(u, "mall").id;
		new CartService().addGoodsToCart(1, "102", "");
		String second = server.model().createOrder(u, "mall").id;
		String payMethod = "zalnovex.mobile.mall.order.pay";
		backend.Backend.Handler pays = server.mall.get(payMethod);
		// Copy-on-write because the handler adds from the server's thread while the test reads
		// here.
		java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<String>();
		// Records each pay request's orderIds and still answers through the original handler.
		server.mall.put(payMethod, r -> { asked.add(r.str("orderIds")); return pays.handle(r); });
		// Both ids go in the ORDER_ID list, as checkout hands them; the total is only the text
		// shown.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().setClassName("com.seldevan.mall", PayActivity.class.getName())
				.putStringArrayListExtra("ORDER_ID", new java.util.ArrayList<String>(java.util.Arrays.asList(first, second)))
				.putExtra("total_amount", "￥149.50").putExtra("payment", "ccb")).setup().get();
		// Submitting before a way is checked would have no way to pay by.
		MallStart.until(() -> ((RadioGroup) pay.findViewById(R.id.pay_ways)).getCheckedRadioButtonId() != -1);
		MallStart.tap(pay.findViewById(R.id.pay_submit));
		shadowOf(pay).receiveResult(MallStart.nextStarted(pay, CCBWebActivity.class), Activity.RESULT_OK, null);
		assertTrue(MallStart.waitForText(pay, "订单未支付"));
		// Restored before the assertion, so that later tests on this shared server get the
		// original handler.
		server.mall.put(payMethod, pays);
		// One entry for the submit and one for the check after the bank screen returns, each
		// naming both ids joined by a comma.
		assertEquals(java.util.Arrays.asList(first + "," + second, first + "," + second), asked);
		MallStart.screenshot(pay, "mall-pay-two-orders.png");
	}

	/** Scan pay (by its manifest entry) shows the server's amount of the order; a wrong pay password is refused on the screen,
	 * and so is Gaobi short of the amount. The order's code scanned from the mall tab opens the balance pay screen with the
	 * wallet: cash 20 and Gaobi 15 pay the 29.70, and the purse shows them lowered. The top-up screen shows the server's pay ways. */
	@Test
	public void scanPayAndTopUpWays() throws Exception {
		FrameworkActivity main = MallAccountTest.logIn("13900000906");
		backend.Model.Member u = server.model().byMobile("13900000906");
		// The edit text produces the password and its cipher key in the form the screens send, so
		// the server's pay password matches what is typed later.
		PayPwdEditText pw = new PayPwdEditText(main, null);
		pw.setText("123456");
		assertTrue(new UserService().updatePayPass(u.mobile, "", pw.getPassWord(), pw.getCipherKey(), "", "").isSuccess);
		// Three of goods 102 at 9.90 make the 29.70 order.
		new CartService().addGoodsToCart(3, "102", "");
		backend.Model.Order order = server.model().createOrder(u, "mall");
		backend.MallWallet.W w = backend.MallWallet.of(u);
		// Wallet amounts are in hundredths: 2000 shows as 20.00 and 1500 as 15.00.
		w.cash = 2000;
		w.gb = 1500;
		ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class, new Intent()
				.setClassName("com.seldevan.mall", ScanPayActivity.class.getName()).putExtra("orderid", order.id)).setup().get();
		assertTrue(MallStart.waitForText(scan, "29.70"));
		// The first password fails its check; the second passes it and is then refused for
		// balance.
		for (String pass : new String[] { "654321", "123456" }) {
			((PayPwdEditText) scan.findViewById(R.id.scan_pay_password)).setText(pass);
			MallStart.tap(scan.findViewById(R.id.scan_pay_confirm));
			String refusal = pass.equals("123456") ? "余额不足" : "支付密码错误"; // Gaobi alone: 15 of 29.70
			MallStart.until(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(refusal, ShadowToast.getTextOfLatestToast());
		}
		// Neither refused attempt may open another screen.
		assertEquals(null, shadowOf(scan).getNextStartedActivity());
		MallStart.tap(main.findViewById(R.id.tab_mall));
		MallStart.until(() -> main.findViewById(R.id.actionView) != null && main.findViewById(R.id.actionView).isShown());
		MallStart.tap(main.findViewById(R.id.actionView));
		// scanTo hands the capture screen "order:" plus the id as if it had been scanned and
		// returns the screen this opens.
		OrderPayActivity pay = (OrderPayActivity) MallLocalTest.scanTo(MallStart.nextStarted(main, CaptureActivity.class), "order:" + order.id, OrderPayActivity.class);
		assertTrue(MallStart.waitForText(pay, "15.00") && MallStart.texts(pay.getWindow().getDecorView()).contains("20.00"));
		((PayPwdEditText) pay.findViewById(R.id.mall_pay_pwd_edit)).setText("123456");
		// The pay button is tapped only once the screen's member info says a pay password is set.
		MallStart.until(() -> com.seldevan.mall.manager.user.UserInfoManager.getInstance(pay).hasPayPassWord()); // the screen's member info
		MallStart.tap(pay.findViewById(R.id.mall_pay_item02_btn));
		MallStart.nextStarted(pay, AppOrderSuceedActivity.class);
		assertTrue(server.model().isPaid(order.id));
		// The wallet's first bill names the paid order.
		assertEquals(order.id, backend.Json.s(w.bills.get(0), "ORDERNO"));
		main.switchTab(3);
		assertTrue(MallStart.waitForText(main, "5.30")); // cash 20 - 14.70 after all 15 of Gaobi
		// All of the Gaobi was spent, so it now shows 0.00.
		assertTrue(MallStart.texts(main.getWindow().getDecorView()).contains("0.00"));
		GbTopUpActivity topUp = Robolectric.buildActivity(GbTopUpActivity.class,
				new Intent().setClassName("com.seldevan.mall", GbTopUpActivity.class.getName())).setup().get();
		assertTrue(MallStart.waitForText(topUp, "建设银行"));
		assertTrue(MallStart.texts(topUp.getWindow().getDecorView()).contains("商务卡"));
	}

	/** Account tab → my coupons → all: the member's coupon with the validity the server set; its row opens its code;
	 * set used on the server, it moves to the used list. */
	@Test
	public void couponsListedByStatus() {
		FrameworkActivity main = MallAccountTest.logIn("13900000924");
		backend.Model.Member u = server.model().byMobile("13900000924");
		// Index 4 is the account tab here, where the coupon entry shows.
		main.switchTab(4);
		assertTrue(MallStart.waitForText(main, "我的优惠券"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "我的优惠券"));
		MyCouponActivity menu = MallStart.start(main, MyCouponActivity.class);
		MallStart.tap(menu.findViewById(R.id.my_info_coupon_all));
		CouponActivity all = MallStart.start(menu, CouponActivity.class);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Row text is amount and name, then today to today plus 30 days; 86400000 is the
		// milliseconds in a day.
		String row = "¥10.00  新人满99减10\n" + day.format(new Date()) + " 至 " + day.format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		assertTrue(MallStart.waitForText(all, row));
		MallStart.tap(MallStart.findText(all.getWindow().getDecorView(), row));
		UserCouponActivity code = MallStart.start(all, UserCouponActivity.class);
		// The code screen is checked only for the length of its code, 12 characters.
		assertEquals(12, ((TextView) code.findViewById(R.id.coupon_code)).getText().length());
		// Marked used on the model alone; the used list shows it because it is fetched again when
		// it opens.
		u.coupons.get(0).addProperty("used", true);
		MallStart.tap(menu.findViewById(R.id.my_info_coupon_other));
		CouponActivity used = MallStart.start(menu, CouponActivity.class);
		assertTrue(MallStart.waitForText(used, row));
		// A days value of -1 gives a validity that ends yesterday, as the expected row below
		// shows.
		u.coupons.add(backend.Json.o("id", "9", "name", "过期券", "amount", 5, "days", -1)); // 通用券 of a card member: the expired list
		MallStart.tap(menu.findViewById(R.id.my_info_coupon_siebel));
		CouponActivity expired = MallStart.start(menu, CouponActivity.class);
		assertTrue(MallStart.waitForText(expired, "¥5.00  过期券\n" + day.format(new Date()) + " 至 " + day.format(new Date(System.currentTimeMillis() - 86400000L))));
		String info = "zalnovex.mobile.local.siebel.member.info"; // no longer a card member: the dialog offers to buy a card
		backend.Backend.Handler siebel = server.mall.get(info);
		// Wraps the member-info answer so that it reports the member as not a card member, then
		// reloads the user info so the app sees that.
		server.mall.put(info, r -> { com.google.gson.JsonObject o = (com.google.gson.JsonObject) siebel.handle(r); o.addProperty("isSiebel", false); return o; });
		com.seldevan.mall.manager.login.LoginManager.getInstance(menu).getUserInfo();
		MallStart.until(() -> !com.seldevan.mall.manager.user.UserInfoManager.getInstance(menu).isSiebel());
		// Restored once the app holds the changed flag, which the tap below reads.
		server.mall.put(info, siebel);
		MallStart.tap(menu.findViewById(R.id.my_info_coupon_siebel));
		MallAccountTest.clickInDialog("购买会员卡");
		CardsPageBuyActivity buy = MallStart.start(menu, CardsPageBuyActivity.class);
		// The card purchase page is the server's /mall/cards.html, loaded into the web view.
		assertEquals(server.url() + "/mall/cards.html", shadowOf((WebView) buy.findViewById(R.id.cards_web)).getLastLoadedUrl());
	}

	/** Shopping receipts and concert tickets (by their manifest entries) of a paid 119.80 order: the award taken adds 119
	 * points on the server; the ticket's detail and its entry code. */
	@Test
	public void ticketsAwardAndConcertCode() {
		FrameworkActivity main = MallAccountTest.logIn("13900000925");
		backend.Model.Member u = server.model().byMobile("13900000925");
		new CartService().addGoodsToCart(2, "101", "");
		backend.Model.Order order = server.model().createOrder(u, "mall");
		// Paid on the model, so the receipt shows and can be claimed without going through the pay
		// screens.
		server.setPaid(order.id);
		TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class,
				new Intent().setClassName("com.seldevan.mall", TicketActivity.class.getName())).setup().get();
		// 119 points for 119.80 spent, the whole-yuan part of the spend.
		assertTrue(MallStart.waitForText(tickets, "消费 ¥119.80  奖励 119 积分"));
		// Points before the claim; the claim must add exactly 119.
		int points = u.points;
		MallStart.tap(MallStart.findText(tickets.getWindow().getDecorView(), "领取"));
		assertTrue(MallStart.waitForText(tickets, "已领取"));
		assertEquals(points + 119, u.points);
		ConcertTicketsActivity concerts = Robolectric.buildActivity(ConcertTicketsActivity.class,
				new Intent().setClassName("com.seldevan.mall", ConcertTicketsActivity.class.getName())).setup().get();
		// The page list view wraps a ListView; rows are read from the inner one.
		ListView lv = ((com.seldevan.mall.view.PageListView) concerts.findViewById(R.id.activity_adapter_listview_listview)).getRefreshableView();
		// The ticket's number is "C" plus the order id; waitForRow returns the index of the first
		// row with that text.
		int first = MallStart.waitForRow(lv, "演唱会门票 C" + order.id + "\n有效期 "); // the list's loading rows hold none
		MallStart.tap(lv, first);
		ConcertTicketDetailActivity detail = MallStart.start(concerts, ConcertTicketDetailActivity.class);
		assertTrue(MallStart.waitForText(detail, "夏夜星光演唱会"));
		MallStart.tap(detail.findViewById(R.id.concertticket_detail_valid_button));
		ConcertticketDetailCodeActivity code = MallStart.start(detail, ConcertticketDetailCodeActivity.class);
		// The entry code is the first 10 characters of the server's digest of "concert" and the
		// ticket number, computed here the same way.
		assertEquals(backend.Sign.digest("concert", "C" + order.id).substring(0, 10), ((TextView) code.findViewById(R.id.code_text)).getText().toString());
	}
}
