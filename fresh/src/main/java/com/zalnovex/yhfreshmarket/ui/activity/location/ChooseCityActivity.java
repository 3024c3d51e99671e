/*
 * Lets the user pick a city, records it in CityManager and returns it to the caller as the "city"
 * result extra. Loading is two chained requests: first the province tree (ACTION_CITY), then, on
 * its success, the flat city list used for search (ACTION_CHOOSE_CITY). Both responses arrive
 * through onProcessData. The provinces are converted, sorted by first letter, split into A-G, H-L
 * and N-Z groups and shown in a province fragment. A search fragment and, on demand, a city
 * fragment share the same container and are swapped by show and hide. Typed search text is
 * throttled to one search per second, and back steps out of the city or search view before
 * cancelling.
 */
package com.zalnovex.yhfreshmarket.ui.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldevan.app.base.BaseFragmentActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CityManager;
import com.zalnovex.yhfreshmarket.manager.bean.city.CityDataBean;
import com.zalnovex.yhfreshmarket.manager.bean.city.ProvinceBean;
import com.zalnovex.yhfreshmarket.manager.bean.city.ProvinceDataBean;
import com.zalnovex.yhfreshmarket.manager.bean.city.SearchCitiesBean;
import com.zalnovex.yhfreshmarket.manager.presenter.ProvincePresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.SearchCityPresenter;
import com.zalnovex.yhfreshmarket.ui.fragment.location.CityFragment;
import com.zalnovex.yhfreshmarket.ui.fragment.location.ProvicenFragment;
import com.zalnovex.yhfreshmarket.ui.fragment.location.SearchCityFragment;
import com.zalnovex.yhfreshmarket.ui.iview.IChooseCityView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * <p/>
 * 选择城市页面。点击选中所在城市后返回主界面。
 */
public class ChooseCityActivity extends BaseFragmentActivity implements
        IChooseCityView {

    /**
     * Request codes for the province tree and the flat city list; onProcessData switches on them.
     */
    private static final int ACTION_CITY = 1;
    private static final int ACTION_CHOOSE_CITY = 2;
    /**
     * Top bar title; the province and city extras are appended, and a missing extra appends the
     * text "null".
     */
    private String mCurCity = "当前城市:";
    private String fromProvince;
    private String fromCity;
    private ProvicenFragment provicenFragment;
    private CityFragment cityFragment;
    private SearchCityFragment searchCityFragment;
    private EditText etSearch;
    private ImageView ivClear;
    /**
     * Set once a city fragment has been added, so the search transaction hides it too; it is never
     * reset.
     */
    private boolean isCityFragmentAdded = false;
    /**
     * Time in ms of the last search run; 0 makes the next text change search at once.
     */
    private long mLastTime = 0;
    private PinyinComparator pinyinComparator;
    /**
     * 存放解析后的所有导数据
     */
    private ArrayList<ProvinceDataBean> mDatas;
    /**
     * 用来显示列表数据集
     */
    private List<List<ProvinceDataBean>> mAdapterDatas;
    /**
     * Flat city list for the search fragment; until it is set, text changes have no effect.
     */
    private List<SearchCitiesBean.SearchCity> searchCities;
    private String keyWords;
    /**
     * Ensure only the first province starting with H and the first starting with N get a division
     * mark.
     */
    private boolean hasH = false;
    private boolean hasN = false;
    /**
     * Province tree from the first response, kept until the city list arrives.
     */
    private ProvinceBean provinceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    public void initContentView() {
        setContentView(R.layout.activity_choosecity);
        Intent intent = getIntent();
        fromProvince = intent.getStringExtra("province");
        fromCity = intent.getStringExtra("city");
        mCurCity += fromProvince + fromCity;
    }

    /**
     * @Description 初始化View
     */
    public void initView() {
        setTopBarTitle(mCurCity, getResources().getColor(R.color.trans_black_90));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
        etSearch = (EditText) findViewById(R.id.edit_search_keyword);
        ivClear = (ImageView) findViewById(R.id.iv_edit_clear);
        pinyinComparator = new PinyinComparator();
        initListener();
    }

    /**
     * @Description 初始化Action
     */
    public void initListener() {
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the search results and then the text box; the resulting text change runs
                // the watcher's empty-text branch.
                searchCityFragment.removeAll();
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new searchWatcher());
        // Loading starts only after the listeners are in place.
        initPresenter();
    }

    public void initPresenter() {
        getProvinceandCity();
    }

    private void getProvinceandCity() {
        JSONObject jo = new JSONObject();
        // The loader stays up across both requests; it is hidden when the city list is handled or
        // when either step fails. Both requests send an empty JSON object as the body.
        showLoadViewAnimation(R.string.view_loading);
        connection(ACTION_CITY, ProvincePresenter.getCityNetTask(jo.toString()));
    }

    private void getAllCities() {
        JSONObject jo = new JSONObject();
        connection(ACTION_CHOOSE_CITY, SearchCityPresenter.getSearchCityNetTask(jo.toString()));
    }

    private void onGetCitiesSuccuess(ProvinceBean result) {
        provinceBean = result;
        // The city list is requested only after the province tree arrives, so both are present
        // when sorting starts.
        getAllCities();
    }

    private void onGetCitiesFailed(String errMsg) {
        getDataFailed(errMsg);
    }

    private void onGetSearchCitiesSuccuess(SearchCitiesBean result) {
        hideLoadViewAnimation();
        // Both responses must carry data; otherwise the no-data error is shown, whose retry
        // restarts from the province request.
        if (provinceBean != null && provinceBean.datas != null && result != null && result.allCities != null) {
            sortData(result);
        } else {
            getDataFailed("暂无数据!");
        }
    }

    /**
     * Provinces with children become non-direct, with one CityDataBean per child whose titleName
     * is the province name. Provinces without children are direct, so picking one returns the
     * province name as the city.
     */
    private void sortData(SearchCitiesBean result) {
        searchCities = result.allCities;
        for (ProvinceBean.ProvinceCity item : provinceBean.datas) {
            ProvinceDataBean provinceItem = new ProvinceDataBean();
            provinceItem.firstWord = item.firstWord;
            provinceItem.name = item.name;
            provinceItem.letter = item.letter;
            provinceItem.pinyin = item.pinyin;

            if (item.children != null && item.children.size() > 0) {

                provinceItem.isDirectly = false;
                provinceItem.cityList = new ArrayList<CityDataBean>();
                for (ProvinceBean.ProvinceCity childItem : item.children) {
                    CityDataBean cityItem = new CityDataBean();
                    cityItem.titleName = item.name;
                    cityItem.name = childItem.name;
                    cityItem.firstWord = childItem.firstWord;
                    cityItem.letter = childItem.letter;
                    cityItem.pinyin = childItem.pinyin;
                    provinceItem.cityList.add(cityItem);
                }
            } else {
                provinceItem.isDirectly = true;
            }
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.add(provinceItem);
        }
        // Sorting by firstWord brings each letter range together, so each division mark below
        // falls at a group boundary.
        Collections.sort(mDatas, pinyinComparator);//排序
        splitData();
    }

    /**
     * Example: sorted first letters A,B,H,J,N,S mark H at index 2 and N at index 4. The list then
     * splits into subList(0,2), subList(2,4) and subList(4,6), giving A,B / H,J / N,S.
     */
    private void splitData() {
        for (ProvinceDataBean data : mDatas) {
            if (!hasH && data.firstWord.equalsIgnoreCase("H")) {
                data.division = 1;
                hasH = true;
            }
            if (!hasN && data.firstWord.equalsIgnoreCase("N")) {
                data.division = 2;
                hasN = true;
            }
        }
        // firstIndex keeps the H position for the N case, where it becomes the start of the H-L
        // group.
        int firstIndex = 0;
        if (mAdapterDatas == null) {
            mAdapterDatas = new ArrayList<>();
        }
        for (ProvinceDataBean tmpData : mDatas) {
            if (tmpData.division == 1) {
                List<ProvinceDataBean> tmpList = new ArrayList<>();
                firstIndex = mDatas.indexOf(tmpData);
                // subList returns a view backed by mDatas, so the group title set on its first
                // item changes the shared ProvinceDataBean.
                tmpList = mDatas.subList(0, firstIndex);
                tmpList.get(0).titleName = "A-G";
                mAdapterDatas.add(tmpList);
            } else if (tmpData.division == 2) {
                List<ProvinceDataBean> tmpList = new ArrayList<>();
                int lastIndex = mDatas.indexOf(tmpData);
                tmpList = mDatas.subList(firstIndex, lastIndex);
                tmpList.get(0).titleName = "H-L";
                mAdapterDatas.add(tmpList);

                List<ProvinceDataBean> tmpList1 = new ArrayList<>();
                tmpList1 = mDatas.subList(lastIndex, mDatas.size());
                tmpList1.get(0).titleName = "N-Z";
                mAdapterDatas.add(tmpList1);
            }

        }
        refreshUI();
    }

    /**
     * Adds the province fragment shown and the search fragment hidden in one transaction;
     * searchCityFragment is assigned only here.
     */
    private void refreshUI() {

        searchCityFragment = SearchCityFragment.newInstance();
        searchCityFragment.setIView(this);

        provicenFragment = ProvicenFragment
                .newInstance(fromProvince);
        provicenFragment.setIView(this);
        provicenFragment.setList(mAdapterDatas);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, provicenFragment)
                .add(R.id.fragment_container, searchCityFragment)
                .show(provicenFragment)
                .hide(searchCityFragment)
                .commit();
    }

    private void ongetSearchCitiesFailed(String errMsg) {
        getDataFailed(errMsg);
    }

    private void getDataFailed(String errMsg) {
        // Any failure hides the loader and shows an error whose retry reruns both requests; an
        // exception while showing it is only logged.
        try {
            hideLoadViewAnimation();
            showErrorWithRetry(R.drawable.empty_nodata, errMsg + "请点击重试！",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getProvinceandCity();
                        }
                    });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onProvinceItemClick(String provicenName,
                                    boolean isDirectlyProvicen, ArrayList<CityDataBean> citys) {
        // A province without cities is returned as both the province and the city.
        if (isDirectlyProvicen) {
            backToHome(provicenName, provicenName);
        } else {
            //跳到城市页面
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.setCustomAnimations(R.anim.push_bottom_in,
                    R.anim.push_bottom_out);
            // A new fragment is built on each click, with the chosen province, its cities and the
            // caller's current city.
            cityFragment = CityFragment.newInstance(provicenName, citys, fromCity);
            cityFragment.setIView(this);
            if (cityFragment.isAdded()) {
                ft.remove(cityFragment)
                        .add(R.id.fragment_container, cityFragment)
                        .hide(provicenFragment)
                        .hide(searchCityFragment)
                        .show(cityFragment)
                        .commit();
            } else {
                // Shows the city list with a slide animation over the other two fragments.
                ft.add(R.id.fragment_container, cityFragment)
                        .hide(provicenFragment)
                        .hide(searchCityFragment)
                        .show(cityFragment)
                        .commit();
            }
            // Tells the search watcher that a city fragment exists and must also be hidden.
            isCityFragmentAdded = true;
        }
    }

    @Override
    public void onCityItemClick(String sonProvicenName, String cityName) {
        backToHome(sonProvicenName, cityName);
    }

    @Override
    public void onSearchItemClick(String province, String city) {
        backToHome(province, city);
    }

    private void backToHome(String province, String city) {
        // Records the choice in CityManager before returning RESULT_OK, with only the city name as
        // an extra.
        CityManager.getInstance().setCityChange(province, city);
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 后退操作，隐藏城市列表
     */
    private void goBack() {
        // Steps back one level: the city list or the search results return to the province list,
        // and only from the province list does back cancel and close.
        if (cityFragment != null && cityFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.push_bottom_in,
                            R.anim.push_bottom_out)
                    .show(provicenFragment)
                    .hide(cityFragment)
                    .hide(searchCityFragment)
                    .commit();
        } else if (searchCityFragment != null && searchCityFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .show(provicenFragment)
                    .hide(searchCityFragment)
                    .commit();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it takes the same steps as the top bar button instead of
        // closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatas != null) {
            mDatas.clear();
            mDatas = null;
        }
        if (mAdapterDatas != null) {
            mAdapterDatas.clear();
            mAdapterDatas = null;
        }
        if (searchCities != null) {
            searchCities.clear();
            searchCities = null;
        }
    }

    /**
     * Serves both as the text watcher and as the delayed task that reruns the search when the
     * one-second wait ends.
     */
    class searchWatcher implements TextWatcher, Runnable {

        /**
         * The search of the text typed within the second after the last search, run when that
         * second is over.
         */
        @Override
        public void run() {
            // Resetting mLastTime to 0 makes this rerun pass the one-second check.
            mLastTime = 0;
            onTextChanged(etSearch.getText(), 0, 0, 0);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keywords are read from the EditText rather than from s, so a delayed run uses the
            // latest text.
            keyWords = etSearch.getText().toString().trim();
            if (searchCities != null) {
                // Blank or whitespace-only text hides the clear icon and empties the results, but
                // leaves the search fragment showing.
                if ("".equals(keyWords) || s.length() == 0) {
                    ivClear.setVisibility(View.GONE);
                    if (searchCityFragment != null) {
                        searchCityFragment.removeAll();
                    }
                } else {
                    long curTime = System.currentTimeMillis();
                    // Cancels any pending delayed search, so at most one is queued.
                    etSearch.removeCallbacks(this);
                    // 距上次搜索超过 1 秒才再次搜索；1 秒内输入的在满 1 秒时再搜索
                    if ((curTime - mLastTime) > 1000) {
                        mLastTime = System.currentTimeMillis();
                        ivClear.setVisibility(View.VISIBLE);

                        // The city fragment is hidden only if one was added, since cityFragment is
                        // null before that.
                        if (isCityFragmentAdded) {
                            getSupportFragmentManager().beginTransaction()
                                    .show(searchCityFragment)
                                    .hide(provicenFragment)
                                    .hide(cityFragment)
                                    .commit();
                        } else {
                            getSupportFragmentManager().beginTransaction()
                                    .show(searchCityFragment)
                                    .hide(provicenFragment)
                                    .commit();
                        }

                        // The fragment gets the full city list and the trimmed keyword to filter.
                        searchCityFragment.updateCitys(searchCities, keyWords);

                    } else {
                        // Example: with the last search at t=10000 and typing at t=10400, a run is
                        // scheduled 600 ms later, at t=11000.
                        etSearch.postDelayed(this, 1000 - (curTime - mLastTime));
                    }
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onProcessData(int action, Response data) {
        VerificationUtil.checkResponse(data, ChooseCityActivity.this);
        // Routes by request code: on success, the province response triggers the city-list request
        // and the city-list response builds the lists; either failure shows the retry error.
        switch (action) {
            case ACTION_CITY:
                if (data.isSuccess()) {
                    onGetCitiesSuccuess((ProvinceBean) data);
                } else {
                    onGetCitiesFailed(data.getErrorMessage());
                }
                break;
            case ACTION_CHOOSE_CITY:
                if (data.isSuccess()) {
                    onGetSearchCitiesSuccuess((SearchCitiesBean) data);
                } else {
                    ongetSearchCitiesFailed(data.getErrorMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getNetworkTag() {
        return ChooseCityActivity.class.getName();
    }

    /**
     * 按城市首字母字母排序
     */
    private class PinyinComparator implements Comparator<ProvinceDataBean> {
        @Override
        public int compare(ProvinceDataBean o1, ProvinceDataBean o2) {
            // String.compareTo is case-sensitive and ordinal, so uppercase first letters sort
            // before lowercase ones.
            return o1.firstWord.compareTo(o2.firstWord);
        }

    }

}
