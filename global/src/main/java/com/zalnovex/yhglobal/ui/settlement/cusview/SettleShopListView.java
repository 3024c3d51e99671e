/*
 * Renders the checkout's per-shop groups as a list, one row per SettlementEntity.GroupsBean, with
 * the row layout chosen by checkOutType: values 2 and 4 get the presale layout, and 1, 3 and 5 get
 * the regular one. The host sets checkOutType and buyType, then passes groups to setData, which
 * refills the shopItems list that the inner ShopAdapter reads on every bind. Binding a row builds
 * fresh product adapters from the group, and promotion adapters for regular rows. Tapping a row's
 * coupon area opens UseCouponActivity through the hosting SettlementActivity with request code
 * TO_USECOUPON. While binding, the adapter also records the presale balance into lastMoney and the
 * typed presale phone into its own phone field, which the host reads back through getLastMoney and
 * getPreSalePhone.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.commonwidget.NoScrollListview;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.UseCouponActivity;
import com.zalnovex.yhglobal.ui.settlement.adapter.PrivilegeAdapter;
import com.zalnovex.yhglobal.ui.settlement.adapter.SettleShopProductAdapter;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SettleShopListView extends LinearLayout {

    private NoScrollListview shopList;
    private ShopAdapter shopAdapter;

    /**
     * Sent unchanged as the "buyType" extra whenever the coupon screen is opened; it stays "2"
     * until setBuyType is called.
     */
    String buyType="2";
    /**
     * Selects the row layout in ShopAdapter.getView and is also handed to every
     * SettleShopProductAdapter; the default 1 picks the regular layout. Set it before setData so
     * the rebind that setData triggers uses the new value.
     */
    int checkOutType = 1;
    /**
     * Owned by this view and read directly by ShopAdapter; setData replaces its contents rather
     * than the reference, so the adapter always reads the current groups.
     */
    private ArrayList<SettlementEntity.GroupsBean> shopItems = new ArrayList<>();
    /**
     * Request code passed when opening UseCouponActivity, so the result of the coupon screen can
     * be told apart from other results returned to the activity.
     */
    public static final int TO_USECOUPON=992;
    /**
     * Overwritten by getView each time a presale row is bound, so it holds the lastMoney of the
     * most recently bound presale group, or whatever setLastMoney last received.
     */
    private long lastMoney;

    public SettleShopListView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one used when this view is declared in XML; it inflates
     * the inner layout so that settle_shop_list exists by the time onFinishInflate looks it up.
     */
    public SettleShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_settle_shop_list, this);
    }

    public SettleShopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }


    /**
     * Empties shopItems and copies every group from the argument into it, then makes the adapter
     * rebind all rows. The adapter is created in onFinishInflate, so this may only be called once
     * the view has been inflated from XML.
     */
    public void setData(List<SettlementEntity.GroupsBean> shopItems) {
        if (this.shopItems != null && this.shopItems.size() > 0) {
            this.shopItems.clear();
        }
        this.shopItems.addAll(shopItems);
        shopAdapter.notifyDataSetChanged();
    }

    public void setCheckOutType(int checkOutType) {
        this.checkOutType = checkOutType;
    }


    /**
     * Returns the trimmed text last typed into a presale deposit row's phone field, or an empty
     * string if nothing has been typed.
     */
    public String getPreSalePhone(){
        return shopAdapter.getPreSalePhone();
    }

    public long getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(long lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children exist, so settle_shop_list can be found here; the adapter is
        // created once and reused by every later setData.
        super.onFinishInflate();
        shopList = (NoScrollListview) findViewById(R.id.settle_shop_list);
        shopList.setFocusable(false);
        shopAdapter = new ShopAdapter();
        shopList.setAdapter(shopAdapter);
    }

    /**
     * Adapter over the outer shopItems list; a position indexes straight into it, and getItemId
     * returns the position itself.
     */
    private class ShopAdapter extends BaseAdapter {
        /**
         * Latest trimmed text from the presale phone field, kept in the adapter so the value can
         * be read without reaching into a row view.
         */
        private String phone="";
        @Override
        public int getCount() {
            return shopItems != null ? shopItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return shopItems != null ? shopItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        /**
         * Reuses convertView when one is given and takes its ViewHolder from the tag; otherwise it
         * inflates the layout for the current checkOutType and caches the child views in a new
         * ViewHolder. A checkOutType outside 1 to 5 matches no case, and convertView is returned
         * as it came in.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            switch (checkOutType) {
                // Types 2 and 4 share the presale row layout; the inner switch below then shows
                // either the deposit-plus-balance block or the full-payment block.
                case 2://预售布局
                case 4:
                    ViewHolder preViewHolder;
                    if (convertView == null) {
                        convertView = View.inflate(getContext(), R.layout.view_settle_shop_pre, null);
                        preViewHolder = new ViewHolder();
                        preViewHolder.settle_shop_product_list_pre = (NoScrollListview) convertView.findViewById(R.id.settle_shop_product_list_pre);
                        preViewHolder.settle_shop_product_list_pre.setFocusable(false);
                        preViewHolder.settle_shop_product_list_pre.setVisibility(View.VISIBLE);
                        preViewHolder.settle_shop_freight_pre_all = (TextView) convertView.findViewById(R.id.settle_shop_freight_pre_all);
                        preViewHolder.settle_shop_freight_pre_part = (TextView) convertView.findViewById(R.id.settle_shop_freight_pre_part);
                        preViewHolder.settle_shop_total_pre = (TextView) convertView.findViewById(R.id.settle_shop_total_pre);
                        preViewHolder.settle_shop_name_pre = (TextView) convertView.findViewById(R.id.settle_shop_name_pre);
                        preViewHolder.tv_premoney = (TextView) convertView.findViewById(R.id.tv_premoney);
                        preViewHolder.tv_lastmoney = (TextView) convertView.findViewById(R.id.tv_lastmoney);
                        preViewHolder.et_pre_phone = (EditText) convertView.findViewById(R.id.et_pre_phone);
                        preViewHolder.ll_pre_all = (LinearLayout) convertView.findViewById(R.id.ll_pre_all);
                        preViewHolder.ll_pre_part = (LinearLayout) convertView.findViewById(R.id.ll_pre_part);
                        preViewHolder.settle_shop_coupon_pre=(RelativeLayout)convertView.findViewById(R.id.settle_shop_coupon_pre);
                        convertView.setTag(preViewHolder);
                    } else {
                        preViewHolder = (ViewHolder) convertView.getTag();
                    }

                    preViewHolder.settle_shop_name_pre.setText(shopItems.get(position).shopName);

                    // A fresh product adapter is built on every bind, so the nested list shows
                    // this group's products even when the row view was recycled from another
                    // position.
                    SettleShopProductAdapter preAdapter = new SettleShopProductAdapter(getContext(), checkOutType);
                    preAdapter.setData(shopItems.get(position).products);
                    preViewHolder.settle_shop_product_list_pre.setAdapter(preAdapter);
                    // Copies this group's balance to the outer view; with several presale rows,
                    // the value from the last row bound is the one kept.
                    setLastMoney(shopItems.get(position).lastMoney);
                    switch (checkOutType) {
                        case 2://定金+尾款
                            // Deposit plus balance: shows the deposit and balance block with the
                            // phone field, and hides the full-payment totals and the coupon row.
                            preViewHolder.ll_pre_part.setVisibility(VISIBLE);
                            preViewHolder.ll_pre_all.setVisibility(GONE);
                            preViewHolder.settle_shop_coupon_pre.setVisibility(GONE);

                            // Freight, deposit and balance are each formatted by
                            // FormatUtil.changeF2Y and prefixed with the currency sign or a label.
                            preViewHolder.settle_shop_freight_pre_part.setText("¥" + FormatUtil.changeF2Y(shopItems.get(position).totalFreight));

                            preViewHolder.tv_premoney.setText("定金¥" + FormatUtil.changeF2Y(shopItems.get(position).preMoney));
                            preViewHolder.tv_lastmoney.setText("尾款¥" + FormatUtil.changeF2Y(shopItems.get(position).lastMoney));
                            // Each text change stores the trimmed field text in the adapter's
                            // phone; for example, typing "  12 " stores "12", which
                            // getPreSalePhone then returns.
                            preViewHolder.et_pre_phone.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    setPreSalePhone(s.toString().trim());
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            break;
                        case 4://全款
                            // Full payment: hides the deposit block and shows the freight, the
                            // goods total and the coupon row.
                            preViewHolder.ll_pre_part.setVisibility(GONE);
                            preViewHolder.ll_pre_all.setVisibility(VISIBLE);
                            preViewHolder.settle_shop_coupon_pre.setVisibility(VISIBLE);

                            preViewHolder.settle_shop_freight_pre_all.setText("运费：¥" + FormatUtil.changeF2Y( shopItems.get(position).totalFreight));
                            preViewHolder.settle_shop_total_pre.setText("商品合计：¥" + FormatUtil.changeF2Y(shopItems.get(position).totalPrice));

                            break;
                    }
                    // Attached for both presale types, though for type 2 the coupon row was set to
                    // GONE above and so cannot be tapped.
                    preViewHolder.settle_shop_coupon_pre.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The final position is captured so each row's listener reads its own
                            // group, sending its shopId, the current buyType and its useCoupon,
                            // which may be null. The cast requires this view to sit inside a
                            // SettlementActivity, whose startActivityForResult overload takes a
                            // class, a bundle and a request code.
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", shopItems.get(position).shopId);
                            bundle.putString("buyType", buyType);
                            bundle.putSerializable("usecoupon", shopItems.get(position).useCoupon);
                            ((SettlementActivity)getContext()).startActivityForResult(UseCouponActivity.class,bundle,TO_USECOUPON);
                        }
                    });
                    break;
                // Types 1, 3 and 5 share the regular row, which adds a promotions list and shows
                // the name of the coupon in use.
                case 1:
                case 3:
                case 5:
                    ViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = View.inflate(getContext(), R.layout.view_settle_shop, null);
                        viewHolder = new ViewHolder();
                        viewHolder.settle_shop_product_list = (NoScrollListview) convertView.findViewById(R.id.settle_shop_product_list);
                        viewHolder.settle_shop_product_list.setFocusable(false);
                        viewHolder.settle_shop_product_list.setVisibility(View.VISIBLE);
                        viewHolder.settle_shop_privilege_list = (NoScrollListview) convertView.findViewById(R.id.settle_shop_privilege_list);
                        viewHolder.settle_shop_privilege_list.setFocusable(false);
                        viewHolder.settle_shop_privilege_list.setVisibility(View.VISIBLE);
                        viewHolder.settle_shop_coupon = (RelativeLayout) convertView.findViewById(R.id.settle_shop_coupon);

                        viewHolder.settle_shop_freight = (TextView) convertView.findViewById(R.id.settle_shop_freight);
                        viewHolder.settle_shop_total = (TextView) convertView.findViewById(R.id.settle_shop_total);
                        viewHolder.settle_shop_name = (TextView) convertView.findViewById(R.id.settle_shop_name);
                        viewHolder.settle_coupon_using = (TextView) convertView.findViewById(R.id.settle_coupon_using);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    viewHolder.settle_shop_name.setText(shopItems.get(position).shopName);

                    // Set to an empty string when no coupon is in use, since a recycled row could
                    // otherwise keep the previous group's coupon name.
                    if(shopItems.get(position).useCoupon!=null){
                        viewHolder.settle_coupon_using.setText(shopItems.get(position).useCoupon.cpnsName);
                    }else{
                        viewHolder.settle_coupon_using.setText("");
                    }

                    viewHolder.settle_shop_freight.setText("运费：¥" + FormatUtil.changeF2Y(shopItems.get(position).totalFreight));
                    viewHolder.settle_shop_total.setText("商品合计：¥" + FormatUtil.changeF2Y(shopItems.get(position).totalPrice));
                    // Product and promotion adapters are rebuilt on every bind from this group's
                    // products and promotions lists.
                    SettleShopProductAdapter adapter = new SettleShopProductAdapter(getContext(), checkOutType);
                    adapter.setData(shopItems.get(position).products);
                    viewHolder.settle_shop_product_list.setAdapter(adapter);
                    PrivilegeAdapter privilegeAdapter = new PrivilegeAdapter(getContext());
                    privilegeAdapter.setData(shopItems.get(position).promotions);
                    viewHolder.settle_shop_privilege_list.setAdapter(privilegeAdapter);
                    // Same coupon launch as the presale branch, using the same extras and request
                    // code.
                    viewHolder.settle_shop_coupon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", shopItems.get(position).shopId);
                            bundle.putString("buyType", buyType);
                            bundle.putSerializable("usecoupon", shopItems.get(position).useCoupon);
                            ((SettlementActivity)getContext()).startActivityForResult(UseCouponActivity.class,bundle,TO_USECOUPON);
                        }
                    });
                    break;
            }

            return convertView;
        }
        public void setPreSalePhone(String preSalePhone){
            phone=preSalePhone;
        }
        public String getPreSalePhone(){
            return phone;
        }
        /**
         * One holder class serves both row layouts; each branch of getView fills only the fields
         * of the layout it inflated and leaves the rest null.
         */
        private class ViewHolder {
            NoScrollListview settle_shop_product_list;
            NoScrollListview settle_shop_privilege_list;
            RelativeLayout settle_shop_coupon;
            TextView settle_shop_freight;
            TextView settle_shop_total;
            TextView settle_shop_name;

            TextView settle_shop_freight_pre_all;
            TextView settle_shop_freight_pre_part;
            TextView settle_shop_total_pre;
            TextView settle_shop_name_pre;
            NoScrollListview settle_shop_product_list_pre;
            TextView tv_premoney;
            TextView tv_lastmoney;
            EditText et_pre_phone;
            LinearLayout ll_pre_part;
            LinearLayout ll_pre_all;
            TextView settle_coupon_using;
            RelativeLayout settle_shop_coupon_pre;
        }
    }
}
