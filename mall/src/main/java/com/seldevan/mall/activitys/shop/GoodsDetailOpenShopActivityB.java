/*
 * Shows one goods item of a store and lets the user buy it. The store and goods ids come from the
 * launching intent, or later from onNewIntent. Request id 0 loads the details through
 * onConnection, and id 2 places a buy-now order. onProcessData hands each response to
 * dispatchResponse together with handler: codes 10/11 for details, 12/13 for the order.
 * onGoodsInfoResult takes a details response and keeps its data in goodsInfo, which bindGoodsInfo
 * shows and the phone, map, other-stores and details-page taps read; openConfirmOrder takes an
 * order response.
 */
package com.seldevan.mall.activitys.shop;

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
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ViewManager;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.ads.BannerView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsDetailOpenShopActivityB extends BaseActivity implements View.OnClickListener {

    /**
     * Store half of the key sent with both requests; it is also forwarded to the store detail page
     * and the map.
     */
    private String storeId;
    /**
     * Goods half of that key; handleIntent compares both ids to decide whether a new intent needs
     * a reload.
     */
    private String goodsId;
    /**
     * Null until a details response with data has been bound; the taps that read it check for null
     * first, and openMap shows a data error instead.
     */
    private GoodsInfoData goodsInfo;
    private LinearLayout bannerLayout;
    private TextView nameText;
    private TextView marketPriceText;
    private TextView priceText;
    /**
     * Holds the quantity sent, trimmed, with the buy request; the stepper buttons rewrite it and
     * disable the decrease button when it reaches 1.
     */
    private EditText quantityInput;
    private TextView storeNameText;
    private TextView addressText;
    private TextView distanceText;
    private TextView clientKnowText;
    private TextView infoText;
    private TextView otherStoresText;
    private TextView saleTimeText;
    private TextView advertText;
    private IconfontView phoneIcon;
    private Button buyButton;

    private RelativeLayout otherStoresLayout;
    private RelativeLayout detailLayout;
    private RadioButton increaseButton;
    private RadioButton decreaseButton;
    /**
     * Passed to dispatchResponse with every response, so the results of both requests go through
     * it.
     */
    private Handler handler = new GoodsDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.debug(getClass(),"onCreate == B");
        setContentView(R.layout.goods_detail);
        // Must run before initViews, because initViews ends by starting the details request, which
        // reads storeId and goodsId.
        loadIntentExtras();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLog.debug(getClass(),"onNewIntent == B");
        handleIntent(intent);
    }

    /**
     * Reloads only when the new intent points at different goods. When Utils.isNull flags either
     * id, both ids are taken as they are and a reload starts anyway. Otherwise a changed store
     * replaces both ids, while the same store with other goods replaces only goodsId. E.g. store
     * "7" kept and goods "3" changed to "4" reloads store 7, goods 4; both ids unchanged starts no
     * request.
     */
    private void handleIntent(Intent intent) {
        String storeIds = intent.getStringExtra("storeId");
        String goodsIds = intent.getStringExtra("goodsId");
        if(Utils.isNull(storeIds)||Utils.isNull(goodsIds)){
            this.storeId = storeIds;
            this.goodsId = goodsIds;
            requestWithoutArgs(0);
            return;
        }

        if (!storeIds.equals(this.storeId)) {
            this.storeId = storeIds;
            this.goodsId = goodsIds;
            requestWithoutArgs(0);
        } else {
            if (!goodsIds.equals(this.goodsId)) {
                this.goodsId = goodsIds;
                requestWithoutArgs(0);
            }
        }
    }

    private void loadIntentExtras() {
        storeId = getIntent().getStringExtra("storeId");
        goodsId = getIntent().getStringExtra("goodsId");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        // Banner box spans the screen width at a 9:5 ratio, e.g. 1080 px wide gives 1080 * 5 / 9 =
        // 600 px high; showBanner builds its banner at the same size.
        ViewManager.setLayoutParams(bannerLayout, BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenWidth * 5 / 9);
        nameText = (TextView) findViewById(R.id.name);
        marketPriceText = (TextView) findViewById(R.id.market_price);
        priceText = (TextView) findViewById(R.id.price);
        storeNameText = (TextView) findViewById(R.id.store_name);
        addressText = (TextView) findViewById(R.id.address);
        distanceText = (TextView) findViewById(R.id.distance);
        clientKnowText = (TextView) findViewById(R.id.client_know);
        infoText = (TextView) findViewById(R.id.info);
        otherStoresText = (TextView) findViewById(R.id.other_stores);
        saleTimeText = (TextView) findViewById(R.id.sale_time);
        advertText = (TextView) findViewById(R.id.advert_message);
        phoneIcon = (IconfontView) findViewById(R.id.phone);
        otherStoresLayout = (RelativeLayout) findViewById(R.id.other_stores_layout);
        detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        decreaseButton = (RadioButton) findViewById(R.id.stepper_decrease);
        increaseButton = (RadioButton) findViewById(R.id.stepper_increase);
        quantityInput = (EditText) findViewById(R.id.stepper);
        buyButton = (Button) findViewById(R.id.buy_now);

        // Store logo is a third of the screen wide at 3:2, e.g. 1080 / 3 = 360 px wide by 360 * 2
        // / 3 = 240 px high.
        int width = BaseApplication.getInstance().screenWidth / 3;
        int height = width * 2 / 3;
        ImageView logo = (ImageView) findViewById(R.id.store_image);
        ViewManager.setReLayoutParams(logo, width, height);
        marketPriceText.getPaint().setAntiAlias(true);
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        hideTitleBar();
        bindListeners();
        // First details request; its result comes back to onProcessData with id 0.
        requestWithoutArgs(0);
    }

    /**
     * Every tappable view goes to onClick, which switches on the view id; the title bar gets its
     * own TitleBarListener.
     */
    private void bindListeners() {
        buyButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        otherStoresLayout.setOnClickListener(this);
        findViewById(R.id.go_store_detail_struct).setOnClickListener(this);
        findViewById(R.id.store_layout).setOnClickListener(this);
        setTitleBarClickListener(new TitleBarListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // goodsInfo stays null until the detail request succeeds, so a tap before that
                // does nothing.
                if (!Utils.isNull(goodsInfo)) {
                    DailManager.showDialog(this,goodsInfo.getPhone());
                }
                break;

            case R.id.store_layout:
                // openMap itself shows a data error while goodsInfo is still null.
                openMap(goodsInfo);
                break;

            case R.id.buy_now:
                // A user who is not logged in goes to the login page. A logged-in user for whom
                // isSiebel() is false gets a confirm dialog, whose two answers ConfirmListener and
                // CancelListener handle. Only otherwise is the order request, id 2, sent.
                if (!UserInfoManager.getInstance(this).isLogin()) {
                    IntentHelper.open(this, LoginActivity.class);
                } else {
                    if (!UserInfoManager.getInstance(this).isSiebel()) {
                        try {
                            String message = getResources().getString(R.string.account_is_not_vip);
                            String yes = getResources().getString(R.string.yes);
                            String no = getResources().getString(R.string.cancel);
                            ConfirmDialog.show(this, message, yes, no, false, new ConfirmListener(this), new CancelListener(this));
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        requestWithoutArgs(2);
                    }
                }
                break;

            case R.id.stepper_decrease:
                // The tapped view is passed so decreaseQuantity can disable it on reaching 1.
                decreaseQuantity(v);
                break;

            case R.id.stepper_increase:
                increaseQuantity();
                break;

            case R.id.other_stores_layout:
                openOtherShops();
                break;

            case R.id.detail_layout:
                openDetailsWeb();
                break;

            case R.id.go_store_detail_struct:
                openShopDetail();
                break;

            default:
                break;
        }
    }

    //去商家详情
    private void openShopDetail() {
        Intent intent = new Intent(this, ShopStoreDetailActivity.class);
        intent.putExtra("storeId", storeId);
        // REORDER_TO_FRONT brings an already running store detail page forward instead of starting
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 打开多家商家列表
     */
    private void openOtherShops() {
        if (Utils.isNull(goodsInfo))
            return;
        ArrayList<ChooiceOtherShopData> otherStores = goodsInfo.getOtherStores();
        // A null or empty list of other stores gives a toast instead of opening an empty list
        // page.
        if (Utils.isNull(otherStores) || otherStores.isEmpty()) {
            ToastUtil.show(this, R.string.no_other_store);
        } else {
            Intent intent = new Intent(this, MultipleShopActivity.class);
            // The list goes as an extra under "shops", the key MultipleShopActivity reads in
            // onCreate and onNewIntent.
            intent.putExtra("shops", otherStores);
            startActivity(intent);
        }
    }

    private void openDetailsWeb() {
        if (Utils.isNull(goodsInfo))
            return;

        Intent webPage = new Intent(this, WebActivity.class);
        webPage.putExtra("detailsHtml", goodsInfo.getImageText());
        webPage.putExtra("title", goodsInfo.getName());
        IntentHelper.openIntent(this, webPage);
    }

    /**
     * Adds one to the typed quantity. E.g. "1" becomes "2", the only step that re-enables the
     * decrease button, while "12" becomes "13" and leaves the buttons as they are.
     */
    private void increaseQuantity() {
        String quantity = quantityInput.getText().toString();
        // The quantity is an editable input: an empty field, or one that holds no whole number
        // (more digits than an int takes, or non-digits), is left as it is.
        if (quantity.trim().isEmpty()) return;
        try {
            quantityInput.setText(String.valueOf(Integer.parseInt(quantity) + 1));
        } catch (NumberFormatException e) {
            return;
        }
        if ("2".equals(quantityInput.getText().toString())) {//从1加到2时重新启用减少按钮
            decreaseButton.setEnabled(true);
        }
    }

    /**
     * Subtracts one. E.g. "2" becomes "1" and disables the tapped decrease button, so further taps
     * cannot lower it, while "3" becomes "2" with no change to the buttons. Empty or non-numeric
     * text is left alone, as in increaseQuantity.
     */
    private void decreaseQuantity(View v) {
        String quantity = quantityInput.getText().toString();
        if (quantity.trim().isEmpty()) return;
        try {
            quantityInput.setText(String.valueOf(Integer.parseInt(quantity) - 1));
        } catch (NumberFormatException e) {
            return;
        }
        if ("1".equals(quantityInput.getText().toString())) {//最少1
            v.setEnabled(false);
        }
    }

    /**
     * 打开地图
     */
    public void openMap(GoodsInfoData goodsInfo) {
        // The map page needs numeric coordinates, so both a missing details object and an
        // unparsable coordinate end in the same data-error toast.
        if (goodsInfo == null) {
            ToastUtil.show(this, R.string.err_data);
            return;
        }

        Intent intent = new Intent(this, MapActivity.class);
        // ChooiceShopData is an inner class of ChooiceShop, so an outer instance is created just
        // to construct it. It carries the store to MapActivity under "storeInfo", where its
        // coordinates place the marker and the camera.
        ChooiceShopData storeInfo = new ChooiceShop().new ChooiceShopData();
        // parseDouble throws on a null or non-numeric coordinate string from the details, which
        // shows the data error instead.
        try {
            storeInfo.latitudeValue = Double.parseDouble(goodsInfo.getLatitudeValue());
            storeInfo.longitudeValue = Double.parseDouble(goodsInfo.getLongitudeValue());
        } catch (RuntimeException e) {
            ToastUtil.show(this, R.string.err_data);
            return;
        }
        storeInfo.contact = goodsInfo.getPhone();
        storeInfo.address = goodsInfo.getAddress();
        storeInfo.name = goodsInfo.getStoreName();
        // The id comes from this page's storeId, not from the details, and MapActivity uses it to
        // open the store detail page.
        storeInfo.id = storeId;
        intent.putExtra("storeInfo", storeInfo);
        startActivity(intent);
    }

    @Override
    public void onProcessData(int id, Object response) {
        // The loading dialog is dismissed for every response id, before the response is
        // dispatched.
        LoadingDialog.dismiss();
        switch (id) {
            case 0:
                Response rsp = (Response) response;
                dispatchResponse(this, handler, rsp, 10, 11, R.string.getting_goods_details);
                break;

            case 2:
                Response response1 = (Response) response;
                dispatchResponse(this, handler, response1, 12, 13, R.string.creating_order);
                break;

            default:
                break;
        }
    }

    @Override
    public Object onConnection(int id, Object... parameters) throws VNullPointerException {
        // Stays null for any id other than 0 and 2.
        Response result = null;
        // 0：获取商品详情；2：立即购买
        switch (id) {
            case 0:
                // The details request sends the latitude and longitude held by BaseApplication
                // along with the two ids.
                result = new HotGoodsService().getGoodsInfo(storeId, goodsId, BaseApplication.getInstance().latitude, BaseApplication.getInstance().longitude);
                break;

            case 2:
                // Quantity is read from the input when the request is built, so whatever the
                // stepper or the user left there is what gets ordered.
                result = new HotGoodsService().BuyNow(storeId, goodsId, quantityInput.getText().toString().trim());
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * 立即购买返回订单后，跳转确认订单页面
     */
    protected void openConfirmOrder(Object response) {
        // A null order response, or one without data, is ignored and nothing opens.
        OrderInfo rsp = (OrderInfo) response;
        if(Utils.isNull(rsp)) return;
        OrderData orderData = rsp.data;
        if(Utils.isNull(orderData)) return;
        Intent intent = new Intent(this, ConfirmingOrderActivity.class);
        intent.putExtra("orderData", orderData);
        startActivity(intent);
    }

    /**
     * 商品详情查询结果，刷新页面
     */
    protected void onGoodsInfoResult(Object response) {
        // A null response leaves the page as it was. A response with no data sets goodsInfo to
        // null, and bindGoodsInfo then shows the empty view.
        if(Utils.isNull(response))return;
        goodsInfo = ((GoodsInfoOpenShop) response).getData();
        bindGoodsInfo(goodsInfo);
    }

    private void bindGoodsInfo(GoodsInfoData goodsInfo) {

        if(!Utils.isNull(goodsInfo)){
            showBanner(goodsInfo.getShowImages());
            nameText.setText(goodsInfo.getName());
            advertText.setText(goodsInfo.getAdvertMessage());
            priceText.setText("￥" + Utils.formatNumber(goodsInfo.getPrice(), 2));
            // The market price is shown only when it differs from the selling price under ==;
            // equal values hide it.
            if(goodsInfo.getPrice() == goodsInfo.getMarketPrice()){
                marketPriceText.setVisibility(View.GONE);
            }else{
                marketPriceText.setVisibility(View.VISIBLE);
                marketPriceText.setText("￥" + Utils.formatNumber(goodsInfo.getMarketPrice(), 2));
            }
            clientKnowText.setText(goodsInfo.getClientKnow());
            // Sale period keeps the text before the first space of the begin and end times and
            // joins them with 至, e.g. begin "A 10:00" and end "B 22:00" give "A至B".
            saleTimeText.setText(goodsInfo.getBeginTime().substring(0, goodsInfo.getBeginTime().indexOf(" ")) + "至" + goodsInfo.getEndTime().substring(0, goodsInfo.getEndTime().indexOf(" ")));
            nameText.setText(goodsInfo.getName());
            infoText.setText(goodsInfo.getInfo());
            storeNameText.setText(goodsInfo.getStoreName());
            addressText.setText(goodsInfo.getAddress());
            distanceText.setText(Utils.toKM(goodsInfo.getDistance()));
            TextView goodsNumText = (TextView) findViewById(R.id.store_goods_num);
            // Concatenating with "" makes a String, so setText never receives a bare int, which it
            // would treat as a resource id.
            goodsNumText.setText(goodsInfo.getStoreGoodsNum() + "");
            TextView storeNameView = (TextView) findViewById(R.id.store_name);
            storeNameView.setText(goodsInfo.getStoreName());

            // 店铺图片
            ImageView iv_storeImage = (ImageView) findViewById(R.id.store_image);
            // ImageLoader loads the store image into the logo view sized in initViews, without
            // blocking this method.
            ImageLoader.getInstance().displayImage(goodsInfo.getStoreImage(), iv_storeImage);

            if (goodsInfo.getOtherStores() != null && !goodsInfo.getOtherStores().isEmpty()) {
                // The label shows the number of other stores through the fomat_stores format, e.g.
                // three stores are passed as "3".
                otherStoresText.setText(getString(R.string.fomat_stores, goodsInfo.getOtherStores().size() + ""));
                // Shown again where the goods of an earlier load (before a new intent) had none and hid it.
                otherStoresLayout.setVisibility(View.VISIBLE);
            } else {
                otherStoresLayout.setVisibility(View.GONE);
            }
            setTitleBarRightText(goodsInfo.getName());

        }else{
            // goodsInfo is null here, so the phone, details-page and other-stores taps do nothing,
            // and the map tap shows a data error.
            showEmptyView(getString(R.string.no_goods_info),null,null);
        }
    }

    /**
     * Replaces the banner of an earlier load (a reload after a new intent) with a new banner view.
     */
    private void showBanner(ArrayList<String> bannerData) {
        BannerView adView = new BannerView(this, bannerData,
                new BannerItemListener(this), 0,
                BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenWidth * 5 / 9);
        bannerLayout.removeAllViews();
        bannerLayout.addView(adView.getView());
    }
}
