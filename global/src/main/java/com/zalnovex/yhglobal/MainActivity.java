/*
 * Hosts the app's four bottom tabs (home, category, cart, personal center) as fragments stacked in
 * one container. It switches between them by showing one fragment and hiding the other three. Tab
 * taps and EventBus events for tab switches, logout and login all route into SwitchTo, which also
 * records the static CurrentPosition that the other handlers read back; cart-count events only
 * update the cart badge. initView requests runtime permissions, checks server parameters for an
 * app update and shows a one-time store guide overlay. onCreate hands any stored hot patch to
 * Tinker, and back needs two presses within two seconds to leave.
 */
package com.zalnovex.yhglobal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.tab.TabEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonwidget.StatusBarUtil;
import com.zalnovex.yhglobal.event.MsgDownPatchFinish;
import com.zalnovex.yhglobal.event.MsgLogin;
import com.zalnovex.yhglobal.event.MsgLoginOut;
import com.zalnovex.yhglobal.event.SwitchMainTabEvent;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.main.fragment.HomePageFragment;
import com.zalnovex.yhglobal.ui.product.category.IndexCategoryFragment;
import com.zalnovex.yhglobal.ui.shoppingcart.CartMainFragment;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.fragment.PersonalMainFragment;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.widget.AdsDoorBigImageDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loveplusplus.update.UpdateChecker;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name of the SharedPreferences file that holds the first-launch flag read in initView.
     */
    private static final String SHARE_APP_TAG = "share_app_tag";
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @Bind(R.id.store_guide_img)
    ImageView storeGuideImg;
    @Bind(R.id.default_store_guide_img)
    ImageView defaultStoreGuideImg;
    @Bind(R.id.store_guide_layout)
    RelativeLayout store_guide_layout;

    /**
     * The tags let initFragment find the same fragments again after the activity is recreated;
     * their index order matches the tab positions used by SwitchTo.
     */
    private String[] fragmentTags = {"homeFragTag", "categoryFragTag", "cartFragTag", "personFragTag"};//fragment的tag
    public HomePageFragment homePageFragment;//首页的fragment
    private IndexCategoryFragment indexCategoryFragment;//分类的fragment
    private CartMainFragment indexCartFragment;//购物车的fragment
    private PersonalMainFragment indexPersonalFragment;//我的的fragment
    private static final int REQUECT_CODE_MAIN = 376;//请求权限的code

    /**
     * Static, so it is shared by every instance and outlives any single one. SwitchTo writes it
     * before any check, even when position 3 opens the login screen instead of showing a fragment.
     */
    public static int CurrentPosition = 0;
    /**
     * The titles and the two icon arrays are read in parallel by index in initTab, so all three
     * must have the same length and order.
     */
    private String[] mTitles = {"首页", "分类", "购物车", "个人中心"};
    private int[] mIconUnselectIds = {
            R.drawable.tab_homepage_default, R.drawable.tab_category_default,
            R.drawable.tab_cart_default, R.drawable.tab_user_default};
    private int[] mIconSelectIds = {
            R.drawable.tab_homepage_select, R.drawable.tab_category_select,
            R.drawable.tab_cart_select, R.drawable.tab_user_select};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Set from the tab layout's previous tab on each tap; onMsgLogin uses it to send the user back
     * to where they were.
     */
    private int lastTabIndex = 0;//最后点击的tab的index

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getToolbarTitleId() {
        return 0;
    }

    
    @Override
    public void initPresenter() {

    }

    /**
     * Reads version and download settings from SystemParamsManager and keeps 0 or an empty string
     * for any value that is not set. The dialog appears only when a URL exists and the offered
     * version is above the installed version code. It is forced when the minimum version is at or
     * above the installed one. For example, installed 40, offered 42 and minimum 40 give a forced
     * dialog; minimum 39 gives an optional one; offered 40 gives none.
     */
    void checkUpdate() {
        int updateVersion = 0;
        int updataMinVersion = 0;

        String updataUrl = "";
        String updataContent = "";
        if (!Utils.isEmpty(SystemParamsManager.getInstance().getValue("update_app_version"))) {
            updateVersion = Integer.parseInt(SystemParamsManager.getInstance().getValue("update_app_version"));
        }
        if (!Utils.isEmpty(SystemParamsManager.getInstance().getValue("UPDATE_MIN_VERSION"))) {
            updataMinVersion = Integer.parseInt(SystemParamsManager.getInstance().getValue("UPDATE_MIN_VERSION"));
        }

        if (!Utils.isEmpty(SystemParamsManager.getInstance().getValue("UPDATE_URL"))) {
            updataUrl = SystemParamsManager.getInstance().getValue("UPDATE_URL");
        }
        if (!Utils.isEmpty(SystemParamsManager.getInstance().getValue("UPDATE_CONTENT"))) {
            updataContent = SystemParamsManager.getInstance().getValue("UPDATE_CONTENT");
        }

        if(Utils.isNull(updataContent)){
            updataContent = "";
        }
        if (!Utils.isEmpty(updataUrl) && updateVersion > Utils.getVersionCode(this)) {
            boolean isForce = false;
            if (updataMinVersion >= Utils.getVersionCode(this)) {
                isForce = true;
            }
            UpdateChecker.showDialog(this, updataContent, updataUrl, isForce);
        }
    }

    /**
     * This method and the next receive the results of the permission request made in initView;
     * PermissionGen matches them by request code 376.
     */
    @PermissionSuccess(requestCode = REQUECT_CODE_MAIN)
    public void requestLocationSuccess() {
    }

    @PermissionFail(requestCode = REQUECT_CODE_MAIN)
    public void requestLocationFailed() {
        showShortToast("缺少所需权限，部分功能可能会无法使用");
    }

    @Override
    public void initView() {

        //申请运行时权限
        PermissionGen.needPermission(this, REQUECT_CODE_MAIN,
                new String[]{
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"
                }
        );

        checkUpdate();
        store_guide_layout.setOnClickListener(this);
        // The flag defaults to true, so the guide overlay shows on the first run. It is written
        // false at once, so later launches hide the guide even if it was never dismissed.
        SharedPreferences setting = getSharedPreferences(SHARE_APP_TAG, MODE_PRIVATE);
        Boolean user_first = setting.getBoolean("FIRST", true);//是否是第一次启动
        if (user_first) {//第一次
            setting.edit().putBoolean("FIRST", false).commit();
            store_guide_layout.setVisibility(View.VISIBLE);
        } else {
            store_guide_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Builds the patch path from the file name stored in the _hotfix_ preferences under the
     * hotpatch folder in app files, and passes it to Tinker on every create.
     */
    private void tryLoadPatch() {
        SharedPreferences sharedPreferences = getSharedPreferences("_hotfix_", MODE_PRIVATE);
        String pathFileDir = sharedPreferences.getString("4.1.2_72", "");
        File tinkerDir = new File(getFilesDir(), "hotpatch");
        Log.d("zalnovexPatch", "Patch success");
        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), new File(tinkerDir, pathFileDir).getAbsolutePath());

    }

    /**
     * Sticky, so a patch-finished event posted before this activity registered is still delivered
     * when onCreate registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgLoadPatch(MsgDownPatchFinish msgDownPatchFinish) {
        Log.d("zalnovexPatch", "Patch success");
        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), msgDownPatchFinish.getPatchFileDir());
    }

    /**
     * 事件 切换Main页 tab的页卡
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMainTabEvent(SwitchMainTabEvent event) {
        // Clears the badge on the cart tab (index 2), then moves both the tab indicator and the
        // fragments to the requested position.
        tabLayout.hideMsg(2);
        tabLayout.setCurrentTab(event.position);
        SwitchTo(event.position);
    }

    /**
     * 退出登录后切换tab
     *
     * @param msgLoginOut
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgLoginOut(MsgLoginOut msgLoginOut) {
        tabLayout.hideMsg(2);
        tabLayout.setCurrentTab(msgLoginOut.position);
        SwitchTo(msgLoginOut.position);
    }

    /**
     * 购物车数量变化
     *
     * @param cartCount
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCartCount(CartSimpleCountEntity cartCount) {
        // The badge shows totalType, not totalQuantity; for example, three units of two products
        // give a badge of 2. A quantity of zero or less clears the badge.
        if (cartCount.totalQuantity > 0) {
            tabLayout.showMsg(2, cartCount.totalType);
        } else {
            tabLayout.hideMsg(2);
        }
    }


    /**
     * 登录状态变化
     *
     * @param msgLogin
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgLogin(MsgLogin msgLogin) {
        // Position 3 is the personal tab, which needs a login. On logout while on it, the user
        // falls back to lastTabIndex. On login, if CurrentPosition is already 3 (SwitchTo records
        // 3 even when it only opened the login screen), position 3 is shown again so the personal
        // fragment now appears; otherwise the user returns to lastTabIndex.
        if (!msgLogin.isLogin()) {//退出登陆
            if (CurrentPosition == 3) {
                tabLayout.setCurrentTab(lastTabIndex);
                SwitchTo(lastTabIndex);
            }
        } else {
            if (CurrentPosition == 3) {
                tabLayout.setCurrentTab(CurrentPosition);
                SwitchTo(CurrentPosition);
            } else {
                tabLayout.setCurrentTab(lastTabIndex);
                SwitchTo(lastTabIndex);
            }
        }
    }

    /**
     * 初始化底部Tab
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records what the tab layout reports as its last tab before switching, so
                // lastTabIndex keeps the tab the user left.
                lastTabIndex = tabLayout.getLastTab();
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager already holds the four fragments. They are looked
        // up by tag rather than added again, since adding them again would stack duplicates in the
        // container.
        if (savedInstanceState != null) {
            homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            indexCategoryFragment = (IndexCategoryFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            indexCartFragment = (CartMainFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            indexPersonalFragment = (PersonalMainFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
        } else {
            homePageFragment = new HomePageFragment();
            indexCategoryFragment = new IndexCategoryFragment();
            indexCartFragment = new CartMainFragment();
            indexPersonalFragment = new PersonalMainFragment();
            ft.add(R.id.container_body, homePageFragment, fragmentTags[0]);
            ft.add(R.id.container_body, indexCategoryFragment, fragmentTags[1]);
            ft.add(R.id.container_body, indexCartFragment, fragmentTags[2]);
            ft.add(R.id.container_body, indexPersonalFragment, fragmentTags[3]);
        }
        // Queued before SwitchTo's transaction, so the adds run before its show and hide calls.
        ft.commit();
        // 默认选中首页
        SwitchTo(0);
        tabLayout.setCurrentTab(0);
        setIsContainFragment(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initTab and initFragment use tabLayout.
        ButterKnife.bind(this);
        // Registering delivers any sticky MsgDownPatchFinish right away.
        EventBus.getDefault().register(this);
        initTab();
        initFragment(savedInstanceState);
        //加载补丁
        tryLoadPatch();
    }

    /**
     * Each case shows one fragment and hides the other three, makes the shown one the touch target
     * and calls its showForChangeParams. Position 3 requires a logged-in user; otherwise it only
     * starts LoginActivity and leaves the visible fragment unchanged. A position outside 0 to 3
     * changes only CurrentPosition. commitAllowingStateLoss lets switches triggered by events
     * after state saving go through without throwing.
     */
    private void SwitchTo(int position) {
        CurrentPosition = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.show(homePageFragment);
                transaction.hide(indexCartFragment);
                transaction.hide(indexCategoryFragment);
                transaction.hide(indexPersonalFragment);

                setDispatchTouchEventForFragment(homePageFragment);
                homePageFragment.showForChangeParams();
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.hide(homePageFragment);
                transaction.show(indexCategoryFragment);
                transaction.hide(indexCartFragment);
                transaction.hide(indexPersonalFragment);

                setDispatchTouchEventForFragment(indexCategoryFragment);
                indexCategoryFragment.showForChangeParams();
                transaction.commitAllowingStateLoss();
                break;
            case 2://购物车
                transaction.hide(homePageFragment);
                transaction.hide(indexCategoryFragment);
                transaction.show(indexCartFragment);
                transaction.hide(indexPersonalFragment);

                setDispatchTouchEventForFragment(indexCartFragment);
                indexCartFragment.showForChangeParams();
                transaction.commitAllowingStateLoss();
                break;
            case 3:
                if (!UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    transaction.hide(homePageFragment);
                    transaction.hide(indexCategoryFragment);
                    transaction.hide(indexCartFragment);
                    transaction.show(indexPersonalFragment);

                    setDispatchTouchEventForFragment(indexPersonalFragment);
                    indexPersonalFragment.showForChangeParams();
                    transaction.commitAllowingStateLoss();
                }
                break;
        }
    }

    private static final int LOGINACTIVITY_REQUESTCODE = 1224;

    private long mLastPressBackTime = 0;

    @Override
    public void onBackPressed() {

        // The first press, or any press more than 2000 ms after the last, only shows a hint and
        // restarts the window. For example, presses at 0 ms and 1500 ms exit, while presses at 0
        // ms and 2500 ms show the hint twice.
        if (System.currentTimeMillis() - mLastPressBackTime > 2000) {
            showShortToast(R.string.two_click_exit);
            mLastPressBackTime = System.currentTimeMillis();
        } else {
            //有补丁但尚未加载时直接结束进程
            Tinker tinker = Tinker.with(getApplicationContext());
            // Normal back handling runs when no patch name is stored or Tinker already reports a
            // loaded patch; only the remaining case reaches killProcess.
            String pathTemp = getSharedPreferences("_hotfix_", MODE_PRIVATE).getString("4.1.2_72", null);
            if (TextUtils.isEmpty(pathTemp) || tinker.isTinkerLoaded()) {
                super.onBackPressed();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    }

    /**
     * Reads the static position, so it reflects the most recent SwitchTo in any instance.
     */
    public boolean checkStayHomeFragment() {
        return CurrentPosition == 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the ad while the first-run guide is showing; onClick shows the ad instead once the
        // guide is closed.
        if(store_guide_layout.getVisibility() ==View.GONE){//显示完门店指引再显示广告
            AdsDoorBigImageDialog.getInstance().showDialog(this);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }


    /**
     * Handles results for request code 331, which initView does not request; on success it opens
     * the feedback screen.
     */
    @PermissionSuccess(requestCode = 331)
    public void requestScanSuccess() {
        FeedbackAPI.openFeedbackActivity();
    }

    @PermissionFail(requestCode = 331)
    public void requestScanFailed() {
        showShortToast("缺少所需权限");
    }

    @Override
    public void onClick(View v) {
        // Two taps step through the guide. The first swaps storeGuideImg for defaultStoreGuideImg;
        // the second hides the whole overlay and shows the ad dialog that onResume held back.
        if (v == store_guide_layout) {
            if(storeGuideImg.getVisibility()==View.VISIBLE){
                storeGuideImg.setVisibility(View.GONE);
                defaultStoreGuideImg.setVisibility(View.VISIBLE);
            }else if(defaultStoreGuideImg.getVisibility()==View.VISIBLE){
                store_guide_layout.setVisibility(View.GONE);
                AdsDoorBigImageDialog.getInstance().showDialog(MainActivity.this);
            }
        }
    }
}
