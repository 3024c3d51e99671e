/*
 * Hides the soft keyboard for the focused view of an Activity, and opens the dialer with a number
 * already filled in.
 */
package com.seldevan.mall.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard and the phone dialer. */
public class AndroidDevice {
    public static void hideSoftkeyboard(Context c) {
        // Contexts that are not Activities, and an Activity with no focused view, are ignored.
        if (!(c instanceof Activity)) return;
        View focus = ((Activity) c).getCurrentFocus();
        InputMethodManager im = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && im != null) im.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Opens the dialer with the number filled in. */
    public static void startPhotoCall(Context c, String phone) {
        if (phone == null || phone.trim().isEmpty()) return;
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
}
