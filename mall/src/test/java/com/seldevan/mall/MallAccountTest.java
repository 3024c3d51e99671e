package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.seldevan.mall.activitys.CityActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.activitys.account.AddressManagerActivity;
import com.seldevan.mall.activitys.account.LicensesActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.MessageListActivity;
import com.seldevan.mall.activitys.account.MyReminderActivity;
import com.seldevan.mall.activitys.account.UserIdCardManagerActivity;
import com.seldevan.mall.activitys.account.UserUpdateActivity;
import com.seldevan.mall.manager.param.AddressParam;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.usidcard.UserIdCardManagerService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mall's account jobs (issue 8) from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallAccountTest {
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

	/** Job 12: the VIP page's reminder asks for a login; the SMS code the server sent logs in, the app keeps the
	 * server's token, and the signed request of the reminder screen then shows the member's messages. */
	@Test
	public void smsLoginSignsLaterRequests() {
		FrameworkActivity main = logIn("13900000012");
		backend.Model.Member m = server.model().byMobile("13900000012");
		assertEquals(m.token, UserInfoManager.getInstance(main).getToken());
		main.findViewById(R.id.reminder_layout).performClick();
		MyReminderActivity reminder = start(main, MyReminderActivity.class);
		assertTrue(MallStart.waitForText(reminder, "欢迎成为会员"));
	}

	/** Job 32: the account messages list what the server holds; opening the list and coming back marks them read
	 * (the server's unread count drops), a long press deletes one on the server. */
	@Test
	public void messagesListMarkReadAndDelete() {
		FrameworkActivity main = logIn("13900000032");
		main.findViewById(R.id.reminder_layout).performClick();
		MyReminderActivity reminder = start(main, MyReminderActivity.class);
		assertTrue(MallStart.waitForText(reminder, "1"));
		reminder.findViewById(R.id.account_message).performClick();
		Intent open = MallStart.nextStarted(reminder, MessageListActivity.class);
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
		ListView lv = (ListView) ((com.seldevan.mall.view.PageListView) list.findViewById(R.id.list)).getRefreshableView();
		for (int i = 0; i < 100 && !rows(lv).contains("欢迎成为会员"); i++) MallStart.idle(50);
		assertTrue(rows(lv).toString(), rows(lv).contains("欢迎成为会员"));
		shadowOf(reminder).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("type", 4));
		backend.Model.Member m = server.model().byMobile("13900000032");
		for (int i = 0; i < 100 && !m.messages.get(0).get("read").getAsBoolean(); i++) MallStart.idle(50);
		assertTrue(m.messages.get(0).get("read").getAsBoolean());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) lv.getOnItemLongClickListener().onItemLongClick(lv, null, i, i);
		// the screen passes ("取消", "确定") with the delete listener first: the dialog's positive button deletes
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 100 && !m.messages.isEmpty(); i++) MallStart.idle(50);
		assertTrue(m.messages.isEmpty());
	}

	/** Job 15: the profile's address row opens the list of the server's addresses; set default and delete change
	 * the server's list, which the screen shows again. */
	@Test
	public void addressesListSetDefaultDelete() throws Exception {
		FrameworkActivity main = logIn("13900000015");
		for (String name : new String[] { "张三", "李四" }) {
			AddressParam p = new AddressParam();
			p.name = name;
			p.mobile = "13900000015";
			p.area = "440304000000";
			p.addr = name + "家 1 号";
			assertTrue(new UserService().doAddNewAddress(p).isSuccess);
		}
		UserUpdateActivity profile = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		profile.findViewById(R.id.addressLayout).performClick();
		AddressManagerActivity list = start(profile, AddressManagerActivity.class);
		assertTrue(MallStart.waitForText(list, "李四  13900000015"));
		assertTrue(MallStart.waitForText(list, "福田区李四家 1 号"));
		MallStart.findText(list.getWindow().getDecorView(), "设为默认").performClick();
		backend.Model.Member m = server.model().byMobile("13900000015");
		for (int i = 0; i < 100 && !m.addresses.get(1).get("defAddr").getAsBoolean(); i++) MallStart.idle(50);
		assertTrue(m.addresses.get(1).get("defAddr").getAsBoolean());
		assertTrue(MallStart.waitForText(list, "默认地址"));
		ListView lv = (ListView) list.findViewById(R.id.address_manager_list);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.address_delete).performClick();
		clickInDialog("删除");
		for (int i = 0; i < 100 && m.addresses.size() == 2; i++) MallStart.idle(50);
		assertEquals(1, m.addresses.size());
		for (int i = 0; i < 100 && lv.getAdapter().getCount() != 1; i++) MallStart.idle(50);
		assertEquals(1, lv.getAdapter().getCount());
	}

	/** Job 17: the VIP page's city row opens the city list from the server's regions; a search narrows it, the
	 * picked city is saved and the main screen gets it back. */
	@Test
	public void citySearchAndPick() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.vip_city_layout).performClick();
		Intent pick = MallStart.nextStarted(main, CityActivity.class);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		MallStart.idle(200);
		((EditText) city.findViewById(R.id.city_search)).setText("长沙");
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		for (int i = 0; i < 50 && cities.getAdapter().getCount() != 1; i++) MallStart.idle(50);
		assertEquals(1, cities.getAdapter().getCount());
		shadowOf(cities).performItemClick(0);
		assertTrue(city.isFinishing());
		assertEquals("长沙市", PreferencesUtils.getString(city, "SAVE_CITY"));
	}

	/** Job 34: the login screen's agreement link shows the server's text for its key. */
	@Test
	public void agreementFromLogin() {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.reminder_layout).performClick();
		LoginActivity login = start(main, LoginActivity.class);
		android.widget.TextView link = (android.widget.TextView) login.findViewById(R.id.tv_agreement);
		((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
		LicensesActivity lic = start(login, LicensesActivity.class);
		assertTrue(MallStart.waitForText(lic, "注册即表示您同意遵守本商城的会员服务条款。"));
	}

	/** Job 16: the profile's ID-card row lists the server's cards (number masked); delete removes it there. */
	@Test
	public void idCardsListAndDelete() throws Exception {
		FrameworkActivity main = logIn("13900000016");
		assertTrue(new UserIdCardManagerService().addIdCard("王五", "440304199001011234", "", "").isSuccess);
		UserUpdateActivity profile = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		profile.findViewById(R.id.idCardLayout).performClick();
		UserIdCardManagerActivity cards = start(profile, UserIdCardManagerActivity.class);
		assertTrue(MallStart.waitForText(cards, "王五"));
		assertTrue(MallStart.waitForText(cards, "4403**********1234"));
		ListView lv = (ListView) cards.findViewById(R.id.ListView);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.id_card_delete).performClick();
		clickInDialog("是");
		for (int i = 0; i < 100 && lv.getAdapter().getCount() != 0; i++) MallStart.idle(50);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, new UserIdCardManagerService().getIdCardList().obj == null ? -1
				: ((com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean) new UserIdCardManagerService().getIdCardList().obj).idCardList.size());
	}

	/** Job 14 (settings, hosted by its manifest entry: LoginView, which starts it, is not built): the cache size it
	 * measures, clearing it after confirmation, and the feedback screen listing what was sent. */
	@Test
	public void settingsCacheAndFeedback() throws Exception {
		MallStart.startToMain();
		com.seldevan.mall.activitys.account.SettingsActivity set =
				Robolectric.buildActivity(com.seldevan.mall.activitys.account.SettingsActivity.class).setup().get();
		java.io.File junk = new java.io.File(set.resolveCacheDir(set), "junk.bin");
		java.nio.file.Files.write(junk.toPath(), new byte[300 * 1024]);
		set.findViewById(R.id.calcCacheLayout).performClick();
		assertTrue(MallStart.waitForText(set, "0.29M"));
		set.findViewById(R.id.clearCacheLayout).performClick();
		clickInDialog("确定");
		assertTrue(MallStart.waitForText(set, "0.00M"));
		assertTrue(!junk.exists());
		set.findViewById(R.id.feedbackLayout).performClick();
		com.seldevan.mall.activitys.ConversationActivity fb = start(set, com.seldevan.mall.activitys.ConversationActivity.class);
		((EditText) fb.findViewById(R.id.about_input)).setText("希望增加夜间配送");
		fb.findViewById(R.id.about_send).performClick();
		MallStart.idle(100);
		ListView lv = (ListView) fb.findViewById(R.id.about_list);
		assertTrue(rows(lv).toString(), rows(lv).contains("希望增加夜间配送"));
	}

	/** Job 35: a change of the system clock starts the server-time service, which stores the server's time and
	 * its offset (pref TIME_STEMP, used when signing). */
	@Test
	public void clockChangeSyncsServerTime() {
		FrameworkActivity main = MallStart.startToMain();
		main.getApplication().sendBroadcast(new Intent("android.intent.action.TIME_SET"));
		MallStart.idle(50);
		Intent svc = shadowOf(main.getApplication()).getNextStartedService();
		while (svc != null && !"com.seldevan.mall.ObtinServerTimeService".equals(svc.getAction()))
			svc = shadowOf(main.getApplication()).getNextStartedService();
		assertTrue("the time service was started", svc != null);
		long before = System.currentTimeMillis();
		Robolectric.buildService(com.seldevan.mall.manager.time.ObtinServerTimeService.class, svc).create().startCommand(0, 1);
		for (int i = 0; i < 100 && PreferencesUtils.getString(main, "TIME_STEMP") == null; i++) MallStart.idle(50);
		long serverTime = BaseApplication.getInstance().serverTime;
		assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis());
		assertTrue(Math.abs(Long.parseLong(PreferencesUtils.getString(main, "TIME_STEMP"))) < 5000);
	}

	/** Logs in by SMS from the VIP page's reminder row (login required there) and returns the main screen. */
	static FrameworkActivity logIn(String phone) {
		FrameworkActivity main = MallStart.startToMain();
		main.findViewById(R.id.reminder_layout).performClick();
		LoginActivity login = start(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		login.findViewById(R.id.btn_get_code).performClick();
		String code = null;
		for (int i = 0; i < 100 && code == null; i++) {
			MallStart.idle(50);
			code = server.smsCode(phone);
		}
		((EditText) login.findViewById(R.id.et_code)).setText(code);
		login.findViewById(R.id.btn_login).performClick();
		for (int i = 0; i < 200 && !login.isFinishing(); i++) MallStart.idle(50);
		assertTrue(UserInfoManager.getInstance(main).isLogin());
		return main;
	}

	static <T extends Activity> T start(Activity from, Class<T> cls) {
		T a = Robolectric.buildActivity(cls, MallStart.nextStarted(from, cls)).setup().get();
		MallStart.idle(50);
		return a;
	}

	/** The texts of all rows the list's adapter makes. */
	static java.util.List<String> rows(ListView lv) {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			out.addAll(MallStart.texts(lv.getAdapter().getView(i, null, lv)));
		return out;
	}

	static void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		MallStart.findText(d.getWindow().getDecorView(), text).performClick();
	}
}
