/*
 * Shows the order built on the goods detail screen, lets the user edit the contact and phone,
 * choose a payment method, and submit. onCreate reads the OrderData extra, then initViews binds
 * views, sets listeners and calls showOrder to fill them. Submitting validates the form and runs
 * action 0, which sends the order through OrderOpenShopService.addOrder. handleOrderCommit keeps
 * the returned OrderCommit and hands its order number to PayManager. onActivityResult reads the
 * payment outcome and reports it with action 2, which depends on that stored orderCommit.
 */
package com.seldevan.mall.activitys.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.shop.adapter.PayMethodAdapter;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.openshop.OrderCommit;
import com.seldevan.mall.manager.bean.openshop.OrderInfo.OrderData;
import com.seldevan.mall.manager.bean.openshop.OrderInfo.PayMethods;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.request.RequesHandler;
import com.seldevan.mall.manager.service.openshop.OrderOpenShopService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.DensityUtil;
import com.seldevan.mall.utils.EditTextTools;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PayManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ViewManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ConfirmingOrderActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Handed to RequesHandler.dispatchProcessData in onProcessData, together with codes 10 and 11.
     */
    private Handler handler = new ConfirmingOrderHandler(this);

    /**
     * Set by handleOrderCommit and read by onConnection action 2, so the payment notify call needs
     * a commit whose data is non-null first.
     */
    private OrderCommit orderCommit;

    private RelativeLayout addressLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout telLayout;
    private Button submitButton;

    private TextView deliveryTypeText;
    private TextView addressText;
    private TextView storeNameText;
    private TextView goodsNameText;
    private TextView goodsNumText;
    private TextView goodsPriceText;
    private TextView payMethodsLabel;
    private ImageView goodsImage;

    private TextView payAmountText;
    private EditText contactEdit;
    private EditText telEdit;
    private OrderData orderData;
    private ListView payMethodList;

    private PayMethodAdapter payMethodAdapter;
    private RelativeLayout moreMethodsLayout;
    /**
     * The full list from orderData. The adapter may show only its first two entries, but those are
     * always a prefix of this list, so adapter positions index straight into it.
     */
    private ArrayList<PayMethods> payMethods;
    /**
     * Stays null when there are no pay methods. submitOrder refuses to send while it is null or
     * disabled.
     */
    private PayMethods selectedPayMethod;
    /**
     * The coupon id as text, or null when orderData has no coupon; it is passed as is to addOrder.
     */
    private String couponId;

    /**
     * Reads the OrderData passed in by GoodsDetailOpenShopActivity under the "orderData" key. It
     * may be null, and then showOrder leaves every field blank.
     */
    private void readOrderData() {
        orderData = (OrderData) getIntent().getSerializableExtra("orderData");
    }

    /**
     * Binds views, wires the click listeners and fills them from orderData. It must run after
     * readOrderData, because showOrder reads orderData.
     */
    private void initViews() {
        setTitleBarBackground(R.string.confirm_order);
        setTitle("确认");
        setTitleBarRightListener(new ConfirmingOrderTitleListener(this));

        submitButton = (Button) findViewById(R.id.submit_btn);
        addressLayout = (RelativeLayout) findViewById(R.id.address_lay);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_person_lay);
        telLayout = (RelativeLayout) findViewById(R.id.tel_lay);
        moreMethodsLayout = (RelativeLayout) findViewById(R.id.more_methods_lay);

        deliveryTypeText = (TextView) findViewById(R.id.delivery_type);
        addressText = (TextView) findViewById(R.id.address_text);
        storeNameText = (TextView) findViewById(R.id.shop_name);
        goodsNameText = (TextView) findViewById(R.id.goods_name);
        goodsNumText = (TextView) findViewById(R.id.buy_goods_num);
        goodsPriceText = (TextView) findViewById(R.id.tv_price);
        payAmountText = (TextView) findViewById(R.id.total_price);
        payMethodsLabel = (TextView) findViewById(R.id.payment_methods_label);
        contactEdit = (EditText) findViewById(R.id.contact_person);
        telEdit = (EditText) findViewById(R.id.tel);
        goodsImage = (ImageView) findViewById(R.id.image);
        payMethodList = (ListView) findViewById(R.id.payment_methods);

        // initListeners runs before showOrder, so the listener that showOrder sets or clears on
        // the more row replaces the one set here.
        initListeners();
        showOrder();
    }

    @SuppressLint("StringFormatMatches")
    private void showOrder() {
        // With null orderData nothing is filled, and payMethods and selectedPayMethod stay null.
        if (!Utils.isNull(orderData)) {
            payMethods = orderData.paymentMethods;

            deliveryTypeText.setText(orderData.deliveryType);
            addressText.setText(orderData.address);

            storeNameText.setText(orderData.good.storeName);
            goodsNameText.setText(orderData.good.goodsName);
            goodsNumText.setText(orderData.good.num);
            String pprice = Utils.formatNumber(orderData.good.price, 2);
            goodsPriceText.setText(getString(R.string.rmb_with_unit, pprice));
            String pamount = Utils.formatNumber(orderData.payAmount, 2);
            payAmountText.setText(getString(R.string.rmb_with_unit, pamount));
            contactEdit.setText(orderData.contact);
            telEdit.setText(orderData.tel);

            // One third of the screen width less a margin, with a 3:2 ratio. If the subtraction
            // gives 960, then w is 320 and h is 640/3, which truncates to 213.
            int w = (BaseApplication.getInstance().screenWidth - DensityUtil.px2dip(this, 24.0F)) / 3;
            int h = w * 2 / 3;
            ViewManager.setReLayoutParams(goodsImage, w, h);
            ImageLoader.getInstance().displayImage(orderData.good.image, goodsImage);

            payMethodAdapter = new PayMethodAdapter(this);
            payMethodList.setAdapter(payMethodAdapter);

            if (payMethods == null || payMethods.isEmpty()) {
                payMethodsLabel.setVisibility(View.GONE);
                payMethodList.setVisibility(View.GONE);
                moreMethodsLayout.setVisibility(View.GONE);
            } else {
                // With more than two methods, only the first two are listed and the more row
                // reveals the rest. For example, five methods show two rows plus the more row.
                if (payMethods.size() > 2) {
                    payMethodAdapter.setData(payMethods.subList(0, 2));
                    moreMethodsLayout.setOnClickListener(this);
                    moreMethodsLayout.setVisibility(View.VISIBLE);
                } else {
                    payMethodAdapter.setData(payMethods);
                    moreMethodsLayout.setOnClickListener(null);
                    moreMethodsLayout.setVisibility(View.GONE);
                }
                payMethodsLabel.setVisibility(View.VISIBLE);
                payMethodList.setVisibility(View.VISIBLE);

                // A disabled first method moves the selection to the second, whether or not that
                // one is enabled. A lone disabled method is still selected, and submitOrder then
                // blocks the order with the disabled toast.
                if ("0".equals(payMethods.get(0).enable)) {
                    if (payMethods.size() > 1) {
                        payMethodAdapter.setSelection(1);
                        selectedPayMethod = payMethods.get(1);
                    } else {
                        payMethodAdapter.setSelection(0);
                        selectedPayMethod = payMethods.get(0);
                    }
                } else {
                    payMethodAdapter.setSelection(0);
                    selectedPayMethod = payMethods.get(0);
                }
                payMethodAdapter.notifyDataSetChanged();
            }

            if (!Utils.isNull(orderData.coupon)) {
                couponId = orderData.coupon.id + "";
                findViewById(R.id.best_use_coupon_lay).setVisibility(View.VISIBLE);
                TextView c = (TextView) findViewById(R.id.should_deduction);
                TextView name = (TextView) findViewById(R.id.best_use_coupon);
                if ("1".equals(orderData.coupon.type)) {
                    c.setText(getString(R.string.should_rmb_deduction, orderData.coupon.amount));
                } else if ("2".equals(orderData.coupon.type)) {
                    // A discountStr without a '.' is treated as having a zero fraction.
                    // A zero fraction shows only the whole part (for example "8.0" becomes "8"),
                    // and any other fraction shows the full string.
                    String[] parts = orderData.coupon.discountStr.split("\\.");
                    // For "8.5" the parts are "8" and "5", so v1 is nonzero and the full "8.5" is
                    // shown.
                    String v0 = parts[0];
                    String v1 = parts.length > 1 ? parts[1] : "0";
                    if (Integer.parseInt(v1) != 0) {
                        v0 = orderData.coupon.discountStr;
                    }
                    c.setText(getString(R.string.should_jifen_deduction, v0, orderData.coupon.amount));
                } else if ("3".equals(orderData.coupon.type)) {
                    c.setText(getString(R.string.should_jifen_deduction, orderData.coupon.integral));
                }
                name.setText(orderData.coupon.name);
            } else {
                findViewById(R.id.best_use_coupon_lay).setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        submitButton.setOnClickListener(this);
        moreMethodsLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        payMethodList.setOnItemClickListener(this);
    }

    final void submitOrder() {
        // A user who is not logged in is sent to LoginActivity before any field is checked. After
        // that the checks run in order, and only the first failing one shows its toast.
        if (!UserInfoManager.getInstance(this).isLogin()) {
            IntentHelper.launch(this, LoginActivity.class);
        } else {
            if (Utils.isEmpty(contactEdit.getText().toString())) {
                ToastUtil.show(this, R.string.input_contact_person);
            } else if (Utils.isEmpty(telEdit.getText().toString())) {
                ToastUtil.show(this, R.string.input_tel);
            } else if (!IntegratedBusiness.isMobileNO(telEdit.getText().toString())) {
                ToastUtil.show(this, R.string.input_valid_tel);
            } else if (selectedPayMethod == null) {
                ToastUtil.show(this, R.string.choose_payment_method);
            } else if ("0".equals(selectedPayMethod.enable)) {
                ToastUtil.showText(this, getString(R.string.payment_method_is_disabled, selectedPayMethod.name));
            } else {
                // Action 0 is the addOrder request in onConnection, built from the current form
                // values and selectedPayMethod.
                requestData(0);
            }
        }
    }

    protected void handleOrderCommit(Object obj) {
        if (Utils.isNull(obj)) return;

        orderCommit = (OrderCommit) obj;
        if (!Utils.isNull(orderCommit.data)) {
            // gotoPay receives the new order number with the same orderData and selectedPayMethod
            // that the order was sent with.
            PayManager.getInstance(this).gotoPay(orderCommit.data.orderNo, orderData, selectedPayMethod);
        } else {
            ToastUtil.show(getApplicationContext(), R.string.did_not_get_pay_info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.error(this.getClass(), "onActivityResult...");
        // For request code 100 the screen stays open only when the result code is 81; any other
        // result code finishes it.
        if (requestCode == 100) {
            if (resultCode != 81) finish();
        } else {
            if (data != null) {
                String msg = "";
                // Any other request code is read as a payment result from the "pay_result" extra;
                // a null data intent is ignored.
                String pay_result = data.getExtras().getString("pay_result");
                if (pay_result.equalsIgnoreCase("success")) {
                    Intent intent = new Intent(this, PayResultActivity.class);
                    startActivity(intent);
                    finish();
                    // The report runs after finish with the flag "1". onConnection action 2 sends
                    // it with orderCommit's order number.
                    requestDataWithArgs(2, "1");
                } else {
                    if (pay_result.equalsIgnoreCase("fail")) {
                        msg = getString(R.string.pay_fail);
                    } else if (pay_result.equalsIgnoreCase("cancel")) {
                        msg = getString(R.string.pay_cancel);
                    }
                    ToastUtil.showText(this, msg);
                    // Any outcome other than success reports "0". An unrecognised one shows an
                    // empty toast.
                    requestDataWithArgs(2, "0");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_person_lay:
                EditTextTools.getInstance(this).showSoftKeyBorad(contactEdit);
                break;
            case R.id.tel_lay:
                EditTextTools.getInstance(this).showSoftKeyBorad(telEdit);
                break;
            case R.id.submit_btn:
                submitOrder();
                break;
            case R.id.more_methods_lay:
                // The more row removes its own listener and hides itself before the adapter gets
                // the full list, so it can expand only once.
                v.setOnClickListener(null);
                v.setVisibility(View.GONE);
                payMethodAdapter.setData(payMethods);
                break;
            default:
                break;
        }
    }

    @Override
    public Object onConnection(int action, Object... params) throws VNullPointerException {
        Object dataInfo = null;
        switch (action) {
            case 0:
                dataInfo = new OrderOpenShopService().addOrder(orderData.good.storesid, orderData.good.goodsid,
                        selectedPayMethod.type, orderData.good.num, contactEdit.getText().toString(),
                        telEdit.getText().toString(), couponId);
                break;
            case 2:
                // params[0] is the "1" or "0" flag that onActivityResult supplies with action 2.
                dataInfo = new OrderOpenShopService().notify(orderCommit.data.orderNo, (String) params[0]);
                break;
            default:
                break;
        }
        return dataInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirming_order);
        readOrderData();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is safe because the adapter shows payMethods or its first two entries, so
        // position matches the same entry. Taps on a disabled method leave the current selection
        // as it was.
        PayMethods pm = payMethods.get(position);
        if ("0".equals(pm.enable)) {
            ToastUtil.showText(this, getString(R.string.payment_method_is_disabled, pm.name));
        } else {
            selectedPayMethod = pm;
            payMethodAdapter.setSelection(position);
            payMethodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProcessData(int action, Object obj) {
        // Only the addOrder response is dispatched. The action 2 notify response has no case and
        // only leads to the loading dialog being dismissed.
        switch (action) {
            case 0:
                // The handler gets the response under codes 10 and 11, along with
                // did_not_get_pay_info as the message resource.
                RequesHandler.dispatchProcessData(this, handler, (Response) obj, 10, 11,
                        R.string.did_not_get_pay_info);
                break;
            default:
                break;
        }
        LoadingDialog.dismiss();
    }

}
