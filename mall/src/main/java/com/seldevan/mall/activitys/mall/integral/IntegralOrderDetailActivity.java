package com.seldevan.mall.activitys.mall.integral;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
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
  private void loadOrderDetail()
  {
    requestData(1, new Object[] { this.orderId });
  }
  
  private void setTextById(int resId, String text)
  {
    TextView view = (TextView)findViewById(resId);
    view.setText(text);
  }
  
  private void initTitle()
  {
    setTitleBarBackground(R.string.string_7f09016a);
  }
  
  /**
   * Needs orderDetailData set before it runs; every field read below would throw on null. A
   * distributtype outside 1 to 4 leaves addr, payMode and outDate null.
   */
  final void showOrderDetail()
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
      addr = getString(R.string.string_7f090231);
      payMode = getString(R.string.string_7f090231);
      if (isGaobi) {
        outDate = getString(R.string.string_7f090239, new Object[] { Integer.valueOf(0) });
      } else {
        outDate = getString(R.string.string_7f090238, new Object[] { Integer.valueOf(0) });
      }
      findViewById(R.id.id_7f060100).setVisibility(View.GONE);
      

      findViewById(R.id.id_7f060101).setVisibility(View.GONE);
    }
    else if (this.orderDetailData.distributtype == 2)
    {

      payMode = getString(R.string.string_7f09023a);
      if (isGaobi)
      {
        addr = getString(R.string.string_7f090230);
        // Only type 2 charges freight; transportgaobi and trasportfee must parse as doubles, so a
        // null or non-numeric value throws here.
        outDate = getString(R.string.string_7f090239, new Object[] {Double.valueOf(Double.parseDouble(this.orderDetailData.transportgaobi)) });
      }
      else
      {
        addr = getString(R.string.string_7f09022f);
        outDate = getString(R.string.string_7f090238, new Object[] { Double.valueOf(Double.parseDouble(this.orderDetailData.trasportfee)) });
      }
      // A missing courier code falls back to a fixed string instead of leaving the field empty.
      setTextById(R.id.id_7f060102, this.orderDetailData.couriercode != null ? this.orderDetailData.couriercode : getString(R.string.string_7f09024d));
    }
    else if (this.orderDetailData.distributtype == 3)
    {
    

      addr = getString(R.string.string_7f090424);
      payMode = getString(R.string.string_7f09023a);
      if (isGaobi) {
        outDate = getString(R.string.string_7f090239, new Object[] { Integer.valueOf(0) });
      } else {
        outDate = getString(R.string.string_7f090238, new Object[] { Integer.valueOf(0) });
      }
      setTextById(R.id.id_7f060102, this.orderDetailData.couriercode != null ? this.orderDetailData.couriercode : getString(R.string.string_7f09024d));
    }
    else if (this.orderDetailData.distributtype == 4)
    {

      addr = getString(R.string.string_7f090424);
      payMode = getString(R.string.string_7f090231);
      if (isGaobi) {
        outDate = getString(R.string.string_7f090239, new Object[] { Integer.valueOf(0) });
      } else {
        outDate = getString(R.string.string_7f090238, new Object[] { Integer.valueOf(0) });
      }
      findViewById(R.id.id_7f060100).setVisibility(View.GONE);
      

      findViewById(R.id.id_7f060101).setVisibility(View.GONE);
    }
    if (this.orderDetailData.thirdKey != null)
    {
      findViewById(R.id.id_7f06010e).setVisibility(View.VISIBLE);
      setTextById(R.id.id_7f06010f, this.orderDetailData.thirdKey);
    }
    setTextById(R.id.id_7f0600fb, addr);
    // String.valueOf turns a null address into "null"; accepter and telphone are appended as they
    // are, so null ones also show as "null".
    setTextById(R.id.id_7f0600fc, new StringBuilder(String.valueOf(this.orderDetailData.address)).append("\n").append(this.orderDetailData.accepter).append("  ").append(this.orderDetailData.telphone).toString());
    setTextById(R.id.id_7f0600fd, payMode);
    setTextById(R.id.id_7f0600fe, outDate);
    setTextById(R.id.id_7f060103, this.orderDetailData.statusDescription);
    ImageView iconIV = (ImageView)findViewById(R.id.id_7f060104);
    ImageLoader.getInstance().displayImage(this.orderDetailData.image, iconIV, BaseApplication.getInstance().getDefaultOptions());
    setTextById(R.id.id_7f060105, this.orderDetailData.name);
    // Both lines format the same num value with different string resources.
    setTextById(R.id.id_7f060107, getString(R.string.string_7f09015d, new Object[] { this.orderDetailData.num }));
    setTextById(R.id.id_7f060109, getString(R.string.string_7f09015c, new Object[] { this.orderDetailData.num }));
    setTextById(R.id.id_7f06010c, this.orderDetailData.code);
    setTextById(R.id.id_7f06010d, this.orderDetailData.createtime);
    if (isGaobi)
    {
      setTextById(R.id.id_7f0600ff, getString(R.string.string_7f09024b));
      setTextById(R.id.id_7f060108, getString(R.string.string_7f090239, new Object[] { this.orderDetailData.singalGaobi }));
      setTextById(R.id.id_7f06010a, getString(R.string.string_7f090239, new Object[] { Double.valueOf(this.orderDetailData.gaobi) }));
    }
    else
    {
      setTextById(R.id.id_7f060108, getString(R.string.string_7f090238, new Object[] { this.orderDetailData.singalIntegral }));
      setTextById(R.id.id_7f06010a, getString(R.string.string_7f090238, new Object[] { Double.valueOf(this.orderDetailData.integral) }));
      
      setTextById(R.id.id_7f0600ff, getString(R.string.string_7f09024a));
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
      // orderDetailData and call showOrderDetail.
      LoginActivity.handleResponse(this, this.handler, (Response)processData, 1, 0, R.string.string_7f090151);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.orderId = getIntent().getStringExtra("order_id");
    setContentView(R.layout.layout_7f030030);
    // Despite its name, this only sets the title bar background.
    initTitle();
    loadOrderDetail();
  }
}
