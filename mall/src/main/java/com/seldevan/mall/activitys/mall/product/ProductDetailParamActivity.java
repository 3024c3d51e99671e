/*
 * Shows BasicInfo parameter rows from the "params" intent extra in a list through
 * ParamListAdapter. onCreate reads the extra before initViews, which picks between the list and
 * the empty view. The request callbacks return null or do nothing.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Bundle;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.product.adapter.ParamListAdapter;
import com.seldevan.mall.manager.bean.product.BasicInfo;
import com.seldevan.mall.manager.exception.BaseException;

import java.util.List;

public class ProductDetailParamActivity extends BaseActivity
{
  ParamListAdapter adapter;
  ListView listView;
  List<BasicInfo> paramInfos;

  private void initViews()
  {
    setTitleBarBackground(R.string.product_params);
    this.listView = ((ListView)findViewById(R.id.lv));
    // A null or empty params extra shows the empty view, and the list gets no adapter.
    if ((this.paramInfos != null) && (this.paramInfos.size() > 0))
      showParams();
    else
      showEmptyViewWithAction(getString(R.string.no_msg_warn), null, null);
  }

  /**
   * Called only when paramInfos has at least one row, so the adapter never gets a null list from
   * here.
   */
  private void showParams()
  {
    this.adapter = new ParamListAdapter(this, this.paramInfos);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public Object onConnection(int requestCode, Object... params)
  {
    // Returns null for every request code.
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.param_layout);
    // The list comes only from the intent; this screen loads nothing over the network.
    if (getIntent().hasExtra("params"))
      this.paramInfos = ((List)getIntent().getSerializableExtra("params"));
    // Must run after the extra is read, since initViews decides on paramInfos.
    initViews();
  }

  @Override
  public void onException(int requestCode, BaseException e)
  {
    // Failures are left to BaseActivity's handling.
    super.onException(requestCode, e);
  }

  @Override
  public void onProcessData(int requestCode, Object data)
  {
  }
}
