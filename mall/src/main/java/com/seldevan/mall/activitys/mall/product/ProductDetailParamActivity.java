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
  List<BasicInfo> params2;

  private void getEmptyView()
  {
    setTitleBarBackground(R.string.string_7f090078);
    this.listView = ((ListView)findViewById(R.id.lv));
    // A null or empty params extra shows the empty view, and the list gets no adapter.
    if ((this.params2 != null) && (this.params2.size() > 0))
      getTitleBar();
    else
      showEmptyViewWithAction(getString(R.string.no_msg_warn), null, null);
  }

  private void getTitleBar()
  {
    this.adapter = new ParamListAdapter(this, this.params2);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public Object onConnection(int paramInt, Object... paramArrayOfObject)
  {
    return null;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.param_layout);
    // The list comes only from the intent; this screen loads nothing over the network.
    if (getIntent().hasExtra("params"))
      this.params2 = ((List)getIntent().getSerializableExtra("params"));
    getEmptyView();
  }

  @Override
  public void onException(int paramInt, BaseException paramBaseException)
  {
    super.onException(paramInt, paramBaseException);
  }

  @Override
  public void onProcessData(int paramInt, Object paramObject)
  {
  }
}
