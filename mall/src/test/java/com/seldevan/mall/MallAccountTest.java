package com.seldevan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mall.activitys.CityActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.activitys.account.AddressManagerActivity;
import com.seldevan.mall.activitys.account.GiftOrderActivity;
import com.seldevan.mall.activitys.account.LicensesActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.MessageListActivity;
import com.seldevan.mall.activitys.account.MyReminderActivity;
import com.seldevan.mall.activitys.account.NewAddressActivity;
import com.seldevan.mall.activitys.account.OrderDetailActivity;
import com.seldevan.mall.activitys.account.UserIdCardManagerActivity;
import com.seldevan.mall.activitys.account.UserIdCardModifyActivity;
import com.seldevan.mall.activitys.account.UserUpdateActivity;
import com.seldevan.mall.activitys.account.VipcardLoginActivity;
import com.seldevan.mall.manager.service.usidcard.UserIdCardManagerService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.PreferencesUtils;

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
import org.robolectric.shadows.ShadowToast;

/** The mall's account jobs from the launcher against the backend stand-in. */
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

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		MallStart.settle(server);
	}

	/** MD5Encrypt gives the whole standard MD5 digest of the text, 32 hex digits. */
	@Test
	public void md5EncryptGivesTheWholeDigest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", com.seldevan.mall.utils.md5.Md5Util.MD5Encrypt("abc"));
	}

	/** The VIP page's reminder asks for a login; the SMS code the server sent logs in (the member it made
	 * gives a friend's invite code, bound on the server), the app keeps the server's token, and the signed request of
	 * the reminder screen then shows the member's messages. */
	@Test
	public void smsLoginSignsLaterRequests() {
		backend.Model.Member inviter = server.model().register("13900000112", "pass1234");
		FrameworkActivity main = logIn("13900000012", "YQ" + (100000 + inviter.id));
		backend.Model.Member m = server.model().byMobile("13900000012");
		assertEquals("YQ" + (100000 + inviter.id), backend.MallWallet.of(m).invitedBy);
		assertEquals(m.token, UserInfoManager.getInstance(main).getToken());
		MallStart.tap(main.findViewById(R.id.reminder_layout));
		MyReminderActivity reminder = MallStart.start(main, MyReminderActivity.class);
		assertTrue(MallStart.waitForText(reminder, "欢迎成为会员"));
	}

	/** The account messages list what the server holds; opening the list and coming back marks them read
	 * (the server's unread count drops), a long press deletes one on the server. */
	@Test
	public void messagesListMarkReadAndDelete() {
		FrameworkActivity main = logIn("13900000032");
		MallStart.tap(main.findViewById(R.id.reminder_layout));
		MyReminderActivity reminder = MallStart.start(main, MyReminderActivity.class);
		assertTrue(MallStart.waitForText(reminder, "1"));
		MallStart.tap(reminder.findViewById(R.id.account_message));
		Intent open = MallStart.nextStarted(reminder, MessageListActivity.class);
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
		ListView lv = (ListView) ((com.seldevan.mall.view.PageListView) list.findViewById(R.id.list)).getRefreshableView();
		MallStart.until(() -> rows(lv).contains("欢迎成为会员"));
		assertTrue(rows(lv).toString(), rows(lv).contains("欢迎成为会员"));
		MallStart.shownRow(lv, MallStart.waitForRow(lv, "欢迎"));
		shadowOf(reminder).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("type", 4));
		backend.Model.Member m = server.model().byMobile("13900000032");
		MallStart.until(() -> m.messages.get(0).get("read").getAsBoolean());
		assertTrue(m.messages.get(0).get("read").getAsBoolean());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) lv.getOnItemLongClickListener().onItemLongClick(lv, null, i, i);
		// the screen passes ("取消", "确定") with the delete listener first: the dialog's positive button deletes
		MallStart.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		MallStart.until(() -> m.messages.isEmpty());
		assertTrue(m.messages.isEmpty());
	}

	/** The profile's address row (the profile hosted by its manifest entry: nothing starts it with "userInfo"
	 * 1) opens the list; its title-bar button adds two addresses through the form (the first with the four-level
	 * picker, the second after a form left by its back button), a row's edit changes one; set default and delete change the server's
	 * list, which the screen shows. */
	@Test
	public void addressesAddEditSetDefaultDelete() throws Exception {
		logIn("13900000015");
		UserUpdateActivity profile = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		MallStart.tap(profile.findViewById(R.id.addressLayout));
		AddressManagerActivity list = MallStart.start(profile, AddressManagerActivity.class);
		assertEquals("收货地址", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		backend.Model.Member m = server.model().byMobile("13900000015");
		ListView lv = (ListView) list.findViewById(R.id.address_manager_list);
		for (String[] in : new String[][] { { "张三", "张三家 1 号" }, { "李四", "李四家 1 号" }, { "张三", "张三家 2 号" } }) {
			int row = 0; // the edit: 张三's row
			while (in[1].endsWith("2 号") && !MallStart.texts(lv.getAdapter().getView(row, null, lv)).contains("张三  13900000015")) row++;
			if (in[1].endsWith("2 号")) MallStart.tap(lv.getChildAt(row).findViewById(R.id.address_edit));
			else MallStart.tap(list.findViewById(R.id.title_right_text));
			Intent open = MallStart.nextStarted(list, NewAddressActivity.class);
			NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, open).setup().get();
			MallStart.settled(server); // the form's areas
			if (in[1].equals("张三家 1 号")) { // 广东省 深圳市 福田区 福田区二街道
				MallStart.tap(add.findViewById(R.id.area_text));
				for (int i : new int[] { 1, 1, 0, 1 }) shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
			} else if (in[0].equals("李四")) { // 湖南省 长沙市 芙蓉区 芙蓉区一街道, after a form left by its 返回
				NewAddressActivity left = Robolectric.buildActivity(NewAddressActivity.class, open).setup().get();
				MallStart.tap(MallStart.findText(left.getWindow().getDecorView(), "返回"));
				assertTrue(left.isFinishing());
				MallStart.tap(add.findViewById(R.id.area_text));
				for (int i : new int[] { 0, 0, 0, 0 }) shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
			}
			((EditText) add.findViewById(R.id.name_text)).setText(in[0]);
			((EditText) add.findViewById(R.id.mobile_text)).setText("13900000015");
			((EditText) add.findViewById(R.id.address_text)).setText(in[1]);
			MallStart.screenshot(add, "mall-address-form.png");
			MallStart.tap(add.findViewById(R.id.save_btn));
			MallStart.until(add::isFinishing);
			shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
			MallStart.until(() -> rows(lv).contains(in[1].startsWith("张") ? "广东省深圳市福田区福田区二街道" + in[1] : "湖南省长沙市芙蓉区芙蓉区一街道" + in[1]));
		}
		assertEquals("mainland:广东省/深圳市/福田区/福田区二街道:440304002", m.addresses.get(0).get("areaInfo").getAsString());
		assertEquals("张三家 2 号", m.addresses.get(0).get("addr").getAsString());
		assertEquals("湖南省长沙市芙蓉区芙蓉区一街道", m.addresses.get(1).get("areaName").getAsString());
		assertEquals(2, lv.getAdapter().getCount());
		MallStart.tap(MallStart.findText(list.getWindow().getDecorView(), "设为默认"));
		MallStart.until(() -> m.addresses.get(1).get("defAddr").getAsBoolean());
		assertTrue(m.addresses.get(1).get("defAddr").getAsBoolean());
		assertTrue(MallStart.waitForText(list, "默认地址"));
		MallStart.tap(lv.getChildAt(0).findViewById(R.id.address_delete));
		clickInDialog("删除");
		MallStart.until(() -> m.addresses.size() != 2);
		assertEquals(1, m.addresses.size());
		MallStart.until(() -> lv.getAdapter().getCount() == 1);
		assertEquals(1, lv.getAdapter().getCount());
	}

	/** An unpaid group-buy order (no pay time limit) keeps its pay and cancel buttons once its detail's countdown task has
	 * run. */
	@Test
	public void unpaidGroupBuyOrderKeepsPayAndCancel() throws Exception {
		logIn("13900000151");
		new com.seldevan.mall.manager.service.CartService().addGoodsToCart(2, "103", "");
		backend.Model.Order order = server.model().createOrder(server.model().byMobile("13900000151"), "mall");
		String info = "zalnovex.mobile.mall.order.info.get";
		backend.Backend.Handler real = server.mall.get(info);
		server.mall.put(info, r -> { com.google.gson.JsonObject o = (com.google.gson.JsonObject) real.handle(r); o.addProperty("groupType", "1"); return o; });
		try {
			OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", order.id)).setup().get();
			assertTrue(MallStart.waitForText(detail, order.id));
			MallStart.settled(server);
			MallStart.screenshot(detail, "mall-group-buy-order-detail.png");
			MallStart.assertShown(detail.findViewById(R.id.confirm));
			MallStart.assertShown(detail.findViewById(R.id.cancel));
		} finally {
			server.mall.put(info, real);
		}
	}

	/** A closed gift order screen is let go: the counts a later visit loads reach the new screen's tabs, not the old one's. */
	@Test
	public void closedGiftOrdersNoLongerGetCounts() throws Exception {
		logIn("13900000152");
		org.robolectric.android.controller.ActivityController<GiftOrderActivity> first = Robolectric.buildActivity(GiftOrderActivity.class).setup();
		MallStart.settled(server);
		first.pause().stop().destroy();
		backend.MallWallet.of(server.model().byMobile("13900000152")).giftOrders.add(backend.Json.o("id", "JF2", "name", "保温杯", "num", "1",
				"integral", 100, "status", 1, "statusDescription", "待发货", "createtime", "2026-12-01 10:00:00"));
		GiftOrderActivity again = Robolectric.buildActivity(GiftOrderActivity.class).setup().get();
		assertTrue(MallStart.waitForText(again, "处理中(1)"));
		assertFalse(MallStart.texts(first.get().getWindow().getDecorView()).contains("处理中(1)"));
	}

	/** The VIP page's city row opens the city list from the server's regions; a search narrows it, the
	 * picked city is saved and the main screen gets it back. */
	@Test
	public void citySearchAndPick() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.vip_city_layout));
		Intent pick = MallStart.nextStarted(main, CityActivity.class);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		MallStart.settled(server);
		((EditText) city.findViewById(R.id.city_search)).setText("长沙");
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		MallStart.until(() -> cities.getAdapter().getCount() == 1);
		assertEquals(1, cities.getAdapter().getCount());
		MallStart.tap(cities, 0);
		assertTrue(city.isFinishing());
		assertEquals("长沙市", PreferencesUtils.getString(city, "SAVE_CITY"));
	}

	/** The login screen's agreement link shows the server's text for its key. */
	@Test
	public void agreementFromLogin() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.reminder_layout));
		LoginActivity login = MallStart.start(main, LoginActivity.class);
		MallStart.screenshot(login, "mall-login.png"); // the phone, then its code, then 登录
		assertTrue(login.findViewById(R.id.et_phone).getTop() < login.findViewById(R.id.et_code).getTop()
				&& login.findViewById(R.id.et_code).getTop() < login.findViewById(R.id.btn_login).getTop());
		android.widget.TextView link = (android.widget.TextView) login.findViewById(R.id.tv_agreement);
		((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
		LicensesActivity lic = MallStart.start(login, LicensesActivity.class);
		Object text = new com.seldevan.mall.manager.service.UserService().getLicensesContent("ZCXY").obj;
		assertTrue(MallStart.waitForText(lic, android.text.Html.fromHtml(((com.seldevan.mall.manager.bean.LicensesContentInfo) text).data.content).toString()));
		MallStart.assertEndScrollsIntoView((android.widget.TextView) lic.findViewById(R.id.licenses_text));
		MallStart.screenshot(lic, "mall-agreement.png");
		main = logIn("13900000034"); // the wallet tab (login required) and its "什么是高币" link
		MallStart.tap(main.findViewById(R.id.tab_purse));
		FrameworkActivity member = main;
		MallStart.until(() -> member.findViewById(R.id.recharge_text) != null && member.findViewById(R.id.recharge_text).isShown());
		MallStart.tap(main.findViewById(R.id.recharge_text));
		Activity intro = MallStart.start(main, com.seldevan.mall.activitys.IntroductionActivity.class);
		assertEquals("[高币是商城的通用积分，可用于支付。]", MallStart.texts(intro.getWindow().getDecorView()).toString()); // its title bar is hidden
	}

	/** A push message (MyPushManager.sendMessage, as a push receiver would call it: no code of the program
	 * receives one) reaches the push service, whose notification shows the message's text and opens the main screen;
	 * one without a code shows nothing. */
	@Test
	public void pushMessageNotifiesAndOpensMain() {
		FrameworkActivity main = MallStart.startToMain();
		for (String push : new String[] { "{\"msg\":\"您的订单已发货\"}", "{\"code\":\"0000\",\"msg\":\"您的订单已发货\"}" }) {
			assertTrue(shadowOf((android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
			com.seldevan.mall.push.MyPushManager.sendMessage(push);
			Intent svc = shadowOf(main.getApplication()).getNextStartedService();
			while (!com.seldevan.mall.push.PushService.ACTION_MESSAGE.equals(svc.getAction())) svc = shadowOf(main.getApplication()).getNextStartedService();
			Robolectric.buildService(com.seldevan.mall.push.PushService.class, svc).create().startCommand(0, 1);
		}
		android.app.Notification n = shadowOf((android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertTrue(MallStart.texts(n.contentView.apply(main, null)).contains("您的订单已发货"));
		assertEquals(FrameworkActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** The profile's ID-card row; its title-bar button adds a card through the form with both photos taken
	 * and uploaded; the list, back from the form, shows it masked; the row's edit opens the form filled from the card
	 * with its photos and changes it, keeping the photos, which the list shows on return; delete removes the card there. */
	@Test
	public void idCardsAddListEditDelete() throws Exception {
		logIn("13900000016");
		UserUpdateActivity profile = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		MallStart.tap(profile.findViewById(R.id.idCardLayout));
		UserIdCardManagerActivity cards = MallStart.start(profile, UserIdCardManagerActivity.class);
		MallStart.tap(cards.findViewById(R.id.title_right_text));
		Intent adding = MallStart.nextStarted(cards, UserIdCardModifyActivity.class);
		UserIdCardModifyActivity add = Robolectric.buildActivity(UserIdCardModifyActivity.class, adding).setup().get();
		((EditText) add.findViewById(R.id.user_real_name_edit)).setText("王五");
		((EditText) add.findViewById(R.id.user_idcard_number_edit)).setText("440304199001011233");
		int uploads = photoKeys().size();
		for (int slot : new int[] { R.id.user_upper_icard_idd, R.id.user_bottom_icard_idd }) {
			MallStart.tap(add.findViewById(slot));
			shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 拍照
			Intent shot = shadowOf(add).getNextStartedActivityForResult().intent;
			try (java.io.FileOutputStream os = new java.io.FileOutputStream(((android.net.Uri) shot.getParcelableExtra("output")).getPath())) {
				android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
			}
			shadowOf(add).receiveResult(shot, Activity.RESULT_OK, null);
			int n = photoKeys().size() + 1;
			MallStart.until(() -> photoKeys().size() == n && !com.seldevan.mall.view.widget.dialog.LoadingDialog.isShowing());
		}
		assertEquals(uploads + 2, photoKeys().size());
		MallStart.screenshot(add, "mall-idcard-form.png");
		MallStart.tap(add.findViewById(R.id.idcard_submit_button));
		MallStart.until(add::isFinishing);
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean.IdCard card = ((com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean)
				new UserIdCardManagerService().getIdCardList().obj).idCardList.get(0);
		assertEquals(photoKeys().subList(uploads, uploads + 2), java.util.Arrays.asList(card.frontImgKey, card.reverseImgKey));
		shadowOf(cards).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertTrue(MallStart.waitForText(cards, "王五"));
		assertTrue(MallStart.waitForText(cards, "4403**********1233"));
		ListView lv = (ListView) cards.findViewById(R.id.ListView);
		MallStart.tap(lv.getChildAt(0).findViewById(R.id.id_card_edit));
		Intent open = MallStart.nextStarted(cards, UserIdCardModifyActivity.class);
		UserIdCardModifyActivity edit = Robolectric.buildActivity(UserIdCardModifyActivity.class, open).setup().get();
		EditText name = (EditText) edit.findViewById(R.id.user_real_name_edit);
		assertEquals("王五 440304199001011233", name.getText() + " " + ((EditText) edit.findViewById(R.id.user_idcard_number_edit)).getText());
		android.widget.ImageView front = (android.widget.ImageView) edit.findViewById(R.id.user_upper_icard_idd);
		MallStart.until(() -> front.getDrawable() != null && shadowOf(front.getDrawable()).getCreatedFromResId() != R.drawable.us_start_idcard_01);
		name.setText("王小五");
		MallStart.tap(edit.findViewById(R.id.idcard_submit_button));
		MallStart.until(edit::isFinishing);
		card = ((com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean) new UserIdCardManagerService().getIdCardList().obj).idCardList.get(0);
		assertEquals(photoKeys().subList(uploads, uploads + 2), java.util.Arrays.asList(card.frontImgKey, card.reverseImgKey));
		shadowOf(cards).receiveResult(open, Activity.RESULT_OK, null);
		assertTrue(MallStart.waitForText(cards, "王小五"));
		MallStart.tap(lv.getChildAt(0).findViewById(R.id.id_card_delete));
		clickInDialog("是");
		MallStart.until(() -> lv.getAdapter().getCount() == 0);
		assertEquals(0, ((com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean) new UserIdCardManagerService().getIdCardList().obj).idCardList.size());
	}

	/** Settings (hosted by its manifest entry: LoginView, which starts it, is not built): the cache size it
	 * measures, clearing it after confirmation, and the feedback screen listing what was sent. */
	@Test
	public void settingsCacheAndFeedback() throws Exception {
		MallStart.startToMain();
		com.seldevan.mall.activitys.account.SettingsActivity set =
				Robolectric.buildActivity(com.seldevan.mall.activitys.account.SettingsActivity.class).setup().get();
		java.io.File junk = new java.io.File(set.resolveCacheDir(set), "junk.bin");
		java.nio.file.Files.write(junk.toPath(), new byte[300 * 1024]);
		MallStart.tap(set.findViewById(R.id.calcCacheLayout));
		assertTrue(MallStart.waitForText(set, "0.29M"));
		MallStart.tap(set.findViewById(R.id.clearCacheLayout));
		clickInDialog("确定");
		assertTrue(MallStart.waitForText(set, "0.00M"));
		assertTrue(!junk.exists());
		MallStart.tap(set.findViewById(R.id.feedbackLayout));
		com.seldevan.mall.activitys.ConversationActivity fb = MallStart.start(set, com.seldevan.mall.activitys.ConversationActivity.class);
		((EditText) fb.findViewById(R.id.about_input)).setText("希望增加夜间配送");
		MallStart.tap(fb.findViewById(R.id.about_send));
		ListView lv = (ListView) fb.findViewById(R.id.about_list);
		MallStart.until(() -> rows(lv).contains("希望增加夜间配送"));
	}

	/** A change of the system clock starts the server-time service, which stores the server's time and
	 * its offset (pref TIME_STEMP, used when signing); after a reply it can't read, it stops, and asks again at the next. */
	@Test
	public void clockChangeSyncsServerTime() {
		FrameworkActivity main = MallStart.startToMain();
		String time = "zalnovex.mobile.mall.other.time";
		backend.Backend.Handler real = server.mall.get(time);
		server.mall.put(time, r -> "busy"); // first, data not an object: the time bean can't be read, the service still stops
		try {
			main.getApplication().sendBroadcast(new Intent("android.intent.action.TIME_SET"));
			android.app.Service svc = Robolectric.buildService(com.seldevan.mall.manager.time.ObtinServerTimeService.class,
					timeServiceStarted(main)).create().startCommand(0, 1).get();
			MallStart.until("the time service to stop", () -> shadowOf(svc).isStoppedBySelf());
		} finally {
			server.mall.put(time, real);
		}
		main.getApplication().sendBroadcast(new Intent("android.intent.action.TIME_SET")); // the next clock change asks again
		Intent svc = timeServiceStarted(main);
		long before = System.currentTimeMillis();
		Robolectric.buildService(com.seldevan.mall.manager.time.ObtinServerTimeService.class, svc).create().startCommand(0, 1);
		MallStart.until(() -> PreferencesUtils.getString(main, "TIME_STEMP") != null);
		long serverTime = BaseApplication.getInstance().serverTime;
		assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis());
		assertTrue(Math.abs(Long.parseLong(PreferencesUtils.getString(main, "TIME_STEMP"))) < 5000);
	}

	/** The server-time service's start, once a clock change asked for it. */
	static Intent timeServiceStarted(Activity main) {
		Intent[] started = { null };
		MallStart.until("the time service to start", () -> {
			for (Intent i = shadowOf(main.getApplication()).getNextStartedService(); i != null && started[0] == null; i = shadowOf(main.getApplication()).getNextStartedService())
				if ("com.seldevan.mall.ObtinServerTimeService".equals(i.getAction())) started[0] = i;
			return started[0] != null;
		});
		return started[0];
	}

	/** Phone + password through the login view; the stand-in's token is kept and the member info loaded. */
	@Test
	public void passwordLoginThroughLoginView() {
		MallStart.startToMain();
		backend.Model.Member m = server.model().register("13900000001", "pass1234");
		LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
		((EditText) host.findViewById(R.id.cet_username)).setText("13900000001");
		((EditText) host.findViewById(R.id.cet_password)).setText("pass1234");
		MallStart.tap(host.findViewById(R.id.button_login));
		MallStart.until(() -> host.userInfo);
		assertTrue(host.userInfo);
		assertEquals(m.token, UserInfoManager.getInstance(host).getToken());
		assertEquals("13900000001", UserInfoManager.getInstance(host).getMobile());
	}

	/** The login view's register link: image code (a wrong one refused), SMS code and password make a member on the stand-in,
	 * who is then logged in; the forgot-pay-password appeal from the safety screen checks the SMS code, uploads
	 * three photos and sets the new pay password the stand-in then reports. */
	@Test
	public void registerThenPayPasswordAppeal() throws Exception {
		FrameworkActivity main = MallStart.startToMain();
		LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
		MallStart.tap(host.findViewById(R.id.register_mobile));
		com.seldevan.mall.activitys.account.RegistActivity reg = MallStart.start(host, com.seldevan.mall.activitys.account.RegistActivity.class);
		((EditText) reg.findViewById(R.id.regist_phone)).setText("13900000013");
		EditText captcha = (EditText) reg.findViewById(R.id.regist_captcha);
		android.widget.ImageView picture = (android.widget.ImageView) reg.findViewById(R.id.regist_captcha_image);
		MallStart.settled(server); // the picture and its session
		captcha.setText("x7k2"); // not the code the picture shows
		MallStart.tap(reg.findViewById(R.id.regist_get_sms));
		MallStart.until(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
		MallStart.settled(server); // the new picture and its session
		assertTrue(picture.getDrawable() != null);
		captcha.setText(server.imageCode());
		MallStart.tap(reg.findViewById(R.id.regist_get_sms));
		((EditText) reg.findViewById(R.id.regist_sms_code)).setText(sms("13900000013"));
		((EditText) reg.findViewById(R.id.regist_password)).setText("secret88");
		MallStart.tap(reg.findViewById(R.id.regist_submit));
		MallStart.until(() -> reg.isFinishing());
		backend.Model.Member m = server.model().byMobile("13900000013");
		assertEquals("secret88", m.password);
		assertEquals(m.token, UserInfoManager.getInstance(reg).getToken());
		main.switchTab(3); // a pay password set first (purse tab): the safety screen then offers its reset
		MallStart.settled(server); // the purse's data
		MallStart.tap(main.findViewById(R.id.pay_pwd_layout));
		com.seldevan.mall.activitys.account.ChangePWPayActivity set = MallStart.start(main, com.seldevan.mall.activitys.account.ChangePWPayActivity.class);
		MallStart.tap(set.findViewById(R.id.setting_change_pw_pay_send_code_button));
		((EditText) set.findViewById(R.id.setting_change_pw_pay_code_edit)).setText(sms("13900000013"));
		((EditText) set.findViewById(R.id.setting_change_pw_pay_newpasssword_edittext)).setText("135790");
		((EditText) set.findViewById(R.id.setting_change_pw_pay_password_edittext)).setText("135790");
		MallStart.screenshot(set, "mall-pay-password.png");
		MallStart.tap(set.findViewById(R.id.setting_change_pw_pay_submit_button));
		MallStart.until(set::isFinishing);
		assertTrue(set.isFinishing());

		UserUpdateActivity profile = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		MallStart.tap(profile.findViewById(R.id.safetyLayout));
		com.seldevan.mall.activitys.account.UserSafetyActivity safety = MallStart.start(profile, com.seldevan.mall.activitys.account.UserSafetyActivity.class);
		MallStart.tap(safety.findViewById(R.id.layout_reset_paypas));
		com.seldevan.mall.activitys.account.UserLostPasOneActivity one = MallStart.start(safety, com.seldevan.mall.activitys.account.UserLostPasOneActivity.class);
		assertTrue(MallStart.texts(one.getWindow().getDecorView()).toString().contains("139******13"));
		MallStart.tap(one.findViewById(R.id.get_sms_code_button));
		((EditText) one.findViewById(R.id.sms_code_edit)).setText(sms("13900000013"));
		MallStart.tap(one.findViewById(R.id.userlost_next));
		com.seldevan.mall.activitys.account.UserLostPasTwoActivity two = MallStart.start(one, com.seldevan.mall.activitys.account.UserLostPasTwoActivity.class);
		for (int b : new int[] { R.id.photoButton1, R.id.photoButton2, R.id.photoButton3 }) pickPhoto(two, b);
		((EditText) two.findViewById(R.id.passwordInput)).setText("246810");
		((EditText) two.findViewById(R.id.descriptionInput)).setText("忘记支付密码");
		assertTrue(two.findViewById(R.id.appealSubmitButton).isEnabled());
		MallStart.tap(two.findViewById(R.id.appealSubmitButton));
		MallStart.until(() -> two.isFinishing());
		assertTrue(two.isFinishing());
		assertEquals("您的支付密码申诉已通过，新支付密码已生效", m.messages.get(m.messages.size() - 1).get("content").getAsString());
	}

	/** The phone change (joined by its manifest entry: no screen starts it) checks an SMS code sent to the
	 * old number, then one sent to the new number, and returns the new number. */
	@Test
	public void phoneChangeChecksBothNumbers() {
		logIn("13900000014");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), com.seldevan.mall.activitys.account.ChangePhoneNumberActivity.class)
				.putExtra("number", "13900000014");
		com.seldevan.mall.activitys.account.ChangePhoneNumberActivity a = Robolectric.buildActivity(
				com.seldevan.mall.activitys.account.ChangePhoneNumberActivity.class, i).setup().get();
		android.widget.TextView old = (android.widget.TextView) a.findViewById(R.id.change_phone_number_old_phone);
		assertTrue(old.getText().toString().contains("13900000014"));
		for (String phone : new String[] { "13900000014", "13900000041" }) {
			if (phone.endsWith("41")) ((EditText) a.findViewById(R.id.change_phone_number_new_phone)).setText(phone);
			MallStart.tap(a.findViewById(R.id.change_phone_number_send_sms));
			((EditText) a.findViewById(R.id.change_phone_number_code)).setText(sms(phone));
			MallStart.until(() -> !a.findViewById(R.id.change_phone_number_send_sms).isEnabled());
			MallStart.tap(a.findViewById(R.id.change_phone_number_save));
			MallStart.until(() -> server.smsCode(phone) == null);
			assertEquals(null, server.smsCode(phone));
			MallStart.settled(server); // the screen's answer to the check
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.change_phone_number_new_phone).getVisibility());
		MallStart.until(() -> a.isFinishing());
		assertEquals("13900000041", shadowOf(a).getResultIntent().getStringExtra("phonenumber"));
	}

	/** A product's service tab opens the service groups (one per city with shops, from the stand-in);
	 * a city lists its shops' service points with their phones. */
	@Test
	public void customerServiceGroupsAndList() {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.tab_mall));
		assertTrue(MallStart.waitForText(main, "智利车厘子 500g\n￥59.9"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "智利车厘子 500g\n￥59.9"));
		com.seldevan.mall.activitys.mall.home.IndexProductActivity goods = MallStart.start(main, com.seldevan.mall.activitys.mall.home.IndexProductActivity.class);
		assertTrue(MallStart.waitForText(goods, "海南香蕉 1kg"));
		MallStart.tap(((com.handmark.pulltorefresh.library.PullToRefreshGridView) goods.findViewById(R.id.pull_refresh_grid)).getRefreshableView(), 0);
		com.seldevan.mall.activitys.mall.product.ProductDetailActivity detail = MallStart.start(goods, com.seldevan.mall.activitys.mall.product.ProductDetailActivity.class);
		assertTrue(MallStart.waitForText(detail, "有货"));
		MallStart.tap(detail.findViewById(R.id.rb_tab_3));
		com.seldevan.mall.activitys.CustomerServiceActivity cs = MallStart.start(detail, com.seldevan.mall.activitys.CustomerServiceActivity.class);
		ListView groups = (ListView) cs.findViewById(R.id.custom_listview);
		MallStart.until(() -> !rows(groups).isEmpty());
		assertEquals("[深圳市门店客服, 长沙市门店客服]", rows(groups).toString());
		MallStart.tap(groups, 0);
		com.seldevan.mall.activitys.CustomerServiceListActivity list = MallStart.start(cs, com.seldevan.mall.activitys.CustomerServiceListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.custom_listview);
		MallStart.until(() -> !rows(lv).isEmpty());
		assertTrue(rows(lv).toString(), rows(lv).containsAll(java.util.Arrays.asList("深圳福田店", "0755-00000001", "全球购保税仓")));
		assertTrue(!rows(lv).contains("长沙岳麓店"));
		MallStart.until(() -> lv.getChildCount() > 0);
		MallStart.assertShown(lv.getChildAt(0));
	}

	/** The login view's member-card link. An unregistered card: the SMS code sent to the card's phone, a
	 * password, and (a new app member) the guide's invite code, which the stand-in binds to the inviter, ending the
	 * screen; then the card and password log in, and the forgot link opens its page. QQ and WeChat end at their stand-ins. */
	@Test
	public void cardLoginRegisterInviteThenPassword() {
		MallStart.startToMain();
		backend.Model.Member u = server.model().smsLogin("13900000121"), inviter = server.model().register("13900000122", "pass1234");
		String card = backend.Json.s(backend.MallWallet.of(u).cards.get(0), "cardNo");
		LoginHost host = Robolectric.buildActivity(LoginHost.class).setup().get();
		MallStart.tap(host.findViewById(R.id.qq_login));
		MallStart.until(() -> "验证失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证失败，请重试", ShadowToast.getTextOfLatestToast()); // the QQ stand-in cancels
		MallStart.tap(host.findViewById(R.id.weixin_login));
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		MallStart.tap(host.findViewById(R.id.zhihuiyuan_login));
		VipcardLoginActivity a = MallStart.start(host, VipcardLoginActivity.class);
		((EditText) a.findViewById(R.id.phone_1_edit)).setText(card);
		MallStart.tap(a.findViewById(R.id.titlebar_button));
		((EditText) a.findViewById(R.id.first_edit)).setText(sms("13900000121"));
		assertTrue(MallStart.waitForText(a, "139****0121（已发送）"));
		MallStart.tap(a.findViewById(R.id.titlebar_button));
		assertTrue(MallStart.waitForText(a, "设置登录密码"));
		((EditText) a.findViewById(R.id.phone_1_edit)).setText("card5678");
		((EditText) a.findViewById(R.id.first_edit)).setText("card5678");
		MallStart.tap(a.findViewById(R.id.titlebar_button));
		MallStart.until(() -> guide() != null);
		((EditText) shadowOf(guide()).getView()).setText("YQ" + (100000 + inviter.id));
		MallStart.tap(guide().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		MallStart.until(a::isFinishing);
		assertTrue(a.isFinishing());
		assertEquals("card5678", u.password);
		assertEquals("YQ" + (100000 + inviter.id), backend.MallWallet.of(u).invitedBy);
		assertEquals(1, backend.MallWallet.of(inviter).invited);

		MallStart.tap(host.findViewById(R.id.zhihuiyuan_login));
		a = MallStart.start(host, VipcardLoginActivity.class);
		((EditText) a.findViewById(R.id.phone_1_edit)).setText(card);
		MallStart.tap(a.findViewById(R.id.titlebar_button));
		assertTrue(MallStart.waitForText(a, "忘记密码？"));
		MallStart.tap(a.findViewById(R.id.forgot_password_button));
		com.seldevan.mall.activitys.account.VipLoginWebActivity web = MallStart.start(a, com.seldevan.mall.activitys.account.VipLoginWebActivity.class);
		assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.web_pop_help)).getLastLoadedUrl().endsWith("/mall/forget.html"));
		((EditText) a.findViewById(R.id.phone_1_edit)).setText(card);
		((EditText) a.findViewById(R.id.first_edit)).setText("card5678");
		MallStart.tap(a.findViewById(R.id.titlebar_button));
		MallStart.until(a::isFinishing);
		assertEquals(u.token, UserInfoManager.getInstance(a).getToken());
	}

	/** The WeChat bind screen (a WeChat account no member has: by its manifest entry) asks for the captcha: a tap on
	 * its picture gets one from the stand-in and shows it; phone, password and the code then bind and log in, sending
	 * the captcha typed and the session of the captcha shown. */
	@Test
	public void wechatBindWithCaptchaLogsIn() throws Exception {
		MallStart.startToMain();
		backend.Model.Member m = server.model().register("13900000141", "pass1234");
		backend.Backend.Handler image = server.mall.get("zalnovex.mobile.mall.register.mobileimg.get"), login = server.mall.get("zalnovex.mobile.mall.login");
		String[] shown = { null }, sent = { null, null };
		server.mall.put("zalnovex.mobile.mall.login.img.get", r -> {
			Object o = image.handle(r);
			shown[0] = ((com.google.gson.JsonObject) o).get("sessionId").getAsString();
			return o;
		});
		server.mall.put("zalnovex.mobile.mall.login.wx.bind", r -> {
			sent[0] = r.str("sessionId");
			sent[1] = r.str("captcha");
			return login.handle(r);
		});
		try {
			com.seldevan.mall.manager.bean.WXUserInfo wx = new com.seldevan.mall.manager.bean.WXUserInfo();
			wx.openid = "wx-open-1";
			wx.access_token = "wx-token-1";
			wx.unionid = "wx-union-1";
			BaseApplication.getInstance().wxUserInfo = wx;
			com.seldevan.mall.activitys.account.WXLoginActivity a = Robolectric.buildActivity(com.seldevan.mall.activitys.account.WXLoginActivity.class,
					MallShoppingTest.manifest(com.seldevan.mall.activitys.account.WXLoginActivity.class)).setup().get();
			android.widget.ImageView pic = (android.widget.ImageView) a.findViewById(R.id.verify_pic);
			pic.performClick(); // the written layout gives the picture no size before it shows one
			MallStart.until(() -> pic.getDrawable() != null);
			((EditText) a.findViewById(R.id.edit_cellphone)).setText("13900000141");
			((EditText) a.findViewById(R.id.edit_password)).setText("pass1234");
			String code = server.imageCode();
			((EditText) a.findViewById(R.id.edit_verifycode)).setText(code);
			MallStart.tap(a.findViewById(R.id.button_sign));
			MallStart.until(a::isFinishing);
			assertEquals(m.token, UserInfoManager.getInstance(a).getToken());
			assertEquals(shown[0], sent[0]);
			assertEquals(code, sent[1]);
		} finally {
			server.mall.remove("zalnovex.mobile.mall.login.img.get");
			server.mall.remove("zalnovex.mobile.mall.login.wx.bind");
		}
	}

	/** A history with nothing saved yet keeps the first entry added, and the next one after it. */
	@Test
	public void firstHistoryEntryIsSaved() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		com.seldevan.mall.manager.history.HistoryRecordUtils.addHistoryData(c, "test_history", "13900000143");
		com.seldevan.mall.manager.history.HistoryRecordUtils.addHistoryData(c, "test_history", "13900000144");
		assertEquals(java.util.Arrays.asList("13900000143", "13900000144"),
				com.seldevan.mall.manager.history.HistoryRecordUtils.getAllHistoryData(c, "test_history"));
	}

	/** The login screen keeps the number logged in with; the history's last row (a number no longer
	 * usable) opens the account appeal: the code sent to the new number, the ID number and two photos move the
	 * account there on the stand-in, and the login screen closes. */
	@Test
	public void loginHistoryThenPhoneAppeal() throws Exception {
		logIn("13900000131");
		backend.Model.Member m = server.model().byMobile("13900000131");
		loginScreen.pause().stop().destroy();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen.getIntent()).setup().get();
		assertEquals("13900000131", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
		MallStart.tap(login.findViewById(R.id.btn_clear_phone));
		android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("[13900000131, 号码已不再使用？申诉]", MallStart.texts(pop.getContentView()).toString());
		MallStart.tap(MallStart.findText(pop.getContentView(), "号码已不再使用？申诉"));
		clickInDialog("取消"); // the screen passes (message, "取消", "确定") with the appeal listener first
		Intent open = MallStart.nextStarted(login, com.seldevan.mall.activitys.account.AccountAppealActivity.class);
		Activity ap = Robolectric.buildActivity(com.seldevan.mall.activitys.account.AccountAppealActivity.class, open).setup().get();
		((EditText) ap.findViewById(R.id.account_appeal_user_name)).setText("13900000131");
		((EditText) ap.findViewById(R.id.account_appeal_mobile)).setText("13900000132");
		MallStart.tap(ap.findViewById(R.id.account_appeal_get_code));
		String code = sms("13900000132");
		MallStart.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) ap.findViewById(R.id.account_apepal_sms_code)).setText(code);
		((EditText) ap.findViewById(R.id.accout_appeal_idcard)).setText("440304199001011234");
		pickPhoto(ap, R.id.account_appeal_front_image);
		pickPhoto(ap, R.id.account_appeal_back_image);
		assertTrue(ap.findViewById(R.id.accout_appeal_button).isEnabled());
		MallStart.tap(ap.findViewById(R.id.accout_appeal_button));
		MallStart.until(ap::isFinishing);
		assertEquals(m, server.model().byMobile("13900000132"));
		shadowOf(login).receiveResult(open, shadowOf(ap).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	/** The account tab's profile row syncs the real name and ID number to the stand-in; "about" shows the
	 * version; the safety screen's phone row checks a code sent to the current phone, then one sent to the new
	 * one, which the stand-in then holds. The real-name form (by its manifest entry: nothing starts it) can only
	 * show its failure: the project's onConnection sends no request. */
	@Test
	public void profileRealNameAboutAndPhone() {
		FrameworkActivity main = logIn("13900000141");
		backend.Model.Member m = server.model().byMobile("13900000141");
		MallStart.tap(main.findViewById(R.id.tab_account));
		assertTrue(MallStart.waitForText(main, "个人资料"));
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "个人资料"));
		Activity info = MallStart.start(main, com.seldevan.mall.activitys.account.UserInfoActivity.class);
		assertTrue(MallStart.texts(info.getWindow().getDecorView()).contains("手机号：13900000141"));
		((EditText) info.findViewById(R.id.real_name_edit)).setText("赵六");
		((EditText) info.findViewById(R.id.info_idcard_number_edit)).setText("440304199001011234");
		MallStart.tap(info.findViewById(R.id.user_info_submit_button));
		MallStart.until(() -> "赵六".equals(m.nickName));
		assertEquals("赵六", m.nickName);
		MallStart.until("the real-name form to close", info::isFinishing); // taken by the server: the form closes
		MallStart.tap(MallStart.findText(main.getWindow().getDecorView(), "关于我们"));
		assertTrue(MallStart.waitForText(MallStart.start(main, com.seldevan.mall.activitys.account.AboutActivity.class), "4.1.2"));

		UserUpdateActivity profile = Robolectric.buildActivity(UserUpdateActivity.class).setup().get();
		MallStart.tap(profile.findViewById(R.id.safetyLayout));
		Activity safety = MallStart.start(profile, com.seldevan.mall.activitys.account.UserSafetyActivity.class);
		MallStart.tap(safety.findViewById(R.id.llayout_phone));
		Activity phone = MallStart.start(safety, com.seldevan.mall.activitys.account.UserPhoneActivity.class);
		assertTrue(MallStart.texts(phone.getWindow().getDecorView()).contains("当前手机号：139******41"));
		for (String no : new String[] { "13900000141", "13900000142" }) {
			if (no.endsWith("2")) ((EditText) phone.findViewById(R.id.newMobileInput)).setText(no);
			ShadowToast.reset();
			MallStart.tap(phone.findViewById(R.id.getCodeButton));
			String code = sms(no);
			MallStart.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
			((EditText) phone.findViewById(R.id.smsCodeInput)).setText(code);
			MallStart.tap(phone.findViewById(R.id.submitButton));
			MallStart.until(() -> no.endsWith("1") ? phone.findViewById(R.id.newMobileLayout).getVisibility() == View.VISIBLE : no.equals(m.mobile));
		}
		assertEquals("13900000142", m.mobile);

		Activity reg = Robolectric.buildActivity(com.seldevan.mall.activitys.account.UserInfoRegisterActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.register_real_name_edit)).setText("赵六");
		((EditText) reg.findViewById(R.id.idcard_number_edit)).setText("440304199001011234");
		MallStart.tap(reg.findViewById(R.id.go_back_title_button));
		MallStart.until(() -> "资料保存失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("资料保存失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The keys of the ID-card photos the stand-in received. */
	static java.util.List<String> photoKeys() {
		java.util.List<String> out = new java.util.ArrayList<>();
		synchronized (server.model()) {
			for (com.google.gson.JsonObject u : server.model().uploads) if ("idcard".equals(backend.Json.s(u, "kind"))) out.add(backend.Json.s(u, "key"));
		}
		return out;
	}

	/** The new member's login guide (invite code or skip) while it shows. */
	static android.app.AlertDialog guide() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && "欢迎加入".equals(String.valueOf(shadowOf(d).getTitle())) ? (android.app.AlertDialog) d : null;
	}

	/** Picks a PNG from the gallery for the photo slot (the screen asks: camera or gallery). */
	static void pickPhoto(Activity a, int slot) throws Exception {
		java.io.File png = new java.io.File(a.getFilesDir(), "id.png");
		try (java.io.FileOutputStream os = new java.io.FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
		}
		MallStart.tap(a.findViewById(slot));
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + slot);
		shadowOf(a.getContentResolver()).registerInputStream(uri, new java.io.FileInputStream(png));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** The SMS code the stand-in sent to the phone (waits for it). */
	static String sms(String phone) {
		MallStart.until("an SMS code sent to " + phone, () -> server.smsCode(phone) != null);
		return server.smsCode(phone);
	}

	/** The login view's host: no screen of the program inflates the view, which asks (setActivity) for a screen
	 * that takes its results. */
	public static class LoginHost extends com.seldevan.mall.activitys.base.BaseActivity implements com.seldevan.mall.view.LoginCallback {
		boolean userInfo;

		@Override
		protected void onCreate(android.os.Bundle b) {
			super.onCreate(b);
			setContentView(R.layout.view_login);
			com.seldevan.mall.view.LoginView.getMe().setActivity(this);
		}

		public void onLoginResult(boolean success) {
		}

		public void onUserInfoResult(boolean isLogin) {
			userInfo = true;
		}

		public Object onConnection(int what, Object... p) {
			return null;
		}

		public void onProcessData(int what, Object data) {
		}
	}

	/** The last login screen logIn used. */
	static org.robolectric.android.controller.ActivityController<LoginActivity> loginScreen;

	static FrameworkActivity logIn(String phone) {
		return logIn(phone, null);
	}

	/** Logs in by SMS from the VIP page's reminder row (login required there) and returns the main screen; a new
	 * member's invite guide gets the code (none: skipped). */
	static FrameworkActivity logIn(String phone, String invite) {
		FrameworkActivity main = MallStart.startToMain();
		MallStart.tap(main.findViewById(R.id.reminder_layout));
		loginScreen = Robolectric.buildActivity(LoginActivity.class, MallStart.nextStarted(main, LoginActivity.class)).setup();
		LoginActivity login = loginScreen.get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		MallStart.tap(login.findViewById(R.id.btn_get_code));
		((EditText) login.findViewById(R.id.et_code)).setText(sms(phone));
		MallStart.tap(login.findViewById(R.id.btn_login));
		endLogin(login, invite);
		assertTrue(UserInfoManager.getInstance(main).isLogin());
		return main;
	}

	/** Waits for the login screen to close; the new member's invite guide gets the code or, with none, is skipped. */
	static void endLogin(Activity login, String invite) {
		MallStart.until(() -> login.isFinishing() || guide() != null);
		if (guide() != null) {
			if (invite != null) ((EditText) shadowOf(guide()).getView()).setText(invite);
			MallStart.tap(guide().getButton(invite == null ? android.app.AlertDialog.BUTTON_NEGATIVE : android.app.AlertDialog.BUTTON_POSITIVE));
			MallStart.until(login::isFinishing);
		}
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
		MallStart.tap(MallStart.findText(d.getWindow().getDecorView(), text));
	}
}
