/*
 * Builds the dot indicator for the ad banner. Each method clears a RadioGroup and adds one
 * non-clickable RadioButton per ad, giving button i the id i, so RadioGroup.check(index)
 * highlights the dot for that ad index. The two methods differ in dot size, 15 dp against 20 dp,
 * and in what picks the drawable: the banner width type or the indicator colour type. Both check
 * id 0 at the end, so the first dot starts selected.
 */
package com.zalnovex.yhfreshmarket.ui.widget.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldevan.mall.R;

public class ViewUtils {
    public static void setIndicatorIcon(RadioGroup advert_radio,
            int advertSize, Context context, int widthType) {
        // A zero count returns before clearing, so any dots from an earlier call stay in place.
        if (advertSize == 0) {
            return;
        }
        advert_radio.removeAllViewsInLayout();
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 3, 15 * 3 + 0.5 = 45.5, which truncates
        // to 45; at density 1.5, 22.5 + 0.5 gives 23.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                (int) (15 * density + 0.5f), (int) (15 * density + 0.5f));
        // With one ad the dot is still built, but the whole group is made invisible, which keeps
        // its space in the layout.
        if (advertSize == 1) {
            if (advert_radio != null) {
                advert_radio.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < advertSize; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setGravity(Gravity.CENTER);
            rb.setLayoutParams(mLayoutParams);
            if(widthType == AdvertBannerView2.WIDTH_CENTER){
                rb.setButtonDrawable(R.drawable.btn_radio_item);
            } else if(widthType == AdvertBannerView2.WIDTH_HOME_PAGE){
                rb.setButtonDrawable(R.drawable.selector_ad_banner_of_dot_for_home_page);
            } else {
                rb.setButtonDrawable(R.drawable.selector_banner_radio_home);
            }
            rb.setId(i);
            rb.setClickable(false);
            advert_radio.addView(rb);
        }
        // 默认选中第一个
        advert_radio.check(0);
    }

    public static void setIndicatorIconColor(RadioGroup advert_radio,
            int advertSize, Context context, int type) {
        if (advertSize == 0) {
            return;
        }
        advert_radio.removeAllViewsInLayout();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                (int) (20 * density + 0.5f), (int) (20 * density + 0.5f));
        if (advertSize == 1) {
            if (advert_radio != null) {
                advert_radio.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < advertSize; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setGravity(Gravity.CENTER);
            rb.setLayoutParams(mLayoutParams);
            // Only INDICATOR_COLOR_RED gets btn_radio_item; any other type falls back to
            // selector_banner_radio_home.
            if(type == AdvertBannerView2.INDICATOR_COLOR_RED){
                rb.setButtonDrawable(R.drawable.btn_radio_item);
            } else {
                rb.setButtonDrawable(R.drawable.selector_banner_radio_home);
            }
            rb.setId(i);
            rb.setClickable(false);
            advert_radio.addView(rb);
        }
        // 默认选中第一个
        advert_radio.check(0);
    }
}
