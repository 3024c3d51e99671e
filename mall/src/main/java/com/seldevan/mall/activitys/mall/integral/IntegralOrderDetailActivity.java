package com.seldevan.mall.activitys.mall.integral;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.integral.IntegralOrderDetailInfo;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.middle.IntegralService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one points-mall order fetched by the "order_id" extra; the screen fills only after the
 * request-1 response reaches the handler.
 */
public class IntegralOrderDetailActivity
  extends BaseActivity
{
  private String orderId;
  IntegralOrderDetailInfo.IntegralOrderDetailData orderDetailData = null;
  private Handler handler = new IntegralOrderDetailHandler(this);
  
  /**
   * Despite its name, this only starts request 1 for the order held in orderId; onConnection
   * receives that id as arg1[0].
   */
  private void getTitleBar()
  {
    requestData(1, new Object[] { this.orderId });
  }
  
  private void setTextById(int resId, String text)
  {
    TextView view = (TextView)findViewById(resId);
    view.setText(text);
  }
  
  private void getEmptyView()
  {
    setTitleBarBackground(2131296618);
  }
  
  /**
   * Needs orderDetailData set before it runs; every field read below would throw on null. A
   * distributtype outside 1 to 4 leaves addr, payMode and outDate null.
   */
  final void initTitleBar()
  {
    String outDate = null;
    String payMode = null;
    String addr = null;
    boolean isGaobi = false;
    // The order counts as Gaobi-paid only when pay equals IntegralSettleAccountsActivity.payGaobi
    // (1); any other value uses the integral strings.
    if (this.orderDetailData.pay == IntegralSettleAccountsActivity.payGaobi) {
      isGaobi = true;
    }
    // Types 1 and 4 use the same payMode resource and hide the same two rows; 1 and 4 differ only
    // in addr.
    if (this.orderDetailData.distributtype == 1)
    {
      addr = getString(2131296817);
      payMode = getString(2131296817);
      if (isGaobi) {
        outDate = getString(2131296825, new Object[] { Integer.valueOf(0) });
      } else {
        outDate = getString(2131296824, new Object[] { Integer.valueOf(0) });
      }
      findViewById(2131099904).setVisibility(8);
      

      findViewById(2131099905).setVisibility(8);
    }
    else if (this.orderDetailData.distributtype == 2)
    {

      payMode = getString(2131296826);
      if (isGaobi)
      {
        addr = getString(2131296816);
        // Only type 2 charges freight; transportgaobi and trasportfee must parse as doubles, so a
        // null or non-numeric value throws here.
        outDate = getString(2131296825, new Object[] {Double.valueOf(Double.parseDouble(this.orderDetailData.transportgaobi)) });
      }
      else
      {
        addr = getString(2131296815);
        outDate = getString(2131296824, new Object[] { Double.valueOf(Double.parseDouble(this.orderDetailData.trasportfee)) });
      }
      // A missing courier code falls back to a fixed string instead of leaving the field empty.
      setTextById(2131099906, this.orderDetailData.couriercode != null ? this.orderDetailData.couriercode : getString(2131296845));
    }
    else if (this.orderDetailData.distributtype == 3)
    {
    

      addr = getString(2131297316);
      payMode = getString(2131296826);
      if (isGaobi) {
        outDate = getString(2131296825, new Object[] { Integer.valueOf(0) });
      } else {
        outDate = getString(2131296824, new Object[] { Integer.valueOf(0) });
      }
      setTextById(2131099906, this.orderDetailData.couriercode != null ? this.orderDetailData.couriercode : getString(2131296845));
    }
    else if (this.orderDetailData.distributtype == 4)
    {

      addr = getString(2131297316);
      payMode = getString(2131296817);
      if (isGaobi) {
        outDate = getString(2131296825, new Object[] { Integer.valueOf(0) });
      } else {
        outDate = getString(2131296824, new Object[] { Integer.valueOf(0) });
      }
      findViewById(2131099904).setVisibility(8);
      

      findViewById(2131099905).setVisibility(8);
    }
    if (this.orderDetailData.thirdKey != null)
    {
      findViewById(2131099918).setVisibility(0);
      setTextById(2131099919, this.orderDetailData.thirdKey);
    }
    setTextById(2131099899, addr);
    // String.valueOf turns a null address into "null"; accepter and telphone are appended as they
    // are, so null ones also show as "null".
    setTextById(2131099900, new StringBuilder(String.valueOf(this.orderDetailData.address)).append("\n").append(this.orderDetailData.accepter).append("  ").append(this.orderDetailData.telphone).toString());
    setTextById(2131099901, payMode);
    setTextById(2131099902, outDate);
    setTextById(2131099907, this.orderDetailData.statusDescription);
    ImageView iconIV = (ImageView)findViewById(2131099908);
    ImageLoader.getInstance().displayImage(this.orderDetailData.image, iconIV, BaseApplication.getInstance().getDefaultOptions());
    setTextById(2131099909, this.orderDetailData.name);
    // Both lines format the same num value with different string resources.
    setTextById(2131099911, getString(2131296605, new Object[] { this.orderDetailData.num }));
    setTextById(2131099913, getString(2131296604, new Object[] { this.orderDetailData.num }));
    setTextById(2131099916, this.orderDetailData.code);
    setTextById(2131099917, this.orderDetailData.createtime);
    if (isGaobi)
    {
      setTextById(2131099903, getString(2131296843));
      setTextById(2131099912, getString(2131296825, new Object[] { this.orderDetailData.singalGaobi }));
      setTextById(2131099914, getString(2131296825, new Object[] { Double.valueOf(this.orderDetailData.gaobi) }));
    }
    else
    {
      setTextById(2131099912, getString(2131296824, new Object[] { this.orderDetailData.singalIntegral }));
      setTextById(2131099914, getString(2131296824, new Object[] { Double.valueOf(this.orderDetailData.integral) }));
      
      setTextById(2131099903, getString(2131296842));
    }
  }
  
  @Override
  public void onException(int type, BaseException exp)
  {
    super.onException(type, exp);
  }
  
  @Override
  public Object onConnection(int type, Object... arg1)
    throws VNullPointerException
  {
    Response response = null;
    // Only type 1 is handled; any other type returns null.
    switch (type)
    {
    case 1: 
      response = new IntegralService().getGiftOrderDetail((String)arg1[0]);
      break;
    }
    return response;
  }
  
  @Override
  public void onProcessData(int type, Object processData)
  {
    LoadingDialog.dismiss();
    switch (type)
    {
    case 1: 
      // Success posts message 1 and failure 0 to the handler, which is expected to fill
      // orderDetailData and call initTitleBar.
      LoginActivity.handleResponse(this, this.handler, (Response)processData, 1, 0, 2131296593);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.orderId = getIntent().getStringExtra("order_id");
    setContentView(2130903088);
    // Despite its name, this only sets the title bar background.
    getEmptyView();
    getTitleBar();
  }
}
