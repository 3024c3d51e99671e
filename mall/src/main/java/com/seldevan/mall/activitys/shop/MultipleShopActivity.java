/*
 * Lists the other stores of a goods item in a ListView through ShopAdapter. The stores arrive as a
 * serializable ArrayList under "shops", and item taps go to ShopItemClickListener. onNewIntent
 * replaces the list with the new intent's stores, but only when that extra is present.
 */
package com.seldevan.mall.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.shop.adapter.ShopAdapter;
import com.seldevan.mall.manager.bean.openshop.ChooiceOtherShop.ChooiceOtherShopData;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;

public class MultipleShopActivity extends BaseActivity {

  private ListView shopList;
  private ArrayList<ChooiceOtherShopData> shops;
  /**
   * Kept as a field so onNewIntent can hand it a new list.
   */
  ShopAdapter shopAdapter;

  private void initViews() {
    shopList = (ListView) findViewById(R.id.shop);
    // ArrayList from the "shops" extra, which GoodsDetailOpenShopActivityB.openOtherShops puts
    // there.
    shops = (ArrayList<ChooiceOtherShopData>) getIntent().getSerializableExtra("shops");
    shopAdapter = new ShopAdapter(this);
    shopList.setAdapter(shopAdapter);
    shopAdapter.setData(shops);
    setTitleBarRightText(getString(R.string.stores_text));
    shopList.setOnItemClickListener(new ShopItemClickListener(this));
  }

  @Override
  public Object onConnection(int id, Object... parameters) {
    return null;
  }

  @Override
  public void onProcessData(int id, Object response) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.multiple_shop);
    initViews();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    shops = (ArrayList<ChooiceOtherShopData>) intent.getSerializableExtra("shops");
    // A new intent without stores keeps the list already shown.
    if (!Utils.isNull(shops)) {
      shopAdapter.setData(shops);
    }
  }
}
