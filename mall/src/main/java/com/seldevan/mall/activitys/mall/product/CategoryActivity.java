/*
 * Shows a grid of product categories and a keyword box that opens SearchListActivity. onCreate
 * builds the views and grid adapter first, then issues request code 1. onConnection runs that
 * request and fetches categories with argument 0. onProcessData dismisses the loading dialog and
 * passes the Response, with this activity's CategoryHandler, to LoginActivity.dispatchResponse.
 * Grid taps go to CategoryItemClickListener, and keyboard actions go to onEditorAction.
 */
package com.seldevan.mall.activitys.mall.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.product.Category;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VJSONException;
import com.seldevan.mall.manager.service.ProductService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.List;

public class CategoryActivity extends BaseActivity
  implements View.OnClickListener, TextView.OnEditorActionListener
{
  private final int categoryRequestCode = 1;
  CategoryGridAdapter categoryAdapter = null;
  List<Category> categories = null;
  private GridView gridView = null;
  /**
   * Created at field initialisation with this activity. This is the handler passed to
   * dispatchResponse in onProcessData.
   */
  private Handler handler = new CategoryHandler(this);
  private EditText keywordEdit = null;
  private final int secondRequestCode = 2;

  private void initViews()
  {
    findViewById(R.id.iv_search).setOnClickListener(this);
    findViewById(R.id.tv_title).setVisibility(View.GONE);
    this.keywordEdit = ((EditText)findViewById(R.id.et_search));
    this.keywordEdit.setOnEditorActionListener(this);
    this.gridView = ((GridView)findViewById(R.id.gv_category));
    this.gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    this.categoryAdapter = new CategoryGridAdapter(this);
    this.gridView.setAdapter(this.categoryAdapter);
  }

  private void loadCategories()
  {
    // Request code 1 is the only code onConnection handles; any other code yields a null result.
    requestWithoutArgs(1);
  }

  @Override
  public void onClick(View v)
  {
    if (v != null)
    {
      switch (v.getId())
      {
      // The search icon closes this screen rather than running a search. Searches start from the
      // keyboard action in onEditorAction.
      case R.id.iv_search:
        finish();
        break;
      default:
        break;
      }
    }
  }

  @Override
  public Object onConnection(int requestCode, Object... params)
    throws VJSONException
  {
    Object result;
    switch (requestCode)
    {
    case 1:
      // Calls getCategories with argument 0; CatesecondActivity passes its parentId extra to the
      // same call instead.
      result = new ProductService().getCategories(0);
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
    setContentView(R.layout.category);
    initViews();
    loadCategories();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    MyLog.info(getClass(), "onEditorAction...=" + actionId);
    // IME_ACTION_UNSPECIFIED is what some keyboards send for Enter.
    if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED))
    {
      String keyword = this.keywordEdit.getText().toString().trim();
      // A keyword that is empty after trimming, such as "   ", only shows a warning toast and
      // starts no activity.
      if (Utils.isNull(keyword))
      {
        ToastUtil.show(this, R.string.search_warn1);
      }
      else
      {
        Intent intent = new Intent(this, SearchListActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
      }
    }
    // Returning true consumes every editor action, including ones that are neither search nor
    // unspecified, so the keyboard's default handling never runs.
    return true;
  }

  @Override
  public void onException(int requestCode, BaseException e)
  {
    super.onException(requestCode, e);
  }

  @Override
  public void onProcessData(int requestCode, Object data)
  {
    // The dialog is dismissed for every request code, before the switch.
    LoadingDialog.dismiss();
    switch (requestCode)
    {
    case 1:
      // The data is cast to Response and handed to dispatchResponse with the handler, the codes 1
      // and 2, and an error string resource.
      LoginActivity.dispatchResponse(this, this.handler, (Response)data, 1, 2, R.string.connect_error_558);
      break;
    default:
      break;
    }
  }
}
