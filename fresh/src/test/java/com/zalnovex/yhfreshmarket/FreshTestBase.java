package com.zalnovex.yhfreshmarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.SMSLoginView;
import com.zalnovex.yhfreshmarket.ui.activity.LoadingActivity;

/** Starts the backend stand-in, points the program at it and walks from the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshTestBase {
    protected static Backend backend;
    /** The main screen of the last launch. */
    protected static ActivityController<FrameworkActivity> main;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        System.setProperty("shop.backend", backend.url());
        Backend.loadNatives();
    }

    /** Each test is a fresh start of the program: the process-wide singletons go with the old process (the network monitor, started by the Application, stays). */
    @Before
    public void freshProcess() throws Exception {
        main = null;
        String[][] singletons = {{"com.zalnovex.yhfreshmarket.manager.CartManager", "sCartManager"},
                {"com.zalnovex.yhfreshmarket.manager.CityManager", "sCityManager"}, {"com.zalnovex.yhfreshmarket.manager.LoginManager", "sLoginManager"},
                {"com.zalnovex.yhfreshmarket.manager.PersonalManager", "mPersonalManager"},
                {"com.zalnovex.yhfreshmarket.manager.UserInfoManager", "mUserInfoManager"},
                {"com.seldevan.app.manager.LocationManager", "mLocationManager"},
                {"com.seldevan.app.base.net.NetController", "sInstance"}};
        for (String[] s : singletons) {
            java.lang.reflect.Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // the old process's screens no longer hear the network monitor (an old splash would open the main screen)
        java.lang.reflect.Field nm = com.seldevan.app.manager.NetworkManager.class.getDeclaredField("mLocationManager");
        nm.setAccessible(true);
        if (nm.get(null) != null) {
            java.lang.reflect.Field ls = com.seldevan.app.manager.NetworkManager.class.getDeclaredField("mListeners");
            ls.setAccessible(true);
            ((java.util.List<?>) ls.get(nm.get(null))).clear();
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("shop.backend");
    }

    /** Runs the main looper (and the program's threads) until the condition holds, at most 20 s. */
    protected static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(cond.call())) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The launcher: splash, connectivity as the system reports it, the 3 s minimum, then the main screen. */
    protected static FrameworkActivity launch() throws Exception {
        return launch(false);
    }

    /** The same, checking (for the start job) that the splash stays its 3 s. */
    protected static FrameworkActivity launch(boolean checkSplashTime) throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        if (checkSplashTime) org.junit.Assert.assertNull("the splash stays its 3 s", shadowOf(splash).getNextStartedActivity());
        final Intent[] next = new Intent[1];
        waitFor("the main screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        org.junit.Assert.assertEquals(FrameworkActivity.class.getName(), next[0].getComponent().getClassName());
        main = Robolectric.buildActivity(FrameworkActivity.class, next[0]).setup();
        return main.get();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    protected static Intent nextStarted(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /** A user's tap: only on a view that is shown. */
    protected static void tap(View v) {
        org.junit.Assert.assertTrue(v + " shown", v.isShown());
        v.performClick();
    }

    /** Logs in on the program's login screen (started by the intent) with phone and the SMS code the backend sent. */
    protected static void login(Intent loginIntent, String phone) throws Exception {
        if (main != null) main.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_tele)).setText(phone);
        login.findViewById(R.id.btn_get_numcode).performClick();
        waitFor("the SMS code", () -> backend.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_numcode)).setText(backend.smsCode(phone));
        waitFor("the login button", () -> login.findViewById(R.id.btn_register).isEnabled() && hasSession(login));
        login.findViewById(R.id.btn_register).performClick();
        waitFor("the login", () -> login.isFinishing());
        if (main != null) main.restart().resume();
        waitFor("the cart fetched after the login", () -> !CartManager.getInstance().mIsRequesting);
    }

    static boolean hasSession(LoginActivity login) throws Exception {
        java.lang.reflect.Field f = SMSLoginView.class.getDeclaredField("mSessionId");
        f.setAccessible(true);
        return f.get(login.findViewById(R.id.sms_login_view)) != null;
    }
}
