package com.zalnovex.yhglobal;

import static com.zalnovex.yhglobal.GlobalTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;
import com.zalnovex.yhglobal.db.DBUserManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Model;

/** The member jobs of the global program, each from the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalMemberTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("shop.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void clean() {
        EventBus.getDefault().removeAllStickyEvents();
        UserInfoManager.getInstance().clearUserData();
        TencentLocationManager.setFix(null);
        GlobalTesting.begin();
    }

    @After
    public void endWork() throws Exception {
        GlobalTesting.end(backend);
    }

    private ActivityController<MainActivity> main() {
        return GlobalTesting.startMain();
    }

    /** The main screen after an SMS login from its me tab, back on the me tab (the main screen resumes). */
    private MainActivity loggedInMain(String phone) throws Exception {
        ActivityController<MainActivity> c = main();
        GlobalTesting.clickTab(c.get(), 3);
        GlobalTesting.login(backend, shadowOf(c.get()).getNextStartedActivity(), phone);
        c.pause().resume();
        return c.get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The me tab leads a logged-out user to the SMS login; the member the stand-in made is saved in yhsuperuser; a WeChat sign-in binds a phone (bindandlogin.weixin) and logs in. */
    @Test
    public void smsLoginSavesMember() throws Exception {
        loggedInMain("13900002222");
        Model.Member u = backend.model().byMobile("13900002222");
        assertEquals(u.token, DBUserManager.getUserInfo(RuntimeEnvironment.getApplication()).accessToken);
        assertEquals(u.id, UserInfoManager.getInstance().getMemberId());
        Intent bind = new Intent().putExtra(LoginActivity.MEMBERID_STR, u.id).putExtra(LoginActivity.OPENID_STR, "o1").putExtra(LoginActivity.ACCESS_TOKEN_STR, "t1");
        Activity bm = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.account.activity.BindMobileActivity.class, bind).setup().get();
        ((EditText) bm.findViewById(R.id.bind_phonenumber_edit)).setText("13900002223");
        GlobalTesting.tap(bm.findViewById(R.id.get_sms_text));
        GlobalTesting.waitFor(() -> ((TextView) bm.findViewById(R.id.verification_code_countdown)).getText().toString().endsWith("S"));
        ((EditText) bm.findViewById(R.id.bind_password_edit)).setText(backend.smsCode("13900002223"));
        GlobalTesting.tap(bm.findViewById(R.id.bind_btn));
        GlobalTesting.waitFor(bm::isFinishing);
        Model.Member w = backend.model().byMobile("13900002223");
        assertEquals(Activity.RESULT_OK, shadowOf(bm).getResultCode());
        assertEquals(w.token, DBUserManager.getUserInfo(RuntimeEnvironment.getApplication()).accessToken);
        assertEquals(w.id, UserInfoManager.getInstance().getMemberId());
        assertEquals(w.id, backend.model().section("global").getAsJsonObject("weixin").get("o1").getAsLong());
    }

    /** The me tab shows the member (center.info, getMemberInfoByMemberId); a head picture is uploaded and set (setUserHeadImg); a new nickname (setNickName) is stored and shown. */
    @Test
    public void userCentreShowsAndRenamesMember() throws Exception {
        MainActivity main = loggedInMain("13900003333");
        Model.Member u = backend.model().byMobile("13900003333");
        final TextView nick = (TextView) main.findViewById(R.id.personal_user_nickname);
        android.support.v7.widget.RecyclerView rights = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.member_interest_recyclerview);
        GlobalTesting.waitFor(() -> u.nickName.equals(nick.getText().toString()) && rights.getAdapter().getItemCount() == 4);
        GlobalTesting.tap(main.findViewById(R.id.personal_user_head_layout));
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity.UserInfoManagerActivity.class, toInfo).setup().get();
        assertTrue(texts(info.getWindow().getDecorView()).contains(u.mobile));
        GlobalTesting.tap(info.findViewById(R.id.personal_user_head_layout));  // a new head picture from the album: uploaded (signed), then set
        GlobalTesting.tap(((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1));
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        GlobalTesting.waitFor(() -> String.valueOf(u.headImg).contains("upload-"));
        GlobalTesting.tap(info.findViewById(R.id.personal_user_nickname_layout));
        Activity rename = next(info, com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity.ModifyNickNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_nickname)).setText("小王");
        GlobalTesting.tap(rename.findViewById(R.id.btn_save_nickname));
        GlobalTesting.waitFor(rename::isFinishing);
        assertEquals("小王", u.nickName);
        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, new Intent());
        GlobalTesting.waitFor(() -> "小王".equals(nick.getText().toString()));
    }

    /** Taps the cell of a member grid of the me tab whose entry has this name. */
    private static void tapGrid(MainActivity main, int grid, String name) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) main.findViewById(grid);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(name)) {
                GlobalTesting.tap(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name + " not in " + texts(rv));
    }

    /** The address grid entry lists the addresses; a new one (member.address.add) is stored by the stand-in and listed as the default. */
    @Test
    public void addressAddedAndListed() throws Exception {
        MainActivity main = loggedInMain("13900004444");
        Model.Member u = backend.model().byMobile("13900004444");
        GlobalTesting.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.member_interest_recyclerview)).getAdapter().getItemCount() > 0);
        tapGrid(main, R.id.member_interest_recyclerview, "收货地址");
        Activity list = next(main, com.zalnovex.yhglobal.ui.usercenter.address.activity.UserAddressActivity.class);
        GlobalTesting.waitFor(() -> list.findViewById(R.id.tv_simple_empty).getVisibility() == View.VISIBLE);
        GlobalTesting.tap(list.findViewById(R.id.btn_simple_action));
        Intent toNew = shadowOf(list).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.address.activity.NewAddressActivity.class, toNew).setup().get();
        ((EditText) add.findViewById(R.id.et_address_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_address_mobile)).setText("13900004444");
        ((EditText) add.findViewById(R.id.et_address_area)).setText("广东省深圳市福田区");
        ((EditText) add.findViewById(R.id.et_address_addr)).setText("福华路1号");
        GlobalTesting.tap(add.findViewById(R.id.btn_address_save));
        GlobalTesting.waitFor(add::isFinishing);
        assertEquals(1, u.addresses.size());
        assertEquals("张三", u.addresses.get(0).get("name").getAsString());
        shadowOf(list).receiveResult(toNew, Activity.RESULT_OK, null);
        final android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.lv_simple);
        GlobalTesting.waitFor(() -> lv.getAdapter().getCount() == 1);
        String shown = lv.getAdapter().getItem(0).toString();
        assertTrue(shown, shown.startsWith("张三  13900004444  [默认]") && shown.endsWith("广东省深圳市福田区福华路1号"));
    }

    /** My coupons (trade.member.coupon.get) lists the new member's usable coupon with the amount the stand-in gave. */
    @Test
    public void myCouponsListed() throws Exception {
        loggedInMain("13900005555");
        Model.Member u = backend.model().byMobile("13900005555");
        Activity coupons = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.coupon.activity.MyCouponListActivity.class).setup().get();
        String name = u.coupons.get(0).get("name").getAsString();
        GlobalTesting.waitFor(() -> texts(coupons.getWindow().getDecorView()).contains(name));
        List<String> t = texts(coupons.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("¥" + com.zalnovex.yhglobal.utils.FormatUtil.changeF2Y(Math.round(u.coupons.get(0).get("amount").getAsDouble() * 100))));
        long end = u.coupons.get(0).get("start").getAsLong() + u.coupons.get(0).get("days").getAsLong() * 24 * 3600 * 1000;
        assertTrue(t.toString(), t.contains("截至日期：" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(end))));
        for (String tab : new String[]{"可使用", "已使用", "已过期"}) GlobalTesting.assertReadable(coupons, tab);  // each tab's word, the chosen one in its own colour
        android.view.ViewGroup tabs = (android.view.ViewGroup) coupons.findViewById(R.id.person_couponlist_indicator);
        assertTrue(((TextView) tabs.getChildAt(0)).getCurrentTextColor() != ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals("the toolbar's one title", java.util.Arrays.asList("优惠券"), texts(coupons.findViewById(R.id.toolbar)));
        GlobalTesting.assertReadable(coupons, "优惠券");
        GlobalTesting.screenshot(coupons, "global-my-coupons");
    }

    /** My coupons recreated by the system (a rotation): each tab keeps its coupon status, so the usable tab still lists the usable coupon. */
    @Test
    public void myCouponsKeptWhenRecreated() throws Exception {
        Model.Member u = GlobalTesting.login(backend, null, "13900005656");
        String name = u.coupons.get(0).get("name").getAsString();
        ActivityController<com.zalnovex.yhglobal.ui.usercenter.coupon.activity.MyCouponListActivity> c =
                Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.coupon.activity.MyCouponListActivity.class).setup();
        GlobalTesting.waitFor(() -> texts(c.get().getWindow().getDecorView()).contains(name));
        c.recreate();
        GlobalTesting.waitForAnswers(backend);
        assertTrue(texts(c.get().getWindow().getDecorView()).toString(), texts(c.get().getWindow().getDecorView()).contains(name));
    }

    /** A member with 21 usable coupons: my coupons' usable tab lists the first page (20 a page); returns its list. */
    private com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView usableCoupons(String phone) throws Exception {
        Model.Member u = GlobalTesting.login(backend, null, phone);
        synchronized (backend.model()) {
            for (int i = 2; i <= 21; i++) {
                com.google.gson.JsonObject c = u.coupons.get(0).deepCopy();
                c.addProperty("id", i);
                c.addProperty("name", "满99减10 第" + i + "张");
                u.coupons.add(c);
            }
        }
        Activity coupons = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.coupon.activity.MyCouponListActivity.class).setup().get();
        View page = ((android.support.v4.app.Fragment) org.robolectric.util.ReflectionHelpers.getField(coupons, "view1")).getView();
        com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView list = (com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView) page.findViewById(R.id.personal_couponlsit_recyclerview);
        GlobalTesting.waitFor(() -> list.getAdapter().getItemCount() == 20);
        GlobalTesting.waitForAnswers(backend);
        return list;
    }

    /** Pulls the list up to its end as a finger does, from a little above it when it is there already. */
    private static void pullUp(android.support.v7.widget.RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    /** The next page of my coupons fails to load (the network drops): the next pull asks for that page again and its coupon shows. */
    @Test
    public void myCouponsNextPageAfterFailure() throws Exception {
        final String method = "zalnovex.mobile.global.trade.member.coupon.get";
        final Backend.Handler get = backend.global.get(method);
        final java.util.concurrent.atomic.AtomicInteger fails = new java.util.concurrent.atomic.AtomicInteger(1);
        backend.global.put(method, r -> {
            if (r.num("pageNumber", 1) > 1 && fails.getAndDecrement() > 0) throw new backend.Req.Fail(Model.BAD_STATE, "网络异常");
            return get.handle(r);
        });
        try {
            com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView list = usableCoupons("13900005757");
            pullUp(list);
            GlobalTesting.waitFor(() -> fails.get() <= 0);
            GlobalTesting.waitForAnswers(backend);
            assertEquals(20, list.getAdapter().getItemCount());
            pullUp(list);
            GlobalTesting.waitFor(() -> list.getAdapter().getItemCount() == 21);
            assertTrue(GlobalTesting.laidOutTall(list).contains("满99减10 第21张"));  // the page that failed, not one after it
        } finally {
            backend.global.put(method, get);
        }
    }

    /** The next page of my coupons loads: the footer stops showing loading, and a further pull shows the end of the list. */
    @Test
    public void myCouponsNextPageEndsLoading() throws Exception {
        com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView list = usableCoupons("13900005858");
        pullUp(list);
        GlobalTesting.waitFor(() -> list.getAdapter().getItemCount() == 21);
        GlobalTesting.waitForAnswers(backend);
        assertEquals(com.aspsine.irecyclerview.widget.LoadMoreFooterView.Status.GONE, list.getLoadMoreFooterView().getStatus());
        pullUp(list);
        assertEquals(java.util.Arrays.asList("没有更多了"), texts(list.getLoadMoreFooterView()));
    }

    /** The favourites grid entry lists the liked products (praiseproduct); cancelling one (praise.goods.cancel) removes it. */
    @Test
    public void favouritesListedAndCancelled() throws Exception {
        MainActivity main = loggedInMain("13900006666");
        com.google.gson.JsonObject p = backend.model().products("global", null).get(0);
        com.google.gson.JsonObject like = new com.google.gson.JsonObject();
        like.addProperty("productId", p.get("id").getAsLong());
        String m = "zalnovex.mobile.global.member.praise.goods.add";
        com.zalnovex.yhglobal.api.Api.getDefaultService().getSimpleResponse(m, com.zalnovex.yhglobal.api.ApiParamBuild.buildParamFeildMap(m, like.toString())).toBlocking().first();
        GlobalTesting.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.member_interest_recyclerview)).getAdapter().getItemCount() > 0);
        tapGrid(main, R.id.member_interest_recyclerview, "我的收藏");
        Activity fav = next(main, com.zalnovex.yhglobal.ui.usercenter.favorite.PersonalFavoriteActivity.class);
        GlobalTesting.waitFor(() -> texts(fav.getWindow().getDecorView()).contains(p.get("name").getAsString()));
        assertTrue(texts(fav.getWindow().getDecorView()).contains("¥" + String.format("%.2f", p.get("price").getAsDouble())));
        GlobalTesting.tap(fav.findViewById(R.id.cancel_favorite));
        GlobalTesting.waitFor(() -> !texts(fav.getWindow().getDecorView()).contains(p.get("name").getAsString()));
    }

    /** The me tab's toolbar menu item (R.id.action_settings / dynamic_remind_icon). */
    private static void tapMenu(MainActivity main, int item) {
        View me = main.getSupportFragmentManager().findFragmentByTag("personFragTag").getView();
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) me.findViewById(R.id.toolbar);
        GlobalTesting.tapAction(bar, bar.getMenu().findItem(item).getTitle().toString());
    }

    /** Settings from the me tab show the push switch (msg.check), switch it (msg.subscribe), open about, and log out (member.login.logout). */
    @Test
    public void settingsSwitchAboutLogout() throws Exception {
        MainActivity main = loggedInMain("13900007777");
        Model.Member u = backend.model().byMobile("13900007777");
        GlobalTesting.waitForAnswers(backend);  // the member's name and counts are shown before the screen is drawn
        GlobalTesting.screenshot(main, "global-me");
        int[] all = new int[2], unpaid = new int[2];
        main.findViewById(R.id.all_orders_btn).getLocationInWindow(all);
        main.findViewById(R.id.payment_orders_btn).getLocationInWindow(unpaid);
        assertEquals("全部订单 stands in the row of the other order words", unpaid[1], all[1]);
        assertEquals("设置 white on the red bar", android.graphics.Color.WHITE, GlobalTesting.assertReadable(main, "设置").getCurrentTextColor());
        tapMenu(main, R.id.action_settings);
        Activity set = next(main, com.zalnovex.yhglobal.ui.usercenter.setting.activity.SettingActivity.class);
        final android.widget.ListView lv = (android.widget.ListView) set.findViewById(R.id.lv_simple);
        GlobalTesting.waitFor(() -> "消息推送：已开启".equals(lv.getAdapter().getItem(0)));
        GlobalTesting.tap(lv, 0);
        GlobalTesting.waitFor(() -> "消息推送：未开启".equals(lv.getAdapter().getItem(0)));
        GlobalTesting.tap(lv, 1);
        Activity about = next(set, com.zalnovex.yhglobal.ui.usercenter.setting.activity.AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().toString().startsWith("版本 V"));
        String token = u.token;
        GlobalTesting.tap(set.findViewById(R.id.btn_simple_action));
        GlobalTesting.waitFor(set::isFinishing);
        assertEquals(null, backend.model().byToken(token));
        assertTrue(!UserInfoManager.getInstance().isLogin());
    }

    /** A web entry of the me tab opens its page with the member's token; the page's bridge hands it the token (vGetToken). */
    @Test
    public void webPageWithBridge() throws Exception {
        MainActivity main = loggedInMain("13900008888");
        Model.Member u = backend.model().byMobile("13900008888");
        GlobalTesting.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.member_interest_recyclerview)).getAdapter().getItemCount() > 0);
        tapGrid(main, R.id.member_interest_recyclerview, "会员等级");
        Activity web = next(main, com.zalnovex.yhglobal.ui.common.WebActivity.class);
        android.webkit.WebView wv = (android.webkit.WebView) web.findViewById(R.id.webview);
        assertEquals(backend.url() + "/page/level.html?token=" + u.token, shadowOf(wv).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("会员等级"));
        ((com.zalnovex.yhglobal.utils.html.AndroidJavascriptBridge) shadowOf(wv).getJavascriptInterface("AndroidJavascriptBridge")).vGetToken("onToken", "m", "k");
        ShadowLooper.idleMainLooper();
        String js = shadowOf(wv).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onToken('") && js.contains(u.token));
    }

    /** A scanned code's page of another site opens in the web screen, but its bridge call gets no answer with the member's token (vGetToken). */
    @Test
    public void otherSitesPageGetsNoToken() throws Exception {
        loggedInMain("13900006868");
        String page = "https://www.example.org/";
        Activity web = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.common.WebActivity.class,
                new Intent().putExtra("URL", page).putExtra("WEBACTIVITY_TITLE", "")).setup().get();
        android.webkit.WebView wv = (android.webkit.WebView) web.findViewById(R.id.webview);
        assertEquals(page, shadowOf(wv).getLastLoadedUrl());
        ((com.zalnovex.yhglobal.utils.html.AndroidJavascriptBridge) shadowOf(wv).getJavascriptInterface("AndroidJavascriptBridge")).vGetToken("onToken", "m", "k");
        ShadowLooper.idleMainLooper();
        assertEquals(page, shadowOf(wv).getLastLoadedUrl());
    }

    /** Messages from the me tab: the unread state (msg.check) and the groups (msg.getAll): the welcome message and the coupon notice. */
    @Test
    public void messagesListed() throws Exception {
        MainActivity main = loggedInMain("13900009999");
        Model.Member u = backend.model().byMobile("13900009999");
        String welcome = u.messages.get(0).get("content").getAsString(), coupon = "您获得优惠券：" + u.coupons.get(0).get("name").getAsString();
        tapMenu(main, R.id.dynamic_remind_icon);
        Activity msgs = next(main, com.zalnovex.yhglobal.ui.usercenter.dynamic.activity.DynamicActivity.class);
        GlobalTesting.waitFor(() -> texts(msgs.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(welcome, coupon)));
        assertTrue(u.messages.get(0).get("read").getAsBoolean());
    }

    /** The home page's "scan" opens the scanner; a camera frame with a QR code (GenerateBitmapUtils) is decoded by zxing and its address opened. */
    @Test
    public void scanDecodesCameraFrame() throws Exception {
        MainActivity main = main().get();
        com.zalnovex.yhglobal.weex.WXEventModule module = new com.zalnovex.yhglobal.weex.WXEventModule();
        module.mWXSDKInstance = new com.taobao.weex.WXSDKInstance(main);
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("target", "scan");
        module.gotoActivity(data);
        Activity scan = next(main, com.zalnovex.yhglobal.ui.common.zxingScan.activity.CaptureActivity.class);
        android.hardware.Camera cam = org.robolectric.util.ReflectionHelpers.getField(scan, "camera");
        android.hardware.Camera.Size size = cam.getParameters().getPreviewSize();
        String url = backend.url() + "/page/scan.html?shop=1";
        android.graphics.Bitmap qr = com.zalnovex.yhglobal.utils.GenerateBitmapUtils.creatQR(url, size.height, size.height);
        Intent web = null;
        for (int t = 0; web == null && t < 4; t++) { // zxing misses a few codes held one way: the user turns the phone a quarter
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(frame, (byte) 255);
            int n = qr.getWidth() - 1;
            for (int y = 0; y <= n; y++)
                for (int x = 0; x <= n; x++) frame[y * size.width + x] = (byte) (qr.getPixel(t == 0 ? x : t == 1 ? y : t == 2 ? n - x : n - y,
                        t == 0 ? y : t == 1 ? n - x : t == 2 ? n - y : x) == android.graphics.Color.BLACK ? 0 : 255);
            shadowOf(cam).invokePreviewCallback(frame);
            web = shadowOf(scan).getNextStartedActivity();
        }
        assertEquals(com.zalnovex.yhglobal.ui.common.WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("URL"));
    }

    private List<com.google.gson.JsonObject> biRecords() {
        List<com.google.gson.JsonObject> r = new ArrayList<>();
        synchronized (backend.model()) {
            for (com.google.gson.JsonObject u : backend.model().uploads) if ("bi".equals(u.get("kind").getAsString())) r.add(u);
        }
        return r;
    }

    /** A tap on a screen is located by AutoMonitorReceiver (biData) and sent once, with the next call (point: the touch x and y, url, ref). */
    @Test
    public void clickAnalyticsSentOnce() throws Exception {
        MainActivity main = loggedInMain("13900001234");
        tapMenu(main, R.id.action_settings);
        Activity set = next(main, com.zalnovex.yhglobal.ui.usercenter.setting.activity.SettingActivity.class);
        View logout = set.findViewById(R.id.btn_simple_action);
        GlobalTesting.waitForAnswers(backend);  // no call of the screens still to come but the tap's
        int[] at = new int[2];
        logout.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        float x = at[0] + logout.getWidth() / 4f, y = at[1] + logout.getHeight() / 2f;  // off the button's centre
        set.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        set.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();  // the tap is located, then its click logs out (one call)
        GlobalTesting.waitFor(set::isFinishing);
        com.google.gson.JsonObject sent = biRecords().get(biRecords().size() - 1);
        assertEquals("zalnovex.mobile.global.member.login.logout", sent.get("method").getAsString());
        assertEquals(x + "X" + y, sent.get("point").getAsString());
        assertEquals("SettingActivity", sent.get("url").getAsString());
        assertTrue(com.zalnovex.yhglobal.common.baseapp.BaseApplication.biData.isEmpty());
    }

    /** A web page asks to share (vShareVisible, vShare); the Umeng stand-in has no platform app, so the share ends cancelled. */
    @Test
    public void shareFromWebPage() throws Exception {
        MainActivity main = loggedInMain("13900004321");
        GlobalTesting.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.member_interest_recyclerview)).getAdapter().getItemCount() > 0);
        tapGrid(main, R.id.member_interest_recyclerview, "会员等级");
        Activity web = next(main, com.zalnovex.yhglobal.ui.common.WebActivity.class);
        android.webkit.WebView wv = (android.webkit.WebView) web.findViewById(R.id.webview);
        com.zalnovex.yhglobal.utils.html.AndroidJavascriptBridge bridge = (com.zalnovex.yhglobal.utils.html.AndroidJavascriptBridge) shadowOf(wv).getJavascriptInterface("AndroidJavascriptBridge");
        bridge.vShareVisible(true);
        ShadowLooper.idleMainLooper();
        android.view.MenuItem item = ((android.support.v7.widget.Toolbar) web.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share);
        assertTrue(item.isVisible());
        bridge.vShare("{\"url\":\"" + backend.url() + "/page/level.html?a=1\",\"title\":\"会员等级\",\"text\":\"快来看看\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("分享已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());  // no weibo app calls back: it closes
    }

    /** Push: an opened logistics notification shows the push dialog over the program; its button opens the messages. */
    @Test
    public void pushOpensMessages() throws Exception {
        ActivityController<MainActivity> c = main();
        Intent push = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"type\":\"KEY_TRADE_LOGISTICS\",\"title\":\"物流\"}");
        push.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_ALERT, "您的订单已发货");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        android.app.AlertDialog d = (android.app.AlertDialog) GlobalTesting.dialog("您的订单已发货");  // over the main screen's own dialogs
        assertEquals("您的订单已发货", shadowOf(d).getMessage().toString());
        GlobalTesting.tap(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.zalnovex.yhglobal.ui.usercenter.dynamic.activity.DynamicActivity.class.getName(), opened.getComponent().getClassName());
        com.zalnovex.yhglobal.weex.WXEventModule module = new com.zalnovex.yhglobal.weex.WXEventModule();
        module.mWXSDKInstance = new com.taobao.weex.WXSDKInstance(c.get());
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("target", "noticeDetails");
        data.put("title", "店铺公告");
        data.put("content", "春节期间照常发货");
        module.gotoActivity(data);
        Activity notice = next(c.get(), com.zalnovex.yhglobal.ui.main.activity.NoticeDetailsActivity.class);
        assertEquals(java.util.Arrays.asList("公告详情", "店铺公告", "春节期间照常发货"), texts(notice.getWindow().getDecorView()));  // its toolbar's title first
        GlobalTesting.assertReadable(notice, "公告详情");
    }

    /** The phone number: checked by a code to the old phone (update.mobile.check), then moved to the new one (updateMobile); the member logs in again. */
    @Test
    public void phoneNumberChanged() throws Exception {
        MainActivity main = loggedInMain("13900005678");
        Model.Member u = backend.model().byMobile("13900005678");
        final TextView nick = (TextView) main.findViewById(R.id.personal_user_nickname);
        GlobalTesting.waitFor(() -> u.nickName.equals(nick.getText().toString()));
        GlobalTesting.tap(main.findViewById(R.id.personal_user_head_layout));
        Activity info = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity.UserInfoManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GlobalTesting.tap(info.findViewById(R.id.personal_user_phone_layout));
        Activity change = next(info, com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity.ModifyPhoneNumberActivity.class);
        for (Activity s : new Activity[]{info, change}) {  // each red bar shows one title, the code's, white as on the program's other red bars
            String title = ((android.support.v7.widget.Toolbar) s.findViewById(R.id.toolbar)).getTitle().toString();
            assertEquals(java.util.Arrays.asList(title), texts(s.findViewById(R.id.toolbar)));
            assertEquals(android.graphics.Color.WHITE, GlobalTesting.assertReadable(s, title).getCurrentTextColor());
        }
        GlobalTesting.tap(change.findViewById(R.id.get_old_verifycode_btn));
        GlobalTesting.waitFor(() -> ((TextView) change.findViewById(R.id.old_timer_verifycode)).getText().toString().endsWith("S"));  // the code is sent: the countdown runs
        ((EditText) change.findViewById(R.id.old_verifycode_input_view)).setText(backend.smsCode("13900005678"));
        GlobalTesting.tap(change.findViewById(R.id.next_step_btn));
        GlobalTesting.waitFor(() -> change.findViewById(R.id.new_layout).getVisibility() == View.VISIBLE);
        ((EditText) change.findViewById(R.id.new_phone_input_view)).setText("13900008765");
        GlobalTesting.tap(change.findViewById(R.id.get_new_verifycode_btn));
        GlobalTesting.waitFor(() -> ((TextView) change.findViewById(R.id.new_timer_verifycode)).getText().toString().endsWith("S"));
        ((EditText) change.findViewById(R.id.new_verifycode_input_view)).setText(backend.smsCode("13900008765"));
        GlobalTesting.tap(change.findViewById(R.id.commit_btn));
        GlobalTesting.waitFor(change::isFinishing);
        assertEquals("13900008765", u.mobile);
        assertTrue(!UserInfoManager.getInstance().isLogin());
    }

    /** The me tab's service grid: "联系客服" opens the service session (Qiyu stand-in) for the member; "意见反馈" asks for its permissions and opens the feedback (feedback stand-in). */
    @Test
    public void serviceAndFeedback() throws Exception {
        MainActivity main = loggedInMain("13900002468");
        Model.Member u = backend.model().byMobile("13900002468");
        GlobalTesting.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.member_service_recyclerview)).getAdapter().getItemCount() == 3);
        tapGrid(main, R.id.member_service_recyclerview, "联系客服");
        assertEquals("联系客服", org.robolectric.util.ReflectionHelpers.getStaticField(com.qiyukf.unicorn.api.Unicorn.class, "sTitle"));
        com.qiyukf.unicorn.api.YSFUserInfo who = org.robolectric.util.ReflectionHelpers.getStaticField(com.qiyukf.unicorn.api.Unicorn.class, "sUserInfo");
        assertEquals(String.valueOf(u.id), who.userId);
        int opened = org.robolectric.util.ReflectionHelpers.getStaticField(com.alibaba.sdk.android.feedback.impl.FeedbackAPI.class, "sOpened");
        tapGrid(main, R.id.member_service_recyclerview, "意见反馈");
        assertEquals(opened + 1, (int) org.robolectric.util.ReflectionHelpers.getStaticField(com.alibaba.sdk.android.feedback.impl.FeedbackAPI.class, "sOpened"));
    }

    /** Sets the system parameters the stand-in publishes (sysParamAndLoading.get bmms) by name; returns the old ones. */
    private static com.google.gson.JsonArray publish(String... nameValue) {
        com.google.gson.JsonObject g = backend.model().section("global");
        com.google.gson.JsonArray old = g.getAsJsonArray("bmms").deepCopy();
        for (int i = 0; i < nameValue.length; i += 2) {
            com.google.gson.JsonArray p = new com.google.gson.JsonArray();
            p.add(nameValue[i]);
            p.add(nameValue[i + 1]);
            g.getAsJsonArray("bmms").add(p);
        }
        return old;
    }

    /** From the launcher with a location fix, once the system parameters are loaded, through the first-start guide to the main screen. */
    private static MainActivity startFromLauncher() throws Exception {
        TencentLocationManager.setFix(GlobalTesting.fix(22.5431, 114.0579));
        com.zalnovex.yhglobal.ui.main.activity.LoadingActivity loading = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.main.activity.LoadingActivity.class).setup().get();
        GlobalTesting.waitFor(() -> !android.text.TextUtils.isEmpty(com.zalnovex.yhglobal.utils.SystemParamsManager.getInstance().getValue("weex_host")) && com.zalnovex.yhglobal.app.SuperApplicationLike.bizId > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.zalnovex.yhglobal.widget.layout.WelcomPageView welcome = (com.zalnovex.yhglobal.widget.layout.WelcomPageView) ((android.view.ViewGroup) loading.findViewById(R.id.layout_novice_guide)).getChildAt(0);
        welcome.getPager().setCurrentItem(welcome.getPager().getAdapter().getCount() - 1);
        GlobalTesting.tap(welcome.getEnterButton());
        return next(loading, MainActivity.class);
    }

    /** The forced update: a version above the app's (72) with the app's at the minimum is offered by a dialog that cannot be put off; "立即更新" opens the package address. */
    @Test
    public void forcedUpdateFromSystemParameters() throws Exception {
        String apk = backend.url() + "/download/global-73.apk";
        com.google.gson.JsonArray old = publish("update_app_version", "73", "UPDATE_MIN_VERSION", "72", "UPDATE_URL", apk, "UPDATE_CONTENT", "修复已知问题");
        try {
            MainActivity main = startFromLauncher();
            android.app.AlertDialog d = (android.app.AlertDialog) GlobalTesting.dialog("修复已知问题");
            assertEquals("发现新版本", String.valueOf(shadowOf(d).getTitle()));
            assertTrue(!shadowOf(d).isCancelable() && d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
            GlobalTesting.tap(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            ShadowLooper.idleMainLooper();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(apk, open.getDataString());
        } finally {
            backend.model().section("global").add("bmms", old);
        }
    }

    /**
     * A patch published for version 72 (apppatch.getAndroidPatch) is downloaded by HotFixPatchDownloadService from the
     * patch host (routed to the stand-in by the JVM's HTTP proxy setting), checked by its MD5, kept, and handed to Tinker at the next start.
     */
    @Test
    public void hotFixPatchDownloadedAndHandedToTinker() throws Exception {
        backend.model().section("global").add("patches", com.google.gson.JsonParser.parseString("{\"72\": \"patch_58595_1.apk\"}"));
        try {
            startFromLauncher();
            android.app.Application app = RuntimeEnvironment.getApplication();
            GlobalTesting.waitFor(() -> shadowOf(app).peekNextStartedService() != null);  // once the patch is answered
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals("patch_58595_1.apk", download.getStringExtra("patchName"));
            String port = backend.url().substring(backend.url().lastIndexOf(':') + 1);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            try {
                Robolectric.buildIntentService(com.zalnovex.yhglobal.service.HotFixPatchDownloadService.class, download).create().handleIntent().destroy();
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            java.io.File patch = new java.io.File(app.getFilesDir(), "hotpatch/patch_58595_1.apk");
            assertEquals(download.getStringExtra("md5"), com.zalnovex.yhglobal.utils.MD5.fileToMD5(patch.getPath()));
            assertEquals("patch_58595_1.apk", app.getSharedPreferences("_hotfix_", 0).getString("4.1.2_72", null));
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(new java.io.File(app.getFilesDir().getParentFile(), "tinker/patch_58595_1.apk").isFile());
        } finally {
            backend.model().section("global").remove("patches");
        }
    }
}
