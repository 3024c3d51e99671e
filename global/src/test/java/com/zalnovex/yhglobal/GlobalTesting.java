package com.zalnovex.yhglobal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers of the global program's tests: waiting for the backend stand-in's answers, a location fix, screen texts and pictures. */
final class GlobalTesting {
    private GlobalTesting() {
    }

    /** Runs the main looper until the condition holds (HTTP runs on real threads), at most 15 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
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
        // ButterKnife's click debouncing is re-enabled by a posted runnable that an earlier test's reset looper may have dropped
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Taps the view as a finger does: the screen is laid out (the main looper idles), and only a view shown with a width and height above 0 is tapped. */
    static void tap(View v) {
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
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 480, bar.getMeasuredHeight());
        View item = shownText(bar, word);
        if (item == null) throw new AssertionError(word + " not in the toolbar");
        tap(item);
        ShadowLooper.idleMainLooper();
    }

    private static View shownText(View v, String word) {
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

    /** Draws the screen into target/screens/NAME.png (480x800). */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
