/*
 * Draws a de-duplicated list of index letters in equal horizontal bands down its height and maps a
 * touch's y position back to a band. While the finger is down, the touched letter is shown in an
 * optional overlay TextView and sent to the listener. Release or cancel hides the overlay. The
 * owner sets data, overlay and listener in any order.
 */
package com.seldevan.mall.view.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The index letters down the side of the city list; touching one shows it large and scrolls the list there. */
public class SideBar extends View {
    private String[] letters = new String[0];
    private LetterChangeListener listener;
    private TextView overlay;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters to show, in list order (repeats are dropped). */
    public void setData(String[] data) {
        // LinkedHashSet drops repeats and nulls while keeping first-seen order, so letters taken
        // from a sorted city list stay sorted.
        java.util.LinkedHashSet<String> set = new java.util.LinkedHashSet<String>();
        if (data != null) for (String s : data) if (s != null) set.add(s);
        letters = set.toArray(new String[0]);
        invalidate();
    }

    public void setTextView(TextView overlay) { this.overlay = overlay; }

    public void setOnTouchingLetterChangedListener(LetterChangeListener l) { listener = l; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) return;
        // Each letter gets a band of height/count pixels, with its baseline 70% of the way down
        // the band. With 520 px and 26 letters, bands are 20 px and letter 3 sits at 74.
        float h = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) canvas.drawText(letters[i], getWidth() / 2f, h * i + h * 0.7f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (letters.length == 0) return false;
        // Reverses the drawing: y 75 on a 520 px bar of 26 letters gives 3.75, truncated to band
        // 3. A drag above or below the bar gives an index outside the range, which is ignored
        // below.
        int i = (int) (e.getY() / getHeight() * letters.length);
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) overlay.setVisibility(INVISIBLE);
            return true;
        }
        if (i >= 0 && i < letters.length) {
            if (overlay != null) {
                overlay.setText(letters[i]);
                overlay.setVisibility(VISIBLE);
            }
            // Every move inside a band calls the listener again, even when the letter hasn't
            // changed.
            if (listener != null) listener.scrollToLetter(letters[i]);
        }
        // Consuming ACTION_DOWN is what lets this view receive the moves that follow.
        return true;
    }
}
