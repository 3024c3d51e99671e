package com.seldevan.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the mall: the backend stand-in, then the launcher (LoadActivity) with its Application under
 * Robolectric, walked to the main screen (FrameworkActivity, VIP tab); prints what it shows and writes
 * target/screens/mall-main.png. It is also the test of the start job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallStart {
	static backend.Backend server;
	/** The main screen's controller (to pause/resume it after another screen). */
	static ActivityController<FrameworkActivity> main;

	@BeforeClass
	public static void startBackend() {
		server = backend.Backend.start();
		System.setProperty("shop.backend", server.url());
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}

	@Test
	public void startsToTheMainScreen() throws Exception {
		FrameworkActivity main = startToMain();
		assertTrue("VIP home plates from the server", waitForText(main, "时令推荐"));
		List<String> texts = texts(main.getWindow().getDecorView());
		System.out.println("mall main screen: " + texts);
		screenshot(main, "mall-main.png");
		assertTrue(texts.contains("尊享") && texts.contains("商城"));
	}

	/** Launcher intent → LoadActivity → (start data, advert, area data) → FrameworkActivity. */
	static FrameworkActivity startToMain() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.seldevan.mall", LoadActivity.class.getName());
		return walkToMain(Robolectric.buildActivity(LoadActivity.class, launch).setup().get());
	}

	/** Waits for LoadActivity to open FrameworkActivity (skipping the start advert), then starts it. */
	static FrameworkActivity walkToMain(LoadActivity load) {
		Intent next = null;
		boolean skipped = false;
		for (int i = 0; i < 400 && next == null; i++) {
			idle(50);
			if (!skipped && load.loadView != null && load.loadView.imageViews != null && !load.loadView.imageViews.isEmpty()) {
				tap(load.findViewById(R.id.skip_button));
				skipped = true;
			}
			next = shadowOf(load).getNextStartedActivity();
			while (next != null && !FrameworkActivity.class.getName().equals(next.getComponent().getClassName())) {
				next = shadowOf(load).getNextStartedActivity();
			}
		}
		assertTrue("LoadActivity opened FrameworkActivity", next != null);
		main = Robolectric.buildActivity(FrameworkActivity.class, next).setup();
		idle(50);
		return main.get();
	}

	/** Runs the main looper (and its clock) for a while; the HTTP calls run on real threads. */
	static void idle(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Robolectric gives each test a new Application but keeps the program's singletons (which hold the
	 * first context): they are dropped so each test starts like a fresh process. */
	static void freshProcess() throws Exception {
		String[] names = { "manager.user.UserInfoManager", "manager.cartcount.CartCountManager", "manager.login.LoginManager",
				"manager.network.NetworkManager", "manager.time.TimeChangeManger", "manager.data.DataChangeManager",
				"manager.user.CityManager", "utils.PayPassGetStatus" };
		for (String name : names) {
			Class<?> c = Class.forName("com.seldevan.mall." + name);
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** The next screen the activity started of the given class (earlier ones are skipped), waiting up to 10 s. */
	static Intent nextStarted(Activity a, Class<?> cls) {
		for (int n = 0; n < 200; n++, idle(50)) {
			for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
				if (cls.getName().equals(i.getComponent().getClassName())) {
					return i;
				}
			}
		}
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	/** A finger's tap: the view must be shown with a size (assertShown), then it is clicked. */
	static void tap(View v) {
		assertShown(v);
		v.performClick();
	}

	/** The view is shown and laid out with a width and a height (a layout it waits for runs first). */
	static void assertShown(View v) {
		if (v != null && v.isLayoutRequested()) {
			ShadowLooper.idleMainLooper();
		}
		assertTrue("not shown with a size: " + v + (v == null ? "" : " " + v.getWidth() + "x" + v.getHeight()),
				v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
	}

	static boolean waitForText(Activity a, String text) {
		for (int i = 0; i < 200; i++) {
			if (texts(a.getWindow().getDecorView()).contains(text)) {
				return true;
			}
			idle(50);
		}
		System.out.println("not shown: " + text + " in " + texts(a.getWindow().getDecorView()));
		return false;
	}

	/** The (clickable parent of the) view showing the text. */
	static View findText(View v, String text) {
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
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
