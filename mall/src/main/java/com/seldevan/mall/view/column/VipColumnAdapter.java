/*
 * Lays out VIP columns as pages of four equal tiles in a ViewFlow, with indicator dots in a
 * RadioGroup. bindViews must come first: it stores the pager and the dots, links page changes to
 * the dots and builds the pages. A setData call made before that only keeps the list. Each setData
 * rebuilds every page, resizes the pager to fit one row of tiles and installs a new
 * ViewPagerAdapter. A tap on a tile starts the column screen with the column's name and, when its
 * code is numeric, its id.
 */
package com.seldevan.mall.view.column;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.vip.VipColumnResult.VipColumnData;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.adapter.ViewPagerAdapter;
import com.seldevan.mall.view.ads.IndicatorHelper;
import com.seldevan.mall.view.ads.ViewFlow;

import java.util.ArrayList;

/** The VIP home's member columns: four tiles (image and name) a page; a tile opens its column's member list. */
public class VipColumnAdapter {
    /**
     * Tiles per page; also the number the screen width is divided by to get the tile size.
     */
    private static final int PER_PAGE = 4;
    private final Context context;
    private ArrayList<VipColumnData> data;
    /**
     * Both stay null until bindViews runs.
     */
    private ViewFlow flow;
    private RadioGroup dots;

    public VipColumnAdapter(Context context, ArrayList<VipColumnData> data) {
        this.context = context;
        this.data = data;
    }

    public void bindViews(ViewFlow flow, RadioGroup dots) {
        this.flow = flow;
        this.dots = dots;
        flow.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the field at event time, so the dots may be replaced later; a missing
                // group or index gives null and nothing is checked.
                View d = VipColumnAdapter.this.dots == null ? null : VipColumnAdapter.this.dots.getChildAt(position);
                if (d instanceof RadioButton) ((RadioButton) d).setChecked(true);
            }
        });
        // Builds the pages for the data given to the constructor, now that the views exist.
        setData(data);
    }

    public void setData(ArrayList<VipColumnData> data) {
        this.data = data == null ? new ArrayList<VipColumnData>() : data;
        if (flow == null) return;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // E.g. a 1080 px screen gives 270 px tiles.
        int tile = width / PER_PAGE;
        ArrayList<View> pages = new ArrayList<View>();
        // Steps four at a time; 10 columns make pages of 4, 4 and 2, so 3 pages and 3 dots.
        for (int i = 0; i < this.data.size(); i += PER_PAGE) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = i; j < Math.min(i + PER_PAGE, this.data.size()); j++) row.addView(tile(this.data.get(j), tile),
                    new LinearLayout.LayoutParams(tile, ViewGroup.LayoutParams.WRAP_CONTENT));
            pages.add(row);
        }
        ViewGroup.LayoutParams lp = flow.getLayoutParams();
        if (lp != null) {
            // One tile plus 28 dp for the name line, e.g. 270 + 84 = 354 px at density 3; skipped
            // while the pager has no layout params.
            lp.height = tile + (int) (28 * context.getResources().getDisplayMetrics().density);
            flow.setLayoutParams(lp);
        }
        flow.setAdapter(new ViewPagerAdapter(pages));
        // No dots for zero or one page.
        IndicatorHelper.setupIndicator(dots, pages.size() > 1 ? pages.size() : 0, context);
    }

    private View tile(final VipColumnData d, int size) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A sixth of the tile is taken off each side, so a 270 px tile gets a 180 px square icon.
        int pad = size / 6;
        box.addView(icon, new LinearLayout.LayoutParams(size - 2 * pad, size - 2 * pad));
        // An empty image or a loader that is not yet initialised leaves the icon blank.
        if (!Utils.isNull(d.image) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(d.image, icon, BaseApplication.getInstance().getThumbOptions());
        }
        TextView name = new TextView(context);
        name.setText(d.name);
        name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        name.setGravity(Gravity.CENTER);
        box.addView(name);
        box.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = IntentHelper.screen(context, "mall.vip.VipClomunActivity").putExtra("title", d.name);
                // When Utils.isNumber accepts the code, it is parsed as a double and truncated, so
                // "12" and "12.9" both give 12; otherwise no id is sent.
                if (Utils.isNumber(d.code)) i.putExtra("columnId", (int) Double.parseDouble(d.code));
                IntentHelper.launchIntent(context, i);
            }
        });
        return box;
    }
}
