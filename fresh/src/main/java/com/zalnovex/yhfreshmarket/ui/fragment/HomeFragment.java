/*
 * Builds the home screen: a header with city, search and scan controls above a two-page ViewPager
 * of HomeItemFragment instances, with a row of tabs whose selected state follows the current page.
 * onViewCreated finds every view, wires the clicks, loads the saved city, builds the pager and
 * then sizes the tab underlines. Tapping the city label starts ChooseCityActivity for a result.
 * The returned city is passed to changeCity, which saves it, updates the label and forwards it to
 * every page fragment. mCurCity and mAllFragments are state shared between these steps.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.MapLocation;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.ui.activity.location.ChooseCityActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.SearchActivity;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.scanning.camera.CaptureActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the request code when starting city selection, and again when the chosen city is
     * forwarded to the page fragments.
     */
    public static final int REQUEST_CODE_CITY = 0X0C;

    private FreshElectricViewPagerAdapter mAdapter;

    private TextView mCityBtn;

    private View mScanBtn;

    private ViewPager mViewpager;

    /**
     * Stays null until a city has been saved in preferences or chosen; changeCity compares new
     * choices against it.
     */
    private String mCurCity;

    /**
     * Kept across view recreation so that initPager reuses the same two page fragments instead of
     * creating new ones.
     */
    private ArrayList<Fragment> mAllFragments;

    private LinearLayout mPageTabs;

    private RelativeLayout mTabFresh;

    private RelativeLayout mTabHouseElectric;

    private TextView mFreshTitle;

    private TextView mElctricTitle;

    private TextView mElctricUnderline;

    private TextView mFreshUnderline;

    private View mViewSearch;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All views are looked up before the init calls below, because each of those calls reads
        // these fields.
        mScanBtn = view.findViewById(R.id.btn_scan);
        mViewSearch = view.findViewById(R.id.view_search);
        TextView search = (TextView) view.findViewById(R.id.search_hotword);
        search.setText(ConfigManager.getSearchHintText(view.getContext()));
        mCityBtn = (TextView) view.findViewById(R.id.btn_location);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mPageTabs = (LinearLayout) view.findViewById(R.id.page_tabs);
        mTabFresh = (RelativeLayout) view.findViewById(R.id.tab_fresh);
        mFreshTitle = (TextView) view.findViewById(R.id.fresh_title);
        mElctricTitle = (TextView) view.findViewById(R.id.elctric_title);
        mElctricUnderline = (TextView) view.findViewById(R.id.elctric_underline);
        mFreshUnderline = (TextView) view.findViewById(R.id.fresh_underline);
        mTabHouseElectric = (RelativeLayout) view.findViewById(R.id.tab_house_electric);
        initListener();
        initData();
        initPager();
        initTabs();
    }

    @SuppressWarnings("deprecation")
    private void initTabs() {
        // Measured widths are only known after layout, so the underline sizes are set in a
        // one-shot global layout callback.
        ViewTreeObserver rule = mFreshTitle.getViewTreeObserver();
        rule.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 生鲜和家电底下指示条
                mElctricTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Each underline gets the measured width of its title and a fixed height of 4
                // pixels; new params are created only if the view has none.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFreshUnderline
                        .getLayoutParams();
                if (null == params) {
                    params = new RelativeLayout.LayoutParams(
                            mFreshTitle.getMeasuredWidth(), 4);
                } else {
                    params.width = mFreshTitle.getMeasuredWidth();
                    params.height = 4;
                }

                mFreshUnderline.setLayoutParams(params);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mElctricUnderline
                        .getLayoutParams();
                if (null == params1) {
                    params1 = new RelativeLayout.LayoutParams(
                            mElctricTitle.getMeasuredWidth(), 4);
                } else {
                    params1.width = mElctricTitle.getMeasuredWidth();
                    params1.height = 4;
                }

                mElctricUnderline.setLayoutParams(params1);
            }
        });
    }

    private void initPager() {
        // Builds the page list only on first use, or if the list is empty; indexes 0 and 1 become
        // pages 0 and 1.
        if (null == mAllFragments || mAllFragments.isEmpty()) {
            mAllFragments = new ArrayList<Fragment>();
            mAllFragments.add(HomeItemFragment.getInstance(0));
            mAllFragments.add(HomeItemFragment.getInstance(1));
        }

        // Created with the child fragment manager so the pages are nested inside this fragment.
        if (null == mAdapter) {
            mAdapter = new FreshElectricViewPagerAdapter(getChildFragmentManager());
        }

        // With two pages, a limit of 1 keeps both pages alive whichever page is showing.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(mAdapter);
        // The list is handed over after setAdapter; the adapter reports 0 pages until this call,
        // which then triggers a data change notification.
        mAdapter.setAllFragments(mAllFragments);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                onChangePage(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Syncs the tab selection with the first page, because no page-change callback fires for
        // the initial page.
        onChangePage(0);
    }

    private void initData() {
        // Loads the saved city only if one exists; otherwise mCurCity stays null and that is what
        // gets shown.
        if (PreferencesUtils.containsKey(getActivity(), PreferencesUtils.PREFERENCE_KEY_CITY)) {
            mCurCity = PreferencesUtils.getString(getActivity(), PreferencesUtils.PREFERENCE_KEY_CITY);
        }
        updateCityShowText(mCurCity);
    }

    private void initListener() {
        mScanBtn.setOnClickListener(this);
        mViewSearch.setOnClickListener(this);
        mCityBtn.setOnClickListener(this);
        mTabHouseElectric.setOnClickListener(this);
        mTabFresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_goodslist_open,
                        R.anim.activity_goodslist_close);
                break;
            case R.id.btn_scan:
                Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(scanIntent);
                break;
            // The tab_house_electric view selects page 0 and the tab_fresh view selects page 1.
            case R.id.tab_house_electric:
                onChangePage(0);
                break;
            case R.id.tab_fresh:
                onChangePage(1);
                break;
            case R.id.btn_location:
                String province = "";
                String city = "";
                Intent cityIntent = new Intent(getActivity(), ChooseCityActivity.class);
                // When a city is saved, it is sent with an empty province; otherwise the province
                // and city come from CityManager's location.
                if (PreferencesUtils.containsKey(getActivity(), PreferencesUtils.PREFERENCE_KEY_CITY)) {

                    cityIntent.putExtra("province", province);
                    cityIntent.putExtra("city", PreferencesUtils.getString(getActivity(),
                            PreferencesUtils.PREFERENCE_KEY_CITY));

                } else {
                    MapLocation locationBean = CityManager.getInstance().getLocation();
                    // The location is used only if it has a non-empty province; if not, both
                    // extras are sent as empty strings.
                    if (locationBean != null && locationBean.getProvince() != null &&
                            !locationBean.getProvince().equals("")) {
                        province = locationBean.getProvince();
                        city = locationBean.getCity();
                    }
                    cityIntent.putExtra("province", province);
                    cityIntent.putExtra("city", city);
                }
                startActivityForResult(cityIntent, REQUEST_CODE_CITY);
                break;
            default:
                break;
        }
    }

    /**
     * Tab selection goes by child index in mPageTabs, so the tab order must match the page order;
     * each tab is selected only when its index equals the position.
     */
    private void onChangePage(int position) {
        mViewpager.setCurrentItem(position);
        int count = mPageTabs.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mPageTabs.getChildAt(i);
            child.setSelected(i == position);
        }
    }

    @Override
    public void onProcessData(int action, Response data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void changeCity(String city) {
        // Does nothing for a null city or one equal to mCurCity, so choosing the same city again
        // causes no reload.
        if (city != null && !city.equals(mCurCity)) {
            PreferencesUtils.putString(MyApplication.getInstance(),
                    PreferencesUtils.PREFERENCE_KEY_CITY, city);
            updateCityShowText(city);
            mCityBtn.setTextColor(getResources().getColor(R.color.white));
            mCurCity = city;
            // Each list entry is cast to HomeItemFragment and gets the city through its
            // three-argument onActivityResult, together with the same request code and RESULT_OK.
            for (int i = 0; i < mAllFragments.size(); i++) {
                ((HomeItemFragment) mAllFragments.get(i))
                        .onActivityResult(REQUEST_CODE_CITY, Activity.RESULT_OK, city);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city-selection result is handled; the city is read from the "city"
        // extra of the returned intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CITY) {
                String city = data.getStringExtra("city");
                changeCity(city);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * Serves the shared fragment list as pages; getCount is 0 while no list has been set.
     */
    class FreshElectricViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mAllFragment;

        public FreshElectricViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setAllFragments(ArrayList<Fragment> allFragments) {
            mAllFragment = allFragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mAllFragment.get(position);
        }

        @Override
        public int getCount() {
            return null == mAllFragment ? 0 : mAllFragment.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //使得每次调用notifyDataSetChanged()都会重新布局
            return POSITION_NONE;
        }
    }

    /**
     * Names longer than four characters are cut to their first three plus "...", so "Shanghai"
     * shows as "Sha..." and a four-character name shows unchanged.
     */
    private void updateCityShowText(String city) {
        String s = city;
        if (city != null && city.length() > 4) s = city.substring(0, 3) + "...";
        mCityBtn.setText(s);
    }
}
