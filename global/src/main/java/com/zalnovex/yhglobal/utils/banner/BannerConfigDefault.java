/*
 * Applies one of three preset configurations to a ConvenientBanner and returns the same banner for
 * chaining. The presets are auto-turning with a size based on screen width, stopped but swipeable,
 * or stopped and unswipeable with invisible indicators.
 */
package com.zalnovex.yhglobal.utils.banner;

import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;

public class BannerConfigDefault {
    //带比例的
    public static ConvenientBanner getDefaultConfigWithRatio(ConvenientBanner convenientBanner, float r) {
        convenientBanner.setPageIndicator(new int[]{R.drawable.indicator_banner_circle_white_8dp, R.drawable.indicator_banner_circle_red_8dp})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(2000)
                .setManualPageable(true);
        // The size is screen width by width times r, truncated. A 1080-pixel screen with r 0.5
        // gives 1080 by 540, and with r 0.33 gives 1080 by 356.
        int w = DisplayUtil.getScreenWidth(convenientBanner.getContext());
        int h = (int) (w * r);
        // Layout params are created when absent so the height and width writes below have an
        // object to change. The MATCH_PARENT width is then overridden with the pixel screen width.
        if (convenientBanner.getLayoutParams() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convenientBanner.setLayoutParams(params);
        }
        convenientBanner.getLayoutParams().height = h;
        convenientBanner.getLayoutParams().width = w;
        return convenientBanner;
    }

    //停止轮播的
    public static ConvenientBanner getStopTurningConfig(ConvenientBanner convenientBanner) {
        // Indicators are centered and manual swiping is kept, but auto-turning is stopped.
        convenientBanner.setPageIndicator(new int[]{R.drawable.indicator_banner_circle_white_8dp, R.drawable.indicator_banner_circle_red_8dp})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setManualPageable(true);
        convenientBanner.stopTurning();
        return convenientBanner;
    }

    //单张不轮播、不可滑动的
    public static ConvenientBanner getSingleNoTuningCfg(ConvenientBanner convenientBanner) {
        // Transparent indicator images hide the dots and manual paging is disabled, so a single
        // page stays fixed.
        convenientBanner.setPageIndicator(new int[]{android.R.color.transparent, android.R.color.transparent})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(false);
        convenientBanner.stopTurning();
        return convenientBanner;
    }
}
