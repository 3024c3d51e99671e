/*
 * Drives the app from a launcher intent to its main screen under Robolectric, against a backend
 * server started once for the class, and supplies static helpers that other tests reuse. Every
 * wait goes through until, which alternates real sleeps with advancing the main looper, so replies
 * arriving on real threads reach the UI. Lifecycle callbacks keep the screens list, which shown,
 * busy and settle all read, so trackScreens must run before any activity is built. After each
 * test, settle waits for the program's threads, pools and server to go quiet, tears down the open
 * screens and waits again.
 */
package com.seldevan.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.seldevan.mall.activitys.base.BaseActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the mall: the backend stand-in, then the launcher (LoadActivity) with its Application under
 * Robolectric, walked to the main screen (FrameworkActivity, VIP tab); prints what it shows and writes
 * target/screens/mall-main.png. It is also the test of the start job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallStart {
	/**
	 * Shared by every test of the class; it is passed to settle so that answers it is still
	 * sending count as unfinished work.
	 */
	static backend.Backend server;
	/** The main screen's controller (to pause/resume it after another screen). */
	static ActivityController<FrameworkActivity> main;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
		// Set before any test builds an activity, so a lookup of shop.backend during start-up
		// already finds this server's URL.
		System.setProperty("shop.backend", server.url());
	}

	@Before
	public void track() throws Exception {
		// Runs before every test because each test gets a new Application, and callbacks
		// registered on the previous one would miss the new screens.
		trackScreens();
	}

	/** The test's own work ends before the next test starts. */
	@After
	public void settle() throws Exception {
		settle(server);
	}

	@AfterClass
	public static void stopBackend() {
		// Runs after the last test's settle, so no request is still waiting on the server when it
		// stops.
		server.stop();
	}

	@Test
	public void startsToTheMainScreen() throws Exception {
		FrameworkActivity main = startToMain();
		// waitForText throws with the shown texts after BOUND_MS if the text never appears, so
		// this assert only names the expectation.
		assertTrue("VIP home plates from the server", waitForText(main, "时令推荐"));
		List<String> texts = texts(main.getWindow().getDecorView());
		System.out.println("mall main screen: " + texts);
		screenshot(main, "mall-main.png");
		// Both labels must be exact entries among the visible texts; a label that only contains
		// one of them does not count.
		assertTrue(texts.contains("尊享") && texts.contains("商城"));
	}

	/** Launcher intent → LoadActivity → (start data, advert, area data) → FrameworkActivity. */
	static FrameworkActivity startToMain() {
		// Built with the same action and category as a start from the home screen, so LoadActivity
		// takes its cold-start path.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.seldevan.mall", LoadActivity.class.getName());
		// setup() runs create, start and resume before the activity is handed on.
		return walkToMain(Robolectric.buildActivity(LoadActivity.class, launch).setup().get());
	}

	/** Waits for LoadActivity to open FrameworkActivity (skipping the start advert), then starts it. */
	static FrameworkActivity walkToMain(LoadActivity load) {
		// Single-element arrays let the lambda hand its results back, since it may only capture
		// effectively final locals.
		Intent[] next = { null };
		boolean[] skipped = { false };
		until("LoadActivity to open FrameworkActivity", () -> {
			// The skip button is tapped at most once, and only after the advert view has images;
			// tap fails if the button is not laid out with a size.
			if (!skipped[0] && load.loadView != null && load.loadView.imageViews != null && !load.loadView.imageViews.isEmpty()) {
				tap(load.findViewById(R.id.skip_button));
				skipped[0] = true;
			}
			// getNextStartedActivity removes each intent it returns, so every screen started
			// before FrameworkActivity is consumed and dropped.
			next[0] = shadowOf(load).getNextStartedActivity();
			while (next[0] != null && !FrameworkActivity.class.getName().equals(next[0].getComponent().getClassName())) {
				next[0] = shadowOf(load).getNextStartedActivity();
			}
			return next[0] != null;
		});
		// Kept in the static main so later tests can pause and resume the main screen; the intent
		// carries whatever LoadActivity put in it.
		main = Robolectric.buildActivity(FrameworkActivity.class, next[0]).setup();
		// Runs what the new activity posted during setup.
		ShadowLooper.idleMainLooper();
		return main.get();
	}

	/** Runs the main looper (and its clock) for a while; the HTTP calls run on real threads. */
	static void idle(long ms) {
		try {
			// The real sleep lets the HTTP threads progress; the looper's clock then moves by the
			// same amount, so delayed messages fire in step with wall time.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored, and the looper is still advanced.
			Thread.currentThread().interrupt();
		}
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Robolectric gives each test a new Application but keeps the program's singletons (which hold the
	 * first context): they are dropped so each test starts like a fresh process. Its screens are tracked. */
	static void freshProcess() throws Exception {
		trackScreens();
		String[] names = { "manager.user.UserInfoManager", "manager.cartcount.CartCountManager", "manager.login.LoginManager",
				"manager.network.NetworkManager", "manager.time.TimeChangeManger", "manager.data.DataChangeManager",
				"manager.user.CityManager", "utils.PayPassGetStatus" };
		for (String name : names) {
			// A renamed class makes forName throw ClassNotFoundException, failing the test.
			Class<?> c = Class.forName("com.seldevan.mall." + name);
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				// Only static fields whose type is exactly the class itself are cleared; other
				// statics, and fields typed as a subclass, keep their values.
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** The next screen the activity started of the given class (earlier ones are skipped), waiting for it. */
	static Intent nextStarted(Activity a, Class<?> cls) {
		Intent[] found = { null };
		until(a.getClass().getSimpleName() + " to start " + cls.getSimpleName(), () -> {
			// The loop stops at the first match; intents started before it are consumed and lost,
			// and later ones stay queued for the next call.
			for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(a).getNextStartedActivity()) {
				// Intents with no component are skipped.
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** A finger's tap: the view must be shown with a size (assertShown), then it is clicked. */
	static void tap(View v) {
		assertShown(v);
		// performClick calls the click listener directly, without touch events.
		v.performClick();
	}

	/** A finger's tap on the row at the position of a list: the row on screen must be shown with a size (shownRow). */
	static void tap(android.widget.AdapterView<?> list, int position) {
		// shownRow is evaluated first, so its assertions fail before any click happens.
		list.performItemClick(shownRow(list, position), position, list.getItemIdAtPosition(position));
	}

	/** The row at the position of a list, which must be on screen and shown with a size (assertShown). */
	static View shownRow(android.widget.AdapterView<?> list, int position) {
		// Applies a pending layout or adapter change before the children are read.
		ShadowLooper.idleMainLooper();
		// Children are indexed from the first visible row: position 7 with row 5 first visible is
		// child 2; a row outside that range gives null.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue("row " + position + " of " + list + " is not on screen; shown: " + shown(), row != null);
		assertShown(row);
		return row;
	}

	/** The view is shown and laid out with a width and a height (a layout it waits for runs first). */
	static void assertShown(View v) {
		// A view whose layout is still requested may report a stale size of zero, so the pending
		// traversal is run first.
		if (v != null && v.isLayoutRequested()) {
			ShadowLooper.idleMainLooper();
		}
		assertTrue("not shown with a size: " + v + (v == null ? "" : " " + v.getWidth() + "x" + v.getHeight()),
				v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
	}

	/** The screen the activity started of the given class, waited for, then created, started and resumed. */
	static <T extends Activity> T start(Activity from, Class<T> cls) {
		// nextStarted consumes the started intent, and its extras are passed to the new activity.
		return Robolectric.buildActivity(cls, nextStarted(from, cls)).setup().get();
	}

	/** The view is shown whole within the window. */
	static void assertOnScreen(View v) {
		assertShown(v);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Only the bottom edge is checked: a view at y 1700 with height 200 in an 1800 px window
		// ends at 1900 and fails.
		assertTrue(v + " ends below the window at " + (at[1] + v.getHeight()), at[1] + v.getHeight() <= v.getRootView().getHeight());
	}

	/** The end of a long text scrolls into the window: asked to show its last line, the screen shows it. */
	static void assertEndScrollsIntoView(TextView t) {
		assertShown(t);
		// The layout's height spans all lines, so adding the top padding gives the bottom of the
		// last line in the view's own coordinates.
		int end = t.getTotalPaddingTop() + t.getLayout().getHeight(); // the bottom of its last line
		// Asks the parents to scroll a 1 px strip at that bottom into view immediately (true).
		t.requestRectangleOnScreen(new android.graphics.Rect(0, end - 1, t.getWidth(), end), true);
		ShadowLooper.idleMainLooper();
		int[] at = new int[2];
		t.getLocationInWindow(at);
		// Two things must hold: the view is tall enough to contain the end, and after scrolling
		// the end lies inside the window, e.g. end 900 at y 1000 in an 1800 px window reaches 1900
		// and fails.
		assertTrue("the text's end (" + end + " px) is cut off: " + t.getHeight() + " px high at " + at[1],
				end <= t.getHeight() && at[1] + end <= t.getRootView().getHeight());
	}

	/** The next screen the activity (or the application) started, of any kind, waiting for it. */
	static Intent nextStarted(android.content.ContextWrapper a) {
		return nextStarted(a, () -> { });
	}

	/** The next screen started by a, doing the step again while none is. */
	static Intent nextStarted(android.content.ContextWrapper a, Runnable step) {
		Intent[] found = { null };
		until(a.getClass().getSimpleName() + " to start a screen", () -> {
			// Each poll consumes at most one intent and returns the first screen of any class; the
			// step is rerun only while nothing has been started.
			if ((found[0] = shadowOf(a).getNextStartedActivity()) == null) step.run();
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits until the screen shows the text (true), failing with what it shows when the bound runs out. */
	static boolean waitForText(Activity a, String text) {
		until("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> texts(a.getWindow().getDecorView()).contains(text));
		// Only ever returns true; a failure comes from until as an AssertionError.
		return true;
	}

	/** The position of the first row of the list whose view shows a text starting with the prefix, once one does. */
	static int waitForRow(android.widget.AdapterView<?> list, String prefix) {
		int[] at = { -1 };
		until("a row starting \"" + prefix + "\"", () -> {
			// getView with a null convertView inflates each row afresh, so rows off screen are
			// searched too; the loop stops after the first matching position.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && at[0] < 0; i++) {
				for (String t : texts(list.getAdapter().getView(i, null, list))) {
					if (t.startsWith(prefix)) {
						at[0] = i;
					}
				}
			}
			return at[0] >= 0;
		});
		return at[0];
	}

	/** How long a wait may take: long enough for a loaded machine with 2 cores. */
	static final long BOUND_MS = 60000;

	/** Waits for the state, failing with what the windows show when the bound runs out. */
	static void until(BooleanSupplier done) {
		until("the awaited state", done);
	}

	/** Runs the main looper (and its clock, in short steps) until the state holds; fails with what the windows show
	 * when the bound runs out. */
	static void until(String what, BooleanSupplier done) {
		// The deadline is wall time, checked after each failed poll, so done is evaluated at least
		// once; each round sleeps 20 ms and advances the looper 20 ms.
		long end = System.currentTimeMillis() + BOUND_MS;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited " + BOUND_MS / 1000 + " s for " + what + "; shown: " + shown());
			}
			idle(20);
		}
	}

	/** The texts of the screens not yet destroyed and of the dialogs showing. */
	static String shown() {
		StringBuilder b = new StringBuilder();
		// Only screens created since trackScreens, less those destroyed.
		for (Activity a : screens) {
			b.append("\n  ").append(a.getClass().getSimpleName()).append(": ").append(texts(a.getWindow().getDecorView()));
		}
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			// Dialogs already dismissed are skipped, so only those still showing are listed.
			if (d.isShowing()) {
				b.append("\n  dialog: ").append(texts(d.getWindow().getDecorView()));
			}
		}
		return b.toString();
	}

	/** The screens of this test not yet destroyed, in the order they were created. */
	static final List<Activity> screens = new ArrayList<Activity>();

	/** From now on (the test's Application), each screen created is kept in screens until it is destroyed, and
	 * starting a screen that neither the manifest nor the phone's other apps declare fails as on a phone. */
	static void trackScreens() throws Exception {
		// The previous test's screens belonged to the old Application and are forgotten.
		screens.clear();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		phoneApps();
		// Creation order in the list is what lets settle tear screens down newest first.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle saved) { screens.add(a); }
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle out) {}
			public void onActivityDestroyed(Activity a) { screens.remove(a); }
		});
	}

	/** The phone's own screens the program starts: the camera, the gallery (by its pictures' URI or their type) and
	 * the share sheet. */
	static void phoneApps() throws Exception {
		android.content.IntentFilter camera = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		android.content.IntentFilter gallery = new android.content.IntentFilter(Intent.ACTION_PICK);
		gallery.addDataScheme("content");
		// Two filters for the gallery let ACTION_PICK resolve whether it carries a content URI or
		// only an image type.
		android.content.IntentFilter galleryByType = new android.content.IntentFilter(Intent.ACTION_PICK);
		galleryByType.addDataType("image/*");
		android.content.IntentFilter chooser = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The gallery is named twice because the same activity receives both gallery filters;
		// indexes match the filters array.
		String[] names = { "com.android.camera/.Camera", "com.android.gallery/.Gallery", "com.android.gallery/.Gallery", "android/.Chooser" };
		android.content.IntentFilter[] filters = { camera, gallery, galleryByType, chooser };
		for (int i = 0; i < names.length; i++) {
			android.content.ComponentName app = android.content.ComponentName.unflattenFromString(names[i]);
			// Implicit starts resolve only to activities whose filters carry CATEGORY_DEFAULT.
			filters[i].addCategory(Intent.CATEGORY_DEFAULT);
			// Adding only if absent keeps repeated per-test calls from declaring the app twice.
			pm.addActivityIfNotPresent(app);
			pm.addIntentFilterForActivity(app, filters[i]);
		}
	}

	/** Ends a test's own work before the next test starts: waits for the program's threads and the stand-in's
	 * answers and runs what they left on the main looper, then closes the screens the test opened (their timers and
	 * request threads end with them) and waits again. */
	static void settle(backend.Backend server) throws Exception {
		// The first wait lets in-flight replies be handled while their screens still exist.
		settled(server);
		Instrumentation in = ActivityThread.currentActivityThread().getInstrumentation();
		// A copy, because each destroy removes the screen from screens through the callback.
		List<Activity> open = new ArrayList<Activity>(screens);
		for (int i = open.size() - 1; i >= 0; i--) {
			Activity a = open.get(i);
			// Each step runs only if the screen has not reached it yet, so screens the test
			// already paused or stopped are not driven twice.
			if ((Boolean) get(Activity.class, a, "mResumed")) {
				in.callActivityOnPause(a);
			}
			if (!(Boolean) get(Activity.class, a, "mStopped")) {
				in.callActivityOnStop(a);
			}
			if (!a.isDestroyed()) {
				in.callActivityOnDestroy(a);
			}
		}
		// The second wait catches work that the pause, stop and destroy callbacks started.
		settled(server);
	}

	/** Waits until the program's requests are answered and handled: twice in a row, a short poll after the main looper
	 * has run, nothing had been due on it, no task waits in the program's request pools, no thread runs the program's code
	 * (or its image loader's), a pool's task or has just started, and the stand-in answers nothing. */
	static void settled(backend.Backend server) {
		long end = System.currentTimeMillis() + BOUND_MS;
		// quiet counts consecutive calm rounds; any busy round resets it to zero, and two in a row
		// end the wait.
		for (int quiet = 0; quiet < 2; ) {
			// Read before idling: the round counts as busy if anything had been due on the looper.
			boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			List<String> busy = busy();
			// A null server leaves only the looper and the threads to check.
			quiet = !ran && busy.isEmpty() && (server == null || server.idle()) ? quiet + 1 : 0;
			if (quiet < 2 && System.currentTimeMillis() > end) {
				throw new AssertionError("waited " + BOUND_MS / 1000 + " s for the program's work to end; busy: " + busy
						+ (server == null || server.idle() ? "" : ", the stand-in") + "; shown: " + shown());
			}
		}
	}

	/** The program's work going on: threads running its code (or its image loader's) or a pool's task or just started,
	 * tasks queued in its request pools. */
	static List<String> busy() {
		List<String> out = new ArrayList<String>();
		java.util.Set<Thread> noFrames = new java.util.HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread th = t.getKey();
			// The current thread, threads with no group and threads of the system group are never
			// counted.
			if (th == Thread.currentThread() || th.getThreadGroup() == null || "system".equals(th.getThreadGroup().getName())) {
				continue;
			}
			// A frameless thread counts as busy when first seen without frames and is skipped once
			// it has none in two looks in a row.
			if (t.getValue().length == 0 && noFrames.add(th) && !noFramesBefore.add(th)) { // a thread of native code (RenderThread)
				continue;
			}
			// started stays true only for a runnable thread whose frames are all java.lang.Thread,
			// as right after start().
			boolean started = th.getState() == Thread.State.RUNNABLE;
			for (StackTraceElement e : t.getValue()) {
				// A frame from one of the three package prefixes, or runWorker on a runnable
				// thread (a pool worker running a task rather than parked), marks the thread busy.
				if (e.getClassName().matches("com\\.(seldevan|caldenex|nostra13)\\..*")
						|| th.getState() == Thread.State.RUNNABLE && e.getMethodName().equals("runWorker")) {
					out.add(th.getName() + " at " + e);
					started = false;
					break;
				}
				started &= e.getClassName().equals("java.lang.Thread");
			}
			if (started) {
				out.add(th.getName() + " starting");
			}
		}
		// Keeps only the threads frameless this round, so one that regains Java frames must go
		// frameless twice again before it is ignored.
		noFramesBefore.retainAll(noFrames);
		try {
			// The static WORKERS field is read with a null instance; a missing field becomes an
			// AssertionError.
			queued(out, "the tabs' pool", get(com.seldevan.mall.fragments.base.BaseFragment.class, null, "WORKERS"));
			for (Activity a : screens) {
				// The pool field is looked up on the executor's runtime class, and only screens
				// extending BaseActivity are checked.
				Object executor = a instanceof BaseActivity ? get(BaseActivity.class, a, "executor") : null;
				queued(out, a.getClass().getSimpleName(), executor == null ? null : get(executor.getClass(), executor, "pool"));
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return out;
	}

	/** The threads with no Java frames at the last look: one that has none again runs native code only. */
	private static final java.util.Set<Thread> noFramesBefore = new java.util.HashSet<Thread>();

	private static void queued(List<String> out, String name, Object pool) {
		// Only waiting tasks are counted here; tasks already running show up in the stack scan.
		if (pool != null && !((ThreadPoolExecutor) pool).getQueue().isEmpty()) {
			out.add(((ThreadPoolExecutor) pool).getQueue().size() + " queued in " + name);
		}
	}

	/**
	 * getDeclaredField searches only c itself, not its superclasses, so callers pass the declaring
	 * class; o is null for a static field.
	 */
	private static Object get(Class<?> c, Object o, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The (clickable parent of the) view showing the text. */
	static View findText(View v, String text) {
		// The text must match exactly; the search climbs to the nearest clickable ancestor, or to
		// the topmost View if none is clickable, and returns the first hit in child order.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			View p = v;
			while (!p.isClickable() && p.getParent() instanceof View) {
				p = (View) p.getParent();
			}
			return p;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = findText(((ViewGroup) v).getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// An invisible or gone view is skipped along with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static void screenshot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		// assertShown also guarantees a width and height above zero, which createBitmap needs.
		assertShown(root); // laid out at the window's own size
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// With NATIVE graphics mode the draw produces real pixels.
		root.draw(new Canvas(b));
		File dir = new File("target/screens");
		// The directory is relative to the working directory; the result of mkdirs is not checked.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		// PNG is lossless, so the quality argument of 100 has no effect.
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
