/*
 * Builds a vertical layout with one TextView per tracking step, in list order, each showing
 * remark, address and time, with the first step coloured apart from the rest.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.manager.bean.LogisticsStepItem;

import java.util.List;

/** A parcel's tracking steps as a column: newest first in red, each with its time. */
public class LogisticsStepsBuilder {
    private final Context context;
    private final List<LogisticsStepItem> steps;

    public LogisticsStepsBuilder(Context context, List<LogisticsStepItem> steps) {
        this.context = context;
        this.steps = steps;
    }

    public LinearLayout build() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The padding is 8 density-independent pixels, so on a screen with density 2 it is 16
        // pixels.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        // A null step list gives an empty column, not null.
        if (steps == null) return column;
        for (int i = 0; i < steps.size(); i++) {
            LogisticsStepItem s = steps.get(i);
            TextView t = new TextView(context);
            t.setPadding(pad, pad, pad, pad);
            t.setTextColor(i == 0 ? Color.rgb(0xE6, 0x2E, 0x3C) : Color.rgb(0x66, 0x66, 0x66));
            // A null remark, address or time is dropped; the address gets its leading space only
            // when present, so a remark with no address is followed directly by the line break and
            // time.
            t.setText((s.remark == null ? "" : s.remark) + (s.acceptAddress == null ? "" : " " + s.acceptAddress) + "\n"
                    + (s.acceptTime == null ? "" : s.acceptTime));
            column.addView(t);
        }
        return column;
    }
}
