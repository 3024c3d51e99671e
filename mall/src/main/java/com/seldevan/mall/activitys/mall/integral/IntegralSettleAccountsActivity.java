/*
 * Settles a gift exchange paid in points (integral) or gaobi. onCreate reads the gift, store,
 * quantity and allowed delivery types from the intent, computes prices, builds the views and then
 * requests the address list. The user chooses a delivery mode, an address or pickup contact, and a
 * payment mode. updateDeliveryMode recomputes the totals and labels from the shared deliveryMode
 * and useGaobi state. submitOrder validates the input, then opens OrderPayActivity for gaobi or
 * shows a confirm dialog for points. Requests 1 (addresses), 2 (exchange) and 111 (member info)
 * return through onProcessData to the handler, which receives message pairs 1/0, 2/3 and 101/102.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.OrderPayActivity;
import com.seldevan.mall.activitys.account.ChangePWPayActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.NewAddressActivity;
import com.seldevan.mall.activitys.account.UserInfoActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.AddressInfo;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.manager.bean.Payments;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.middle.integral.GiftDetailData;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.param.middle.integral.IntegralParam;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.middle.IntegralService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.IntegralAddressListener;
import com.seldevan.mall.view.IntegralAddressView;
import com.seldevan.mall.view.PaymentModeCallback;
import com.seldevan.mall.view.PaymentModeView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class IntegralSettleAccountsActivity
  extends BaseActivity
  implements IntegralAddressListener, PaymentModeCallback
{
  /**
   * Pay codes: payGaobi is the value that the order detail screen compares against an order's pay
   * field to pick the gaobi unit.
   */
  public static int payGaobi = 1;
  public static int payIntegral = 0;
  private EditText nameEdit;
  private EditText phoneEdit;
  private TextView storeAddressText;
  private String address;
  private List<Payments> paymentList;
  private RadioButton expressButton;
  private TextView payLabel;
  private TextView payButtonLabel;
  String mGoodId;
  String mStoreId;
  private String storeName;
  String mNum;
  /**
   * These values match the success and failure message codes passed for request 111 in
   * onProcessData.
   */
  private final int codeUserInfo = 101;
  private final int codeUserInfoFailed = 102;
  /**
   * Freight used when the gift carries no transportfee or transportgaobi string; onCreate
   * overwrites each one with the parsed value when it is present.
   */
  private double transportFee = 100.0D;
  private double transportGaobi = 100.0D;
  RadioGroup deliveryGroup = null;
  IntegralAddressView addressView = null;
  FrameLayout addressContainer = null;
  AddressInfo mAddrInfo = null;
  private List<AddressItem> addressList = new ArrayList<AddressItem>();
  private List<AddressItem> shownAddressList = new ArrayList<AddressItem>();
  private AddressItem selectedAddress = null;
  private TextView deliveryTypeText = null;
  private TextView freightText = null;
  private TextView totalFreightText = null;
  private TextView goodsPriceText = null;
  private TextView totalPriceText = null;
  private GiftDetailData.GiftDetail giftDetail = null;
  private float totalIntegral = 0.0F;
  private float totalGaobi = 0.0F;
  private String pendingAddrId = null;
  private View storeView = null;
  /**
   * 1 is pickup, 2 is express and 3 is the third option; mDistributtype is the value sent with the
   * order, and updateDeliveryMode sets both together.
   */
  private int deliveryMode = 1;
  int mDistributtype = 2;
  private String delivery_type = null;
  /**
   * Indexes 0, 1 and 2 map to the pickup, express and third radio buttons; type 4 also sets index
   * 2.
   */
  private boolean[] isDeliveryTypeShow = new boolean[3];
  private float integralPrice = 0.0F;
  private float gaobiPrice = 0.0F;
  private PaymentModeView paymentModeView = null;
  private Payments selectedPayment = null;
  /**
   * Starts false, so initPaymentList preselects the second payment entry; onPaymentSelected flips
   * it from the chosen code.
   */
  boolean useGaobi = false;
  private Handler handler = new SettleAccountsHandler(this);
  
  /**
   * Views must exist before this runs (initViews assigns them). Example: a gift worth 100 points
   * bought twice gives integralPrice 200, and mode 2 with transportFee 100 makes totalIntegral
   * 300. Modes 1 and 3 keep the total equal to the goods price. Any other mode only stores
   * deliveryMode and redraws with the previous totals.
   */
  void updateDeliveryMode(int mode)
  {
    deliveryMode = mode;
    if (mode == 1)
    {
      mDistributtype = 1;
      deliveryTypeText.setText(R.string.store_pickup);
      freightText.setText(getString(R.string.freight_amount, new Object[] { Integer.valueOf(0) }));
      
      totalIntegral = integralPrice;
      totalGaobi = gaobiPrice;
      totalFreightText.setText(getString(R.string.freight_amount, new Object[] { Integer.valueOf(0) }));
    }
    else if (mode == 2)
    {
      mDistributtype = 2;
      deliveryTypeText.setText(R.string.home_delivery);
      // Express freight is shown in the unit that matches the current payment choice, so this
      // method must run again after each payment change (see refreshPayMode).
      freightText.setText(useGaobi ? getString(R.string.gaobi_amount, new Object[] { Double.valueOf(transportGaobi) }) : getString(R.string.integral_amount, new Object[] { Double.valueOf(transportFee) }));
      
      totalFreightText.setText(useGaobi ? getString(R.string.gaobi_amount, new Object[] { Double.valueOf(transportGaobi) }) : getString(R.string.integral_amount, new Object[] { Double.valueOf(transportFee) }));
      
      totalIntegral = (integralPrice + (float)transportFee);
      totalGaobi = (gaobiPrice + (float)transportGaobi);
    }
    else if (mode == 3)
    {
      mDistributtype = 3;
      deliveryTypeText.setText(R.string.home_delivery);
      freightText.setText(R.string.freight_collect);
      totalFreightText.setText(R.string.freight_collect);
      
      totalIntegral = integralPrice;
      totalGaobi = gaobiPrice;
    }
    // The goods price, total and pay labels are refreshed for every mode, because a payment switch
    // alone also changes the unit.
    totalPriceText.setText(useGaobi ? getString(R.string.gaobi_amount, new Object[] { Float.valueOf(totalGaobi) }) : getString(R.string.integral_amount, new Object[] { Float.valueOf(totalIntegral) }));
    
    goodsPriceText.setText(useGaobi ? getString(R.string.gaobi_amount, new Object[] { Float.valueOf(gaobiPrice) }) : getString(R.string.integral_amount, new Object[] { Float.valueOf(integralPrice) }));
    
    payButtonLabel.setText(useGaobi ? R.string.total_gaobi : R.string.total_integral);
    payLabel.setText(useGaobi ? R.string.gaobi_pay : R.string.integral_pay);
  }
  
  /**
   * Points payments always get the plain points confirm text. Gaobi gets a freight-inclusive
   * message with totalGaobi in modes 2 and 3, and a plain gaobi message for pickup. A failure
   * while showing the dialog is only reported, so the user simply sees no dialog.
   */
  private void showConfirmDialog(String receiver, String tel, String addr)
  {
    try {
      ConfirmDialog.show(this, (deliveryMode == 2) || (deliveryMode == 3) ? useGaobi ? getString(R.string.exchange_gift_gaobi_freight_confirm, new Object[] { Float.valueOf(totalGaobi) }).toString() : getString(R.string.exchange_gift_integral_confirm).toString() : useGaobi ? getString(R.string.exchange_gift_gaobi_confirm, new Object[] { Float.valueOf(totalGaobi) }).toString() : getString(R.string.exchange_gift_integral_confirm).toString(), getText(R.string.confirm_dialog_cancel).toString(), getText(R.string.confirm_dialog_ok).toString(), new ConfirmDialogListener(this, receiver, tel, addr), new ConfirmCancelListener(this));
    }
    catch (Exception e)
    {
      CrashReporter.getInstance().report(e, null);
    }
  }
  
  /**
   * Pairs the names and codes arrays by index, so codes needs at least as many entries as names.
   * The default pick reads index 0 for gaobi and 1 otherwise, so each array needs two or more
   * entries.
   */
  private void initPaymentList()
  {
    paymentList = new ArrayList<Payments>();
    String[] names = getResources().getStringArray(R.array.integral_pay_mode_names);
    String[] codes = getResources().getStringArray(R.array.integral_pay_mode_codes);
    for (int index = 0; index < names.length; index++)
    {
      Payments payments = new Payments();
      payments.name = names[index];
      payments.code = codes[index];
      paymentList.add(payments);
    }
    if (useGaobi) {
      selectedPayment = paymentList.get(0);
    } else {
      selectedPayment = paymentList.get(1);
    }
  }
  
  private void initDeliveryTypes()
  {
    // delivery_type is a comma list such as "2,1". That value shows the pickup and express buttons
    // and preselects express; a non-numeric entry throws in Integer.valueOf.
    String[] types = delivery_type.split(",");
    // the first listed type is preselected; type 4 starts as type 3
    int firstType = Integer.valueOf(types[0]).intValue();
    if (firstType == 4) {
      firstType = 3;
    }
    RadioButton pickupButton = (RadioButton)findViewById(R.id.delivery_pickup);
    expressButton = ((RadioButton)findViewById(R.id.delivery_express));
    RadioButton otherDeliveryButton = (RadioButton)findViewById(R.id.delivery_other);
    for (String item : types)
    {
      int dType = Integer.valueOf(item).intValue();
      if (dType <= 4) {
        // type 4 shares the third option
        if (dType == 4) {
          isDeliveryTypeShow[2] = true;
        } else {
          isDeliveryTypeShow[(dType - 1)] = true;
        }
      }
    }
    if (!isDeliveryTypeShow[0])
    {
      pickupButton.setVisibility(View.GONE);
    }
    if (!isDeliveryTypeShow[1])
    {
      expressButton.setVisibility(View.GONE);
    }
    if (!isDeliveryTypeShow[2])
    {
      otherDeliveryButton.setVisibility(View.GONE);
    }
    // Type 4 was mapped to 3 above, so it opens with the third option selected, which is the
    // button it shares.
    if (firstType == 1)
    {
      pickupButton.setChecked(true);
      showStoreView();
      updateDeliveryMode(1);
    }
    else if (firstType == 2)
    {
      expressButton.setChecked(true);
      // initViews already attached addressView, so this only re-adds it when showStoreView has
      // swapped it out.
      if (addressView.getParent() == null)
      {
        addressContainer.removeAllViews();
        addressContainer.addView(addressView);
      }
      updateDeliveryMode(2);
    }
    else if (firstType == 3)
    {
      otherDeliveryButton.setChecked(true);
      if (addressView.getParent() == null)
      {
        addressContainer.removeAllViews();
        addressContainer.addView(addressView);
      }
      updateDeliveryMode(3);
    }
    // Must run after expressButton is assigned above; refreshPayMode calls it too and relies on
    // this first assignment.
    updateExpressLabel();
  }
  
  private void initViews()
  {
    setTitleBarBackground(R.string.confirm_exchange);
    setTitle(getString(R.string.confirm_dialog_cancel));
    findViewById(R.id.submit_order_button).setOnClickListener(new SettleBackClickListener(this));
    setTitleBarRightListener(new SettleRightClickListener(this));
    deliveryGroup = ((RadioGroup)findViewById(R.id.delivery_group));
    deliveryGroup.setOnCheckedChangeListener(new DeliveryCheckedListener(this));
    
    addressContainer = ((FrameLayout)findViewById(R.id.content_frame));
    deliveryTypeText = ((TextView)findViewById(R.id.settle_delivery_type));
    freightText = ((TextView)findViewById(R.id.settle_freight));
    
    totalFreightText = ((TextView)findViewById(R.id.settle_total_freight));
    
    goodsPriceText = ((TextView)findViewById(R.id.settle_goods_price));
    // A provisional points price; updateDeliveryMode later rewrites it in the chosen unit.
    goodsPriceText.setText(getString(R.string.integral_amount, new Object[] { Float.valueOf(integralPrice) }));
    totalPriceText = ((TextView)findViewById(R.id.settle_total_price));
    
    payLabel = ((TextView)findViewById(R.id.settle_pay_label));
    payButtonLabel = ((TextView)findViewById(R.id.settle_pay_button_label));
    
    initAddressView();
    
    // Reads giftDetail, so onCreate must set that field before initViews.
    initGiftInfo();
    paymentModeView = ((PaymentModeView)findViewById(R.id.payment_mode_view));
    paymentModeView.setActivity(this);
    // Needs paymentList and selectedPayment, which is why onCreate calls initPaymentList first.
    paymentModeView.setData(selectedPayment, paymentList);
  }
  
  private void updateExpressLabel()
  {
    expressButton.setText(useGaobi ? R.string.express_delivery_gaobi : R.string.express_delivery_integral);
  }
  
  private void loadAddressList()
  {
    // Request 1 goes to onConnection, then onProcessData, then the handler with message 1 or 0.
    startRequest(1);
  }
  
  private void initAddressView()
  {
    addressView = ((IntegralAddressView)LayoutInflater.from(this).inflate(R.layout.view_integral_address, null));
    addressView.setAddressListener(this);
    addressView.setIsIntegral(true);
    addressContainer.addView(addressView);
  }
  
  /**
   * Inflated once and then reused, so the typed name and phone survive switches between delivery
   * modes. The store text joins address and storeName with no separator and is set only on the
   * first inflation.
   */
  final void showStoreView()
  {
    if (storeView == null)
    {
      storeView = LayoutInflater.from(this).inflate(R.layout.view_store_pickup, null);
      
      nameEdit = ((EditText)storeView.findViewById(R.id.pickup_name_edit));
      
      phoneEdit = ((EditText)storeView.findViewById(R.id.pickup_phone_edit));
      
      storeAddressText = ((TextView)storeView.findViewById(R.id.pickup_store_address));
      
      storeAddressText.setText(new StringBuilder(String.valueOf(address)).append(storeName).toString());
    }
    if (storeView.getParent() == null)
    {
      addressContainer.removeAllViews();
      addressContainer.addView(storeView);
    }
  }
  
  private void initGiftInfo()
  {
    ImageView imageView = (ImageView)findViewById(R.id.settle_goods_image);
    
    TextView tvProductName = (TextView)findViewById(R.id.settle_goods_name);
    
    TextView tvBuyNum = (TextView)findViewById(R.id.settle_buy_count);
    
    TextView tvProductMoney = (TextView)findViewById(R.id.settle_goods_integral);
    
    TextView tvProductGaobi = (TextView)findViewById(R.id.settle_goods_gaobi);
    
    tvProductName.setText(giftDetail.name);
    tvBuyNum.setText("X" + mNum);
    tvProductMoney.setText(getString(R.string.integral_amount, new Object[] { giftDetail.integral }));
    ImageLoader.getInstance().displayImage(giftDetail.image, imageView, BaseApplication.getInstance().getDefaultOptions());
    tvProductGaobi.setText(getString(R.string.gaobi_amount, new Object[] { giftDetail.gaobi }));
  }
  
  /**
   * Selection rule: with a pendingAddrId, only the item with that id is picked, and none is picked
   * if no item matches. Without one, the first item is picked unless an address is flagged
   * default, in which case the last default wins. Example: A, B(def), C(def) gives C.
   */
  final void refreshAddressList()
  {
    addressList.clear();
    
    selectedAddress = null;
    
    if ((mAddrInfo != null) && (mAddrInfo.data != null) && (mAddrInfo.data.size() > 0))
    {
      for (AddressItem item : mAddrInfo.data)
      {
        if (pendingAddrId != null)
        {
          if (pendingAddrId.equals(item.addrId)) {
            selectedAddress = item;
          }
        }
        else
        {
          if (selectedAddress == null) {
            selectedAddress = item;
          }
          if (item.defAddr) {
            selectedAddress = item;
          }
        }
        addressList.add(item);
      }
    }
    // The pending id applies to a single reload only, so a later refresh falls back to the default
    // rule.
    pendingAddrId = null;
    

    shownAddressList.clear();
    // The view gets a separate copy, so changes to addressList do not reach it until the next
    // setData.
    shownAddressList.addAll(addressList);
    
    addressView.setData(shownAddressList, selectedAddress);
  }
  
  /**
   * Pickup takes its contact details from the typed fields and the store address. Modes 2 and 3
   * take them from selectedAddress, and with no selection the receiver stays null, which triggers
   * the name prompt below. The checks run in order: name, phone, phone format, then the payment
   * branch.
   */
  final void submitOrder()
  {
    String receiveAddress = null;
    String receiver;
    String tel;
    if ((deliveryMode != 2) && (deliveryMode != 3))
    {
      receiver = nameEdit.getText().toString().trim();
      tel = phoneEdit.getText().toString().trim();
      receiveAddress = new StringBuilder(String.valueOf(address)).append(storeName).toString();
    }
    else if (selectedAddress != null)
    {
      receiver = selectedAddress.name;
      tel = selectedAddress.mobile;
      
      receiveAddress = new StringBuilder(String.valueOf(IntegratedBusiness.getShowAddressInfo(selectedAddress.areaInfo))).append(selectedAddress.addr).toString();
      if (Util.isEmpty(receiveAddress))
      {
        ToastUtil.show(this, R.string.choose_shipping_address);
        return;
      }
    }
    else
    {
      tel = null;
      receiver = null;
    }
    if (Util.isEmpty(receiver)) {
      ToastUtil.show(this, R.string.fill_receiver_name);
    } else if (Util.isEmpty(tel)) {
      ToastUtil.show(this, R.string.fill_contact_phone);
    } else if (!IntegratedBusiness.isMobileNO(tel)) {
      ToastUtil.show(this, R.string.input_valid_receiver_phone);
    } else if (useGaobi)
    {
      // For gaobi, member info is fetched first when it is missing, then a phone number and a pay
      // password are required before the order is handed on.
      if (UserInfoManager.getInstance(this).getUserInfoData() == null) {
        startRequest(111);
      } else if (!UserInfoManager.getInstance(this).hasUserPhoneNumber()) {
        gotoUserInfo();
      } else if (!UserInfoManager.getInstance(this).hasPayPassWord()) {
        gotoChangePayPassword();
      } else {
        IntegralParam param = new IntegralParam();
        param.giftid = mGoodId;
        param.storeid = mStoreId;
        param.receiver = receiver;
        param.tel = tel;
        // Only reached after the receiver checks, and every branch that sets a receiver also
        // builds receiveAddress, so the string is set here.
        param.address = receiveAddress.trim();
        param.distributtype = String.valueOf(mDistributtype);
        param.num = mNum;
        
        Intent intent = new Intent(this, OrderPayActivity.class);
        
        intent.putExtra("type", 1);
        intent.putExtra("data", param);
        intent.putExtra("totalgaobi", String.valueOf(totalGaobi));
        startActivity(intent);
        // The settle screen closes once payment is handed to OrderPayActivity, so going back skips
        // it.
        finish();
      }
    }
    else {
      showConfirmDialog(receiver, tel, receiveAddress);
    }
  }
  
  private void refreshPayMode()
  {
    // Rerunning the current mode recomputes the totals and labels in the new unit without changing
    // the delivery choice.
    updateDeliveryMode(deliveryMode);
    updateExpressLabel();
  }
  
  final void gotoChangePayPassword()
  {
    Intent intent = new Intent();
    ToastUtil.show(this, R.string.set_pay_pwd_first);
    intent.setClass(this, ChangePWPayActivity.class);
    startActivity(intent);
  }
  
  final void gotoUserInfo()
  {
    Intent intent = new Intent(this, UserInfoActivity.class);
    // Request code 101 routes the result to onActivityResult, which reloads member info.
    startActivityForResult(intent, 101);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Code 100 comes back from address editing; code 101 comes back from user info and reloads the
    // member info.
    if (resultCode == RESULT_OK) {
      switch (requestCode)
      {
      case 100: 
        String addrId = data.getStringExtra("addrId");
        if (addrId != null)
        {
          // The returned id is kept so that refreshAddressList selects that address once request 1
          // reloads the list.
          pendingAddrId = addrId;
          startRequest(1);
        }
        break;
      case 101: 
        startRequest(111);
      }
    }
  }
  
  @Override
  public void onEditAddress(AddressItem item)
  {
    Intent intent = new Intent();
    // A null item opens NewAddressActivity with no "data" extra; its result returns on code 100.
    if (item != null) {
      intent.putExtra("data", item);
    }
    intent.putExtra("hideslef", true);
    intent.setClass(this, NewAddressActivity.class);
    startActivityForResult(intent, 100);
  }
  
  @Override
  public void onPaymentSelected(Payments payments)
  {
    if (payments != null)
    {
      // Only the code "bbg_gaobi" selects gaobi; every other code means points. A null selection
      // is ignored.
      if (payments.code.equals("bbg_gaobi")) {
        useGaobi = true;
      } else {
        useGaobi = false;
      }
      selectedPayment = payments;
      paymentModeView.setData(selectedPayment, paymentList);
      
      refreshPayMode();
    }
  }
  
  @Override
  public void onAddressIdSelected(String addressId)
  {
    // If several items share the id, the last one wins; if none matches, the previous selection
    // stays.
    for (AddressItem item : addressList) {
      if (item.addrId.equals(addressId)) {
        selectedAddress = item;
      }
    }
    shownAddressList.clear();
    shownAddressList.addAll(addressList);
    

    addressView.setData(shownAddressList, selectedAddress);
  }
  
  @Override
  public Object onConnection(int type, Object... params)
    throws VNullPointerException
  {
    Response resp = null;
    switch (type)
    {
    case 1: 
      resp = new UserService().getUserAddressList();
      
      break;
    case 2: 
      // Expects at least ten String arguments in the order exchangeGift takes them; fewer throws,
      // and a non-String throws on the cast.
      resp = new IntegralService().exchangeGift((String)params[0], (String)params[1], (String)params[2], (String)params[3], (String)params[4], (String)params[5], (String)params[6], (String)params[7], (String)params[8], (String)params[9]);
      
      break;
    case 111: 
      resp = new UserService().getMemberInfo();
    }
    return resp;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    mGoodId = getIntent().getStringExtra("goodId");
    mStoreId = getIntent().getStringExtra("storeId");
    storeName = getIntent().getStringExtra("storeName");
    address = getIntent().getStringExtra("address");
    mNum = getIntent().getStringExtra("num");
    delivery_type = getIntent().getStringExtra("delivery_type");
    // When Utils.isNull reports the delivery list as empty, the screen closes before inflating any
    // layout.
    if (Utils.isNull(delivery_type))
    {
      finish();
      return;
    }
    setContentView(R.layout.activity_integral_settle_accounts);
    // Must come before initViews, which passes the payment list to PaymentModeView.
    initPaymentList();
    
    giftDetail = ((GiftDetailData.GiftDetail)getIntent().getSerializableExtra("data"));
    if (giftDetail == null)
    {
      finish();
      return;
    }
    if ((giftDetail.transportfee != null) && (giftDetail.transportfee.length() > 0)) {
      transportFee = Double.parseDouble(giftDetail.transportfee);
    }
    if ((giftDetail.transportgaobi != null) && (giftDetail.transportgaobi.length() > 0)) {
      transportGaobi = Double.parseDouble(giftDetail.transportgaobi);
    }
    // Unit price times quantity; for example 50 points and num "3" give 150. A null or non-numeric
    // num throws in Integer.parseInt.
    integralPrice = (Float.valueOf(giftDetail.integral).floatValue() * Integer.parseInt(mNum));
    gaobiPrice = (Float.valueOf(giftDetail.gaobi).floatValue() * Integer.parseInt(mNum));
    
    totalIntegral = integralPrice;
    totalGaobi = gaobiPrice;
    initViews();
    // Must follow initViews because it attaches views to addressContainer and calls
    // updateDeliveryMode on the TextViews assigned there.
    initDeliveryTypes();
    loadAddressList();
  }
  
  @Override
  public void onException(int type, BaseException exp)
  {
    super.onException(type, exp);
  }
  
  @Override
  public void onProcessData(int type, Object processData)
  {
    // The loading dialog is dismissed for every result type before the handler is notified.
    LoadingDialog.dismiss();
    switch (type)
    {
    case 1: 
      LoginActivity.handleResponse(this, handler, (Response)processData, 1, 0, R.string.get_share_info_failed);
      break;
    
    case 2: 
      LoginActivity.handleResponseWithFlag(this, handler, (Response)processData, 2, 3, R.string.get_share_info_failed, false);
      break;
    case 111: 
      LoginActivity.handleResponse(this, handler, (Response)processData, 101, 102, R.string.get_share_info_failed);
    }
  }
}
