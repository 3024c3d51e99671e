/*
 * A drop-down list of past phone numbers. setData rebuilds one row per Phones entry. show opens
 * the popup under the anchor field and hides the clear button until the popup is dismissed. A row
 * tap dismisses the popup and hands the tapped entry to the PopupDismissListener, which receives
 * number rows and the appeal row alike.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.Phones;

import java.util.List;

/** The login screen's phone history under the phone field; the last entry (id != 0) is "number no longer used? appeal". */
public class HistoryPopup {
    private final Context context;
    private final PopupWindow popup;
    private final LinearLayout list;
    private PopupDismissListener listener;

    public HistoryPopup(Context context, int width, int height) {
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The popup is focusable, so it takes touches and key events while open; the white
        // background drawable lets outside touches close it.
        popup = new PopupWindow(list, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void setListener(PopupDismissListener l) { listener = l; }

    public void setData(List<Phones> phones) {
        list.removeAllViews();
        // A null list leaves the popup empty after clearing.
        if (phones == null) return;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final Phones p : phones) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            // Any entry with a non-zero id is shown as the blue appeal link instead of its number.
            row.setText(p.getId() != 0 ? "号码已不再使用？申诉" : p.getPhoneNum());
            row.setTextColor(p.getId() != 0 ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x33, 0x33, 0x33));
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing first also fires the dismiss listener, so the clear button is
                    // visible again before the listener runs.
                    popup.dismiss();
                    if (listener != null) listener.onPhoneSelected(p);
                }
            });
            list.addView(row);
        }
    }

    /** Shows below the anchor; the clear button hides while it is open. */
    public void show(EditText anchor, EditText input, final View clearButton) {
        if (clearButton != null) clearButton.setVisibility(View.INVISIBLE);
        // Set anew on each show, so it restores the clear button passed to this call.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (clearButton != null) clearButton.setVisibility(View.VISIBLE);
            }
        });
        popup.showAsDropDown(anchor);
    }

}
