package com.zalnovex.yhglobal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/**
 * Helpers of the global program's tests: waiting for the backend stand-in's answers, a location fix, screen texts and
 * pictures; the start and end of each test (its screens, requests, image loads and threads end with it).
 */
public final class GlobalTesting {
    /** How long a wait may take: enough for a loaded machine with 2 cores. */
    static final long BOUND_MS = 60000;
    /** The screens the running test opened and their last lifecycle step, oldest first. */
    private static final Map<Activity, String> screens = new LinkedHashMap<>();
    /** The threads alive when the running test began. */
    private static Set<Thread> threadsBefore = new HashSet<>();
    /** Runs of the Rx io scheduler (the program's requests) queued or running. */
    private static final AtomicInteger rxWork = new AtomicInteger();
    private static ExecutorService rxPool;

    private GlobalTesting() {
    }

    /** Starts a test: forgets an earlier test's singletons; watches the screens this test opens, its threads and its requests. */
    public static void begin() {
        resetSingletons();
        screens.clear();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);  // a start of a screen the manifest does not declare fails, as on a phone
        phoneApp("com.android.browser", new IntentFilter(Intent.ACTION_VIEW), "http", "https");  // the phone's browser opens links
        phoneApp("com.android.gallery", IntentFilter.create(Intent.ACTION_PICK, "image/*"));  // and its gallery gives a picture
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { screens.put(a, "created"); }
            public void onActivityStarted(Activity a) { screens.put(a, "started"); }
            public void onActivityResumed(Activity a) { screens.put(a, "resumed"); }
            public void onActivityPaused(Activity a) { screens.put(a, "started"); }
            public void onActivityStopped(Activity a) { screens.put(a, "created"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
        if (rxPool == null) {  // the program's io scheduler on a pool that counts its runs (one per JVM, as the program's scheduler)
            rxPool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "RxIo-counted");
                t.setDaemon(true);
                return t;
            });
            final rx.Scheduler io = rx.schedulers.Schedulers.from(command -> {
                rxWork.incrementAndGet();
                rxPool.execute(() -> {
                    try {
                        command.run();
                    } finally {
                        rxWork.decrementAndGet();
                    }
                });
            });
            rx.plugins.RxJavaHooks.setOnIOScheduler(s -> io);
        }
    }

    /** An app of the phone with one screen that takes the filter's intents (as the program's own starts are checked). */
    private static void phoneApp(String pkg, IntentFilter filter, String... schemes) {
        android.content.ComponentName screen = new android.content.ComponentName(pkg, pkg + ".Main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String s : schemes) filter.addDataScheme(s);
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(screen);
        pm.addIntentFilterForActivity(screen, filter);
    }

    /**
     * Ends the test's own work before the next test: waits for the program's requests, image loads and pay calls
     * (and their results on the main thread), ends the countdowns its screens leave running, drops the tasks they posted
     * for later, destroys the screens and waits for the threads the test started.
     */
    public static void end(Backend backend) throws Exception {
        waitForAnswers(backend);
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (Activity a : open) {
            // countdowns that outlive their screen: PayActivity's thread reads its stop flag only once, the SMS timers run 60 s
            if (a instanceof com.zalnovex.yhglobal.ui.settlement.activity.PayActivity) ReflectionHelpers.setField(a, "cancelTimeOut", 0L);
            if (a instanceof com.zalnovex.yhglobal.ui.settlement.activity.PayResultActivity) ReflectionHelpers.setField(a, "countDownStart", false);
            for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass())
                for (java.lang.reflect.Field f : c.getDeclaredFields())
                    if (f.getType() == com.zalnovex.yhglobal.ui.usercenter.account.activity.TimerUtils.class) {
                        f.setAccessible(true);
                        if (f.get(a) != null) ((com.zalnovex.yhglobal.ui.usercenter.account.activity.TimerUtils) f.get(a)).stop();
                    }
        }
        // the tasks the screens posted for later (e.g. SearchActivity's history save) are dropped, as at the end of a test, before they go
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        for (int i = open.size() - 1; i >= 0; i--) destroy(open.get(i));
        waitFor(() -> busy(backend).isEmpty() && threadsWorking().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle(),
                () -> "still working: " + busy(backend) + " " + threadsWorking());
    }

    /** Waits until the program has no request, image load or pay call open and has taken in their answers (after a tap that loads). */
    public static void waitForAnswers(Backend backend) throws Exception {
        waitFor(() -> busy(backend).isEmpty() && shadowOf(Looper.getMainLooper()).isIdle(), () -> "still working: " + busy(backend));
    }

    /** Destroys a screen as the system does when it goes: paused, stopped, destroyed, its window removed. */
    private static void destroy(Activity a) {
        String step = screens.get(a);
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            if ("resumed".equals(step)) in.callActivityOnPause(a);
            if (!"created".equals(step))
                ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop", ReflectionHelpers.ClassParameter.from(boolean.class, true),
                        ReflectionHelpers.ClassParameter.from(String.class, "test ended"));
            in.callActivityOnDestroy(a);
        });
        View decor = a.getWindow().peekDecorView();
        if (decor != null && decor.getParent() != null) a.getWindowManager().removeViewImmediate(decor);
        ShadowLooper.idleMainLooper();
    }

    /** What of the program is still working: the stand-in answering, requests, image loads, pay calls. */
    private static List<String> busy(Backend backend) {
        List<String> b = new ArrayList<>();
        if (backend != null && !backend.idle()) b.add("the stand-in answering");
        if (rxWork.get() > 0) b.add(rxWork.get() + " request runs");
        Object glide = ReflectionHelpers.getStaticField(com.bumptech.glide.Glide.class, "glide");
        if (glide != null && !((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs")).isEmpty()) b.add("image loads");
        Object volley = ReflectionHelpers.getStaticField(com.dalnezo.net.tool.HttpRequest.class, "sQueue");
        if (volley != null) {
            Set<?> pay = ReflectionHelpers.getField(volley, "mCurrentRequests");
            synchronized (pay) {
                if (!pay.isEmpty()) b.add(pay.size() + " pay calls");
            }
        }
        return b;
    }

    /** The threads the test started that are still alive and at work (idle pool threads and the JVM's and HTTP clients' housekeeping are not). */
    private static List<String> threadsWorking() {
        List<String> w = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (threadsBefore.contains(e.getKey()) || !e.getKey().isAlive()) continue;
            String stack = Arrays.toString(e.getValue());
            if (e.getValue().length == 0 || stack.contains("ThreadPoolExecutor.getTask") || stack.contains("PriorityBlockingQueue.take")
                    || stack.contains("ConnectionPool") || stack.contains("okio.AsyncTimeout") || stack.contains("ReferenceQueue.remove")
                    || stack.contains("sun.net.httpserver") || e.getKey().getName().equals("Keep-Alive-Timer")) continue;
            w.add(e.getKey().getName() + " " + Arrays.toString(Arrays.copyOf(e.getValue(), Math.min(6, e.getValue().length))));
        }
        return w;
    }

    /** Runs the main looper until the condition holds (HTTP runs on real threads); fails after BOUND_MS with what the screens show. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, () -> "");
    }

    private static void waitFor(Callable<Boolean> condition, Callable<String> why) throws Exception {
        long end = System.currentTimeMillis() + BOUND_MS;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("not so after " + BOUND_MS / 1000 + " s " + why.call() + "; shown: " + shown());
            Thread.sleep(20);
        }
    }

    /** What the screens show: the newest three screens' texts, the shown dialogs' and the latest toast. */
    static String shown() {
        StringBuilder s = new StringBuilder();
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (int i = open.size() - 1; i >= Math.max(0, open.size() - 3); i--)
            if (open.get(i).getWindow().peekDecorView() != null) s.append(open.get(i).getClass().getSimpleName()).append(texts(open.get(i).getWindow().getDecorView())).append(' ');
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) s.append("dialog").append(texts(d.getWindow().getDecorView())).append(' ');
        return s.append("toast: ").append(ShadowToast.getTextOfLatestToast()).toString();
    }

    /** The newest shown dialog holding the text (in its views, or as an AlertDialog's item), once it is shown. */
    static Dialog dialog(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && (texts(d.getWindow().getDecorView()).contains(text)
                        || d instanceof AlertDialog && ((AlertDialog) d).getListView() != null && Arrays.asList(shadowOf((AlertDialog) d).getItems()).contains(text)))
                    found[0] = d;
            return found[0] != null;
        }, () -> "for a dialog with " + text);
        return found[0];
    }

    static List<String> texts(View v) {
        List<String> t = new ArrayList<>();
        texts(v, t);
        return t;
    }

    static TencentLocation fix(final double lat, final double lng) {
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lng;
            }
        };
    }

    /** Forgets the program's singletons of an earlier test's application (one JVM runs all tests). */
    static void resetSingletons() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zalnovex.yhglobal.weex.WeexJSFileManager.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zalnovex.yhglobal.utils.SystemParamsManager.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zalnovex.yhglobal.db.DBBrowHistoryManager.class, "mManager", null);  // and its browse history
        // ButterKnife's click debouncing is re-enabled by a posted runnable that an earlier test's reset looper may have dropped
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Taps the view as a finger does: the screen is laid out (the main looper idles), and only a view shown with a width and height above 0 is tapped. */
    public static void tap(View v) {
        ShadowLooper.idleMainLooper();
        assertShown(v);
        v.performClick();
    }

    /** Taps the row of a list at the position: the row must be shown with a width and height above 0, as for {@link #tap(View)}. */
    static void tap(android.widget.AdapterView<?> list, int position) {
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) throw new AssertionError("row " + position + " of the list is not shown");
        assertShown(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Fails unless the view is shown on its laid-out screen with a width and height above 0. */
    static void assertShown(View v) {
        if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) return;
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        throw new AssertionError(name + " is not there to tap: shown " + v.isShown() + ", " + v.getWidth() + "x" + v.getHeight());
    }

    /** The main screen built as the system starts it; the store guide of a first start is put away with its two taps. */
    static org.robolectric.android.controller.ActivityController<MainActivity> startMain() {
        org.robolectric.android.controller.ActivityController<MainActivity> c = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        View guide = c.get().findViewById(R.id.store_guide_layout);  // shown at the first start only: two taps put it away
        if (guide.getVisibility() == View.VISIBLE) {
            tap(guide);
            tap(guide);
        }
        return c;
    }

    /** Logs in by SMS on the login screen the intent opens (null: the screen alone); returns the stand-in's member. */
    static backend.Model.Member login(Backend backend, android.content.Intent intent, String phone) throws Exception {
        com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity la =
                org.robolectric.Robolectric.buildActivity(com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity.class, intent).setup().get();
        ((android.widget.EditText) la.findViewById(R.id.login_phonenumber_edit)).setText(phone);
        tap(la.findViewById(R.id.get_sms_text));
        waitFor(() -> ((TextView) la.findViewById(R.id.verification_code_countdown)).getText().toString().endsWith("S"));  // the code is sent: the countdown runs
        ((android.widget.EditText) la.findViewById(R.id.login_password_edit)).setText(backend.smsCode(phone));
        tap(la.findViewById(R.id.login_btn));
        waitFor(() -> com.zalnovex.yhglobal.manager.UserInfoManager.getInstance().isLogin());
        return backend.model().byMobile(phone);
    }

    /** On the cashier (com.dalnezo's CheckStandActivity), once its three pay ways are on screen, picks the way in the row and taps pay; returns the way's item. */
    public static Object payBy(Activity cashier, int row) throws Exception {
        final android.widget.ListView ways = (android.widget.ListView) cashier.findViewById(com.dalnezo.utils.ResourceUtil.getId(cashier, "list_method"));
        waitFor(() -> ways.getChildCount() == 3);  // the rows on screen
        tap(ways.getChildAt(row).findViewById(com.dalnezo.utils.ResourceUtil.getId(cashier, "img_select")));
        tap(cashier.findViewById(com.dalnezo.utils.ResourceUtil.getId(cashier, "bt_pay_button")));
        return ways.getAdapter().getItem(row);
    }

    /** Taps a bottom tab of the main screen (0 home, 1 category, 2 cart, 3 me). */
    static void clickTab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_layout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the action of the screen's toolbar that shows this word (a menu item shown in the bar). */
    static void tapAction(Activity a, String word) {
        tapAction(a.findViewById(R.id.toolbar), word);
    }

    static void tapAction(View bar, String word) {
        ShadowLooper.idleMainLooper();
        View item = shownText(bar, word);
        if (item == null) throw new AssertionError(word + " not in the toolbar");
        tap(item);
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view holding the word (a TextView), or null. */
    static View shownText(View v, String word) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && word.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownText(((ViewGroup) v).getChildAt(i), word);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the shown views, in layout order. */
    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Lays the list out tall, 480x4000, so that it makes a row for each of its items; returns its texts. */
    static List<String> laidOutTall(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    /** Draws the screen, at its window's own size, into target/screens/NAME.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        Bitmap b = draw(activity);
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The screen drawn at its window's own size, as the user sees it. */
    private static Bitmap draw(Activity activity) {
        return draw(activity.getWindow().getDecorView());
    }

    private static Bitmap draw(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    /** The colour drawn at the centre of the view, on its screen as drawn. */
    static int centre(Activity activity, View v) {
        return centre(activity.getWindow().getDecorView(), v);
    }

    /** The colour drawn at the centre of the view, on its window (a screen's or a dialog's root) as drawn. */
    static int centre(View root, View v) {
        Bitmap b = draw(root);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return b.getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /**
     * Fails unless the screen, as drawn, shows the word (the first view holding it) with a size, in a colour that stands out
     * from what is drawn behind it (its top-left pixel): a contrast of at least 3:1, as for large text. Returns its view.
     */
    static TextView assertReadable(Activity activity, String word) {
        Bitmap b = draw(activity);
        TextView v = (TextView) shownText(activity.getWindow().getDecorView(), word);
        if (v == null) throw new AssertionError(word + " is not shown");
        assertShown(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int back = b.getPixel(at[0] + 1, at[1] + 1), text = v.getCurrentTextColor(), a = android.graphics.Color.alpha(text);
        int seen = android.graphics.Color.rgb((android.graphics.Color.red(text) * a + android.graphics.Color.red(back) * (255 - a)) / 255,
                (android.graphics.Color.green(text) * a + android.graphics.Color.green(back) * (255 - a)) / 255, (android.graphics.Color.blue(text) * a + android.graphics.Color.blue(back) * (255 - a)) / 255);
        double l1 = luminance(seen), l2 = luminance(back), contrast = (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
        if (v.getTextSize() < 1 || contrast < 3)
            throw new AssertionError(String.format("%s can't be read: %.0f px, #%06X on #%06X (contrast %.2f)", word, v.getTextSize(), seen & 0xFFFFFF, back & 0xFFFFFF, contrast));
        return v;
    }

    private static double luminance(int color) {
        double l = 0;
        int[] c = {android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)};
        double[] w = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double x = c[i] / 255.0;
            l += w[i] * (x <= 0.03928 ? x / 12.92 : Math.pow((x + 0.055) / 1.055, 2.4));
        }
        return l;
    }
}
