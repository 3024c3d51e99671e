/*
 * Loads one product's detail over the network, then fills the screen from the returned
 * GlobalGoodsDetail and keeps it in mDetail. The add-to-cart, buy-now and all-comments actions
 * read mDetail and do nothing while it is null. All three requests (detail, add, buy) come back
 * through onProcessData, which tells them apart by the action code. Cart and order actions first
 * send a logged-out user to the login screen.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.LoginManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.manager.bean.product.ProductDetail;
import com.zalnovex.yhfreshmarket.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhfreshmarket.ui.widget.layout.CommentView;
import com.zalnovex.yhfreshmarket.manager.bean.product.goods.GlobalGoodsDetail;
import com.zalnovex.yhfreshmarket.manager.presenter.CartPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.ProductDetailPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.SettleActivity;
import com.zalnovex.yhfreshmarket.ui.activity.cart.CartActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

/** One product ("key_product_id", else "key_goods_id" / "key_product_bn"): picture, name, prices, stock, shop, gifts, the first
 * comments (CommentView; all of them in CommentsActivity); add to cart or buy now. */
public class ProductDetailActivity extends BaseActivity {
    public static final String KEY_PRODUCT_ID = "key_product_id", KEY_GOODS_ID = "key_goods_id", KEY_PRODUCT_BN = "key_product_bn",
            KEY_IMAGEURL = "key_imageurl";
    /**
     * Action codes passed to connectionWithProgress and handed back to onProcessData. Both order
     * and onProcessData test only for ACTION_DETAIL and ACTION_ADD, so any other code is treated
     * as buy-now.
     */
    private static final int ACTION_DETAIL = 1, ACTION_ADD = 2, ACTION_BUY = 3;
    /**
     * Set only by show. It stays null until the detail response arrives, and becomes null again if
     * a response carries no data.
     */
    private GlobalGoodsDetail mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initTopBarLeftButton();
        setTopBarTitle(R.string.product_detail_title);
        // The image URL from the intent is shown at once. show later replaces it with the server's
        // image for this product.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra(KEY_IMAGEURL), (ImageView) findViewById(R.id.detail_image),
                ImageLoaderManager.getInstance().getOption(-1));
        findViewById(R.id.detail_add_cart).setOnClickListener(v -> order(ACTION_ADD));
        findViewById(R.id.detail_buy_now).setOnClickListener(v -> order(ACTION_BUY));
        findViewById(R.id.detail_all_comments).setOnClickListener(v -> {
            if (mDetail != null) startActivity(new Intent(this, CommentsActivity.class).putExtra(CommentsActivity.KEY_GOOD_ID, String.valueOf(mDetail.goodsId)));
        });
        // gifts returns an empty list for a null mDetail, so a tap before loading opens
        // GiftsActivity with no gifts.
        findViewById(R.id.detail_gifts).setOnClickListener(v -> startActivity(new Intent(this, GiftsActivity.class).putExtra("GIFTS_LIST", gifts(mDetail))));
        findViewById(R.id.detail_cart).setOnClickListener(v -> {
            if (needLogin(LoginManager.CART_REQUEST_CODE)) return;
            startActivity(new Intent(this, CartActivity.class));
        });
        // All three intent extras are passed, and any that are missing go as null.
        connectionWithProgress(ACTION_DETAIL, ProductDetailPresenter.getProductDetailNetTask(this, getIntent().getStringExtra(KEY_PRODUCT_ID),
                getIntent().getStringExtra(KEY_GOODS_ID), getIntent().getStringExtra(KEY_PRODUCT_BN), null));
    }

    /**
     * Returns true when it has started the login screen, and the caller must then stop. The
     * request code travels as an extra, not through startActivityForResult, so no result comes
     * back to this activity.
     */
    private boolean needLogin(int requestCode) {
        if (UserInfoManager.getInstance().isLogin()) return false;
        startActivity(new Intent(this, LoginActivity.class).putExtra(LoginManager.REQUESTCODE, requestCode));
        return true;
    }

    private void order(int action) {
        if (mDetail == null || needLogin(LoginManager.FRAMEWORK_REQUEST_CODE)) return;
        String id = String.valueOf(mDetail.productId);
        // The quantity is always 1, and the request uses productId rather than goodsId.
        connectionWithProgress(action, action == ACTION_ADD ? CartPresenter.getAdd2CartTask(id, 1) : CartPresenter.getBuynowTask(id, 1));
    }

    @Override
    public void onProcessData(int action, Response data) {
        // The progress is dismissed before the success check, so it also closes on errors.
        dismissLodingProgress();
        VerificationUtil.checkResponse(data, this);
        if (!data.isSuccess()) {
            showShortToast(data.getErrorMessage());
            return;
        }
        // The cast depends on the detail task returning a ProductDetail response.
        if (action == ACTION_DETAIL) show(((ProductDetail) data).data);
        else if (action == ACTION_ADD) {
            showShortToast(R.string.add_cart_success);
            // After a successful add, the cart is requested again. A successful buy-now instead
            // opens SettleActivity in direct mode.
            CartManager.getInstance().startRequestCart();
        } else startActivity(new Intent(this, SettleActivity.class).putExtra(SettleActivity.BUY_TYPE, "direct"));
    }

    /** The gifts of the product's promotions (for GiftsActivity). */
    private static java.util.ArrayList<SkuPromotionActivity.Gifts> gifts(GlobalGoodsDetail d) {
        java.util.ArrayList<SkuPromotionActivity.Gifts> r = new java.util.ArrayList<>();
        if (d != null && d.promotionActivities != null) for (SkuPromotionActivity a : d.promotionActivities) if (a.gifts != null) r.addAll(a.gifts);
        return r;
    }

    private void show(GlobalGoodsDetail d) {
        mDetail = d;
        // A null detail leaves the views unchanged but clears mDetail, which disables the order
        // actions again.
        if (d == null) return;
        TextView mk = (TextView) findViewById(R.id.detail_mkprice);
        // The crossed price shows only when it is higher. For example, crossedPrice 1500 against
        // unCrossedPrice 1200 shows the crossed price, while equal values show an empty text.
        mk.setText(d.crossedPrice > d.unCrossedPrice ? "￥" + FormatUtil.changeF2Y(d.crossedPrice) : "");
        // setFlags replaces every paint flag, so anti-aliasing has to be set again together with
        // the strike-through.
        mk.getPaint().setFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG | android.graphics.Paint.ANTI_ALIAS_FLAG);
        ((TextView) findViewById(R.id.detail_shop)).setText(d.shopName + (d.produceCountry == null || d.produceCountry.isEmpty() ? "" : " · " + d.produceCountry));
        ((TextView) findViewById(R.id.detail_spec)).setText(d.productSpecText);
        findViewById(R.id.detail_gifts).setVisibility(gifts(d).isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        ((TextView) findViewById(R.id.detail_comment_count)).setText(getString(R.string.detail_comments, d.commentCount));
        android.widget.LinearLayout list = (android.widget.LinearLayout) findViewById(R.id.detail_comments);
        // Views from an earlier show are cleared so comments are not added twice.
        list.removeAllViews();
        if (d.comments != null) for (CommentData c : d.comments) {
            CommentView v = new CommentView(this);
            v.setCommentData(c);
            list.addView(v);
        }
        // An empty or null product image falls back to the goods image. The name below and the
        // price follow the same fallback pattern.
        String img = d.productImageUrl != null && !d.productImageUrl.isEmpty() ? d.productImageUrl : d.goodsImageUrl;
        ImageLoader.getInstance().displayImage(img, (ImageView) findViewById(R.id.detail_image), ImageLoaderManager.getInstance().getOption(-1));
        ((TextView) findViewById(R.id.detail_name)).setText(d.productName != null && !d.productName.isEmpty() ? d.productName : d.goodsName);
        ((TextView) findViewById(R.id.detail_price)).setText("￥" + (d.payPriceYuan != null && !d.payPriceYuan.isEmpty() ? d.payPriceYuan : FormatUtil.changeF2Y(d.unCrossedPrice)));
        ((TextView) findViewById(R.id.detail_brief)).setText(d.brief);
        ((TextView) findViewById(R.id.detail_store)).setText(d.store > 0 ? getString(R.string.detail_in_store) : getString(R.string.detail_no_store));
        // Both buttons need stock above zero and marketable. For example, store 0 with marketable
        // true disables both buttons.
        findViewById(R.id.detail_add_cart).setEnabled(d.store > 0 && d.marketable);
        findViewById(R.id.detail_buy_now).setEnabled(d.store > 0 && d.marketable);
    }

    @Override
    public String getNetworkTag() { return ProductDetailActivity.class.getName(); }
}
