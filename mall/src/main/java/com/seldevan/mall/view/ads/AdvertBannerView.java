/*
 * Builds a FrameLayout that holds a ViewPager of advert images, with a RadioGroup of dots at its
 * bottom; getView hands it to the host. One Runnable on a main-looper Handler advances the page.
 * It is posted only when there is more than one advert. The attach and detach listeners start and
 * stop it with the window, and setData rebuilds the pages, the dots and the timer.
 */
package com.seldevan.mall.view.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.product.AdvertResult;
import com.seldevan.mall.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/** An advert banner: the adverts' images in a pager with dots, turning every 4 s; a tap goes to the listener. */
public class AdvertBannerView {
    public interface AdvertClickListener {
        void onAdvertClick(AdvertResult advert);
    }

    private static final long TURN = 4000;
    private final Context context;
    private final AdvertClickListener listener;
    private final FrameLayout root;
    private final ViewPager pager;
    private final RadioGroup dots;
    /**
     * Uses the main looper so the turn runs on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<AdvertResult> adverts = new ArrayList<AdvertResult>();
    private final Runnable turn = new Runnable() {
        public void run() {
            // While detached the page is not moved, but the chain keeps going. The page wraps
            // round: with 3 adverts, page 2 goes to (2+1)%3 = 0.
            if (adverts.size() > 1 && root.getWindowToken() != null) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adverts.size());
            }
            if (adverts.size() > 1) handler.postDelayed(this, TURN);
        }
    };

    public AdvertBannerView(Context context, ArrayList<AdvertResult> adverts, AdvertClickListener listener) {
        this(context, adverts, listener, 0, 0, 0);
    }

    /** width/height in pixels (0 = fill the parent / a third of the width). */
    public AdvertBannerView(Context context, ArrayList<AdvertResult> adverts, AdvertClickListener listener, int style,
                            int width, int height) {
        this.context = context;
        this.listener = listener;
        root = new FrameLayout(context);
        int w = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        // The default height is a third of the screen width, for example 360 px on a screen 1080
        // px wide.
        int h = height > 0 ? height : context.getResources().getDisplayMetrics().widthPixels / 3;
        root.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        dots = new RadioGroup(context);
        dots.setOrientation(RadioGroup.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 6 dp in pixels, for example 18 px at density 3.
        lp.bottomMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
        root.addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot index matches page index. With one advert no dots are made, so getChildAt
                // gives null and nothing is checked.
                View d = dots.getChildAt(position);
                if (d instanceof RadioButton) ((RadioButton) d).setChecked(true);
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed first so that a repeated attach does not post two turns.
                handler.removeCallbacks(turn);
                if (adverts.size() > 1) handler.postDelayed(turn, TURN);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(turn);
            }
        });
        setData(adverts);
    }

    public View getView() { return root; }

    public void setData(ArrayList<AdvertResult> data) {
        // Null becomes an empty list. Any other list is kept by reference, so later changes to it
        // alter the size checks in turn, but not the pages until setData runs again.
        adverts = data == null ? new ArrayList<AdvertResult>() : data;
        ArrayList<View> views = new ArrayList<View>();
        for (final AdvertResult a : adverts) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Uses adName when it is not empty, otherwise name.
            iv.setContentDescription(a.adName != null && a.adName.length() > 0 ? a.adName : a.name);
            BaseApplication app = BaseApplication.getInstance();
            // An image loads only when the advert has one and the loader is initialised; otherwise
            // the page stays blank. Without an application instance, null options are passed.
            if (a.image != null && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(a.image, iv, app == null ? null : app.getDefaultOptions());
            }
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) listener.onAdvertClick(a);
                }
            });
            views.add(iv);
        }
        pager.setAdapter(new ViewPagerAdapter(views));
        // Dots are made only for two or more pages; a single page gets none.
        IndicatorHelper.setupIndicator(dots, views.size() > 1 ? views.size() : 0, context);
        // Cancelling before posting restarts the full 4 s wait and keeps only one turn pending.
        handler.removeCallbacks(turn);
        if (adverts.size() > 1) handler.postDelayed(turn, TURN);
    }
}
