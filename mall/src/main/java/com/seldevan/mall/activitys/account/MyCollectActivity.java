/*
 * Shows the user's favourites and browse history as two tab pages in a ViewPager, driven by a tab
 * indicator and an underline indicator. The title bar's right button switches edit mode in both
 * fragments at once. The cart count badge is shown only while the first tab is current, and is
 * checked again on page changes and on resume. The LoadingListener callbacks play the add-to-cart
 * animation on editButton. No network requests are made, so the request callbacks are empty.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.cartcount.CartCountManager;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.view.BrowseFragment;
import com.seldevan.mall.view.CollectFragment;
import com.seldevan.mall.view.TabPage;
import com.seldevan.mall.view.TabPagerAdapter;
import com.seldevan.mall.view.anim.LoadingAnimation;
import com.seldevan.mall.view.anim.LoadingListener;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener, LoadingListener {
    private ImageView editButton;
    private LoadingAnimation animationHelper;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<TabPage> pages;

    /** 收藏夹页面 */
    private CollectFragment collectFragment = null;
    /** 浏览历史页面 */
    private BrowseFragment browseFragment = null;

    /** 是否编辑模式 */
    private boolean editMode = false;

    /**
     * Gets a page index: index 0 or below shows the cart badge. The page at that index gets
     * onSelected, and every other page gets onUnselected.
     */
    void selectTab(int currentItem) {
        updateCartBadge(currentItem <= 0);
        if (pages != null) {
            int size = pages.size();
            for (int i = 0; i < size; i++) {
                TabPage tabPage = pages.get(i);
                if (tabPage != null && i == currentItem) {
                    tabPage.onSelected();
                } else {
                    tabPage.onUnselected();
                }
            }
        }
    }


    /**
     * 显示／隐藏购物车数量
     */
    private void updateCartBadge(boolean show) {
        if (show) {
            // The badge is attached to this screen's content layout and removed again when another
            // tab is current.
            CartCountManager.getInstance(this).showCartNumberView(getContentLayout());
        } else {
            CartCountManager.getInstance(this).removeCartNumberView();
        }
    }

    private void initViews() {
        TextView errorBack = (TextView) findViewById(R.id.btn_go_back);
        errorBack.setText(R.string.back_text);
        setTitleBarRightListener(this);
        setTitleBarRightText(getText(R.string.edit_text).toString());
        editButton = (ImageView) findViewById(R.id.collect_edit_button);
        // This activity is passed as both context and listener, so the animation's start and end
        // come back to onAnimationStart and onAnimationEnd.
        animationHelper = new LoadingAnimation(this, this);

        viewPager = (ViewPager) findViewById(R.id.collect_view_pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.collect_tab_indicator);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.collect_tab_underline);
    }

    private void initPages() {
        // The titles array must list its entries in the same order as the pages added below:
        // favourites first, history second.
        String[] pageTitles = getResources().getStringArray(R.array.collect_page_titles);

        collectFragment = new CollectFragment(this, R.layout.fragment_collect);
        collectFragment.setActivity(this);
        browseFragment = new BrowseFragment(this, R.layout.fragment_browse);
        pages = new ArrayList<TabPage>();
        pages.add(collectFragment);
        pages.add(browseFragment);
        pagerAdapter = new TabPagerAdapter(pages, Arrays.asList(pageTitles));

        // 配置ViewPager
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(viewPager);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        // Page changes pass from the tab indicator to the underline indicator, and from that to
        // TabPageChangeListener.
        tabIndicator.setOnPageChangeListener(underlineIndicator);

        underlineIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
        // The first page is selected directly, since no page-change event fires for the page shown
        // at start.
        collectFragment.onSelected();
    }

    @Override
    public void onAnimationStart() {
        editButton.setVisibility(View.VISIBLE);
        // editButton serves as the animated view and is only visible while the animation runs.
        editButton.startAnimation(animationHelper.getAnimation());
    }

    @Override
    public void onAnimationEnd() {
        editButton.setVisibility(View.INVISIBLE);
        ToastUtil.show(this, R.string.added_to_cart);
        // Marks the cart data as changed after the add-to-cart animation, so CartCountManager
        // knows the count has changed.
        CartCountManager.getInstance(this).setCartDataChange(true);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.title_right_text:
                    // Each tap flips the mode, switches the label between done and edit, and
                    // pushes the same value to both fragments so they stay in sync.
                    editMode = !editMode;
                    setTitleBarRightText(editMode ? getText(R.string.done_text).toString() : getText(R.string.edit_text)
                            .toString());
                    collectFragment.setEditMode(editMode);
                    browseFragment.setEditMode(editMode);
                    break;
            }
        }
    }

    @Override
    public Object onConnection(int requestCode, Object... obj) {
        // do nothing...
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initViews();
        initPages();
    }

    @Override
    public void onException(int requestCode, BaseException e) {
        // do nothing...
    }

    @Override
    public void onProcessData(int requestCode, Object obj) {
        // do nothing...
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on return, since the current page decides whether the badge is shown;
        // index 0 shows it.
        updateCartBadge(viewPager.getCurrentItem() <= 0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
