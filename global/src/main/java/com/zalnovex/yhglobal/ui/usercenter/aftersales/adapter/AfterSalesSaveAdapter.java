/*
 * Binds the products of an order return to RecyclerView rows, each showing name, returned quantity
 * and image through a ProductItemViewHolder.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.ui.usercenter.ProductItemViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 售后详情
 */
public class AfterSalesSaveAdapter extends RecyclerView.Adapter<ProductItemViewHolder> {

    /**
     * Rows shown; set through setItems and counted as zero rows while null.
     */
    List<OrderReturnProductBean.DataBean> items;
    private static final String GIFT_TYPE = "gift";
    private static final String PRODUCT_TYPE = "product";
    Context context;
    private Context mContext;
    private boolean isDelivery = true;

    public AfterSalesSaveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to refresh it for
     * the change to appear.
     */
    public void setItems(List<OrderReturnProductBean.DataBean> items) {
        this.items = items;
    }

    public List<OrderReturnProductBean.DataBean> getItems() {
        return items;
    }

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductItemViewHolder viewHolder = new ProductItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orderlist_product, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ProductItemViewHolder holder, int position) {
        // Each bind reads the item at the row's position; the quantity gets a leading asterisk,
        // e.g. returnNum 2 shows *2, and Glide loads the image from imageUrl.
        OrderReturnProductBean.DataBean itemsBean = items.get(position);
        holder.productName.setText(itemsBean.productName);
        holder.buyNum.setText("*" + itemsBean.returnNum);
        Glide.with(context).load(itemsBean.imageUrl).into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
