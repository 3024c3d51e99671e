/*
 * Hosts four tab fragments in a ViewPager with tab and underline indicators, and marks the tabs
 * that have something new. initView builds the pager and then asks the presenter for the status.
 * getStatusSuccess hands the DynamicStatusBean to updateCheck, which shows or hides the marks on
 * tabs 0 to 3. Sticky EventBus events, registered in onCreate and unregistered in onDestroy,
 * update the same marks, and selecting a page hides its mark.
 */
package com.zalnovex.yhglobal.ui.usercenter.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.DynamicBean;
import com.zalnovex.yhglobal.bean.usercenter.DynamicStatusBean;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.event.DynamicPositionUpdateEvent;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.adapter.DynamicPageAdapter;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.ActivityFragment;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.BusinessFragment;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.DiscountFragment;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.fragment.LogisticsFragment;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.DynamicContract;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.model.DynamicModel;
import com.zalnovex.yhglobal.ui.usercenter.dynamic.mvp.presenter.DynamicPresenter;
import com.zalnovex.yhglobal.widget.viewpagerindicator.TabPageIndicator;
import com.zalnovex.yhglobal.widget.viewpagerindicator.UnderlinePageIndicatorEx;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicActivity extends BaseActivity<DynamicPresenter, DynamicModel> implements DynamicContract.View {

    @Bind(R.id.dynamic_ViewPager)
    public ViewPager mPager;

    @Bind(R.id.underline_indicator)
    public UnderlinePageIndicatorEx mUnderlinePageIndicator;

    @Bind(R.id.tab_indicator)
    public TabPageIndicator mTabPageIndicator;

    DynamicPageAdapter adapter;

    /**
     * Fragments in page order, 0 to 3; onActivityResult indexes this list with the current tab.
     */
    ArrayList<BaseFragment> fragmentLists=new ArrayList<>();

    @Override
    public void initView() {
        initViewPage();
        getData();
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.title_user_dynamic;
    }

    /**
     * Does nothing while mTabPageIndicator is null, so an event handled before the views are bound
     * has no effect.
     */
    public void showDynamic(int select) {
        if (mTabPageIndicator != null)
            mTabPageIndicator.showDynamic(select);
    }

    public void hideDynamic(int select) {
        if (mTabPageIndicator != null)
            mTabPageIndicator.hideDynamic(select);
    }

    void initViewPage() {

        String[] tabTitle = getResources().getStringArray(R.array.dynamic_tabs);
        BusinessFragment businessFragment = new BusinessFragment();
        ActivityFragment activityFragment = new ActivityFragment();
        LogisticsFragment logisticFragment = new LogisticsFragment();
        DiscountFragment discountFragment = new DiscountFragment();
        fragmentLists.add(businessFragment);
        fragmentLists.add(activityFragment);
        fragmentLists.add(logisticFragment);
        fragmentLists.add(discountFragment);
        adapter = new DynamicPageAdapter(getSupportFragmentManager(), fragmentLists, Arrays.asList(tabTitle));
        mPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page's fragment alive whichever page is shown.
        mPager.setOffscreenPageLimit(3);

        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);

        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
        mTabPageIndicator.setCurrentItem(0);

        mPager.addOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                hideDynamic(position);
            }
        });
    }

    void getData() {
        // The dialog opened here is closed by either getStatusSuccess or showErrorTip.
        startProgressDialog();
        String method = "zalnovex.mobile.global.msg.check";
        // The status check sends an empty JSON object, {}, as its body.
        mPresenter.getStatus(method, ApiParamBuild.buildParamFeildMap(method, new JsonObject().toString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String method, String msg) {
        stopProgressDialog();
        showLongToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With tab 1 selected, fragmentLists.get(1), the ActivityFragment, receives the result.
        fragmentLists.get(mTabPageIndicator.getCurrentTabIndex()).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here hands any stored sticky DynamicPositionUpdateEvent or DynamicStatusBean
        // to the handlers below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, the last posted position is also handled when the activity registers after it
     * was posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void hideCheck(DynamicPositionUpdateEvent statusData) {
        try {
            hideDynamic(statusData.position);
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateCheck(DynamicStatusBean statusData) {
        try {
            // Each flag drives one tab: order drives tab 0, activity tab 1, logistics tab 2 and
            // umpActivity tab 3. For example, order true with the rest false shows only the first
            // mark.
            if (statusData.order)
                showDynamic(0);
            else
                hideDynamic(0);
            if (statusData.activity)
                showDynamic(1);
            else
                hideDynamic(1);
            if (statusData.logistics)
                showDynamic(2);
            else
                hideDynamic(2);
            if (statusData.umpActivity)
                showDynamic(3);
            else
                hideDynamic(3);
        } catch (Exception e) {

        }
    }

    @Override
    public void getStatusSuccess(DynamicStatusBean statusData) {
        stopProgressDialog();
        // The server status goes through the same handler as the sticky event, so both paths
        // update the marks the same way.
        updateCheck(statusData);
    }

    @Override
    public void getDynamicDataSuccess(DynamicBean entity) {
        stopProgressDialog();
    }
}
