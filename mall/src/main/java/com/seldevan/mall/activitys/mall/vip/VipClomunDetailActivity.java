/*
 * Shows one VIP item as vertically paged views. The first page is a GoodsInfoView built from the
 * goods, city, area and store ids in the intent. A GoodsDetailView page is added to the views list
 * the first time showDetailData is called, and pagerAdapter is notified through
 * notifyViewsChanged. showPage scrolls the VerticalViewPager to a given index. The screen sends no
 * requests of its own, so its connection callbacks return nothing.
 */
package com.seldevan.mall.activitys.mall.vip;

import android.os.Bundle;
import android.view.View;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.GoodsDetailView;
import com.seldevan.mall.view.GoodsInfoView;
import com.seldevan.mall.view.libs.OnPageChangeListener;
import com.seldevan.mall.view.libs.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现的主要功能：VIP商品信息
 */
public class VipClomunDetailActivity extends BaseActivity {

    /**
     * 商品ID
     */
    private String goodsId = null;
    /**
     * 城市ID
     */
    private String cityId = null;
    /**
     * 商品名称
     */
    private String goodsName = null;
    /**
     * 区域ID
     */
    private String areaId = null;
    /**
     * 商家ID
     */
    private String storeId = null;
    /**
     * 标签
     */
    private int type;

    /**
     * 商品信息页面
     */

    GoodsInfoView goodsInfoView;
    GoodsDetailView goodsDetailView;

    List<View> views = new ArrayList<View>();
    /**
     * viewpage
     */
    VerticalViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsName = this.getIntent().getStringExtra("goodsName");
        goodsId = this.getIntent().getStringExtra("goodsId");
        cityId = this.getIntent().getStringExtra("cityId");
        areaId = this.getIntent().getStringExtra("areaId");
        storeId = this.getIntent().getStringExtra("storeId");
        // type is 1 when the extra is missing.
        type = this.getIntent().getIntExtra("type", 1);
        setContentView(R.layout.activity_street_detail);
        // Without a goods name the title falls back to "详情".
        if (Utils.isEmpty(goodsName)) {
            setTitle("详情");
        } else {
            setTitle(goodsName);
        }
        hideTitleBar();
        findViewById(R.id.btn_right).setVisibility(View.GONE);
        initPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (goodsInfoView != null) {
            // The info view is resumed only once it exists; onResume can run before initPages
            // has built it.
            goodsInfoView.resume();
        }
    }

    /**
     * 获取ViewPage
     */
    private void initPages() {
        goodsInfoView = new GoodsInfoView(this, R.layout.activity_goods_info);
        // Arguments go in the order area, store, goods, city, which differs from the order the
        // extras are read in onCreate.
        goodsInfoView.init(this, areaId, storeId, goodsId, cityId);
        goodsInfoView.loadData();
        // The info view is the first entry in views, so it sits at page index 0.
        views.add(goodsInfoView);

        viewPager = (VerticalViewPager) findViewById(R.id.viewpage);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new DetailPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object onConnection(int requestCode, Object... param) {
        // We do not need to access network.
        return null;
    }

    @Override
    public void onProcessData(int requestCode, Object result) {
        //We do not need to access network.
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this listener
     * already exists when initPages attaches it.
     */
    private OnPageChangeListener pageChangeListener = new DetailPageChangeListener(this);

    /**
     * 切换到指定页
     */
    public void showPage(int type) {
        // type here is a page index: 0 is the info view and 1 is the detail view once
        // showDetailData has added it. The move is animated.
        viewPager.setCurrentItem(type, true);
    }

    /**
     * 详情数据显示，首次调用时添加详情页面
     */
    public void showDetailData(String result) {
        // Only the first call creates and appends the detail view and notifies the adapter; later
        // calls just pass new data to the existing view.
        if (null == goodsDetailView) {
            goodsDetailView = new GoodsDetailView(this, R.layout.activity_goods_detail);
            goodsDetailView.setActivity(this);
            views.add(goodsDetailView);
            pagerAdapter.notifyViewsChanged();
        }
        goodsDetailView.setData(result);
    }

}
