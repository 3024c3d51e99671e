/*
 * Runs the app end to end under Robolectric against a local Backend, which starts once for the
 * class and reaches the app through the shop.backend system property. The test builds
 * LoadingActivity, waits for system parameters and a bizId, leaves the novice guide through its
 * enter button, and follows the intent that screen started into MainActivity. There it puts away
 * the store guide, checks the shown texts and saves pictures of the home and category tabs.
 * GlobalTesting.begin must run before any screen is built, and GlobalTesting.end runs after each
 * test so its screens and background work end with it.
 */
package com.zalnovex.yhglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.map.geolocation.TencentLocationManager;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.ui.main.activity.LoadingActivity;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.widget.layout.WelcomPageView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * Starts the global program: the backend stand-in, then the launcher with its Application under
 * Robolectric; the first-start guide is left through its button and the main screen is shown,
 * its texts printed and its picture written to target/screens/global-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalStart {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // Set in @BeforeClass so the property already holds the backend's URL before any test
        // builds the Application.
        System.setProperty("shop.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void endWork() throws Exception {
        // Runs after each test even when it fails; the backend is passed so its unanswered calls
        // count as pending work.
        GlobalTesting.end(backend);
    }

    @Test
    public void startsToMainScreen() throws Exception {
        GlobalTesting.begin();
        // The fix is set before LoadingActivity is built, so any location it asks for during start
        // gets these coordinates.
        TencentLocationManager.setFix(GlobalTesting.fix(22.5431, 114.0579));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Loading depends on answers arriving on real threads, so the test polls until weex_host
        // is non-empty and bizId is above 0.
        GlobalTesting.waitFor(() -> !android.text.TextUtils.isEmpty(SystemParamsManager.getInstance().getValue("weex_host")) && SuperApplicationLike.bizId > 0);
        // Advances the main looper's clock by a second so delayed posts from loading run before
        // the guide is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View guide = loading.findViewById(R.id.layout_novice_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        WelcomPageView welcome = (WelcomPageView) ((android.view.ViewGroup) guide).getChildAt(0);
        // Moves to the last welcome page before tapping the enter button; tap fails unless the
        // button is shown with a size.
        welcome.getPager().setCurrentItem(welcome.getPager().getAdapter().getCount() - 1);
        GlobalTesting.tap(welcome.getEnterButton());
        // Robolectric does not start the next screen itself, so the intent LoadingActivity sent is
        // read from its shadow and then used to build MainActivity.
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final android.view.ViewGroup home = (android.view.ViewGroup) main.homePageFragment.getView().findViewById(R.id.container);
        GlobalTesting.waitFor(() -> home.getChildCount() > 0);  // the home page is rendered
        View storeGuide = main.findViewById(R.id.store_guide_layout);
        assertEquals(View.VISIBLE, storeGuide.getVisibility());
        // The store guide takes two taps to go away, the same as in GlobalTesting.startMain.
        GlobalTesting.tap(storeGuide);
        GlobalTesting.tap(storeGuide);
        assertEquals(View.GONE, storeGuide.getVisibility());
        List<String> texts = new ArrayList<>();
        GlobalTesting.texts(main.getWindow().getDecorView(), texts);
        System.out.println("global main screen: " + texts);
        assertTrue(texts.contains("首页"));
        System.out.println("screenshot: " + GlobalTesting.screenshot(main, "global-main").getAbsolutePath());
        // the category tab, with what the server lists
        GlobalTesting.clickTab(main, 1);
        // The category list fills asynchronously, so the test waits for at least one adapter item
        // and then a further second for pending layout.
        final android.support.v7.widget.RecyclerView products = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.list_product);
        GlobalTesting.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        texts.clear();
        GlobalTesting.texts(main.getWindow().getDecorView(), texts);
        System.out.println("global category tab: " + texts);
        System.out.println("screenshot: " + GlobalTesting.screenshot(main, "global-category").getAbsolutePath());
    }
}
