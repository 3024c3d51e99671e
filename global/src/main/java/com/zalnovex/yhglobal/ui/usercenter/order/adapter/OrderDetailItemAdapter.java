/*
 * Binds each item of an order into a row: name, quantity, tax, either weight-based or spec-based
 * pricing, image, gift marker, and order-level badges. Each bind reads two pieces of state:
 * dataList supplies the fields for that row, and entity supplies the order's bizType, viewStatus
 * and extStatus. For that reason, setEntity must be called before the first bind. Neither setter
 * refreshes the list, so callers must notify the adapter after setting data. Tapping a row starts
 * ProductDetailActivity with that item's productId and goodsId.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.order.OrderDetailEntity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OrderDetailItemAdapter extends RecyclerView.Adapter<OrderDetailItemAdapter.OrderDetailViewHolder>{

    private Context mContext;
    /**
     * Order-wide data read on every bind for the type tag and group icon. It is dereferenced
     * without a null check, so it must be set before any row is bound.
     */
    private OrderDetailEntity entity;
    /**
     * Starts empty, so getItemCount returns 0 until setDataList supplies rows.
     */
    private ArrayList<OrderDetailEntity.OrderItemsListBean> dataList = new ArrayList<OrderDetailEntity.OrderItemsListBean>();

    public void setEntity(OrderDetailEntity entity) {
        this.entity = entity;
    }

    /**
     * Swaps in the list reference without notifying, so the caller must trigger the refresh.
     * Passing null makes getItemCount return 0.
     */
    public void setDataList(ArrayList<OrderDetailEntity.OrderItemsListBean> dataList) {
        this.dataList = dataList;
    }

    public OrderDetailItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        OrderDetailViewHolder holder = new OrderDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_order_detail_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, final int position) {
        holder.goodsName.setText(dataList.get(position).name);
        // A buyNum of 3 shows as "x3". Zero or a negative count hides the quantity view.
        if (dataList.get(position).buyNum > 0) {
            holder.goodsNumber.setVisibility(View.VISIBLE);
            holder.goodsNumber.setText("x" + dataList.get(position).buyNum);
        } else {
            holder.goodsNumber.setVisibility(View.GONE);
        }

        // Only rows after the first get a top divider, so the list does not open with a line.
        if (position > 0) {
            holder.top_line.setVisibility(View.VISIBLE);
        } else {
            holder.top_line.setVisibility(View.GONE);
        }

        // Any nonzero taxAmount, negative included, shows the tax text. Zero hides it.
        if (dataList.get(position).taxAmount != 0) {
            holder.itemTraiff.setVisibility(View.VISIBLE);
            holder.itemTraiff.setText("税费 ¥"+ FormatUtil.changeF2Y(dataList.get(position).taxAmount));
        } else {
            holder.itemTraiff.setVisibility(View.GONE);
        }
        // All three spec and unit-price views are reset to GONE first because holders are
        // recycled. The branch below then shows only the ones that fit this item.
        holder.goodsSpec.setVisibility(View.GONE);
        holder.bulkGoodsSpec.setVisibility(View.GONE);
        holder.goodsUnitPrice.setVisibility(View.GONE);
        // Items whose catchWeightInd is "Y" are priced by weight. The spec shows xinWeight, the
        // unit price shows weightUnitPrice plus "/" and weightUnit when a unit is set, and the
        // main price is weightSalePrice. Every other item shows specText and unCrossedPrice.
        if ("Y".equals(dataList.get(position).catchWeightInd)) {
            holder.bulkGoodsSpec.setText("规格：" + dataList.get(position).xinWeight);
            holder.goodsUnitPrice.setText("单价：¥" + FormatUtil.changeF2Y(dataList.get(position).weightUnitPrice) + (Utils.isNull(dataList.get(position).weightUnit)? "" : "/" + dataList.get(position).weightUnit));
            holder.bulkGoodsSpec.setVisibility(View.VISIBLE);
            holder.goodsUnitPrice.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText("¥" + FormatUtil.changeF2Y(dataList.get(position).weightSalePrice));
        } else {
            holder.goodsSpec.setText(dataList.get(position).specText);
            holder.goodsSpec.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText("¥" + FormatUtil.changeF2Y(dataList.get(position).unCrossedPrice));
        }

        // Only a positive crossedPrice writes the text and sets the strike-through flag. Zero or a
        // negative value leaves the previous text on the recycled view.
        if (!(dataList.get(position).crossedPrice == 0) && dataList.get(position).crossedPrice > 0) {
            holder.mktPrice.setVisibility(View.GONE);
            holder.mktPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mktPrice.setText("¥" + FormatUtil.changeF2Y(dataList.get(position).crossedPrice));
        } else {
            holder.mktPrice.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(dataList.get(position).imageUrl).into(holder.itemGoodsImage);
        // Any itemType other than "product", null included, shows the gift marker.
        if ("product".equals(dataList.get(position).itemType)) {
            holder.itemGoodsGift.setVisibility(View.GONE);
        } else {
            holder.itemGoodsGift.setVisibility(View.VISIBLE);
        }
        // The group state icon applies only to the first row of a bizType 1 order. Its image
        // depends on viewStatus, and for "paid" also on extStatus. Any status not listed here
        // hides the icon.
        if (entity.bizType == 1 && position == 0) {// 拼团商品
            holder.group_state_icon.setVisibility(View.VISIBLE);
            if ("finish_send_goods".equals(entity.viewStatus) || "finish_sign".equals(entity.viewStatus)
                    || "trade_success".equals(entity.viewStatus) || "wait_self_take".equals(entity.viewStatus)) {// 已发货、已签收、交易成功或待自提
                holder.group_state_icon.setImageResource(R.drawable.verify_ok_icon);
            } else if ("paid".equals(entity.viewStatus)) {// 待发货
                // Within "paid", GROUP_FAIL shows the fail icon and GROUP_WAIT hides the icon. Any
                // other extStatus, null included, shows the OK icon.
                if ("GROUP_FAIL".equals(entity.extStatus)) {
                    holder.group_state_icon.setImageResource(R.drawable.group_fail_icon);
                } else if ("GROUP_WAIT".equals(entity.extStatus)) {
                    holder.group_state_icon.setVisibility(View.GONE);
                } else {
                    holder.group_state_icon.setImageResource(R.drawable.verify_ok_icon);
                }

            } else if ("canceling".equals(entity.viewStatus)) {// 拼团关闭
                holder.group_state_icon.setImageResource(R.drawable.group_fail_icon);
            } else {
                holder.group_state_icon.setVisibility(View.GONE);
            }
        } else {
            holder.group_state_icon.setVisibility(View.GONE);
        }

        // The order-type tag is set on every row, not just the first. bizType 1 gets one label on
        // a red background, and 2 or 6 get another on a green background. Anything else hides the
        // tag.
        if (entity.bizType == 1) {
            holder.product_state.setVisibility(View.VISIBLE);
            holder.product_state.setText("团");
            holder.product_state.setBackgroundColor(ContextCompat.getColor(mContext,R.color.f95d5b));
        } else if (entity.bizType == 2 || entity.bizType == 6) {
            holder.product_state.setVisibility(View.VISIBLE);
            holder.product_state.setText("预");
            holder.product_state.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_53c287));
        } else {
            holder.product_state.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //商品详情
                // Uses the position captured at bind time. The item is looked up in dataList when
                // the click happens, not when the row was bound.
                Bundle b = new Bundle();
                b.putLong("productId", dataList.get(position).productId);
                b.putLong("goodsId", dataList.get(position).goodsId);
                Intent intent = new Intent();
                intent.setClass(mContext, ProductDetailActivity.class);
                if (b != null) {
                    intent.putExtras(b);
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list handed to setDataList.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsName = null;
        private TextView goodsNumber = null;
        private TextView goodsSpec = null;
        private TextView bulkGoodsSpec = null;
        private TextView goodsPrice = null;
        private TextView goodsUnitPrice = null;
        private TextView mktPrice = null;
        private ImageView itemGoodsImage = null;
        private ImageView itemGoodsGift = null;
        private ImageView group_state_icon = null;
        /**
         * Declares a field with the same name as RecyclerView.ViewHolder.itemView and fills it
         * with the same root view.
         */
        private View itemView;
        private View top_line;
        private TextView itemTraiff;
        private TextView product_state;

        public OrderDetailViewHolder(View view) {
            super(view);
            itemView = view;
            goodsName = (TextView) view.findViewById(R.id.item_goods_name);
            top_line = view.findViewById(R.id.top_line);
            goodsNumber = (TextView) view.findViewById(R.id.item_goods_number);
            goodsSpec = (TextView) view.findViewById(R.id.item_goods_spec);
            bulkGoodsSpec = (TextView) view.findViewById(R.id.item_bulk_goods_spec);
            goodsPrice = (TextView) view.findViewById(R.id.item_goods_price);
            goodsUnitPrice = (TextView) view.findViewById(R.id.item_bulk_goods_unit_price);
            mktPrice = (TextView) view.findViewById(R.id.item_mkt_price);
            itemTraiff = (TextView) view.findViewById(R.id.item_traiff);
            product_state = (TextView) view.findViewById(R.id.product_state);
            itemGoodsImage = (ImageView) view.findViewById(R.id.item_goods_image);
            itemGoodsGift = (ImageView) view.findViewById(R.id.item_goods_gift);
            group_state_icon = (ImageView) view.findViewById(R.id.group_state_icon);
        }
    }
}
