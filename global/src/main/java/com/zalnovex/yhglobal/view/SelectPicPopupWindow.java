/*
 * Builds its layout in code: a white vertical column of three full-width buttons in label order
 * (camera, album, cancel), shown as a full-width focusable popup. Each button dismisses the popup
 * first; the first two then call the listener, and cancel only closes.
 */
package com.zalnovex.yhglobal.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** The bottom sheet for a picture: take a photo, pick one from the album, or cancel. */
public class SelectPicPopupWindow extends PopupWindow {
    public interface SelectPicListener {
        void onSelectCamera();

        void onSelectAlbum();
    }

    public SelectPicPopupWindow(Activity context, final SelectPicListener listener) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // Each label's index decides its action in onClick, so reordering this array changes what
        // each button does.
        String[] labels = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < labels.length; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int which = i;
            Button b = new Button(context);
            b.setText(labels[i]);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // A null listener is allowed; the buttons then only close the popup.
                    if (listener == null) return;
                    if (which == 0) listener.onSelectCamera();
                    else if (which == 1) listener.onSelectAlbum();
                }
            });
            box.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(box);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key presses, including back, away from the window below.
        setFocusable(true);
        // The background is half-transparent black; with a background set, a touch outside the
        // popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
