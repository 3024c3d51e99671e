/*
 * Text watcher that trims the EditText's text to max characters after each change.
 */
package com.seldevan.mall.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps an EditText's text at most max characters (the extra typed text is cut off). */
public class MaxLengthWatcher implements TextWatcher {
    private final int max;
    private final EditText edit;

    public MaxLengthWatcher(int max, EditText edit) {
        this.max = max;
        this.edit = edit;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The delete triggers afterTextChanged again, but the shortened text no longer exceeds
        // max, so that call stops; the cursor is then moved to the end.
        if (s.length() > max) {
            s.delete(max, s.length());
            edit.setSelection(s.length());
        }
    }
}
