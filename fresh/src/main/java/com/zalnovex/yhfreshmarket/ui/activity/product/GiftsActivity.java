/*
 * Shows the gifts of a promotion, passed in through the intent, as inflated gift views added one
 * by one to a layout, without any network request.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhfreshmarket.ui.widget.giftview.GiftsShopView;
import com.zalnovex.yhfreshmarket.utils.Utils;

import java.util.ArrayList;

/**
 * 赠品列表页面
 */
public class GiftsActivity extends BaseActivity {

    private ArrayList<SkuPromotionActivity.Gifts> data;
    private LinearLayout listview_product_gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    public void initContentView() {
        setContentView(R.layout.activity_gifts);
        // The list comes from the serializable extra "GIFTS_LIST", and the cast expects the sender
        // to have stored an ArrayList of Gifts there.
        data = (ArrayList<SkuPromotionActivity.Gifts>) getIntent().getSerializableExtra("GIFTS_LIST");
    }

    @Override
    public String getNetworkTag() {
        return GiftsActivity.class.getName();
    }

    public void initView() {
        setTopBarTitle("赠品", getResources().getColor(R.color.black));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
        listview_product_gift = (LinearLayout) findViewById(R.id.listview_product_gifts);
        // Each gift gets its own view inflated from view_product_gift and appended in list order;
        // when Utils.isNull(data) is true nothing is added and the container stays empty.
        if (!Utils.isNull(data)) {
            for (int i = 0; i < data.size(); i++) {
                GiftsShopView view = (GiftsShopView) View.inflate(this, R.layout.view_product_gift, null);
                view.setData(data.get(i));
                listview_product_gift.addView(view);
            }
        }
    }


}
