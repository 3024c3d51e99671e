package com.zalnovex.yhfreshmarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import backend.Backend;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.FrameworkActivity;
import com.zalnovex.yhfreshmarket.ui.activity.GuideActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.SMSLoginView;
import com.zalnovex.yhfreshmarket.ui.activity.LoadingActivity;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;

/** Starts the backend stand-in, points the program at it and walks from the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshTestBase {
    /**
     * Shared by every test of the class; it is created in startBackend and stopped in stopBackend.
     */
    protected static Backend backend;
    /** The main screen of the last launch. */
    protected static ActivityController<FrameworkActivity> main;
    /** How long a wait may last: long enough for a loaded machine with 2 cores. */
    static final long BOUND_MS = 60000;
    /** The screens the test started, ended after it; the threads there were before it. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Snapshot taken in freshProcess; busyThreads ignores these threads, so only threads started
     * by the test are judged.
     */
    private static Set<Thread> threadsBefore = new HashSet<>();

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
        // a start of a screen the manifest does not declare fails, as on a phone; the phone has a dialer and a picture picker
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.ComponentName dialer = new android.content.ComponentName("com.android.dialer", "com.android.dialer.Dial"),
                picker = new android.content.ComponentName("com.android.documentsui", "com.android.documentsui.Picker");
        android.content.IntentFilter call = new android.content.IntentFilter(Intent.ACTION_CALL), pick = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT);
        call.addDataScheme("tel");
        pick.addDataType("image/*");
        // Implicit intents only reach activities whose filter declares CATEGORY_DEFAULT, so both
        // filters need it.
        for (android.content.IntentFilter f : new android.content.IntentFilter[]{call, pick}) f.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(dialer);
        pm.addIntentFilterForActivity(dialer, call);
        pm.addActivityIfNotPresent(picker);
        pm.addIntentFilterForActivity(picker, pick);
        // Taken after the previous test has ended its work, so threads still alive from earlier
        // tests count as "before" and are never reported as busy.
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Pairs of class name and static field that hold each singleton.
        String[][] singletons = {{"com.zalnovex.yhfreshmarket.manager.CartManager", "sCartManager"},
                {"com.zalnovex.yhfreshmarket.manager.CityManager", "sCityManager"}, {"com.zalnovex.yhfreshmarket.manager.LoginManager", "sLoginManager"},
                {"com.zalnovex.yhfreshmarket.manager.PersonalManager", "mPersonalManager"},
                {"com.zalnovex.yhfreshmarket.manager.UserInfoManager", "mUserInfoManager"},
                {"com.seldevan.app.manager.LocationManager", "mLocationManager"},
                {"com.seldevan.app.base.net.NetController", "sInstance"}};
        // Each static field is set to null, so no state of an earlier test's instance carries
        // over. A renamed class or field throws here and fails every test.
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

    /** The test's own work ends before the next test: its screens close (paused, stopped, destroyed), then the stand-in,
     *  the request queue and the program's threads come to rest and the main looper has run what was due; the queue's threads end. */
    @After
    public void endTestWork() throws Exception {
        // The screens are ended newest first, so a screen opened on top of another ends before the
        // one beneath it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> c = screens.get(i);
            if (c.get().isDestroyed()) continue;
            // The private Activity flags decide which steps are still due, so each screen passes
            // only through the lifecycle steps it has not yet reached; a screen that already
            // finished and was destroyed is skipped above.
            if (flag(c.get(), "mResumed")) c.pause();
            if (!flag(c.get(), "mStopped")) c.stop();
            c.destroy();
        }
        screens.clear();
        long end = System.currentTimeMillis() + BOUND_MS;
        // Quiet must hold on two checks in a row, 20 ms apart in real time. A response handled on
        // the first idle can start new work, which the second check then catches. Sleeping in the
        // loop update lets the background threads run between checks.
        for (int quiet = 0; quiet < 2; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = settled() && busyThreads().isEmpty() ? quiet + 1 : 0;
            if (quiet < 2 && System.currentTimeMillis() > end) throw new AssertionError("waited " + BOUND_MS / 1000 + " s for the test's own work to end; stand-in idle: "
                    + backend.idle() + ", busy threads: " + busyThreads() + "; shown:" + shown());
        }
        // The queue is stopped only after everything is at rest, so its dispatcher threads leave
        // their take and end. It is null when the test never sent a request.
        Object queue = queue();
        if (queue != null) ((com.android.volley.RequestQueue) queue).stop();
    }

    private static boolean flag(Activity a, String name) throws Exception {
        // Reads a private boolean field of android.app.Activity; a platform without that field
        // throws NoSuchFieldException.
        java.lang.reflect.Field f = Activity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(a);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("shop.backend");
    }

    /** Runs the main looper (and lets the program's threads run) until the condition holds; fails with what is shown after BOUND_MS. */
    protected static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + BOUND_MS;
        while (true) {
            // Runs every main-looper task due at the program's current clock. The clock itself
            // does not move here.
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as not yet true.
            if (Boolean.TRUE.equals(cond.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("waited " + BOUND_MS / 1000 + " s for " + what + "; shown:" + shown());
            // A real-time sleep, which gives the backend and the program's threads time to deliver
            // results that the next idle then handles.
            Thread.sleep(20);
        }
    }

    /** Lets the time pass on the program's clock (no real time): for the program's own delays, such as a 300 ms debounce. */
    protected static void later(long ms) {
        // Moves the program's clock forward by ms and runs each main-looper task as it falls due
        // along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The program's request queue of this process, or null before its first request. */
    private static Object queue() throws Exception {
        // Follows NetController.sInstance to its mRequestQueue; because freshProcess clears
        // sInstance, a queue from an earlier test is never returned.
        java.lang.reflect.Field f = com.seldevan.app.base.net.NetController.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        Object nc = f.get(null);
        if (nc == null) return null;
        f = nc.getClass().getDeclaredField("mRequestQueue");
        f.setAccessible(true);
        return f.get(nc);
    }

    /** True when the stand-in answers nothing and every request of the program's queue has been handled on the main thread. */
    protected static boolean settled() throws Exception {
        Object q = queue();
        if (q != null) {
            // Volley keeps each request in mCurrentRequests until it is finished, which happens
            // after delivery on the main thread. The set is read under its own lock, because the
            // queue's threads add to and remove from it under that lock.
            java.lang.reflect.Field f = q.getClass().getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            Set<?> open = (Set<?>) f.get(q);
            synchronized (open) { if (!open.isEmpty()) return false; }
        }
        return backend.idle();
    }

    /** The program's threads started during the test that are working (not ended, not idle in a pool or a looper). */
    private static List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        // Threads from the snapshot and the test thread itself are skipped.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (threadsBefore.contains(e.getKey()) || e.getKey() == Thread.currentThread()) continue;
            boolean program = false, idle = false;
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName(), m = f.getMethodName();
                // A thread counts as the program's when any frame of its stack lies outside the
                // java., jdk. and sun. packages. An ended thread has an empty stack, so it never
                // counts.
                program |= !c.startsWith("java.") && !c.startsWith("jdk.") && !c.startsWith("sun.");
                // A thread counts as idle when it is parked in ThreadPoolExecutor.getTask, in
                // MessageQueue.next, or in a java.util.concurrent blocking queue's take. For
                // example, a Volley dispatcher waiting in PriorityBlockingQueue.take is idle.
                idle |= c.equals("java.util.concurrent.ThreadPoolExecutor") && m.equals("getTask") || c.equals("android.os.MessageQueue") && m.equals("next")
                        || c.startsWith("java.util.concurrent.") && c.endsWith("BlockingQueue") && m.equals("take");
            }
            // The top frame shows where a busy thread is working in the timeout message.
            if (program && !idle) busy.add(e.getKey().getName() + " at " + (e.getValue().length > 0 ? e.getValue()[0] : "?"));
        }
        return busy;
    }

    /** What the windows show (each window's title and texts) and the latest toast: for the message of a failed wait or tap. */
    @SuppressWarnings("unchecked")
    protected static String shown() {
        StringBuilder b = new StringBuilder();
        try {
            // WindowManagerGlobal's mViews holds the root view of every open window. The list is
            // copied before walking it, so a window opened or closed meanwhile does not break the
            // loop.
            Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            for (View r : new ArrayList<>((List<View>) f.get(g)))
                b.append("\n  ").append(((WindowManager.LayoutParams) r.getLayoutParams()).getTitle()).append(": ").append(texts(r));
        } catch (ReflectiveOperationException e) {
            // A reflection failure is written into the text rather than thrown, so the failure
            // message that asked for it is still built.
            b.append(e);
        }
        return b.append("\n  latest toast: ").append(ShadowToast.getTextOfLatestToast()).toString();
    }

    /** Builds the screen as the system starts it (created, started, resumed, shown); it is ended after the test. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> c, Intent i) {
        // setup() takes the screen through create, start, post-create, resume and becoming
        // visible. Recording it lets endTestWork end it after the test.
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        screens.add(a);
        return a;
    }

    protected static <T extends Activity> T screen(Class<T> c, Intent i) {
        // A null intent is allowed for screens the system starts itself, such as the splash.
        // Otherwise the intent must name exactly this class.
        if (i != null) org.junit.Assert.assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i).get();
    }

    /** The launcher: splash, connectivity as the system reports it, the 3 s minimum, then the main screen. */
    protected static FrameworkActivity launch() throws Exception {
        return launch(false);
    }

    /** The same, checking (for the start job) that the splash stays its 3 s. */
    protected static FrameworkActivity launch(boolean checkSplashTime) throws Exception {
        // what the screens before this start started is gone with them
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // A sticky broadcast is kept, so a receiver registered later, such as one the splash
        // registers, still gets the current connectivity at registration.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String config = "zalnovex.mobile.global.sysParamAndLoading.get";
        // The count before this launch; the wait below needs it to grow, so a config request from
        // an earlier launch is not mistaken for this one's.
        int asked = backend.answered(config);
        // Read on the program's clock, which stands still while the test waits in real time.
        long start = SystemClock.uptimeMillis();
        final LoadingActivity splash = screen(LoadingActivity.class, null);
        // the splash's config is answered while it shows (the program's clock stands while the test waits)
        waitFor("the splash's config answered and handled", () -> backend.answered(config) > asked && settled());
        // Brings the clock to 2900 ms after the splash was built. For example, if handling the
        // config moved the clock 400 ms, this adds 2500 ms; if the clock is already past 2900, it
        // adds nothing.
        later(Math.max(0, 2900 - (SystemClock.uptimeMillis() - start)));
        // At 2.9 s on the program's clock, the splash must not yet have started anything.
        if (checkSplashTime) org.junit.Assert.assertNull("the splash stays its 3 s", shadowOf(splash).getNextStartedActivity());
        final Intent[] next = new Intent[1];
        waitFor("the main screen", () -> {
            // Steps the clock 100 ms per poll, so the main screen's start is found at the first
            // 100 ms step at which it occurs.
            later(100);
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        org.junit.Assert.assertEquals(FrameworkActivity.class.getName(), next[0].getComponent().getClassName());
        // Stored in main, so that login can pause and restart the main screen around the login
        // screen.
        main = start(FrameworkActivity.class, next[0]);
        return main.get();
    }

    /** Draws the window's view at the window's own size to target/screens/NAME (for tests with native graphics) as the window
     *  draws its frames: each at the program's clock, which runs on a frame at a time while a view animates (rows that fade in
     *  start at their first frame), for at most 2 s; returns the last frame. */
    protected static android.graphics.Bitmap screenshot(View root, String name) throws Exception {
        // View.mAttachInfo.mDrawingTime is the time animations are drawn at; it is set to the
        // program's clock before each frame.
        java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        java.lang.reflect.Field time = info.getType().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        // The bitmap takes the root's laid-out size; a root of width or height 0 makes
        // createBitmap throw.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // later(16) advances about one 60 Hz frame between drawings; the loop stops after 2000 ms
        // of program time.
        for (long end = SystemClock.uptimeMillis() + 2000; ; later(16)) {
            time.setLong(info.get(root), SystemClock.uptimeMillis());
            // Checked before drawing as well as after it, because a view can start its animation
            // during its first draw, as fade-in rows do.
            boolean animated = animating(root);
            // Clears to transparent, so nothing of the previous frame remains under this one.
            b.eraseColor(0);
            root.draw(new android.graphics.Canvas(b));
            if (!animated && !animating(root) || SystemClock.uptimeMillis() >= end) break;
        }
        // A relative path, so the file lands under the working directory of the test run.
        new java.io.File("target/screens").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return b;
    }

    /** The colour drawn at x, y of the view in the drawing of its window. */
    protected static int pixel(android.graphics.Bitmap window, View v, int x, int y) {
        int[] at = new int[2];
        // The view's top-left corner in window coordinates. For example, a view at (40, 200) with
        // x = 5 and y = 5 reads pixel (45, 205); a point outside the bitmap makes getPixel throw.
        v.getLocationInWindow(at);
        return window.getPixel(at[0] + x, at[1] + y);
    }

    private static boolean animating(View v) {
        // A view counts as animating only while it holds an Animation object; the search covers
        // every descendant.
        if (v.getAnimation() != null) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (animating(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible hides its whole subtree. Unlike onScreen, there is no bounds
        // check, so off-screen pager pages are included.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Each call removes the intent it returns, so a start can be read only once.
     */
    protected static Intent nextStarted(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /** Waits for the screen to start the class (other starts on the way are passed over); the last such start. */
    protected static Intent started(Activity a, Class<?> c) throws Exception {
        Intent[] i = new Intent[1];
        waitFor("the start of " + c.getSimpleName(), () -> {
            // Drains every pending start, keeping the last one for the class; implicit intents
            // without a component are passed over.
            for (Intent n; (n = nextStarted(a)) != null; ) if (n.getComponent() != null && c.getName().equals(n.getComponent().getClassName())) i[0] = n;
            return i[0] != null;
        });
        return i[0];
    }

    /** Opens the screen of the class the screen started. */
    protected static <T extends Activity> T open(Activity from, Class<T> c) throws Exception { return screen(c, started(from, c)); }

    /** A user's tap: only on a view that is shown with a width and a height above 0, as a finger needs. */
    protected static void tap(View v) {
        if (!shownWithSize(v)) throw new AssertionError(v + " shown with a size, was " + (v == null ? "" : v.getWidth() + "x" + v.getHeight()
                + (v.isShown() ? "" : " not shown")) + "; shown:" + shown());
        // performClick runs the click listener directly, with no touch events.
        v.performClick();
    }

    /** A user's tap on the row at the position of a list: only on a row that is shown with a size. */
    protected static void tapRow(AdapterView<?> list, int position) {
        // The list's children are only its visible rows, indexed from the first visible position.
        // For example, with the first visible position at 3, position 5 is child 2; a row outside
        // that range is null and fails the check below.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (!shownWithSize(row)) throw new AssertionError("row " + position + " shown with a size; shown:" + shown());
        // Passes the adapter's id for the position, as a real item tap does.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The view is laid out on screen where a finger can touch it (the main looper's due work, such as a layout, has run). */
    protected static boolean shownWithSize(View v) {
        // Due work such as a pending layout runs first, so the sizes read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** Logs in on the program's login screen (started by the intent) with phone and the SMS code the backend sent; a new member's
     *  first personal centre shows the guide, looked at and closed. */
    protected static void login(Intent loginIntent, String phone) throws Exception {
        // The main screen is paused and stopped, as when another screen covers it.
        if (main != null) main.pause().stop();
        // Read before the login; if it changes from false to true during the login, that marks the
        // guide's first showing.
        boolean guideSeen = PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "guide");
        LoginActivity login = screen(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.et_tele)).setText(phone);
        tap(login.findViewById(R.id.btn_get_numcode));
        // The code is entered only once the login view also holds its session id, which the SMS
        // request sets on that view.
        waitFor("the SMS code", () -> backend.smsCode(phone) != null && hasSession(login));
        ((EditText) login.findViewById(R.id.et_numcode)).setText(backend.smsCode(phone));
        // The login button is enabled only after the code has been typed, so the tap waits for
        // that.
        waitFor("the login button", () -> login.findViewById(R.id.btn_register).isEnabled());
        tap(login.findViewById(R.id.btn_register));
        // The login screen finishes itself after a successful login.
        waitFor("the login", () -> login.isFinishing());
        if (main != null) main.restart().resume();
        // The main screen reloads after the login, so the test waits until those requests are
        // answered and handled before it goes on.
        waitFor("the requests after the login answered", FreshTestBase::settled);
        if (!guideSeen && PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "guide")) closeGuide();
    }

    /** The guide the personal centre shows once, half a second after it opens: two taps close it. */
    private static void closeGuide() throws Exception {
        Intent[] g = new Intent[1];
        // Steps the clock 100 ms per poll past the half-second delay and reads the
        // application-wide start queue, keeping the last GuideActivity start.
        waitFor("the guide", () -> {
            later(100);
            for (Intent n; (n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (GuideActivity.class.getName().equals(n.getComponent().getClassName())) g[0] = n;
            return g[0] != null;
        });
        GuideActivity guide = screen(GuideActivity.class, g[0]);
        tap(guide.findViewById(R.id.img_guide));
        tap(guide.findViewById(R.id.img_guide));
        // Both taps must be allowed, so the guide checks it is finishing only after the second.
        org.junit.Assert.assertTrue("the guide closed", guide.isFinishing());
    }

    static boolean hasSession(LoginActivity login) throws Exception {
        // Reads the private mSessionId of the SMSLoginView found by sms_login_view; a null value
        // means no session yet.
        java.lang.reflect.Field f = SMSLoginView.class.getDeclaredField("mSessionId");
        f.setAccessible(true);
        return f.get(login.findViewById(R.id.sms_login_view)) != null;
    }
}
