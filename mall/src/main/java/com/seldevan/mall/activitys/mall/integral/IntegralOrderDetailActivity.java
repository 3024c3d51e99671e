/*
 * Loads one points-shop order by the id passed in the "order_id" extra and fills the detail screen
 * from the reply. onCreate sets the layout and title and then starts request 1. onConnection
 * fetches the order with IntegralService. onProcessData hands the Response to
 * LoginActivity.handleResponse together with this activity's handler. showOrderDetail reads
 * orderDetailData, which is shared with the handler, and chooses labels, freight and visible rows
 * from the delivery type and the pay field.
 */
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

public class IntegralOrderDetailActivity
  extends BaseActivity
{
  /**
   * Read once from the launching intent in onCreate; it is null when the extra is missing, and it
   * is passed to the request unchanged.
   */
  private String orderId;
  /**
   * Filled from outside this class before showOrderDetail runs; it is package-visible so the
   * handler can set it.
   */
  IntegralOrderDetailInfo.IntegralOrderDetailData orderDetailData = null;
  private Handler handler = new IntegralOrderDetailHandler(this);
  
  /**
   * Starts request 1 for the order held in orderId; onConnection receives that id as arg1[0].
   */
  private void loadOrderDetail()
  {
    requestData(1, new Object[] { this.orderId });
  }
  
  /**
   * Casts without a check, so resId must name a TextView in activity_integral_order_detail.
   */
  private void setTextById(int resId, String text)
  {
    TextView view = (TextView)findViewById(resId);
    view.setText(text);
  }
  
  private void initTitle()
  {
    setTitleBarBackground(R.string.order_detail);
  }
  
  /**
   * Needs orderDetailData set before it runs; every field read below would throw on null. A
   * distributtype outside 1 to 4 leaves deliveryType, receiveMode and freight null.
   */
  final void showOrderDetail()
  {
    String freight = null;
    String receiveMode = null;
    String deliveryType = null;
    boolean isGaobi = false;
    // A pay value equal to IntegralSettleAccountsActivity.payGaobi (1) switches every amount on
    // the screen to the gaobi unit; any other value shows points.
    if (this.orderDetailData.pay == IntegralSettleAccountsActivity.payGaobi) {
      isGaobi = true;
    }
    // Types 1 and 4 use the same receiveMode resource and hide the same two rows; 1 and 4 differ only
    // in deliveryType.
    if (this.orderDetailData.distributtype == 1)
    {
      deliveryType = getString(R.string.store_pickup);
      receiveMode = getString(R.string.store_pickup);
      if (isGaobi) {
        // Store pickup never charges freight, so the amount is a literal 0 in the chosen unit.
        freight = getString(R.string.gaobi_amount, new Object[] { Integer.valueOf(0) });
      } else {
        freight = getString(R.string.integral_amount, new Object[] { Integer.valueOf(0) });
      }
      findViewById(R.id.courier_code_label).setVisibility(View.GONE);
      

      findViewById(R.id.courier_code_layout).setVisibility(View.GONE);
    }
    else if (this.orderDetailData.distributtype == 2)
    {

      receiveMode = getString(R.string.home_delivery);
      if (isGaobi)
      {
        deliveryType = getString(R.string.express_delivery_gaobi);
        // Express freight comes from the order's own fee strings; a null or non-numeric string
        // throws here, so the server must send a number.
        freight = getString(R.string.gaobi_amount, new Object[] {Double.valueOf(Double.parseDouble(this.orderDetailData.transportgaobi)) });
      }
      else
      {
        deliveryType = getString(R.string.express_delivery_integral);
        freight = getString(R.string.integral_amount, new Object[] { Double.valueOf(Double.parseDouble(this.orderDetailData.trasportfee)) });
      }
      // Types 2 and 3 keep the courier rows visible and show a placeholder text until a courier
      // code exists.
      setTextById(R.id.courier_code_text, this.orderDetailData.couriercode != null ? this.orderDetailData.couriercode : getString(R.string.no_courier_code));
    }
    else if (this.orderDetailData.distributtype == 3)
    {
    

      deliveryType = getString(R.string.online_delivery);
      receiveMode = getString(R.string.home_delivery);
      if (isGaobi) {
        freight = getString(R.string.gaobi_amount, new Object[] { Integer.valueOf(0) });
      } else {
        freight = getString(R.string.integral_amount, new Object[] { Integer.valueOf(0) });
      }
      setTextById(R.id.courier_code_text, this.orderDetailData.couriercode != null ? this.orderDetailData.couriercode : getString(R.string.no_courier_code));
    }
    else if (this.orderDetailData.distributtype == 4)
    {

      deliveryType = getString(R.string.online_delivery);
      receiveMode = getString(R.string.store_pickup);
      if (isGaobi) {
        freight = getString(R.string.gaobi_amount, new Object[] { Integer.valueOf(0) });
      } else {
        freight = getString(R.string.integral_amount, new Object[] { Integer.valueOf(0) });
      }
      findViewById(R.id.courier_code_label).setVisibility(View.GONE);
      

      findViewById(R.id.courier_code_layout).setVisibility(View.GONE);
    }
    // The exchange-code row stays in its layout state unless the order carries a thirdKey, which
    // is then shown as the code.
    if (this.orderDetailData.thirdKey != null)
    {
      findViewById(R.id.exchange_code_layout).setVisibility(View.VISIBLE);
      setTextById(R.id.exchange_code_text, this.orderDetailData.thirdKey);
    }
    setTextById(R.id.delivery_type_text, deliveryType);
    // Receiver block layout: address, a line break, the accepter, two spaces, then the phone.
    setTextById(R.id.receiver_info_text, new StringBuilder(String.valueOf(this.orderDetailData.address)).append("\n").append(this.orderDetailData.accepter).append("  ").append(this.orderDetailData.telphone).toString());
    setTextById(R.id.receive_mode_text, receiveMode);
    setTextById(R.id.freight_text, freight);
    setTextById(R.id.status_description_text, this.orderDetailData.statusDescription);
    ImageView iconIV = (ImageView)findViewById(R.id.order_goods_image);
    ImageLoader.getInstance().displayImage(this.orderDetailData.image, iconIV, BaseApplication.getInstance().getDefaultOptions());
    setTextById(R.id.goods_name_text, this.orderDetailData.name);
    // The same num value fills both the per-item "times" text and the total-pieces text, because
    // an order holds a single gift line.
    setTextById(R.id.goods_quantity_text, getString(R.string.quantity_times, new Object[] { this.orderDetailData.num }));
    setTextById(R.id.total_quantity_text, getString(R.string.total_pieces, new Object[] { this.orderDetailData.num }));
    setTextById(R.id.order_code_text, this.orderDetailData.code);
    setTextById(R.id.order_time_text, this.orderDetailData.createtime);
    if (isGaobi)
    {
      setTextById(R.id.pay_type_text, getString(R.string.gaobi_exchange));
      // The unit price comes from the singal fields, while the total comes from the gaobi or
      // integral field formatted as a Double.
      setTextById(R.id.goods_price_text, getString(R.string.gaobi_amount, new Object[] { this.orderDetailData.singalGaobi }));
      setTextById(R.id.total_amount_text, getString(R.string.gaobi_amount, new Object[] { Double.valueOf(this.orderDetailData.gaobi) }));
    }
    else
    {
      setTextById(R.id.goods_price_text, getString(R.string.integral_amount, new Object[] { this.orderDetailData.singalIntegral }));
      setTextById(R.id.total_amount_text, getString(R.string.integral_amount, new Object[] { Double.valueOf(this.orderDetailData.integral) }));
      
      setTextById(R.id.pay_type_text, getString(R.string.integral_exchange));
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
    // Any type other than 1 returns null, since this screen only ever issues request 1.
    Response response = null;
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
    // The loading dialog is dismissed for every result type before the dispatch.
    LoadingDialog.dismiss();
    switch (type)
    {
    case 1: 
      // Success posts message 1 and failure 0 to the handler, which is expected to fill
      // orderDetailData and call showOrderDetail.
      LoginActivity.handleResponse(this, this.handler, (Response)processData, 1, 0, R.string.load_failed_retry_later);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The extra must be read before loadOrderDetail, which sends orderId as the request argument.
    this.orderId = getIntent().getStringExtra("order_id");
    setContentView(R.layout.activity_integral_order_detail);
    initTitle();
    // This call comes last because the reply handling touches views that need setContentView
    // first.
    loadOrderDetail();
  }
}
