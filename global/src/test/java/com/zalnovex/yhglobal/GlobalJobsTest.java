/*
 * Checks the program's main user journeys under Robolectric against one local Backend started for
 * the whole class, whose address is published in the shop.backend property. Before each test,
 * clean() resets process-wide state (sticky events, the logged-in user, the faked location fix)
 * and calls GlobalTesting.begin(); endWork() calls GlobalTesting.end(backend) after each test.
 * Screens are built with Robolectric, and the tests wait on background answers with
 * GlobalTesting.waitFor. Started intents are read from the activity's shadow, and any test that
 * changes the backend model or a handler puts it back in finally.
 */
package com.zalnovex.yhglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.tencent.map.geolocation.TencentLocationManager;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.db.Bizz;
import com.zalnovex.yhglobal.db.DBBizManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.main.activity.LoadingActivity;
import com.zalnovex.yhglobal.ui.main.activity.SearchActivity;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.ui.usercenter.address.activity.SelectBizareaActivity;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.weex.WXEventModule;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The start jobs of the global program, each from the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalJobsTest {
    /**
     * This single instance is shared by every test, which is why each test undoes its own changes
     * to the model and handlers.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // The property is set before any test builds a screen.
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
        // This runs even when a test fails and pairs with begin() in clean().
        GlobalTesting.end(backend);
    }

    private MainActivity main() throws Exception {
        return GlobalTesting.startMain().get();
    }

    /** A later start: the start ad comes from sysParamAndLoading.get; a tap opens its page; skipping goes to the main screen. */
    @Test
    public void laterStartShowsAdThenMain() throws Exception {
        // The same preference is set in every test that builds LoadingActivity before building it.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_start", true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // imgUrl is read by reflection. The wait ends once it is no longer the empty string, that
        // is, once the ad data has arrived.
        GlobalTesting.waitFor(() -> !"".equals(ReflectionHelpers.getField(loading, "imgUrl")));
        GlobalTesting.tap(loading.findViewById(R.id.iv_loading));
        Intent ad = shadowOf(loading).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        // The ad's URL is under the backend's address, so it comes from the backend's answer
        // rather than from the app.
        assertEquals(backend.url() + "/page/global.html", ad.getStringExtra("URL"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);  // the ad shows a second after the start, with its skip button
        GlobalTesting.waitFor(() -> loading.findViewById(R.id.btn_skip).isShown());
        GlobalTesting.tap(loading.findViewById(R.id.btn_skip));
        // The ad's intent was already taken at the tap, so the next one popped is the one started
        // by the skip.
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opened from a web page's link without its data (yhglobal://open): when the start ad ends, the main screen opens. */
    @Test
    public void linkWithoutDataStartsMain() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_start", true);
        // This link has no data query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("yhglobal://open"));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
        GlobalTesting.waitFor(() -> !"".equals(ReflectionHelpers.getField(loading, "imgUrl")));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);  // the ad shows a second after the start
        // The test waits for the loading screen to finish itself before reading what it started.
        GlobalTesting.waitFor(loading::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    /** A web page's link asking for a page (vWeb): when the start ad ends, a page of the shop opens in the web screen over the main screen, another site's does not. */
    @Test
    public void linkOpensOnlyTheShopsPages() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_start", true);
        // Pages whose string does not contain example.org are expected to open in the web screen.
        // That covers the first two, including the host under mall.example. The third is expected
        // to open only the main screen.
        for (String page : new String[]{backend.url() + "/page/vip.html", "http://wx.mall.example/super/item/viewDetail", "https://www.example.org/"}) {
            // The request is JSON with functionname and args.url, URI-encoded into the link's data
            // parameter.
            String data = "{\"functionname\":\"vWeb\",\"args\":{\"url\":\"" + page + "\"}}";
            Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("yhglobal://open?data=" + android.net.Uri.encode(data)));
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
            GlobalTesting.waitFor(() -> !"".equals(ReflectionHelpers.getField(loading, "imgUrl")));
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            GlobalTesting.waitFor(loading::isFinishing);
            // For an accepted page, the web intent is popped first and the main screen's intent
            // second.
            Intent web = shadowOf(loading).getNextStartedActivity();  // the newest first
            if (!page.contains("example.org")) {
                assertEquals(page, web.getStringExtra("URL"));
                web = shadowOf(loading).getNextStartedActivity();
            }
            assertEquals(MainActivity.class.getName(), web.getComponent().getClassName());
            // A null here shows that nothing else was started for that page.
            assertEquals(null, shadowOf(loading).getNextStartedActivity());
        }
    }

    /** The location fix picks the nearest business area (getbizarea), saved in yhsuperbiz and sent with later requests; choosing another (getbizarea.list) replaces it. */
    @Test
    public void locationPicksBizareaAndItIsSent() throws Exception {
        // The faked fix is placed so that the backend answers with business area 2.
        TencentLocationManager.setFix(GlobalTesting.fix(22.5405, 113.9345));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The wait polls the static bizId, which is set only after the backend answers.
        GlobalTesting.waitFor(() -> SuperApplicationLike.bizId == 2);
        Bizz saved = DBBizManager.getBizInfo(RuntimeEnvironment.getApplication());
        assertEquals(2, saved.bizId);
        assertEquals("南山科技园商圈", saved.bizName);
        // The built parameter map carries bizId as the string "2" once the area is chosen.
        assertEquals("2", ApiParamBuild.buildParamFeildMap("zalnovex.mobile.global.sysParamAndLoading.get", "{}").get("bizId"));

        SelectBizareaActivity select = Robolectric.buildActivity(SelectBizareaActivity.class).setup().get();
        final ListView list = (ListView) select.findViewById(R.id.lv_simple);
        GlobalTesting.waitFor(() -> list.getAdapter().getCount() >= 3);
        // The position of the wanted area is found by name because the list order comes from the
        // backend.
        int tianhe = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("天河城商圈".equals(((com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity.BizareaDataEntity) list.getAdapter().getItem(i)).bizName)) tianhe = i;
        }
        GlobalTesting.tap(list, tianhe);
        // The change to area 3 is waited for only after the main screen has been started.
        main();
        GlobalTesting.waitFor(() -> SuperApplicationLike.bizId == 3);
        assertEquals(3, DBBizManager.getBizInfo(RuntimeEnvironment.getApplication()).bizId);
    }

    /** The home tab renders the page through the Weex stand-in; the program's module "event" is registered and opens screens / reaches the cart code. */
    @Test
    public void homeTabAndWeexModule() throws Exception {
        MainActivity main = main();
        final ViewGroup container = (ViewGroup) main.homePageFragment.getView().findViewById(R.id.container);
        GlobalTesting.waitFor(() -> container.getChildCount() > 0);
        // The registered modules are read from the static MODULES map by reflection, keyed by the
        // name the app registers.
        Map<String, ?> modules = ReflectionHelpers.getStaticField(WXSDKEngine.class, "MODULES");
        assertEquals(WXEventModule.class, modules.get(SuperApplicationLike.WEEX_EVENT_MODULE));

        WXEventModule module = (WXEventModule) ((Class<?>) modules.get(SuperApplicationLike.WEEX_EVENT_MODULE)).newInstance();
        // The module gets an instance bound to the main screen, so gotoActivity has a context to
        // start screens from.
        module.mWXSDKInstance = new WXSDKInstance(main);
        Map<String, Object> data = new HashMap<>();
        data.put("target", "search");
        module.gotoActivity(data);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The user was logged out in clean(), so adding to the cart leads to the login screen.
        module.addToCart("301");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A bundle address that has no query string (weex_host): the home tab downloads and renders it. */
    @Test
    public void homeTabRendersBundleWithoutQuery() throws Exception {
        // A deep copy of bmms is kept so the finally block can put back the untouched array.
        // JsonObject.add replaces the property of the same name.
        com.google.gson.JsonArray bmms = backend.model().section("global").getAsJsonArray("bmms"), old = bmms.deepCopy();
        com.google.gson.JsonArray host = new com.google.gson.JsonArray();
        host.add("weex_host");
        // The entry is a two-element pair of key and value, appended to bmms.
        host.add(backend.url() + "/weex/home.js");
        bmms.add(host);
        try {
            MainActivity main = main();
            final ViewGroup container = (ViewGroup) main.homePageFragment.getView().findViewById(R.id.container);
            GlobalTesting.waitFor(() -> container.getChildCount() > 0);
        } finally {
            backend.model().section("global").add("bmms", old);
        }
    }

    /** The new-member red packet: logged out it leads to login; after an SMS login the packet (trade.member.share.first) opens its page. */
    @Test
    public void newMemberRedPacket() throws Exception {
        // The controller is kept so the screen can be taken through pause and resume later.
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        GlobalTesting.waitFor(() -> "1".equals(com.zalnovex.yhglobal.utils.SystemParamsManager.getInstance().getValue("NewRedPacketSwitch")));
        // The screen is cycled through pause and resume once the switch value has loaded, and
        // again after login, before the packet is checked.
        c.pause().resume();
        final android.view.View packet = main.homePageFragment.getView().findViewById(R.id.iconRedPacket);
        assertEquals(android.view.View.VISIBLE, packet.getVisibility());
        GlobalTesting.tap(packet);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        GlobalTesting.login(backend, login, "13900001111");
        c.pause().resume();
        // The view's tag is what shows that the packet was fetched for the logged-in user.
        GlobalTesting.waitFor(() -> "getSuccess".equals(packet.getTag()));
        GlobalTesting.tap(packet);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").startsWith(backend.url() + "/page/redpacket.html"));
    }

    /** The cart and me tabs ask a logged-out user to log in first. */
    @Test
    public void cartAndMeTabsAskForLogin() throws Exception {
        MainActivity main = main();
        GlobalTesting.clickTab(main, 2);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // If state_layout is not found in the screen, the whole decor view is searched. Otherwise
        // only the cart fragment's view is searched. The collected texts are printed if the
        // assertion fails.
        GlobalTesting.texts(main.findViewById(R.id.state_layout) == null ? main.getWindow().getDecorView()
                : main.getSupportFragmentManager().findFragmentByTag("cartFragTag").getView(), texts);
        assertTrue(texts.toString(), texts.contains("您还未登录，点击登录"));
        // The me tab starts the login screen directly rather than showing a prompt.
        GlobalTesting.clickTab(main, 3);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The category tab lists the categories (goods.categories.type.get) and the products of the first (searchs.search). */
    @Test
    public void categoryTabListsCategoriesAndProducts() throws Exception {
        MainActivity main = main();
        GlobalTesting.clickTab(main, 1);
        final RecyclerView cats = (RecyclerView) main.findViewById(R.id.list_cate);
        final BaseRecyclerView products = (BaseRecyclerView) main.findViewById(R.id.list_product);
        GlobalTesting.waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() > 0
                && products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        assertNotNull(main.findViewById(R.id.txt_search));
        // CurrentPosition is static, so it shows which tab was selected last.
        assertTrue(MainActivity.CurrentPosition == 1);
    }

    /** A product the server sends without a unit: it is listed, with no unit shown. */
    @Test
    public void categoryProductWithoutUnit() throws Exception {
        final String method = "zalnovex.mobile.global.searchs.search";
        // The original handler is wrapped: the wrapper calls it, then strips unit from each item
        // in goods. The finally block restores the original so other tests get the full answer.
        final Backend.Handler search = backend.global.get(method);
        backend.global.put(method, r -> {
            com.google.gson.JsonObject answer = (com.google.gson.JsonObject) search.handle(r);
            for (com.google.gson.JsonElement g : answer.getAsJsonArray("goods")) g.getAsJsonObject().remove("unit");
            return answer;
        });
        try {
            MainActivity main = main();
            GlobalTesting.clickTab(main, 1);
            final RecyclerView products = (RecyclerView) main.findViewById(R.id.list_product);
            GlobalTesting.waitFor(() -> products.getAdapter() != null && products.getChildCount() > 0);
            // Only the first row on screen is checked. Its unit view must be GONE when the field
            // is missing.
            assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.txt_unit).getVisibility());
        } finally {
            backend.global.put(method, search);
        }
    }

    /** A category of more than a page: the list's end loads the next page, and the end after it shows that there is no more. */
    @Test
    public void categoryProductsPageOn() throws Exception {
        List<Long> added = new java.util.ArrayList<>();
        synchronized (backend.model()) {
            // Twenty-five copies of product 107 are added with ids 90001 to 90025. They are added
            // and removed while holding the model's monitor.
            for (long id = 90001; id <= 90025; id++) {
                com.google.gson.JsonObject p = backend.model().product(107).deepCopy();
                p.addProperty("id", id);
                backend.model().products.put(id, p);
                added.add(id);
            }
        }
        try {
            MainActivity main = main();
            GlobalTesting.clickTab(main, 1);
            final BaseRecyclerView products = (BaseRecyclerView) main.findViewById(R.id.list_product);
            // The first page holds 20 items and the full list 27, so the second page is a partial
            // one of 7. That is why the scroll after it reaches the end.
            GlobalTesting.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 20);
            products.scrollBy(0, 100000);
            GlobalTesting.waitFor(() -> products.getAdapter().getItemCount() == 27);
            // All backend answers are awaited before the last scroll, so the footer is read with
            // no load still pending.
            GlobalTesting.waitForAnswers(backend);
            products.scrollBy(0, 100000);
            assertEquals(LoadMoreFooterView.Status.THE_END, products.getLoadMoreFooterView().getStatus());
        } finally {
            synchronized (backend.model()) {
                for (long id : added) backend.model().products.remove(id);
            }
        }
    }
}
