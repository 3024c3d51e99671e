/*
 * Fills a RadioGroup with count small round dots that draw by state, fully white when checked and
 * translucent white otherwise.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** Page-indicator dots in a RadioGroup: one small round radio per page, the first checked. */
public class IndicatorHelper {
    public static void setupIndicator(RadioGroup group, int count, Context c) {
        // A null group is ignored; existing children are always removed first, so a count of 0
        // just empties the group.
        if (group == null) return;
        group.removeAllViews();
        // 8 dp in pixels, e.g. 16 px at density 2, used as the dot size, with half of it as each
        // side margin.
        int size = (int) (8 * c.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(c);
            // Ids run from 1 to count, so check(1) below selects the first dot.
            dot.setId(i + 1);
            // An empty state list hides the default radio mark, leaving only the background
            // circle.
            dot.setButtonDrawable(new StateListDrawable());
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[] {android.R.attr.state_checked}, circle(Color.WHITE));
            bg.addState(new int[] {}, circle(0x88FFFFFF));
            dot.setBackground(bg);
            // Not clickable, so only code changes which dot is checked.
            dot.setClickable(false);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            group.addView(dot, lp);
        }
        if (count > 0) group.check(1);
    }

    /**
     * Same as setupIndicator.
     */
    public static void addIndicators(RadioGroup group, int count, Context c) { setupIndicator(group, count, c); }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
