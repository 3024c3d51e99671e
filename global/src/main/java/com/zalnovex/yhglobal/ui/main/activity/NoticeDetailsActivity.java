/*
 * Shows a notice whose title and text come in as intent extras, then stretches the bottom area so
 * that the page fills the screen. initView sets the texts, works out the title bar and status bar
 * heights, and registers a one-time layout listener. Once the main layout and the bottom image
 * have real heights, any spare screen height is added to the bottom layout.
 */
package com.zalnovex.yhglobal.ui.main.activity;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.utils.Utils;

public class NoticeDetailsActivity extends BaseActivity {

    @Bind(R.id.notice_tv_title)
    TextView tvTitle;
    @Bind(R.id.notice_tv_content)
    TextView tvContent;
    @Bind(R.id.notice_layout_main)
    LinearLayout layoutMain;
    @Bind(R.id.notice_layout_bottom)
    RelativeLayout layoutBottom;
    @Bind(R.id.notice_botton_bg)
    ImageView ivBottomBg;
    //status bar height
    private int statusBarHeight;
    //title bar height
    private int titleBarHeight;
    //main layout height
    private int mainHeight;
    //bottom bg height
    private int ivBottomBgHeight;

    private String title;
    private String info;


    @Override
    public int getLayoutId() {

        return R.layout.activity_notice_details;
    }

    @Override
    public void initView() {
        // Either extra may be missing, and a null leaves the layout's own text in place.
        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
        if (title != null) {
            tvTitle.setText(title);
        }
        if (info != null) {
            tvContent.setText(info);
        }
        // The title bar is counted as 50 dp, converted through Utils.dip2px for the height sum
        // below.
        titleBarHeight = Utils.dip2px(getApplicationContext(), 50);
        int resourceId = 0;
        statusBarHeight = 0;
        // Looks up the platform's status bar dimension; if it is not found, the id stays 0 and the
        // height stays 0.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ViewTreeObserver vto = layoutMain.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that the resize below, which causes another
                // layout pass, does not run this code again.
                layoutMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mainHeight = layoutMain.getHeight();
                ivBottomBgHeight = ivBottomBg.getHeight();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                // Example: a screen of 1920, main 1000, image 300, title bar 150 and status bar 72
                // leave 398 spare pixels, so the bottom layout becomes 698 high.
                int remainHeight = screenHeight - (mainHeight + ivBottomBgHeight + titleBarHeight + statusBarHeight);
                // When the content already fills or overflows the screen, the bottom layout keeps
                // its size.
                if (remainHeight > 0) {
                    layoutBottom.getLayoutParams().height = ivBottomBgHeight + remainHeight;
                    layoutBottom.requestLayout();
                }
            }
        });

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.title_notice_detail;
    }
}
