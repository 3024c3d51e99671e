/*
 * Shows the gift tiers of a product in an expandable list with every group opened. onCreate reads
 * a list of OrderPromotions from the "product_gift_data" extra. initViews then gathers the gift
 * steps of matching promotions into one list for GiftListAdapter. The network and list callbacks
 * are empty.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.product.adapter.GiftListAdapter;
import com.seldevan.mall.manager.bean.GoodsDetailBean;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.view.widget.listview.XExtListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ProductGiftActivity extends BaseActivity
  implements View.OnClickListener, XExtListViewListener
{
  private Context context;
  private ExpandableListView giftListView;
  /**
   * Starts as an empty list, so the adapter gets a list even when the extra is absent.
   */
  private List<GoodsDetailBean.GiftStep> giftSteps = new ArrayList();
  private GiftListAdapter giftAdapter;
  private List<GoodsDetailBean.OrderPromotions> promotions;

  /**
   * Expands every group the adapter reports. It must run after setAdapter so that the count comes
   * from the adapter just bound.
   */
  private void expandAllGroups()
  {
    for (int i = 0; i < this.giftAdapter.getGroupCount(); i++)
      this.giftListView.expandGroup(i);
  }

  private void initViews()
  {
    hideTitleBar();
    setTitleBarBackground(R.string.product_gift_title);
    this.giftListView = ((ExpandableListView)findViewById(R.id.evProductGift));
    if (this.promotions != null)
    {
      // Cleared first so that a repeated call does not add the same steps twice.
      this.giftSteps.clear();
      for (GoodsDetailBean.OrderPromotions promotion : this.promotions)
      {
        // Only non-null promotions with toolCode "ump-order-mjz" and at least one gift step
        // contribute. Their steps are appended in list order; for example, two such promotions
        // with 2 and 3 steps give giftSteps 5 entries.
        if ((promotion != null) && (promotion.giftSteps != null) && (promotion.giftSteps.size() > 0) && ("ump-order-mjz".equals(promotion.toolCode)))
          this.giftSteps.addAll(promotion.giftSteps);
      }
    }
    this.giftAdapter = new GiftListAdapter(this.context, this.giftSteps);
    this.giftListView.setAdapter(this.giftAdapter);
    expandAllGroups();
  }

  @Override
  public void onLoadMore()
  {
  }

  @Override
  public void onRefresh()
  {
  }

  @Override
  public void onClick(View v)
  {
  }

  @Override
  public Object onConnection(int requestCode, Object... params)
  {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // context must be set before initViews, which passes it to the adapter.
    this.context = this;
    setContentView(R.layout.product_gift);
    if (getIntent().hasExtra("product_gift_data"))
      this.promotions = ((List)getIntent().getSerializableExtra("product_gift_data"));
    initViews();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onException(int requestCode, BaseException e)
  {
    super.onException(requestCode, e);
  }

  @Override
  public void onProcessData(int requestCode, Object data)
  {
  }
}
