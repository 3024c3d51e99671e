/*
 * Shows one store's goods item, fetched by store id and goods id together with the app's location,
 * and lets the user pick a quantity and buy it. onCreate reads the storeId and goodsId extras,
 * then initViews binds and sizes the views, sets listeners and starts action 0, the goods info
 * load. handleGoodsInfo keeps the result in goodsInfo and fills the page; the phone, map, other
 * stores and detail actions read that field. Buying checks login and binding, then runs action 2.
 * openConfirmOrder passes the returned OrderData to ConfirmingOrderActivity under "orderData".
 */
package com.seldevan.mall.activitys.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.WebActivity;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.openshop.ChooiceOtherShop.ChooiceOtherShopData;
import com.seldevan.mall.manager.bean.openshop.ChooiceShop;
import com.seldevan.mall.manager.bean.openshop.ChooiceShop.ChooiceShopData;
import com.seldevan.mall.manager.bean.openshop.GoodsInfoData;
import com.seldevan.mall.manager.bean.openshop.GoodsInfoOpenShop;
import com.seldevan.mall.manager.bean.openshop.OrderInfo;
import com.seldevan.mall.manager.bean.openshop.OrderInfo.OrderData;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.openshop.HotGoodsService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.DailManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ViewManager;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.ads.BannerView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsDetailOpenShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent, used in both requests, and passed on to the store and map
     * screens.
     */
    private String storeId;
    private String goodsId;

    private Handler handler = new GoodsDetailHandler(this);

    private LinearLayout bannerLayout;
    private TextView nameText;
    private TextView advertText;
    private TextView priceText;
    private TextView storeNameText;
    private TextView addressText;
    private TextView distanceText;
    private TextView clientKnowText;
    private TextView infoText;
    private TextView marketPriceText;
    private TextView validPeriodText;

    private RadioButton minusButton;
    private RadioButton plusButton;
    private Button buyButton;
    private EditText quantityEdit;

    private RelativeLayout otherStoresLayout;
    private RelativeLayout detailLayout;

    private TextView otherStoresText;
    /**
     * Null until a goods load returns data. Actions that read it do nothing, or show a message,
     * while it is null.
     */
    private GoodsInfoData goodsInfo;
    private IconfontView phoneIcon;

    /**
     * Quantity never goes below 1, because the minus button is disabled when it reaches 1. An
     * empty field, or one that holds no whole number (more digits than an int takes, or
     * non-digits), is left as it is.
     */
    private void decreaseQuantity(View v) {
        if (quantityEdit.getText().toString().trim().isEmpty()) return;
        try {
            // Parses the untrimmed text, so a number with surrounding spaces throws and stays
            // unchanged. For example, "2" becomes "1", and the check below then disables the minus
            // button.
            quantityEdit.setText(Integer.parseInt(quantityEdit.getText().toString()) - 1 + "");
        } catch (NumberFormatException e) {
            return;
        }
        if ("1".equals(quantityEdit.getText().toString())) {
            v.setEnabled(false);
        }
    }

    private void showBanner(ArrayList<String> images) {
        // The banner uses the full screen width and 5/9 of it as height, matching the size given
        // to bannerLayout in initViews.
        BannerView banner = new BannerView(this, images, new GoodsDetailBannerListener(this), 0,
                BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenWidth * 5 / 9);
        bannerLayout.addView(banner.getView());
    }

    @SuppressLint("StringFormatMatches")
    private void showGoodsInfo(GoodsInfoData data) {
        if (!Utils.isNull(data)) {
            showBanner(data.getShowImages());

            nameText.setText(data.getName());
            advertText.setText(data.getAdvertMessage());
            priceText.setText("￥" + Utils.formatNumber(data.getPrice(), 2));

            // The struck-through market price is hidden when it equals the selling price.
            if (data.getPrice() == data.getMarketPrice()) {
                marketPriceText.setVisibility(View.GONE);
            } else {
                marketPriceText.setVisibility(View.VISIBLE);
                marketPriceText.setText("￥" + Utils.formatNumber(data.getMarketPrice(), 2));
            }

            clientKnowText.setText(data.getClientKnow());

            // Each time string is cut at its first space, keeping only the part before it. Both
            // must contain a space, because indexOf returns -1 otherwise and substring(0, -1)
            // throws.
            validPeriodText.setText(data.getBeginTime().substring(0, data.getBeginTime().indexOf(" ")) + "至" +
                    data.getEndTime().substring(0, data.getEndTime().indexOf(" ")));

            nameText.setText(data.getName());
            infoText.setText(data.getInfo());
            storeNameText.setText(data.getStoreName());
            addressText.setText(data.getAddress());
            distanceText.setText(Utils.toKM(data.getDistance()));

            ((TextView) findViewById(R.id.store_num_text)).setText(data.getStoreGoodsNum() + "");
            ((TextView) findViewById(R.id.store_name)).setText(data.getStoreName());

            ImageLoader.getInstance().displayImage(data.getStoreImage(), (ImageView) findViewById(R.id.brand_image));

            // A null or empty list hides the other stores row; otherwise the row text shows the
            // store count.
            if (data.getOtherStores() == null || data.getOtherStores().isEmpty()) {
                otherStoresLayout.setVisibility(View.GONE);
            } else {
                otherStoresText.setText(getString(R.string.others_store, data.getOtherStores().size() + ""));
            }
            setTitleBarRightText(data.getName());
        } else {
            // Null data, including a load whose getData returned null, replaces the page with the
            // empty view and the goods_was_gotten_off message.
            showEmptyViewWithAction(getString(R.string.goods_was_gotten_off), null, null);
        }
    }

    private void readExtras() {
        storeId = getIntent().getStringExtra("storeId");
        goodsId = getIntent().getStringExtra("goodsId");
    }

    private void initViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.banner_lay);
        // The banner area is as wide as the screen and 5/9 as tall; a width of 1080 gives 600.
        ViewManager.setLayoutParams(bannerLayout, BaseApplication.getInstance().screenWidth,
                BaseApplication.getInstance().screenWidth * 5 / 9);

        nameText = (TextView) findViewById(R.id.goods_name);
        marketPriceText = (TextView) findViewById(R.id.market_price);
        priceText = (TextView) findViewById(R.id.price);
        storeNameText = (TextView) findViewById(R.id.store_name);
        addressText = (TextView) findViewById(R.id.store_address);
        distanceText = (TextView) findViewById(R.id.distance);
        clientKnowText = (TextView) findViewById(R.id.text_validperiod);
        infoText = (TextView) findViewById(R.id.goods_description);
        otherStoresText = (TextView) findViewById(R.id.other_store_text);
        validPeriodText = (TextView) findViewById(R.id.goods_validperiodtext);
        advertText = (TextView) findViewById(R.id.advert);
        phoneIcon = (IconfontView) findViewById(R.id.phone_icon);
        otherStoresLayout = (RelativeLayout) findViewById(R.id.other_stores_lay);
        detailLayout = (RelativeLayout) findViewById(R.id.goods_info_lay);
        minusButton = (RadioButton) findViewById(R.id.minus_button);
        plusButton = (RadioButton) findViewById(R.id.plus_button);
        quantityEdit = (EditText) findViewById(R.id.quantity);
        buyButton = (Button) findViewById(R.id.buy_button);

        // The brand image is a third of the screen width at a 3:2 ratio; a width of 1080 gives 360
        // by 240.
        int w = BaseApplication.getInstance().screenWidth / 3;
        int h = w * 2 / 3;
        ViewManager.setReLayoutParams((ImageView) findViewById(R.id.brand_image), w, h);

        Paint marketPricePaint = marketPriceText.getPaint();
        marketPricePaint.setAntiAlias(true);// 抗锯齿
        marketPricePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        hideTitleBar();
        initListeners();

        // The goods load starts last, after every view and listener is bound, because its result
        // fills these views.
        requestData(0);
    }

    private void initListeners() {
        buyButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        otherStoresLayout.setOnClickListener(this);
        findViewById(R.id.enter_my_lay).setOnClickListener(this);
        findViewById(R.id.go_to_location).setOnClickListener(this);
        setTitleBarClickListener(new GoodsDetailTitleBarListener(this));
    }

    private void openStore() {
        Intent intent = new Intent(this, ShopStoreDetailActivity.class);
        intent.putExtra("storeId", storeId);
        // REORDER_TO_FRONT brings an existing ShopStoreDetailActivity in the task to the front
        // instead of starting a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void openOtherStores() {
        if (!Utils.isNull(goodsInfo)) {
            ArrayList<ChooiceOtherShopData> list = goodsInfo.getOtherStores();
            if (Utils.isNull(list) || list.isEmpty()) {
                ToastUtil.show(this, R.string.no_other_stores);
                return;
            }
            Intent intent = new Intent(this, MultipleShopActivity.class);
            // The other stores list goes to MultipleShopActivity as the "shops" extra. A null or
            // empty list shows a toast instead.
            intent.putExtra("shops", list);
            startActivity(intent);
        }
    }

    private void openGoodsDetailWeb() {
        if (!Utils.isNull(goodsInfo)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("detailsHtml", goodsInfo.getImageText());
            intent.putExtra("title", goodsInfo.getName());
            IntentHelper.launchIntent(this, intent);
        }
    }

    private void increaseQuantity() {
        if (quantityEdit.getText().toString().trim().isEmpty()) return;
        try {
            // There is no upper limit. Going from 1 to 2 re-enables the minus button that
            // decreaseQuantity disabled at 1.
            quantityEdit.setText(Integer.parseInt(quantityEdit.getText().toString()) + 1 + "");
        } catch (NumberFormatException e) {
            return;
        }
        if ("2".equals(quantityEdit.getText().toString())) {
            minusButton.setEnabled(true);
        }
    }

    /**
     * Both coordinates must parse as doubles; a null or non-numeric value shows the data error.
     */
    public void openMap(GoodsInfoData data) {
        if (data == null) {
            ToastUtil.show(this, R.string.data_is_exception);
        } else {
            Intent intent = new Intent(this, MapActivity.class);
            // ChooiceShopData is an inner class, so it must be created through a ChooiceShop
            // instance.
            ChooiceShopData choiceShopData = new ChooiceShop().new ChooiceShopData();
            try {
                choiceShopData.latitudeValue = Double.parseDouble(data.getLatitudeValue());
                choiceShopData.longitudeValue = Double.parseDouble(data.getLongitudeValue());
            } catch (RuntimeException e) {
                ToastUtil.show(this, R.string.data_is_exception);
                return;
            }
            choiceShopData.contact = data.getPhone();
            choiceShopData.address = data.getAddress();
            choiceShopData.name = data.getStoreName();
            // The id comes from the intent's storeId, not from data.
            choiceShopData.id = storeId;
            intent.putExtra("storeInfo", choiceShopData);
            startActivity(intent);
        }
    }

    protected void openConfirmOrder(Object obj) {
        OrderInfo info = (OrderInfo) obj;
        // Nothing opens when the response or its data is null.
        if (Utils.isNull(info)) return;

        OrderData data = info.data;
        if (Utils.isNull(data)) return;

        Intent intent = new Intent(this, ConfirmingOrderActivity.class);
        intent.putExtra("orderData", data);
        startActivity(intent);
    }

    protected void handleGoodsInfo(Object object) {
        if (Utils.isNull(object)) return;

        // The field is set even when getData returns null; showGoodsInfo then shows the empty
        // view.
        goodsInfo = ((GoodsInfoOpenShop) object).getData();
        showGoodsInfo(goodsInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_icon:
                // goodsInfo is null until the load succeeds, so tapping the phone icon before that
                // does nothing.
                if (!Utils.isNull(goodsInfo)) {
                    DailManager.showDialog(this, goodsInfo.getPhone());
                }
                break;
            case R.id.plus_button:
                increaseQuantity();
                break;
            case R.id.minus_button:
                decreaseQuantity(v);
                break;
            case R.id.buy_button:
                // Buying needs a login first; otherwise LoginActivity opens and nothing is
                // requested.
                if (!UserInfoManager.getInstance(this).isLogin()) {
                    IntentHelper.launch(this, LoginActivity.class);
                } else if (!UserInfoManager.getInstance(this).isSiebel()) {
                    try {
                        Resources res = getResources();
                        ConfirmDialog.show(this,
                                res.getString(R.string.open_shop_binding_tips),
                                res.getString(R.string.cancel),
                                res.getString(R.string.bind_now), false,
                                new GoodsDetailBindCancelListener(this), new GoodsDetailBindConfirmListener(this));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Action 2 is the BuyNow request in onConnection.
                    requestData(2);
                }
                break;
            case R.id.other_stores_lay:
                openOtherStores();
                break;
            case R.id.goods_info_lay:
                openGoodsDetailWeb();
                break;
            case R.id.enter_my_lay:
                openStore();
                break;
            case R.id.go_to_location:
                openMap(goodsInfo);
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
                dataInfo = new HotGoodsService().getGoodsInfo(storeId, goodsId,
                        BaseApplication.getInstance().latitude, BaseApplication.getInstance().longitude);
                break;
            case 2:
                // The trimmed quantity text is sent as is; it is not checked here.
                dataInfo = new HotGoodsService().BuyNow(storeId, goodsId, quantityEdit.getText().toString().trim());
                break;
            default:
                break;
        }
        return dataInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detailgoods_items);
        readExtras();
        initViews();
    }

    @Override
    public void onProcessData(int action, Object obj) {
        // The loading dialog is dismissed before dispatch. The goods load uses codes 10 and 11,
        // and buy-now uses 12 and 13, each with its own message resource.
        LoadingDialog.dismiss();
        switch (action) {
            case 0:
                dispatchResponse(this, handler, (Response) obj, 10, 11, R.string.goods_is_not_existe);
                break;
            case 2:
                dispatchResponse(this, handler, (Response) obj, 12, 13, R.string.did_not_get_order_info);
                break;
            default:
                break;
        }
    }

}
