/*
 * Shows a two-pane category browser for one parent id: the left list holds parent categories and
 * the right list holds the children of the selected one. onCreate requires a parentId extra,
 * creates both adapters, binds them in initViews, then issues request code 0, which onConnection
 * turns into a getCategories call for that parentId. onProcessData passes the Response to
 * LoginActivity.dispatchResponse with CatesecondHandler. categoryMap maps each parent to its child
 * list and is read by showParentCategories and selectParent to fill both panes.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.product.Category;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VJSONException;
import com.seldevan.mall.manager.service.ProductService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatesecondActivity extends BaseActivity
  implements View.OnClickListener
{
  private final int childRequestCode = 2;
  CatesecondCategoryAdapter childAdapter;
  /**
   * LinkedHashMap keeps insertion order, so positions in the left list follow the order in which
   * entries were put into the map.
   */
  LinkedHashMap<Category, List<Category>> categoryMap = null;
  private Handler handler = new CatesecondHandler(this);
  private ListView firstListView;
  private CatesecondCategoryAdapter parentAdapter;
  private List<Category> parentCategories = null;
  private final int parentRequestCode = 1;
  /**
   * Integer.MIN_VALUE marks a missing parentId extra; onCreate closes the screen when the value is
   * still MIN_VALUE.
   */
  private int parentId = Integer.MIN_VALUE;
  private ListView secondListView;
  private String title = null;

  /**
   * position indexes parentCategories, whose order matches categoryMap's keys, so get(position)
   * gives the key whose child list is shown. For example, position 2 marks the third parent and
   * shows the children stored under the third map entry.
   */
  void selectParent(int position)
  {
    this.parentAdapter.setSelectedPosition(position);
    this.childAdapter.setData(this.categoryMap.get(this.parentCategories.get(position)));
  }

  private void initViews()
  {
    hideTitleBar();
    ((TextView)findViewById(R.id.tvTitle)).setText(this.title);
    this.firstListView = ((ListView)findViewById(R.id.lvCategoryFirst));
    this.firstListView.setAdapter(this.parentAdapter);
    this.firstListView.setOnItemClickListener(new CatesecondParentClickListener(this));
    this.secondListView = ((ListView)findViewById(R.id.lvCategorySecond));
    this.secondListView.setAdapter(this.childAdapter);
    this.secondListView.setOnItemClickListener(new CatesecondChildClickListener(this));
  }

  private void loadCategories()
  {
    // The request code 0 used here is the one onConnection and onProcessData handle; the parentId
    // travels as params[0].
    requestData(0, new Object[] { Integer.valueOf(this.parentId) });
  }

  /**
   * Rebuilds parentCategories in place from the map keys, creating the list only on first use. It
   * then selects position 0 so the right pane starts with the first parent's children.
   */
  final void showParentCategories()
  {
    if (this.parentCategories == null)
      this.parentCategories = new ArrayList<>();
    this.parentCategories.clear();
    for (Map.Entry<Category, List<Category>> entry : this.categoryMap.entrySet())
      this.parentCategories.add(entry.getKey());
    this.parentAdapter.setData(this.parentCategories);
    selectParent(0);
  }

  @Override
  public void onClick(View v)
  {
  }

  @Override
  public Object onConnection(int requestCode, Object... params)
    throws VJSONException
  {
    Object result;
    switch (requestCode)
    {
    case 0:
      // params[0] is the boxed parentId put into the array by loadCategories.
      result = new ProductService().getCategories(((Integer)params[0]).intValue());
      break;
    default:
      result = null;
      break;
    }
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cate_second);
    // A missing extra yields the MIN_VALUE default, which the next check treats as invalid.
    this.parentId = getIntent().getIntExtra("parentId", Integer.MIN_VALUE);
    if (this.parentId == Integer.MIN_VALUE)
    {
      finish();
    }
    else
    {
      this.title = getIntent().getStringExtra("title");
      // Both adapters must exist before initViews binds them to the lists.
      if (this.parentAdapter == null)
      {
        this.parentAdapter = new CatesecondCategoryAdapter(this, this, false);
        this.childAdapter = new CatesecondCategoryAdapter(this, this, true);
      }
      initViews();
      loadCategories();
    }
  }

  @Override
  public void onException(int requestCode, BaseException e)
  {
    // Errors are only delegated to BaseActivity; no screen-specific handling is done.
    super.onException(requestCode, e);
  }

  @Override
  public void onProcessData(int requestCode, Object data)
  {
    LoadingDialog.dismiss();
    switch (requestCode)
    {
    case 0:
      // Request code 0 here is the category load started in loadCategories with parentId.
      LoginActivity.dispatchResponse(this, this.handler, (Response)data, 1, 2, R.string.connect_error_558);
      break;
    default:
      break;
    }
  }
}
