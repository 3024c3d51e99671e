/*
 * Shows the question-and-answer list for one product in an XListView that supports
 * pull-to-refresh. onCreate needs both productId and goodsId extras. initList then creates an
 * empty Page, binds QuestionListAdapter to its data list and starts the first load. loadQuestions
 * sets the pageStart offset from isRefresh, and onConnection passes that offset to getUserAskList.
 * onProcessData turns the Response into a QaHandler message, coded by success and by refresh
 * versus load-more.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.product.adapter.QuestionListAdapter;
import com.seldevan.mall.manager.bean.GoodsUserAskInfo;
import com.seldevan.mall.manager.bean.Page;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.GoodsService;
import com.seldevan.mall.utils.DateUtil;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.listview.xlist.XListView;
import com.seldevan.mall.view.widget.listview.xlist.XListViewListener;

import java.util.ArrayList;

public class QaActivity extends BaseActivity
  implements XListViewListener
{
  /**
   * Starts true, so the first load from initList uses offset 0 and its result is coded as a
   * refresh.
   */
  private boolean isRefresh = true;
  /**
   * Cleared by both pull callbacks, so it stays true only until the user first refreshes or loads
   * more.
   */
  boolean isFirstLoad = true;
  String goodsId;
  Handler handler = new QaHandler(this);
  String productId;
  QuestionListAdapter questionAdapter;
  Page<GoodsUserAskInfo> questionPage;
  XListView questionListView;
  /**
   * Offset sent with each request; loadQuestions sets it just before requesting.
   */
  int pageStart = 0;

  private void initList()
  {
    this.questionPage = new Page();
    this.questionPage.setTotal(0);
    this.questionPage.setData(new ArrayList());
    this.questionListView = ((XListView)findViewById(R.id.lv));
    this.questionListView.setPullLoadEnable(false);
    this.questionListView.setXListViewListener(this);
    this.questionAdapter = new QuestionListAdapter(this, this.questionPage.getData());
    this.questionListView.setAdapter(this.questionAdapter);
    loadQuestions();
  }

  /**
   * Ends both list indicators and stamps the refresh time. A failure while formatting the time is
   * printed and reported to CrashReporter instead of being thrown.
   */
  final void stopListLoading()
  {
    this.questionListView.stopRefresh();
    this.questionListView.stopLoadMore();
    try
    {
      this.questionListView.setRefreshTime(DateUtil.getCurrentTime());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      CrashReporter.getInstance().report(e, null);
    }
  }

  @Override
  public void onRefresh()
  {
    this.isFirstLoad = false;
    this.isRefresh = true;
    loadQuestions();
  }

  @Override
  public void onLoadMore()
  {
    this.isFirstLoad = false;
    this.isRefresh = false;
    loadQuestions();
  }

  /**
   * On load-more the offset becomes the count already loaded, for example 20 rows give pageStart
   * 20. On refresh pageStart goes back to 0.
   */
  public void loadQuestions()
  {
    // When a load-more finds no rows loaded yet, pageStart keeps its previous value.
    if (!this.isRefresh)
    {
      int i = this.questionPage.getData().size();
      if ((this.questionPage != null) && (this.questionPage.getData() != null) && (i > 0))
        this.pageStart = i;
    }
    else
      this.pageStart = 0;
    // Request code 0 is the only one onConnection serves; pageStart is read when it runs.
    requestWithoutArgs(0);
  }

  public void clearQuestions()
  {
    if ((!Utils.isNull(this.questionPage)) && (!Utils.isNull(this.questionPage.getData())))
    {
      this.questionPage.getData().clear();
      // questionPage is null after this, so loadQuestions must not run later.
      this.questionPage = null;
    }
    // Removes pending messages 0 and 1, the refresh and load-more success codes from
    // onProcessData, so QaHandler does not act on them after destroy.
    if (!Utils.isNull(this.handler))
    {
      this.handler.removeMessages(0);
      this.handler.removeMessages(1);
    }
  }

  @Override
  public Object onConnection(int requestCode, Object... params)
    throws VNullPointerException
  {
    Object result;
    switch (requestCode)
    {
    case 0:
      // Both ids are parsed on every call. onCreate starts loading only when Utils.isNull rejects
      // neither id, but a non-numeric value still throws NumberFormatException here.
      result = new GoodsService().getUserAskList(Integer.parseInt(this.goodsId), Integer.parseInt(this.productId), this.pageStart);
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
    setContentView(R.layout.qa);
    hideTitleBar();
    setTitleBarBackground(R.string.product_qa);
    this.productId = getIntent().getStringExtra("productId");
    this.goodsId = getIntent().getStringExtra("goodsId");
    if ((!Utils.isNull(this.productId)) && (!Utils.isNull(this.goodsId)))
      initList();
    else
      showEmptyViewWithAction(getString(R.string.no_msg_warn), null, null);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    clearQuestions();
  }

  @Override
  public void onException(int requestCode, BaseException e)
  {
    super.onException(requestCode, e);
  }

  @Override
  public void onProcessData(int requestCode, Object data)
  {
    LoadingDialog.dismiss();
    // Message codes: success is 0 for a refresh and 1 for a load-more, failure is 2 for a refresh
    // and 3 for a load-more. obj holds either the data or the error message. An unknown request
    // code still sends a message with the default what of 0.
    Message msg = this.handler.obtainMessage();
    switch (requestCode)
    {
    case 0:
      // This initial 2 is overwritten in both branches below.
      msg.what = 2;
      Response response = (Response)data;
      if (response.isSuccess)
      {
        msg.obj = response.obj;
        if (this.isRefresh)
          msg.what = 0;
        else
          msg.what = 1;
      }
      else
      {
        msg.obj = response.errorMessage;
        if (this.isRefresh)
          msg.what = 2;
        else
          msg.what = 3;
      }
      break;
    default:
      break;
    }
    this.handler.sendMessage(msg);
  }
}
