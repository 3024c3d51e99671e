/*
 * Checkout block for one shop. setData takes the shop's SettleOrderGroupItem, rebuilds the goods
 * rows, and shows coupon, freight and subtotal; updatePrice later rewrites freight and subtotal
 * from a priced response. Tapping the coupon line asks the hosting SettleAccountsActivity for the
 * shop's coupons, and setShopCouponInfo then offers them in a dialog whose choice goes back to
 * that activity as useCoupon or removeCoupon. setActivity must be given that activity, or coupon
 * taps and lists are ignored.
 */
package com.seldevan.mall.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.mall.pay.SettleAccountsActivity;
import com.seldevan.mall.manager.bean.OrderPriceInfo.OrderPriceData;
import com.seldevan.mall.manager.bean.SettleOrderInfo.CartPkgItem;
import com.seldevan.mall.manager.bean.SettleOrderInfo.CartPkgs;
import com.seldevan.mall.manager.bean.SettleOrderInfo.SettleOrderGroupItem;
import com.seldevan.mall.manager.bean.ShopCouponInfo;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.view.widget.dialog.ListDialog;

/** One shop's part of the checkout: its goods, its coupon (tap to choose), freight and subtotal. */
public class ShopGroupView extends LinearLayout implements View.OnClickListener {
    /**
     * The host; coupon requests go only to a SettleAccountsActivity.
     */
    private Context activity;
    /**
     * Null until setData runs, and every coupon action checks it.
     */
    private SettleOrderGroupItem group;

    public ShopGroupView(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        findViewById(R.id.shop_coupon).setOnClickListener(this);
    }

    public void setActivity(Context activity) { this.activity = activity; }

    /**
     * Lets the host find the block for a shop id; returns false before setData or for a null id.
     */
    public boolean matchesShopId(String shopId) { return group != null && shopId != null && shopId.equals(group.shopId); }

    /** The shop's group of the settle data (a SettleOrderGroupItem). */
    public void setData(Object data) {
        // Any other type throws ClassCastException here.
        group = (SettleOrderGroupItem) data;
        ((TextView) findViewById(R.id.shop_name)).setText(group.shopName);
        LinearLayout goods = (LinearLayout) findViewById(R.id.shop_goods);
        // Old rows are removed first, so calling setData again does not duplicate the goods.
        goods.removeAllViews();
        if (group.pkgs != null) for (CartPkgs pkg : group.pkgs) {
            // Packages without items are skipped.
            if (pkg.items == null) continue;
            for (CartPkgItem item : pkg.items) {
                TextView t = new TextView(getContext());
                t.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                t.setPadding(0, 4, 0, 4);
                // Prices go through AmountUtils.changeF2Y before display; each line reads name, ¥
                // price, then x quantity.
                t.setText(item.productName + "  ¥" + AmountUtils.changeF2Y(String.valueOf(item.price)) + " x" + item.quantity);
                goods.addView(t);
            }
        }
        ((TextView) findViewById(R.id.shop_coupon)).setText(group.useCoupon == null ? "优惠券：不使用" : "优惠券：" + group.useCoupon.cpnsName);
        ((TextView) findViewById(R.id.shop_freight)).setText("运费：¥" + AmountUtils.changeF2Y(String.valueOf(group.totalFreight)));
        ((TextView) findViewById(R.id.shop_total)).setText("小计：¥" + AmountUtils.changeF2Y(group.shopPayAmount));
    }

    public void updatePrice(OrderPriceData price) { updatePrice(price, false); }

    /** The shop's new amounts (withTotal: the order's pay amount is this shop's). */
    public void updatePrice(OrderPriceData price, boolean withTotal) {
        if (price == null) return;
        // The shop's own freight is used when present, otherwise the order's totalFreight.
        String freight = price.shopTotalFreight != null ? price.shopTotalFreight : price.totalFreight;
        // With withTotal, or when shopPayAmount is missing, the order's payAmount is shown; for
        // example, shopPayAmount "1000" and payAmount "1500" show the first without withTotal and
        // the second with it.
        String pay = price.shopPayAmount != null && !withTotal ? price.shopPayAmount : price.payAmount;
        ((TextView) findViewById(R.id.shop_freight)).setText("运费：¥" + AmountUtils.changeF2Y(freight));
        ((TextView) findViewById(R.id.shop_total)).setText("小计：¥" + AmountUtils.changeF2Y(pay));
    }

    /** The shop's coupons: choose one (or none). */
    public void setShopCouponInfo(final ShopCouponInfo info) {
        // Nothing is shown when there are no coupons, before setData, or when the host is not a
        // SettleAccountsActivity.
        if (info == null || info.data == null || group == null || !(activity instanceof SettleAccountsActivity)) return;
        final SettleAccountsActivity a = (SettleAccountsActivity) activity;
        // One extra slot holds the no-coupon entry; for example, 2 coupons give 3 names, with
        // index 2 as the last.
        String[] names = new String[info.data.size() + 1];
        for (int i = 0; i < info.data.size(); i++) names[i] = info.data.get(i).cpnsName;
        names[names.length - 1] = "不使用优惠券";
        new ListDialog(activity, new ListDialog.OnDialogItemClickListener() {
            public void onItemClick(DialogInterface d, int which) {
                // An index below the coupon count applies that coupon's code; the last entry
                // removes the current coupon only when one is in use.
                if (which < info.data.size()) a.useCoupon(null, group.shopId, info.data.get(which).code);
                else if (group.useCoupon != null) a.removeCoupon(null, group.shopId, group.useCoupon.code);
            }
        }, "选择优惠券", names, -1).show();
    }

    @Override
    public void onClick(View v) {
        // The coupon fetch is requested only from a SettleAccountsActivity host that is not
        // finishing, and only after setData.
        if (activity instanceof SettleAccountsActivity && group != null && !((Activity) activity).isFinishing()) {
            ((SettleAccountsActivity) activity).selectShopCoupon(group.shopId);
        }
    }
}
