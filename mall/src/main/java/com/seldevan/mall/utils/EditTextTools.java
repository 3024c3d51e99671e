/*
 * Puts focus and the cursor into a given field and asks the input method to show the keyboard for
 * it; getInstance makes a new object around the context on every call, so nothing is shared
 * between calls.
 */
package com.seldevan.mall.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Focuses a field and opens the soft keyboard for it. */
public class EditTextTools {
    private final Context context;

    private EditTextTools(Context c) { context = c; }

    public static EditTextTools getInstance(Context c) { return new EditTextTools(c); }

    public void showSoftKeyBorad(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // Moves the cursor to the end of any text already in the field.
        edit.setSelection(edit.getText().length());
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service the field still gets focus, but no keyboard is
        // requested.
        if (im != null) im.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
}
