/*
 * Runs the checkout screen. It asks the server for settlement data for the buy type passed in the
 * fragment arguments, and rebuilds a vertical list of address, invoice, per-shop, totals and
 * unavailable-item sections from each SettleAccountsBean it receives. Network replies come back
 * through onProcessData, keyed by the ACTION_ constants. The section views call back through the
 * ISettleView and ISettleAccountsView methods to open the coupon, invoice and address screens or
 * to change delivery, and the results of those screens feed the same setData rebuild. Order
 * submission shares state with all of this: buyType, the remembered invoice choice, the server's
 * submitTag and tip, and the isAddOrder flag that blocks a second submission.
 */
package com.zalnovex.yhfreshmarket.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.bean.SettleAccountsBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.AddressDiliverBean;
import com.zalnovex.yhfreshmarket.manager.bean.addresslist.ZTDAddress;
import com.zalnovex.yhfreshmarket.manager.bean.product.AddOrderBean;
import com.zalnovex.yhfreshmarket.manager.presenter.AddressAddOrUpdatePresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.ChooseDeliveryPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.SettleAccountsPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.ChooseInvoiceActivity;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhfreshmarket.ui.activity.settlement.UseCouponsActivity;
import com.zalnovex.yhfreshmarket.ui.activity.useraddress.ChangeAddressActivity;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleAccountsView;
import com.zalnovex.yhfreshmarket.ui.iview.ISettleView;
import com.zalnovex.yhfreshmarket.ui.widget.cusview.SettleAddressView;
import com.zalnovex.yhfreshmarket.ui.widget.cusview.SettleInvoiceView;
import com.zalnovex.yhfreshmarket.ui.widget.cusview.SettleShopView;
import com.zalnovex.yhfreshmarket.ui.widget.cusview.SettleTotalAmount;
import com.zalnovex.yhfreshmarket.ui.widget.cusview.SettleUnableView;
import com.zalnovex.yhfreshmarket.ui.widget.wheel.ShippingPickerView;
import com.zalnovex.yhfreshmarket.ui.widget.wheel.ZTDPickerView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 结算-fragment
 */
public class SettleFragment extends BaseFragment implements OnClickListener, ISettleView, ISettleAccountsView {
    /**
     * Container for all checkout sections; every setData empties it and fills it again from the
     * new bean.
     */
    private LinearLayout settleView;
    private SettleAddressView addressView;
    private SettleInvoiceView invoiceView;
    private SettleShopView shopView;
    private SettleTotalAmount totalAmountView;
    private SettleUnableView unableView;
    private TextView settleBottomPrice, mSettleBottomPriceLast;
    private Button settleBottomCommit;
    /**
     * The same amount setData hands to FormatUtil.cent2Yuan, parsed as an integer; if parsing
     * fails it keeps the value from the previous response, and it is passed to the
     * customer-service chat.
     */
    int totalRealPrice;
    /**
     * 提交校验标记，非0时不提交订单
     */
    private int submitTag;
    /**
     * Written together with submitTag from the same response and forwarded to
     * ChangeAddressActivity when the user changes address.
     */
    private int idCheckType;
    /**
     * Shown as a toast when submission is blocked by submitTag; when it is empty, addOrder falls
     * back to a generic message instead.
     */
    private String tip = "";

    /**
     * Blocks a second order submission. addOrder sets it right after sending; a reply of either
     * kind, a network error or a fresh getSettleData clears it.
     */
    private Boolean isAddOrder = false;
    private ArrayList<String> productIds = new ArrayList<>();
    private ShippingPickerView shippingPickerView;

    /**
     * The invoice choice outlives each page rebuild: setData applies it to every new invoice view,
     * and addOrder sends it with the order.
     */
    private int invoiceIsNeed;
    private String invoiceTitle = "";
    private String invoiceContext = "";

    private SettleAccountsPresenter presenter;
    private ChooseDeliveryPresenter chooseDeliveryPresenter;
    private AddressAddOrUpdatePresenter addressPresenter;
    /**
     * Created once, from the first non-empty self-pickup response, and reused afterwards, so later
     * responses do not replace the data it was built with.
     */
    private ZTDPickerView ztdPickerView = null;

    /**
     * Read from the arguments in initView and sent with the settlement, delivery and order
     * requests; when empty, addOrder submits "normal" instead.
     */
    private String buyType;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run before initPresenter because getSettleData reads the buyType that
        // initView takes from the arguments.
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initPresenter();
    }

    public void initView(View view, Bundle savedInstanceState) {
        settleView = (LinearLayout) view.findViewById(R.id.settle_scroll_view);
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.filter_cancel, new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setTopBarRightButton("联系客服", getResources().getColor(R.color.gray_666), new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat receives the amount from the last successful parse, not the text shown
                // in the bottom bar.
                Utils.startSobot(getActivity(), "[{key:totalRealPrice, value:" + totalRealPrice + "}]", "结算页");
            }
        });
        setTopBarTitle("结算", getResources().getColor(R.color.color_3));
        settleBottomPrice = (TextView) view.findViewById(R.id.settle_bottom_price);
        mSettleBottomPriceLast = (TextView) view.findViewById(R.id.settle_bottom_price_last);
        settleBottomCommit = (Button) view.findViewById(R.id.settle_bottom_commit);
        settleBottomCommit.setOnClickListener(this);
        // Needs the fragment to have been created with an arguments Bundle, otherwise
        // getArguments() returns null and this line throws.
        buyType = getArguments().getString(SettleActivity.BUY_TYPE);
    }

    public void initPresenter() {
        getSettleData();
    }

    /**
     * Clearing isAddOrder here lets the user submit again after any reload. The request body is
     * {"buyType":…, "source":"android"}, and its reply arrives as ACTION_GETDATA. This method also
     * serves as the retry action and runs after an address is saved.
     */
    public void getSettleData() {
        isAddOrder = false;
        JsonObject js = new JsonObject();
        js.addProperty("buyType", buyType);
        js.addProperty("source", "android");
        showLoadViewAnimation(R.string.view_loading);
        connection(ACTION_GETDATA, SettleAccountsPresenter.getDataNetTask(js.toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onSuccess(SettleAccountsBean data) {
        // hideLoadViewAnimation sits inside the same try, so if setData or the id loop throws, the
        // exception is logged and the loading animation stays on screen.
        try {
            setData(data);
            // Only groups is checked for null; each group's products list must be non-null, or the
            // inner loop throws into the catch.
            for (int i = 0; data.data.groups != null && i < data.data.groups.size(); i++) {
                for (int j = 0; j < data.data.groups.get(i).products.size(); j++) {
                    productIds.add(data.data.groups.get(i).products.get(j).productId);
                }
            }
            hideLoadViewAnimation();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Shared rebuild path for the initial load, delivery changes, and address and coupon results.
     * A null bean or null data returns before anything is touched, leaving the current sections on
     * screen.
     */
    public void setData(SettleAccountsBean data) {
        if (data == null || data.data == null) {
            return;
        }
        if (!Utils.isNull(data.data.submitCheckTag)) {
            submitTag = data.data.submitCheckTag;
            idCheckType = data.data.idCheckType;
        }
        if (data.data.tip != null) {
            tip = data.data.tip;
        }
        // The text is split at its dot into a large integer part and a smaller fraction: "12.50"
        // shows as "12" and ".50". The string must contain a dot, otherwise index [1] throws.
        String moneyText = Utils.FloatToString(FormatUtil.cent2Yuan(data.data.totalRealPrice));
        settleBottomPrice.setText(moneyText.split("\\.")[0]);
        mSettleBottomPriceLast.setText("." + moneyText.split("\\.")[1]);
        try {
            totalRealPrice = Integer.parseInt(data.data.totalRealPrice);
        } catch (Exception e) {
        }
        // Clearing first keeps sections from stacking up when the same page is rebuilt by a
        // delivery, address or coupon result.
        if (settleView.getChildCount() > 0) {
            settleView.removeAllViews();
        }

        // The address section is added on every rebuild, even when there are no groups.
        addressView = (SettleAddressView) View.inflate(getActivity(), R.layout.view_settle_adddress, null);
        addressView.setContext(getActivity());
        addressView.setInterf(this);
        addressView.setData(data.data.addresses);
        settleView.addView(addressView);

        // The invoice, shop and total sections appear only when there is at least one group; with
        // no groups, addOrder would use a shopView left from an earlier response, or none on the
        // first load (then no recommender is sent).
        if (data != null && data.data.groups != null && data.data.groups.size() > 0) {
            invoiceView = (SettleInvoiceView) View.inflate(getActivity(), R.layout.view_settle_invoice, null);
            invoiceView.setInterf(this);
            invoiceView.setTaxCategory(data.data.taxCategory);
            // Reapplies the remembered invoice choice, so a rebuild caused by a coupon or delivery
            // change does not reset it.
            invoiceView.setData(invoiceIsNeed, invoiceTitle, invoiceContext);
            settleView.addView(invoiceView);

            // One shop section per group. The shopView field ends up holding the last one, which
            // is the only one showing the recommender, and addOrder reads the recommender from it.
            // For example, with three groups, only index 2 calls showRecommender(true).
            for (int i = 0; i < data.data.groups.size(); i++) {
                shopView = (SettleShopView) View.inflate(getActivity(), R.layout.view_settle_shop, null);
                shopView.setInterf(this);
                shopView.setData(data.data.groups.get(i));
                if (i == data.data.groups.size() - 1) {
                    shopView.showRecommender(true);
                }
                settleView.addView(shopView);
            }
            // The totals section comes after all shop sections and is shown only when the page has
            // groups.
            totalAmountView = (SettleTotalAmount) View.inflate(getActivity(), R.layout.view_settle_total, null);
            totalAmountView.setData(data.data.totalPrice, data.data.totalFreight, data.data.totalPmt,
                    data.data.totalTariff);
            settleView.addView(totalAmountView);
        }
        // Unavailable items are listed last and appear only when the list is non-empty; this does
        // not depend on whether there are groups.
        if (data != null && data.data.unableItems != null && data.data.unableItems.size() > 0) {
            unableView = (SettleUnableView) View.inflate(getActivity(), R.layout.view_settle_unable, null);
            unableView.setData(data.data.unableItems);
            settleView.addView(unableView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settleaccounts;
    }

    @Override
    public String getNetworkTag() {
        return SettleFragment.class.getName();
    }

    @Override
    public void onProcessData(int action, Response data) {
        // The base handling and VerificationUtil.checkResponse run on every reply before the
        // action switch. Each cast assumes the reply object is the bean type of the request sent
        // under that action.
        super.onProcessData(action, data);
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_GETDATA:
                if (data.isSuccess()) {
                    onSuccess((SettleAccountsBean) data);
                } else {
                    onFailure(data.getErrorMessage());
                }
                break;
            case ACTION_ADDORDER:
                if (data.isSuccess()) {
                    AddOrderSuccess(((AddOrderBean) data).data);
                } else {
                    AddOrderFailure(data.getErrorMessage());
                }
                break;
            case ACTION_CHOOSEDELIVERY:
                if (data.isSuccess()) {
                    chooseDeliverySuccess((SettleAccountsBean) data);
                } else {
                    chooseDeliveryFailure(data.getErrorMessage());
                }
                break;
            case ACTION_ZTDADDRESS:
                if (data.isSuccess()) {
                    addZTDAddressSuccess((ZTDAddress) data);
                } else {
                    addZTDAddressFailure(data.getErrorMessage());
                }
                break;
            case ACTION_ADDADDRESS:
                // Only the address-save reply dismisses the progress dialog here; the other
                // actions dismiss it in their own handlers, apart from the settlement load, which
                // uses the load animation instead.
                dismissLodingProgress();
                if (data.isSuccess()) {
                    addAddressSuccess((AddOrUpdateAddressBean) data);
                } else {
                    addAddressFailure(data.getErrorMessage());
                }
                break;
        }
    }

    /**
     * Clearing isAddOrder on a network error lets the user tap submit again instead of staying
     * blocked.
     */
    public void showNetError() {
        try {
            dismissLodingProgress();
            isAddOrder = false;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Replaces the page with an error view showing the message plus a retry hint; tapping it runs
     * the full getSettleData request again.
     */
    public void onFailure(String result) {
        try {
            hideLoadViewAnimation();
            showErrorWithRetry(R.drawable.no_comments_icon, result + "\n请点击重试", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    getSettleData();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on
     * TO_CHANGE_ADDRESS_ACTIVITY, TO_CHOOSE_INVOICE and TO_USE_COUPON.
     */
    public static final int TO_CHANGE_ADDRESS_ACTIVITY = 99;
    public static final int ROTATE_LEFT_FILE = 1003;
    public static final int ROTATE_RIGHT_FILE = 1004;
    public static final int ROTATE_LEFT_GALLERY_FILE = 1005;
    public static final int ROTATE_RIGHT_GALLERY_FILE = 1006;
    public static final int UPLOADFILE_LEFT_SUCCESS = 1001;
    public static final int UPLOADFILE_RIGHT_SUCCESS = 1000;
    public static final int UPLOADFILE_FAIL = 1002;
    public static final int UPLOADFILE_SUCCESS = 998;
    private static final int ADDRESS_SELECTED_MSG = 100;
    private static final int ADDRESS_SELECTED_SELFS_MSG = 101;
    public static final int UP_LOAD_LEFT_FILE = 10;
    public static final int UP_LOAD_RIGHT_FILE = 11;
    public static final int UP_LOAD_LEFT_GALLERY_FILE = 12;
    public static final int UP_LOAD_RIGHT_GALLERY_FILE = 13;
    public static final int SYSTEM_PHOTO = 450;
    public static final int SYSTEM_PHOTO_CAMERA = 1;
    public static final int SYSTEM_PHOTO_GALLERY = 2;
    private String Path;
    public static final int TO_CHOOSE_INVOICE = 989;
    public static final int TO_CHOOSE_SHIPPING = 990;
    public static final int TO_USE_COUPON = 999;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a result with a null Intent is ignored, and any non-null
        // Intent is acted on. The address and coupon screens return a full SettleAccountsBean that
        // rebuilds the page, while the invoice screen only updates the invoice fields and the
        // existing invoice view.
        switch (requestCode) {
            case TO_CHANGE_ADDRESS_ACTIVITY:
                if (data != null) {
                    SettleAccountsBean bean = (SettleAccountsBean) data.getSerializableExtra("response_address");
                    setData(bean);
                }
                break;
            case TO_CHOOSE_INVOICE:
                if (data != null) {
                    // A missing "isNeed" defaults to 0, while a missing title or context becomes
                    // null, and that null is also sent with the next order.
                    invoiceIsNeed = data.getIntExtra("isNeed", 0);
                    invoiceTitle = data.getStringExtra("title");
                    invoiceContext = data.getStringExtra("context");
                    // Uses the invoice view from the last rebuild; it exists only if some response
                    // has had at least one group.
                    invoiceView.setData(invoiceIsNeed, invoiceTitle, invoiceContext);
                }
                break;
            case TO_USE_COUPON:
                // The bean is applied only when the coupon screen sets "usecoupons_flag" to true;
                // otherwise the page stays as it was.
                if (data != null && data.getBooleanExtra("usecoupons_flag", false)) {
                    SettleAccountsBean bean = (SettleAccountsBean) data.getSerializableExtra("usecoupons_result");
                    setData(bean);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void clickUseCouponLayout(String shopId, SettleAccountsBean.Coupon coupon) {
        Intent intent = new Intent(getActivity(), UseCouponsActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("useCoupon", coupon);
        intent.putExtra("buyType", buyType);
        startActivityForResult(intent, TO_USE_COUPON);
    }

    @Override
    public void clickChooseShippingLayout(String shopId, ArrayList<SettleAccountsBean.Shipping> shippings) {
        // Each click builds a new picker from the tapped shop's shipping options, with this
        // fragment as its callback.
        shippingPickerView = new ShippingPickerView(getActivity(), shippings, this);
        shippingPickerView.show();
    }

    /**
     * On success the cart is refreshed, the payment screen opens with the new order ids, the
     * personal data is flagged for update, and the hosting activity finishes, so the user does not
     * return to this page.
     */
    public void AddOrderSuccess(ArrayList<String> data) {
        try {
            dismissLodingProgress();
            CartManager.getInstance().dispatchCatdataChange();
            CartManager.getInstance().startRequestCart();
            Intent intent = new Intent(getActivity(), MyPayActivity.class);
            intent.putStringArrayListExtra("orderIds", data);
            startActivity(intent);
            isAddOrder = false;
            PersonalManager.getInstance().setUpdateUserInfo(true);
            getActivity().finish();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * A failed submission shows the server message and clears isAddOrder so the user can try
     * again.
     */
    public void AddOrderFailure(String result) {
        try {
            dismissLodingProgress();
            showLongToast(result);
            isAddOrder = false;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Tags passed to connection calls; onProcessData switches on them to route each reply to its
     * handler.
     */
    private static final int ACTION_GETDATA = 10;
    private static final int ACTION_ADDORDER = 11;
    private static final int ACTION_CHOOSEDELIVERY = 12;
    private static final int ACTION_ZTDADDRESS = 13;
    private static final int ACTION_ADDADDRESS = 14;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settle_bottom_commit:
                addOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Example: with isAddOrder false, submitTag 0 and buyType null, the order is sent as "normal"
     * with the invoice choice and recommender. With a non-zero submitTag, only a toast is shown.
     * While a request is in flight, taps do nothing at all.
     */
    public void addOrder() {
        if (!isAddOrder) {
            if (submitTag == 0) {
                // The recommender comes from the last shop section built; if no response has had
                // groups yet, it is null.
                String saler = shopView != null ? shopView.getRecommender() : null;
                if (Utils.isNull(buyType)) {
                    connectionWithProgress(ACTION_ADDORDER,
                            SettleAccountsPresenter.getAddOrderNetTask("normal", invoiceIsNeed, invoiceTitle,
                                    invoiceContext, saler));
                } else {
                    connectionWithProgress(ACTION_ADDORDER,
                            SettleAccountsPresenter.getAddOrderNetTask(buyType, invoiceIsNeed, invoiceTitle,
                                    invoiceContext, saler));
                }
                // The flag is set as soon as the request is queued, not when it returns, so a
                // quick second tap cannot send a duplicate.
                isAddOrder = true;
            } else {
                if (Utils.isNull(tip)) {
                    showShortToast("提交订单失败，请重新提交!");
                } else {
                    showShortToast(tip);
                }
            }
        }
    }

    private void addAddressSuccess(AddOrUpdateAddressBean bean) {
        try {
            // A saved address changes the settlement, so the whole page is reloaded rather than
            // patched.
            getSettleData();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    private void addAddressFailure(String msg) {
        try {
            showShortToast(msg);
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void clickChooseInvoiceLayout(ArrayList<String> taxCategory) {
        Intent intent = new Intent(getActivity(), ChooseInvoiceActivity.class);
        intent.putExtra("isNeed", invoiceIsNeed);
        intent.putExtra("title", invoiceTitle);
        intent.putExtra("context", invoiceContext);
        intent.putExtra("chooseInvoice", taxCategory);
        startActivityForResult(intent, TO_CHOOSE_INVOICE);
    }

    public void chooseDeliverySuccess(SettleAccountsBean mSettleAccountsBean) {
        try {
            // A delivery change returns a full settlement, which rebuilds every section through
            // setData.
            setData(mSettleAccountsBean);
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void chooseDeliveryFailure(String result) {
        try {
            showShortToast(result);
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void chooseDelivery(String selfId, String deliveryId, String shopId) {
        // The chosen self-pickup or delivery option for one shop is sent with buyType, and the
        // reply comes back as ACTION_CHOOSEDELIVERY.
        connectionWithProgress(
                ACTION_CHOOSEDELIVERY,
                ChooseDeliveryPresenter.getChooseDeliveryNetTask(selfId, deliveryId, shopId, buyType));
    }

    public void addZTDAddressSuccess(ZTDAddress bean) {
        try {
            // The progress dialog is dismissed before the data is checked, so it closes even when
            // only the toast follows.
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        // A null bean or an empty list shows a toast instead of the picker; a null data list
        // inside a non-null bean would throw here.
        if (bean != null && bean.data.size() > 0) {
            if (ztdPickerView == null) {
                ztdPickerView = new ZTDPickerView(getActivity(), bean, this);
            }
            if (!ztdPickerView.isShow()) {
                ztdPickerView.show();
            }
        } else {
            showShortToast("没有自提点信息");
        }
    }

    public void addZTDAddressFailure(String msg) {
        try {
            showShortToast(msg);
            dismissLodingProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void getSelfDiliverDataSuccess(AddressDiliverBean bean) {

    }

    public void getSelfDiliverDataFailure(String msg) {

    }

    @Override
    public void chooseZTDAddress(ZTDAddress.ZTDAddressItem item) {
        // Only updates the address section; no request is sent until the user saves the address.
        addressView.setChooseZTD(item);
    }

    @Override
    public void saveAddress(String address, String areaInfo, String name, String mobile, String realName,
                            boolean selectSelf, String selfId) {
        // Sends {"addr":{addr, areaInfo, name, mobile, realName}}. selectSelf and selfId are added
        // only when selectSelf is true and selfId is not the empty string; a null selfId passes
        // this check. The reply reloads the page.
        JsonObject js = new JsonObject();
        JsonObject addr = new JsonObject();
        addr.addProperty("addr", address);
        addr.addProperty("areaInfo", areaInfo);
        addr.addProperty("name", name);
        addr.addProperty("mobile", mobile);
        addr.addProperty("realName", realName);
        if (selectSelf && !"".equals(selfId)) {
            addr.addProperty("selectSelf", selectSelf);
            addr.addProperty("selfId", selfId);
        }
        js.add("addr", addr);
        connectionWithProgress(ACTION_ADDADDRESS,
                AddressAddOrUpdatePresenter.getAddAddressNetTask(js.toString()));
    }

    @Override
    public void toChooseAddress(SettleAccountsBean.Address address) {
        // address must not be null. The address screen receives the current addrId, buyType and
        // idCheckType, and returns a full settlement under TO_CHANGE_ADDRESS_ACTIVITY.
        Intent intent = new Intent(getActivity(), ChangeAddressActivity.class);
        intent.putExtra("addrId", address.addrId);
        intent.putExtra(SettleActivity.BUY_TYPE, buyType);
        intent.putExtra("idCheckType", idCheckType);
        startActivityForResult(intent, TO_CHANGE_ADDRESS_ACTIVITY);
    }
}
