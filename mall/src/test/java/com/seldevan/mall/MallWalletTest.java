package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.seldevan.mall.activitys.MyIntegralActivity;
import com.seldevan.mall.activitys.account.BillDetialActivity;
import com.seldevan.mall.activitys.account.BillListActivity;
import com.seldevan.mall.activitys.account.BindVipCardActivity;
import com.seldevan.mall.activitys.account.ChangePWPayActivity;
import com.seldevan.mall.activitys.account.VipCardActivity;
import com.seldevan.mall.activitys.account.MyScoreActivity;
import com.seldevan.mall.manager.service.vip.VipCardService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mall's wallet and member jobs (issue 10) from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallWalletTest {
	static backend.Backend server;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
		System.setProperty("shop.backend", server.url());
		MallAccountTest.server = server;
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}

	@Before
	public void freshProcess() throws Exception {
		MallStart.freshProcess();
	}

	/** Job 18: 300 points become 3.00 Gaobi on the server; the purse tab shows that balance, the bill list the
	 * transfer, and its detail the server's order number. */
	@Test
	public void purseBalanceBillsAndDetail() {
		FrameworkActivity main = MallAccountTest.logIn("13900000018");
		backend.Model.Member m = server.model().byMobile("13900000018");
		m.points = 500;
		assertTrue(new VipCardService().jf2gb("300").isSuccess);
		main.switchTab(3);
		assertTrue(MallStart.waitForText(main, "3.00"));
		main.findViewById(R.id.bill_detail).performClick();
		BillListActivity bills = MallAccountTest.start(main, BillListActivity.class);
		ListView lv = (ListView) ((com.seldevan.mall.view.PageListView) bills.findViewById(R.id.activity_adapter_listview_listview))
				.getRefreshableView();
		int row = lv.getHeaderViewsCount();
		for (int i = 0; i < 100 && lv.getAdapter().getCount() <= row; i++) MallStart.idle(50);
		android.view.View v = lv.getAdapter().getView(row, null, lv);
		assertEquals("[充值, 300积分转换高币, +3.00]", MallStart.texts(v).toString().replaceAll(", \\d{4}-[-: \\d]+", ""));
		lv.performItemClick(v, row, row);
		BillDetialActivity detail = MallAccountTest.start(bills, BillDetialActivity.class);
		assertTrue(detail.billItem.ORDERNO.startsWith("GB"));
		assertTrue(MallStart.waitForText(detail, detail.billItem.ORDERNO));
		assertTrue(MallStart.waitForText(detail, "充值"));
	}

	/** Job 19: the purse's points row shows the server's points; transferring 300 lowers them there, and the
	 * points history lists the transfer with the new total. */
	@Test
	public void pointsTransferAndHistory() {
		FrameworkActivity main = MallAccountTest.logIn("13900000019");
		backend.Model.Member m = server.model().byMobile("13900000019");
		m.points = 1000;
		main.switchTab(3);
		MallStart.idle(300);
		main.findViewById(R.id.integral_detail).performClick();
		MyIntegralActivity points = MallAccountTest.start(main, MyIntegralActivity.class);
		assertTrue(MallStart.waitForText(points, "1000"));
		((EditText) points.findViewById(R.id.account_integral_input)).setText("300");
		points.findViewById(R.id.btn_submit).performClick();
		for (int i = 0; i < 100 && m.points != 700; i++) MallStart.idle(50);
		assertEquals(700, m.points);
		points.findViewById(R.id.account_integral_score).performClick();
		MyScoreActivity score = MallAccountTest.start(points, MyScoreActivity.class);
		ListView lv = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) score.findViewById(R.id.score_list))
				.getRefreshableView();
		int row = lv.getHeaderViewsCount();
		for (int i = 0; i < 100 && lv.getAdapter().getCount() <= row; i++) MallStart.idle(50);
		List<String> texts = MallStart.texts(lv.getAdapter().getView(row, null, lv));
		assertTrue(texts.toString(), texts.contains("积分转高币") && texts.contains("-300"));
		assertEquals("700", ((TextView) score.findViewById(R.id.score_text)).getText().toString());
	}

	/** Job 21 (started by its manifest entry: no code opens it): the server's card list, a bound card added on
	 * the server, and that card made the main card there. */
	@Test
	public void vipCardsBindAndSetMain() {
		MallAccountTest.logIn("13900000021");
		long id = server.model().byMobile("13900000021").id;
		VipCardActivity cards = Robolectric.buildActivity(VipCardActivity.class).setup().get();
		assertTrue(MallStart.waitForText(cards, String.format("会员卡\n8800%08d\n主卡", id)));
		cards.findViewById(R.id.titlebar_text_add).performClick();
		android.content.Intent bindIntent = MallStart.nextStarted(cards, BindVipCardActivity.class);
		BindVipCardActivity bind = Robolectric.buildActivity(BindVipCardActivity.class, bindIntent).setup().get();
		((EditText) bind.findViewById(R.id.vipcardcardnumberedit)).setText("880099990021");
		((EditText) bind.findViewById(R.id.vipcardpasswordedit)).setText("123456");
		bind.findViewById(R.id.bindvipcardbutton).performClick();
		for (int i = 0; i < 100 && !bind.isFinishing(); i++) MallStart.idle(50);
		assertTrue(bind.isFinishing());
		org.robolectric.Shadows.shadowOf(cards).receiveResult(bindIntent, android.app.Activity.RESULT_OK, null);
		assertTrue(MallStart.waitForText(cards, "会员卡\n880099990021"));
		((android.support.v4.view.ViewPager) cards.findViewById(R.id.vipcard_viewpager)).setCurrentItem(1);
		cards.findViewById(R.id.vipcard_is_main).performClick();
		assertTrue(MallStart.waitForText(cards, "会员卡\n880099990021\n主卡"));
		assertTrue(MallStart.waitForText(cards, String.format("会员卡\n8800%08d", id)));
	}

	/** Job 18, pay password: set through the PassGuard fields with the server's SMS code; changing it then needs
	 * the original, which the server decodes and compares (a wrong one is refused). */
	@Test
	public void payPasswordSetAndChange() {
		FrameworkActivity main = MallAccountTest.logIn("13900000118");
		main.switchTab(3);
		MallStart.idle(300);
		assertTrue(payPass(main, false, "123456", "123456").isFinishing());
		ChangePWPayActivity wrong = payPass(main, true, "000000", "654321");
		assertTrue(!wrong.isFinishing() && "原支付密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertTrue(payPass(main, true, "123456", "654321").isFinishing());
	}

	static ChangePWPayActivity payPass(FrameworkActivity main, boolean update, String first, String second) {
		main.findViewById(R.id.pay_pwd_layout).performClick();
		android.content.Intent i = MallStart.nextStarted(main, ChangePWPayActivity.class);
		assertEquals(update, i.getBooleanExtra("payPass", false));
		ChangePWPayActivity a = Robolectric.buildActivity(ChangePWPayActivity.class, i).setup().get();
		String phone = server.model().byMobile("13900000118").mobile, before = server.smsCode(phone), code = null;
		a.findViewById(R.id.setting_change_pw_pay_send_code_button).performClick();
		for (int n = 0; n < 100 && (code == null || code.equals(before)); n++) {
			MallStart.idle(50);
			code = server.smsCode(phone);
		}
		((EditText) a.findViewById(R.id.setting_change_pw_pay_code_edit)).setText(code);
		((EditText) a.findViewById(R.id.setting_change_pw_pay_newpasssword_edittext)).setText(first);
		((EditText) a.findViewById(R.id.setting_change_pw_pay_password_edittext)).setText(second);
		a.findViewById(R.id.setting_change_pw_pay_submit_button).performClick();
		for (int n = 0; n < 60 && !a.isFinishing(); n++) MallStart.idle(50);
		return a;
	}
}
