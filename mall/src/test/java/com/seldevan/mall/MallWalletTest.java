/*
 * Exercises the wallet and member features from a logged-in main screen against a local backend:
 * purse balance and bills, points transfers, VIP cards, the pay password, red packet codes, the
 * points mall, operator and UnionPay points, member and payment codes, the lottery and friend
 * invites. The server starts once per class, its URL goes into the shop.backend property, and it
 * is shared with MallAccountTest, whose logIn, LoginHost and clickInDialog helpers the tests use.
 * A test usually sets member state directly on the server's model (points, cash, cards), taps
 * through the screens, and then checks both the screen text and the model. Robolectric only
 * records started activities, so each step builds the next one from its captured intent through
 * MallStart and waits with until or settled before reading results. The helpers at the end set the
 * pay password through the SMS flow, fill reminder dialogs and decode code images with ZXing.
 */
package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.seldevan.mall.activitys.MyIntegralActivity;
import com.seldevan.mall.activitys.OrderPayActivity;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.activitys.GameListActivity;
import com.seldevan.mall.activitys.LotteryWebActivity;
import com.seldevan.mall.activitys.InviteFriendActivity;
import com.seldevan.mall.activitys.LotteryActivity;
import com.seldevan.mall.activitys.RuleActivity;
import com.seldevan.mall.activitys.UnicomIntegralConvertActivity;
import com.seldevan.mall.activitys.account.BarcodeActivity;
import com.seldevan.mall.activitys.account.BarcodeResultActivity;
import com.seldevan.mall.activitys.account.BillDetialActivity;
import com.seldevan.mall.activitys.account.ConvertHBActivity;
import com.seldevan.mall.activitys.account.MergeVipCardActivity;
import com.seldevan.mall.activitys.account.UUPayAccoutListActivity;
import com.seldevan.mall.activitys.account.UUPayAuthenticationActivity;
import com.seldevan.mall.activitys.account.UUPayBindActivity;
import com.seldevan.mall.activitys.account.UUPayLoginPwdActivity;
import com.seldevan.mall.activitys.account.GiftOrderActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralOrderDetailActivity;
import com.seldevan.mall.activitys.account.UnionAccountActivity;
import com.seldevan.mall.activitys.account.UseVipCardActivity;
import com.seldevan.mall.activitys.account.UserZxingActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralGroupActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralPaySuccessActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralSettleAccountsActivity;
import com.seldevan.mall.manager.bean.middle.integral.GiftDetailData;
import com.seldevan.mall.activitys.account.BillListActivity;
import com.seldevan.mall.activitys.account.BindVipCardActivity;
import com.seldevan.mall.activitys.account.ChangePWPayActivity;
import com.seldevan.mall.activitys.account.PWPaySettingsActivity;
import com.seldevan.mall.activitys.account.VipCardActivity;
import com.seldevan.mall.activitys.account.MyScoreActivity;
import com.seldevan.mall.manager.service.vip.VipCardService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mall's wallet and member jobs from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallWalletTest {
	/**
	 * One server for the whole class, shared with MallAccountTest below.
	 */
	static backend.Backend server;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
		System.setProperty("shop.backend", server.url());
		// MallAccountTest.logIn is used by every test here, so its server field must be this
		// instance.
		MallAccountTest.server = server;
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}

	@Before
	public void freshProcess() throws Exception {
		// Every test starts as a fresh, logged-out process.
		MallStart.freshProcess();
	}

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		MallStart.settle(server);
	}

	/** 300 points become 3.00 Gaobi on the server; the purse tab shows that balance, the bill list the
	 * transfer, and its detail the server's order number. */
	@Test
	public void purseBalanceBillsAndDetail() {
		FrameworkActivity main = MallAccountTest.logIn("13900000018");
		// The member's row in the server's model; setting its points directly gives the 300 the
		// transfer needs.
		backend.Model.Member m = server.model().byMobile("13900000018");
		m.points = 500;
		// The transfer goes through the app's own service: 300 of the 500 points become the 3.00
		// the purse tab then shows.
		assertTrue(new VipCardService().jf2gb("300").isSuccess);
		// Tab 3 is the purse, whose balance is loaded from the server.
		main.switchTab(3);
		assertTrue(MallStart.waitForText(main, "3.00"));
		MallStart.tap(main.findViewById(R.id.bill_detail));
		BillListActivity bills = MallStart.start(main, BillListActivity.class);
		// The bill list wraps its ListView in a PageListView, so the inner list is taken for
		// reading rows.
		ListView lv = (ListView) ((com.seldevan.mall.view.PageListView) bills.findViewById(R.id.activity_adapter_listview_listview))
				.getRefreshableView();
		// Waits until a row with this text exists and returns its position; the loading rows never
		// match.
		int row = MallStart.waitForRow(lv, "300积分转换高币"); // the list's loading rows hold none
		// A null convertView makes the adapter inflate a fresh row, so its texts can be read
		// without scrolling.
		android.view.View v = lv.getAdapter().getView(row, null, lv);
		// The row's texts are joined in order; the regex removes a comma followed by a four-digit
		// year and the rest of the timestamp, so the check does not depend on the clock.
		assertEquals("[充值, 300积分转换高币, +3.00]", MallStart.texts(v).toString().replaceAll(", \\d{4}-[-: \\d]+", ""));
		MallStart.tap(lv, row);
		BillDetialActivity detail = MallStart.start(bills, BillDetialActivity.class);
		// The detail screen holds the bill item from the list; its order number comes from the
		// server and starts with GB.
		assertTrue(detail.billItem.ORDERNO.startsWith("GB"));
		assertTrue(MallStart.waitForText(detail, detail.billItem.ORDERNO));
		assertTrue(MallStart.waitForText(detail, "充值"));
	}

	/** The purse's points row shows the server's points; transferring 300 lowers them there and on screen,
	 * the points history lists the transfer with the new total; a transfer the server refuses (points spent
	 * elsewhere meanwhile) shows its reason. */
	@Test
	public void pointsTransferAndHistory() {
		FrameworkActivity main = MallAccountTest.logIn("13900000019");
		backend.Model.Member m = server.model().byMobile("13900000019");
		// 1000 points before the transfer; 300 of them leave 700.
		m.points = 1000;
		main.switchTab(3);
		// Waits for the purse's own requests before its points row is tapped.
		MallStart.settled(server); // the purse's data
		MallStart.tap(main.findViewById(R.id.integral_detail));
		MyIntegralActivity points = MallStart.start(main, MyIntegralActivity.class);
		assertTrue(MallStart.waitForText(points, "1000"));
		((EditText) points.findViewById(R.id.account_integral_input)).setText("300");
		MallStart.tap(points.findViewById(R.id.btn_submit));
		// Polled on the model, because the transfer request is asynchronous; 1000 - 300 leaves
		// 700.
		MallStart.until(() -> m.points == 700);
		assertEquals(700, m.points);
		assertTrue(MallStart.waitForText(points, "700"));
		MallStart.tap(points.findViewById(R.id.account_integral_score));
		MyScoreActivity score = MallStart.start(points, MyScoreActivity.class);
		ListView lv = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) score.findViewById(R.id.score_list))
				.getRefreshableView();
		// Waits for the history row of the transfer; the loading rows hold no such text.
		int row = MallStart.waitForRow(lv, "积分转高币"); // the list's loading rows hold none
		MallStart.shownRow(lv, row);
		List<String> texts = MallStart.texts(lv.getAdapter().getView(row, null, lv));
		// The history row names the transfer and the 300 deducted; the texts are part of the
		// failure message.
		assertTrue(texts.toString(), texts.contains("积分转高币") && texts.contains("-300"));
		// The history screen's total matches the server's new 700.
		assertEquals("700", ((TextView) score.findViewById(R.id.score_text)).getText().toString());
		// Lowers the points on the server to 200, below the 300 asked, while the screen still
		// shows 700, so only the server can refuse.
		m.points = 200;
		((EditText) points.findViewById(R.id.account_integral_input)).setText("300");
		MallStart.tap(points.findViewById(R.id.btn_submit));
		// The refusal is shown as a toast carrying the server's reason.
		MallStart.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
	}

	/** The card screen (started by its manifest entry: no code opens it): the server's card list, a card bound on the
	 * server with its password (a wrong one refused), and that card made the main card there. */
	@Test
	public void vipCardsBindAndSetMain() {
		MallAccountTest.logIn("13900000021");
		// The member's id forms the number of the card the server gives every member.
		long id = server.model().byMobile("13900000021").id;
		VipCardActivity cards = Robolectric.buildActivity(VipCardActivity.class).setup().get();
		// The default card number is 8800 followed by the id padded to eight digits: id 21 gives
		// 880000000021, marked as the main card.
		assertTrue(MallStart.waitForText(cards, String.format("会员卡\n8800%08d\n主卡", id)));
		MallStart.tap(cards.findViewById(R.id.titlebar_text_add));
		android.content.Intent bindIntent = MallStart.nextStarted(cards, BindVipCardActivity.class);
		// The bind screen is built from the captured intent, as Robolectric does not start it.
		BindVipCardActivity bind = Robolectric.buildActivity(BindVipCardActivity.class, bindIntent).setup().get();
		android.widget.Button button = (android.widget.Button) bind.findViewById(R.id.bindvipcardbutton);
		assertTrue(button.isShown() && "立即绑定".equals(button.getText().toString()));
		EditText no = (EditText) bind.findViewById(R.id.vipcardcardnumberedit), pass = (EditText) bind.findViewById(R.id.vipcardpasswordedit);
		assertEquals("会员卡号 请输入密码", no.getHint() + " " + pass.getHint());
		no.setText("880099990021");
		pass.setText("654321"); // not the card's
		MallStart.tap(button);
		// With the wrong password the server refuses; the toast shows its reason and the bind
		// screen stays open.
		MallStart.until(() -> "会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue("会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()) && !bind.isFinishing());
		pass.setText("123456");
		MallStart.tap(button);
		// With the right password the bind succeeds and the screen closes.
		MallStart.until(() -> bind.isFinishing());
		assertTrue(bind.isFinishing());
		// Delivers RESULT_OK to the card list by hand, which is what makes it load the cards
		// again.
		org.robolectric.Shadows.shadowOf(cards).receiveResult(bindIntent, android.app.Activity.RESULT_OK, null);
		assertTrue(MallStart.waitForText(cards, "会员卡\n880099990021"));
		((android.support.v4.view.ViewPager) cards.findViewById(R.id.vipcard_viewpager)).setCurrentItem(1);
		MallStart.tap(cards.findViewById(R.id.vipcard_is_main));
		// After the tap the new card carries the main marker, and the former main card is still
		// listed.
		assertTrue(MallStart.waitForText(cards, "会员卡\n880099990021\n主卡"));
		assertTrue(MallStart.waitForText(cards, String.format("会员卡\n8800%08d", id)));
	}

	/** Pay password: set through the PassGuard fields with the server's SMS code; changing it then needs
	 * the original, which the server decodes and compares (a wrong one is refused). */
	@Test
	public void payPasswordSetAndChange() {
		FrameworkActivity main = MallAccountTest.logIn("13900000118");
		main.switchTab(3);
		MallStart.settled(server); // the purse's data
		// Setting a new password: update is false, so the screen must have been opened without the
		// payPass flag, and the same value goes in both fields.
		assertTrue(payPass(main, false, "123456", "123456").isFinishing());
		// Back on the purse, which reloads its row now that a password exists.
		MallStart.main.pause().resume(); // back on the purse: its row reads 修改支付密码, with no 未设置 beside it
		MallStart.settled(server);
		List<String> purse = MallStart.texts(main.getWindow().getDecorView());
		assertTrue(purse.contains("修改支付密码") && !purse.contains("未设置"));
		// In change mode the first value is checked by the server as the original; 000000 is not,
		// so the screen stays open with the refusal toast.
		ChangePWPayActivity wrong = payPass(main, true, "000000", "654321");
		assertTrue(!wrong.isFinishing() && "原支付密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// The right original lets the change to 654321 through, and the screen closes.
		assertTrue(payPass(main, true, "123456", "654321").isFinishing());
		// Built by its manifest entry, since no code path here opens it.
		PWPaySettingsActivity settings = Robolectric.buildActivity(PWPaySettingsActivity.class).setup().get(); // by its manifest entry
		assertTrue(MallStart.texts(settings.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("修改支付密码", "找回支付密码")));
		MallStart.tap(settings.findViewById(R.id.layout_change_pwpay));
		// Opened from the settings screen, the change screen gets no payPass flag.
		assertTrue(!MallStart.nextStarted(settings, ChangePWPayActivity.class).hasExtra("payPass"));
		MallStart.tap(settings.findViewById(R.id.layout_obtain_pwpay));
		assertTrue(!MallStart.start(settings, com.seldevan.mall.activitys.account.ObtainPWPayActivity.class).isFinishing());
	}

	/** Red packets: a code the server issued credits its amount once (the purse's exchange screen shows
	 * the server's amount); the same code again is refused as used. */
	@Test
	public void redPacketCodeExchange() {
		FrameworkActivity main = MallAccountTest.logIn("13900000218");
		backend.MallWallet.W w = backend.MallWallet.of(server.model().byMobile("13900000218"));
		// Issues a code worth 1050 on the server; the success dialog shows it as 10.50.
		String code = backend.MallWallet.issueCode(1050);
		main.switchTab(3);
		MallStart.settled(server); // the purse's data
		MallStart.tap(main.findViewById(R.id.bill_phb));
		ConvertHBActivity hb = MallStart.start(main, ConvertHBActivity.class);
		((EditText) hb.findViewById(R.id.exchange_code_edit)).setText(code);
		MallStart.tap(hb.findViewById(R.id.exchange_button));
		// Polled on the dialog's texts, because the exchange answer is asynchronous.
		MallStart.until(() -> dialogTexts().contains("兑换成功，10.50元已存入您的钱包"));
		// The member's cash on the server rose by the code's 1050.
		assertEquals(1050, w.cash);
		assertTrue(dialogTexts().toString(), dialogTexts().contains("兑换成功，10.50元已存入您的钱包"));
		MallStart.tap(hb.findViewById(R.id.exchange_button));
		// The same code a second time is refused as used, and the cash stays at 1050.
		MallStart.until(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
		assertEquals(1050, w.cash);
	}

	/**
	 * Texts of the latest dialog, or an empty list before any dialog has been shown, so callers
	 * can poll it safely from the start.
	 */
	static List<String> dialogTexts() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return d == null ? java.util.Collections.emptyList() : MallStart.texts(d.getWindow().getDecorView());
	}

	/** Points mall: from the points screen, the server's gifts and a category of them; a gift exchanged
	 * for points at a store (checkout started by its manifest entry: no code opens it) costs them on the server; the
	 * mall's gift orders, opened before and again after, list that order and count it, and its detail shows the server's order. */
	@Test
	public void pointsMallGiftsAndExchange() throws Exception {
		FrameworkActivity main = MallAccountTest.logIn("13900000219");
		backend.Model.Member m = server.model().byMobile("13900000219");
		// 2500 points; the gift exchanged below costs 2000, which leaves 500.
		m.points = 2500;
		main.switchTab(3);
		MallStart.settled(server); // the purse's data
		MallStart.tap(main.findViewById(R.id.integral_detail));
		MyIntegralActivity points = MallStart.start(main, MyIntegralActivity.class);
		MallStart.tap(points.findViewById(R.id.account_integral_my));
		IntegralGroupActivity mall = MallStart.start(points, IntegralGroupActivity.class);
		android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) mall.findViewById(R.id.integral_grid))
				.getRefreshableView();
		// Waits for the gifts to load, then expects one grid cell per gift the server holds.
		MallStart.until(() -> grid.getAdapter().getCount() != 0);
		assertEquals(backend.MallWallet.GIFTS.size(), grid.getAdapter().getCount());
		// The first gift's cell reads its name and its price in points plus Gaobi.
		assertEquals("[保温杯, 800积分 + 8高币]", MallStart.texts(grid.getAdapter().getView(0, null, grid)).toString());
		MallStart.tap(mall.findViewById(R.id.categoryLayout));
		// The category list lives in a popup window, found through the application's latest popup.
		ListView types = (ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.category);
		assertEquals("数码电器", MallStart.texts(types.getAdapter().getView(2, null, types)).get(0));
		MallStart.tap(types, 2);
		// The third category holds two of the gifts, so the grid is polled until it shrinks to
		// two.
		MallStart.until(() -> grid.getAdapter().getCount() == 2);
		List<String> shown = new java.util.ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) shown.addAll(MallStart.texts(grid.getAdapter().getView(i, null, grid)));
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("蓝牙耳机", "充电宝")));
		MallStart.tap(mall.findViewById(R.id.title_right_text)); // the gift orders before the exchange: none, and their counts
		// Opened before the exchange, the order list is empty.
		assertTrue(MallStart.waitForText(MallStart.start(mall, GiftOrderActivity.class), "暂无订单"));
		MallStart.settled(server);
		// The checkout's data extra is parsed from the server's fourth gift JSON, the same object
		// the app would receive.
		GiftDetailData.GiftDetail g = new com.google.gson.Gson().fromJson(backend.MallWallet.GIFTS.get(3), GiftDetailData.GiftDetail.class);
		// The checkout reads the gift id, count, delivery type and store details from these
		// extras.
		android.content.Intent i = new android.content.Intent().putExtra("goodId", g.id).putExtra("num", "1").putExtra("delivery_type", "1")
				.putExtra("storeName", "深圳福田店").putExtra("address", "福田区").putExtra("data", g);
		IntegralSettleAccountsActivity settle = Robolectric.buildActivity(IntegralSettleAccountsActivity.class, i).setup().get();
		((EditText) settle.findViewById(R.id.pickup_name_edit)).setText("张三");
		((EditText) settle.findViewById(R.id.pickup_phone_edit)).setText("13900000219");
		MallStart.tap(settle.findViewById(R.id.submit_order_button));
		// Taps the dialog button whose text is the confirm_dialog_cancel string; the order is
		// placed with the server.
		MallAccountTest.clickInDialog(settle.getString(R.string.confirm_dialog_cancel));
		// The success screen is built from the checkout's captured intent; its button must be
		// shown.
		MallStart.assertShown(Robolectric.buildActivity(IntegralPaySuccessActivity.class, MallStart.nextStarted(settle, IntegralPaySuccessActivity.class))
				.setup().get().findViewById(R.id.pay_success_done)); // its button
		// The exchange cost the gift's 2000 points on the server: 2500 - 2000 = 500.
		assertEquals(500, m.points);
		MallStart.tap(mall.findViewById(R.id.title_right_text));
		GiftOrderActivity orders = MallStart.start(mall, GiftOrderActivity.class);
		// The server's first gift order supplies the create time and code the screens must show.
		com.google.gson.JsonObject o = backend.MallWallet.of(m).giftOrders.get(0);
		// The row text uses the server's create time, so it matches whatever the clock said when
		// the order was made.
		String row = "充电宝 x1\n待发货  2000 积分  " + o.get("createtime").getAsString();
		assertTrue(MallStart.waitForText(orders, row));
		// Opened again after the exchange, the processing tab counts one order.
		assertTrue(MallStart.waitForText(orders, "处理中(1)")); // opened again, its tabs count the new order
		MallStart.tap(MallStart.findText(orders.getWindow().getDecorView(), row));
		IntegralOrderDetailActivity detail = MallStart.start(orders, IntegralOrderDetailActivity.class);
		assertTrue(MallStart.waitForText(detail, o.get("code").getAsString()));
		List<String> shown2 = MallStart.texts(detail.getWindow().getDecorView());
		// The detail shows status, delivery, gift, kind and the points both as a whole number and
		// as a decimal.
		assertTrue(shown2.toString(), shown2.containsAll(java.util.Arrays.asList("待发货", "门店自提", "充电宝", "积分兑换", "2000积分", "2000.0积分")));
	}

	/** Operator points (the start config switches them and the union entry on): the server checks the member's phone is the
	 * operator's, shows its points there, and 300 of them become mall points. */
	@Test
	public void operatorPointsConvert() {
		// Both switches go into the server's start config before the login, so the app loads them
		// with it.
		server.model().section("mall").getAsJsonObject("start").addProperty("unicom_integral", 1);
		server.model().section("mall").getAsJsonObject("start").addProperty("unionpay_switch", 1);
		FrameworkActivity main = MallAccountTest.logIn("13000001219");
		backend.Model.Member m = server.model().byMobile("13000001219");
		main.switchTab(3);
		MallStart.settled(server); // the purse's data
		MallStart.tap(main.findViewById(R.id.bill_union));
		UnionAccountActivity union = MallStart.start(main, UnionAccountActivity.class);
		MallStart.tap(union.findViewById(R.id.unicom_integral_entry));
		UnicomIntegralConvertActivity convert = MallStart.start(union, UnicomIntegralConvertActivity.class);
		// The server's operator points for this phone appear on the convert screen.
		assertTrue(MallStart.waitForText(convert, "1219"));
		((EditText) convert.findViewById(R.id.tv_phone_number)).setText("300");
		MallStart.tap(convert.findViewById(R.id.btn_convert));
		// 300 of them converted leave 919 shown, and the member's mall points on the server become
		// 300.
		assertTrue(MallStart.waitForText(convert, "919"));
		assertEquals(300, m.points);
	}

	/** UU pay (the start config switches it on): no card yet, so the card check opens; the server
	 * binds a valid UnionPay card with its points, the card list shows them, and 700 of them become mall points. */
	@Test
	public void uuPayCardCheckListAndConvert() {
		// The switch is set in the start config before the login, so the purse shows the union
		// entry.
		server.model().section("mall").getAsJsonObject("start").addProperty("unionpay_switch", 1);
		FrameworkActivity main = MallAccountTest.logIn("13900000220");
		backend.Model.Member m = server.model().byMobile("13900000220");
		main.switchTab(3);
		MallStart.settled(server); // the purse's data
		MallStart.tap(main.findViewById(R.id.bill_union));
		UnionAccountActivity union = MallStart.start(main, UnionAccountActivity.class);
		MallStart.tap(union.findViewById(R.id.uu_account_entry));
		UUPayAuthenticationActivity auth = MallStart.start(union, UUPayAuthenticationActivity.class);
		((EditText) auth.findViewById(R.id.card_number)).setText("6222021234567890128");
		MallStart.tap(auth.findViewById(R.id.ok_button));
		MallStart.until(() -> dialogTexts().contains("认证成功，银联卡已绑定"));
		// The success dialog's button leads on to the card list.
		MallAccountTest.clickInDialog("查看我的银联卡");
		UUPayAccoutListActivity list = MallStart.start(auth, UUPayAccoutListActivity.class);
		// The card's points as the server holds them, in the form the list shows them.
		String shown = "积分 " + backend.MallWallet.of(m).unionCards.get(0).get("integral").getAsString();
		assertEquals("积分 7000", shown);
		assertTrue(MallStart.waitForText(list, shown));
		((EditText) list.findViewById(R.id.amount_edittext)).setText("700");
		MallStart.tap(list.findViewById(R.id.convert_button));
		// Converting 700 of the card's 7000 points gives the member 700 mall points and leaves
		// 6300 on the card.
		MallStart.until(() -> m.points == 700);
		assertEquals(700, m.points);
		assertTrue(MallStart.waitForText(list, "积分 6300"));
	}

	/** UU pay binding from the login view (hosted as in MallAccountTest: no screen shows the view): the server
	 * refuses a card that is not a UnionPay member card, passes a valid one, and the password login with that card
	 * binds it to the member on the server; the binding screen then hands the login back to the view's host. */
	@Test
	public void uuPayBindThroughLoginView() {
		server.model().section("mall").getAsJsonObject("start").addProperty("unionpay_switch", 1);
		// Start-up first, so the start config with the switch is loaded.
		MallStart.startToMain();
		// The member must exist with this password, which the password login uses below.
		backend.Model.Member m = server.model().register("13900000320", "pass320");
		// MallAccountTest's LoginHost hosts the login view, as no screen of the app shows it.
		MallAccountTest.LoginHost host = Robolectric.buildActivity(MallAccountTest.LoginHost.class).setup().get();
		MallStart.tap(host.findViewById(R.id.Ll_union_pay_bind));
		android.content.Intent bindIntent = MallStart.nextStarted(host, UUPayBindActivity.class);
		UUPayBindActivity bind = Robolectric.buildActivity(UUPayBindActivity.class, bindIntent).setup().get();
		((EditText) bind.findViewById(R.id.phone_edittext)).setText("13900000320");
		((EditText) bind.findViewById(R.id.card_edittext)).setText("4222021234567890126");
		MallStart.tap(bind.findViewById(R.id.bind_button));
		MallStart.until(() -> dialogTexts().contains("该卡不是银联会员卡"));
		assertTrue(dialogTexts().toString(), dialogTexts().contains("该卡不是银联会员卡"));
		// Closes the refusal dialog, leaving the bind screen open for a second try.
		MallAccountTest.clickInDialog("确定");
		((EditText) bind.findViewById(R.id.card_edittext)).setText("6222021234567890128");
		MallStart.tap(bind.findViewById(R.id.bind_button));
		// A valid card moves on to the password login.
		android.content.Intent login = MallStart.nextStarted(bind, UUPayLoginPwdActivity.class);
		UUPayLoginPwdActivity pwd = Robolectric.buildActivity(UUPayLoginPwdActivity.class, login).setup().get();
		((EditText) pwd.findViewById(R.id.passwordInput)).setText("pass320");
		MallStart.tap(pwd.findViewById(R.id.loginBtn));
		// A right password closes the login screen once the server has answered.
		MallStart.until(() -> pwd.isFinishing());
		assertEquals("6222021234567890128", backend.MallWallet.of(m).unionCards.get(0).get("unioncardNo").getAsString());
		// The app's login token is the member's token on the server.
		assertEquals(m.token, com.seldevan.mall.manager.user.UserInfoManager.getInstance(pwd).getToken());
		// Hands the login screen's own result intent back to the bind screen, as Robolectric does
		// not.
		org.robolectric.Shadows.shadowOf(bind).receiveResult(login, android.app.Activity.RESULT_OK,
				org.robolectric.Shadows.shadowOf(pwd).getResultIntent());
		// The bind screen then closes and the host's userInfo flag is set.
		assertTrue(bind.isFinishing() && host.userInfo);
	}

	/** The card shown is used as a bar code of its number; a second card (merge screen started by its
	 * manifest entry) is merged into the main card on the server. */
	@Test
	public void vipCardUseAndMerge() throws Exception {
		MallAccountTest.logIn("13900000221");
		backend.Model.Member m = server.model().byMobile("13900000221");
		// A second, non-main card is added on the server for the merge.
		backend.MallWallet.of(m).cards.add(backend.MallWallet.card("880088880221", false));
		String main = String.format("8800%08d", m.id);
		VipCardActivity cards = Robolectric.buildActivity(VipCardActivity.class).setup().get();
		assertTrue(MallStart.waitForText(cards, "会员卡\n" + main + "\n主卡"));
		MallStart.tap(cards.findViewById(R.id.vipcard_use));
		UseVipCardActivity use = MallStart.start(cards, UseVipCardActivity.class);
		assertEquals(main, ((TextView) use.findViewById(R.id.cardNo)).getText().toString());
		// The bar code image decodes to the same number the screen shows in text.
		assertEquals(main, decode(((android.widget.ImageView) use.findViewById(R.id.barCode)).getDrawable()));
		// The merge screen is built by its manifest entry, with the main card's number as its
		// extra.
		MergeVipCardActivity merge = Robolectric.buildActivity(MergeVipCardActivity.class,
				new android.content.Intent().putExtra(MergeVipCardActivity.EXTRA_CARD_NO, main)).setup().get();
		android.widget.GridView grid = (android.widget.GridView) merge.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// Picks the second card and taps the view with id height2dp to merge it.
		MallStart.tap(grid, 1);
		MallStart.tap(merge.findViewById(R.id.height2dp));
		MallStart.until(() -> merge.isFinishing());
		// After the merge the server holds only the main card.
		assertEquals(1, backend.MallWallet.of(m).cards.size());
		assertEquals(main, backend.MallWallet.of(m).cards.get(0).get("cardNo").getAsString());
	}

	/** The text of the bar or QR code an image view shows. */
	static String decode(android.graphics.drawable.Drawable d) throws Exception {
		// Expects a BitmapDrawable; any other drawable makes the cast throw.
		android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
		// The pixels are read row by row as ARGB ints, the layout RGBLuminanceSource takes.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// HybridBinarizer turns the luminance into black and white before decoding.
		com.google.zxing.BinaryBitmap bb = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
				new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
		java.util.Map<com.google.zxing.DecodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
		// PURE_BARCODE tells the reader the image holds only the code; TRY_HARDER spends more time
		// on it.
		hints.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			// MultiFormatReader tries every format, so the same helper reads bar codes and QR
			// codes.
			return new com.google.zxing.MultiFormatReader().decode(bb, hints).getText();
		} catch (com.google.zxing.NotFoundException e) {
			// The count of pure black pixels in the failure message tells a blank image from a
			// code that could not be read.
			int black = 0;
			for (int p : px) if (p == android.graphics.Color.BLACK) black++;
			throw new AssertionError("no code in " + b.getWidth() + "x" + b.getHeight() + ", black " + black);
		}
	}

	/** The purse's 付款 row pays an amount of the member's Gaobi with the pay password; (screens started by their
	 * manifest entries) the member's QR code is the server's member code; a payment bar code for an amount needs the pay
	 * password the server checks, and shows the server's code. */
	@Test
	public void memberQrAndPaymentBarcode() throws Exception {
		FrameworkActivity main = MallAccountTest.logIn("13900000222");
		backend.Model.Member m = server.model().byMobile("13900000222");
		UserZxingActivity qr = Robolectric.buildActivity(UserZxingActivity.class).setup().get();
		// The member's QR code text is M followed by the member's id.
		assertEquals("M" + m.id, decode(((android.widget.ImageView) qr.findViewById(R.id.zxing_qr_img)).getDrawable()));
		main.switchTab(3);
		MallStart.settled(server); // the purse's data
		// The pay password must exist for this phone before the purse pays with it.
		assertTrue(payPass(main, "13900000222", false, "123456", "123456").isFinishing());
		// 3000 on the server shows as 30.00; 12.50 of it is paid below.
		backend.MallWallet.of(m).gb = 3000; // the purse's 付款 row: 12.50 of 30.00 Gaobi, with the pay password
		MallStart.tap(main.findViewById(R.id.cash_layout));
		OrderPayActivity pay = MallStart.start(main, OrderPayActivity.class);
		MallStart.settled(server); // the screen's balances and member info
		((EditText) pay.findViewById(R.id.mall_pay_gift_edit)).setText("12.5");
		((PayPwdEditText) pay.findViewById(R.id.mall_pay_pwd_edit)).setText("123456");
		MallStart.screenshot(pay, "mall-purse-pay.png");
		// Snapshot of answered barcode requests, so the payment can be shown to ask for exactly
		// one more.
		int asked = server.answered("zalnovex.mobile.member.barcode.get");
		MallStart.tap(pay.findViewById(R.id.mall_pay_item02_btn));
		// The result screen opens only after the server gave the code, so amount and password were
		// accepted.
		BarcodeResultActivity paid = MallStart.start(pay, BarcodeResultActivity.class); // the stand-in gave the code: amount and password right
		assertEquals(asked + 1, server.answered("zalnovex.mobile.member.barcode.get"));
		String payCode = ((TextView) paid.findViewById(R.id.barcode_value)).getText().toString();
		// The payment code starts with 28 and the id padded to six digits: id 222 gives 28000222.
		assertTrue(payCode, payCode.startsWith(String.format("28%06d", m.id)));
		assertEquals(payCode, decode(((android.widget.ImageView) paid.findViewById(R.id.barcode_image)).getDrawable()));
		MallStart.screenshot(paid, "mall-purse-pay-code.png");
		backend.MallWallet.of(m).gb = 2000;
		BarcodeActivity bar = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
		// The bar code screen shows its submit button and hides the bind button.
		assertTrue(bar.findViewById(R.id.barcode_submit).isShown() && !bar.findViewById(R.id.bindvipcardbutton).isShown());
		((EditText) bar.findViewById(R.id.order_pay_amount_edit)).setText("12.5");
		((EditText) bar.findViewById(R.id.order_pay_password_edit)).setText("123456");
		MallStart.tap(bar.findViewById(R.id.barcode_submit));
		android.content.Intent i = MallStart.nextStarted(bar, BarcodeResultActivity.class);
		BarcodeResultActivity result = Robolectric.buildActivity(BarcodeResultActivity.class, i).setup().get();
		String code = ((TextView) result.findViewById(R.id.barcode_value)).getText().toString();
		// The code returned on this path has the same 28 prefix and padded id.
		assertTrue(code, code.startsWith(String.format("28%06d", m.id)));
		assertEquals(code, decode(((android.widget.ImageView) result.findViewById(R.id.barcode_image)).getDrawable()));
	}

	/** The game menu (started by its manifest entry): the server's game opens its lottery with the server's
	 * draws and rule text. With none left, start offers the order number: a made-up one shows the server's refusal,
	 * a paid order's number (through 中奖) adds a draw on the server and on screen, and start draws it (the wheel's
	 * spin is drawn on a surface, which Robolectric never creates, so the award dialog after it is not reached);
	 * sharing from the lottery page (started by its manifest entry: no code opens it) sends the server's text and
	 * earns a draw there. */
	@Test
	public void gameLotteryDrawAndRule() throws Exception {
		MallAccountTest.logIn("13900000226");
		backend.Model.Member u = server.model().byMobile("13900000226");
		backend.MallWallet.W w = backend.MallWallet.of(u);
		// No draws at the start, so the first tap of start asks for an order number.
		w.lotteryTimes = 0;
		GameListActivity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
		android.widget.GridView grid = (android.widget.GridView) games.findViewById(R.id.game_gridview);
		MallStart.until(() -> grid.getAdapter().getCount() != 0);
		// The first game in the grid is the one from the server.
		assertEquals("幸运大转盘", MallStart.texts(grid.getAdapter().getView(0, null, grid)).get(0));
		MallStart.tap(grid, 0);
		LotteryActivity lottery = MallStart.start(games, LotteryActivity.class);
		assertTrue(MallStart.waitForText(lottery, "您还有0次抽奖机会"));
		MallStart.tap(lottery.findViewById(R.id.activity_lottery_turntable_rule));
		RuleActivity rule = MallStart.start(lottery, RuleActivity.class);
		// The rule text is loaded into the WebView with loadDataWithBaseURL; the poll waits until
		// a load has happened.
		MallStart.until(() -> org.robolectric.Shadows.shadowOf((android.webkit.WebView) rule.findViewById(R.id.flightWebView))
				.getLastLoadDataWithBaseURL() != null);
		assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) rule.findViewById(R.id.flightWebView))
				.getLastLoadDataWithBaseURL().data.contains("活动A1：每位会员有3次抽奖机会"));
		MallStart.tap(lottery.findViewById(R.id.activity_lottery_turntable_start_btn));
		MallAccountTest.clickInDialog("确定");
		// A made-up order number is sent through the reminder dialog; the server refuses it and
		// the draws stay at 0.
		sendInReminderDialog("20200101999");
		MallStart.until(() -> "订单号无效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals("您还有0次抽奖机会", ((TextView) lottery.findViewById(R.id.activity_lottery_turntable_times)).getText().toString());
		server.model().addToCart(u, 101, 1);
		backend.Model.Order order = server.model().createOrder(u, "mall");
		// A real cart line made into an order and marked paid, so its number earns a draw.
		server.setPaid(order.id);
		MallStart.tap(lottery.findViewById(R.id.activity_lottery_turntable_win));
		sendInReminderDialog(order.id);
		// The paid order adds one draw: 0 becomes 1 on the server and on screen.
		assertTrue(MallStart.waitForText(lottery, "您还有1次抽奖机会"));
		assertEquals(1, w.lotteryTimes);
		MallStart.screenshot(lottery, "mall-lottery-chance.png");
		MallStart.tap(lottery.findViewById(R.id.activity_lottery_turntable_start_btn));
		// Start uses the draw on the server; the poll waits for the count to leave 1, then checks
		// it is 0.
		MallStart.until(() -> w.lotteryTimes != 1);
		assertEquals(0, w.lotteryTimes);
		assertTrue(MallStart.waitForText(lottery, "您还有0次抽奖机会"));
		// The lottery page is built by its manifest entry with a title and the server's page URL.
		org.robolectric.android.controller.ActivityController<LotteryWebActivity> web = Robolectric.buildActivity(LotteryWebActivity.class,
				new android.content.Intent().putExtra("title", "幸运大转盘").putExtra("url", server.url() + "/page/lottery.html")).setup();
		MallStart.tap(web.get().findViewById(R.id.title_right_text));
		// The share goes out through a chooser; the share intent is its EXTRA_INTENT.
		android.content.Intent share = MallStart.nextStarted(web.get());
		assertEquals("幸运大转盘天天抽红包，分享再得一次抽奖机会 " + server.url() + "/page/lottery.html", share.getParcelableExtra(
				android.content.Intent.EXTRA_INTENT, android.content.Intent.class).getStringExtra(android.content.Intent.EXTRA_TEXT));
		// A pause and resume of the lottery page, after the share, is followed by a draw credited
		// on the server: 0 becomes 1.
		web.pause().resume();
		MallStart.until(() -> w.lotteryTimes != 0);
		assertEquals(1, w.lotteryTimes);
	}

	/** Types the text into the reminder dialog (the lottery's order number, the invite code) once it shows, and taps its 确定. */
	static void sendInReminderDialog(String text) {
		// Polls until the latest dialog holds the reminder edit field, then types the text and
		// confirms.
		MallStart.until("the reminder dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.reminder_dialog_edit) != null);
		((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.reminder_dialog_edit)).setText(text);
		MallAccountTest.clickInDialog("确定");
	}

	/** Inviting friends (the screen started by its manifest entry): binding another member's code gives this member a code of their
	 * own (the server counts the inviter's friends), and sharing sends the server's text with that code. */
	@Test
	public void inviteFriendBindAndShare() {
		// The inviter must exist on the server before their code is bound.
		backend.Model.Member inviter = server.model().register("13900000331", "secret1");
		MallAccountTest.logIn("13900000231");
		backend.Model.Member m = server.model().byMobile("13900000231");
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		android.view.View bind = invite.findViewById(R.id.button_bind);
		MallStart.until(() -> bind.getVisibility() == android.view.View.VISIBLE);
		MallStart.tap(bind);
		// An invite code is YQ followed by 100000 + the member's id: id 7 gives YQ100007.
		sendInReminderDialog("YQ" + (100000 + inviter.id));
		String own = "YQ" + (100000 + m.id);
		assertTrue(MallStart.waitForText(invite, "我的邀请码：" + own));
		// The new member has invited no one yet, while the inviter's count on the server becomes
		// 1.
		assertTrue(MallStart.waitForText(invite, "已邀请好友：0人"));
		assertEquals(1, backend.MallWallet.of(inviter).invited);
		MallStart.tap(invite.findViewById(R.id.share_friend_bar));
		// The share goes out through a chooser; its EXTRA_INTENT carries the text with this
		// member's code.
		android.content.Intent share = MallStart.nextStarted(invite);
		assertTrue(share.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent.class)
				.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("邀请码" + own));
	}

	/**
	 * Overload for the phone that payPasswordSetAndChange logs in with.
	 */
	static ChangePWPayActivity payPass(FrameworkActivity main, boolean update, String first, String second) {
		return payPass(main, "13900000118", update, first, second);
	}

	static ChangePWPayActivity payPass(FrameworkActivity main, String phone, boolean update, String first, String second) {
		// The purse's pay password row opens the change screen; its payPass flag must match
		// update, false to set a password and true to change one.
		MallStart.tap(main.findViewById(R.id.pay_pwd_layout));
		android.content.Intent i = MallStart.nextStarted(main, ChangePWPayActivity.class);
		assertEquals(update, i.getBooleanExtra("payPass", false));
		ChangePWPayActivity a = Robolectric.buildActivity(ChangePWPayActivity.class, i).setup().get();
		// The SMS code from before the send, so the wait below sees a newly sent code rather than
		// an old one.
		String before = server.smsCode(phone);
		MallStart.tap(a.findViewById(R.id.setting_change_pw_pay_send_code_button));
		// Waits until the server has recorded a new code for this phone, which is then typed into
		// the code field.
		MallStart.until(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(before));
		((EditText) a.findViewById(R.id.setting_change_pw_pay_code_edit)).setText(server.smsCode(phone));
		((EditText) a.findViewById(R.id.setting_change_pw_pay_newpasssword_edittext)).setText(first);
		((EditText) a.findViewById(R.id.setting_change_pw_pay_password_edittext)).setText(second);
		MallStart.tap(a.findViewById(R.id.setting_change_pw_pay_submit_button));
		// Returned after settling, so the caller sees either the closed screen or the refusal
		// already shown.
		MallStart.settled(server); // the screen has the answer: closed, or its refusal shown
		return a;
	}
}
