/*
 * Shows a read-only list of BasicInfo rows passed in through the "basic" intent extra. onCreate
 * reads the extra before initViews, so initViews can decide between binding a BasicInfoAdapter and
 * showing the empty view. The click and network callbacks do nothing here.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.product.BasicInfo;
import com.seldevan.mall.manager.exception.BaseException;

import java.util.List;

public class BasicActivity extends BaseActivity
  implements View.OnClickListener
{
  BasicInfoAdapter adapter;
  List<BasicInfo> basicInfos;
  ListView listView;

  private void initViews()
  {
    this.listView = ((ListView)findViewById(R.id.lv));
    hideTitleBar();
    setTitleBarBackground(R.string.basic_info);
    // An absent extra leaves basicInfos null. A null list and an empty list both lead to the
    // no-message empty view, and no adapter is created.
    if ((this.basicInfos != null) && (this.basicInfos.size() > 0))
      showBasicInfos();
    else
      showEmptyViewWithAction(getString(R.string.no_msg_warn), null, null);
  }

  private void showBasicInfos()
  {
    // The adapter is built on the same list object held in basicInfos.
    this.adapter = new BasicInfoAdapter(this, this.basicInfos);
    this.listView.setAdapter(this.adapter);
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
    setContentView(R.layout.basic);
    if (getIntent().hasExtra("basic"))
      this.basicInfos = ((List)getIntent().getSerializableExtra("basic"));
    initViews();
  }

  @Override
  public void onException(int requestCode, BaseException e)
  {
  }

  @Override
  public void onProcessData(int requestCode, Object data)
  {
  }
}
