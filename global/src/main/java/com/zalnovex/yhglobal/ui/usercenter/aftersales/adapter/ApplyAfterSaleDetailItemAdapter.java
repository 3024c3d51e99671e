/*
 * Supplies an AdapterView with one row per product of an after-sales application detail. getView
 * reuses a passed-in view when there is one, reading its ViewHolder from the tag, and otherwise
 * inflates the row layout and stores a new holder on it. Each call then fills image, name, spec or
 * weight details, price, tax, quantity and a gift marker from the item at that position.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSalesDetailBean;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 申请售后详情商品item
 */
public class ApplyAfterSaleDetailItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the item of the most recent getView call; it is overwritten at the start of each call.
     */
    private AfterSalesDetailBean.ItemsBean item;
    private List<AfterSalesDetailBean.ItemsBean> data;


    public ApplyAfterSaleDetailItemAdapter(Context mContext, List<AfterSalesDetailBean.ItemsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        item = (AfterSalesDetailBean.ItemsBean) getItem(i);
        // A null view means there is nothing to reuse, so the row is inflated and its child views
        // are looked up once; otherwise the holder stored in the tag is reused.
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_order_apply_after_sale_detail_item, null);
            holder.item_goods_image = (ImageView) view.findViewById(R.id.item_goods_image);
            holder.item_goods_name = (TextView) view.findViewById(R.id.item_goods_name);
            holder.item_goods_spec = (TextView) view.findViewById(R.id.item_goods_spec);
            holder.item_bulk_goods_spec = (TextView) view.findViewById(R.id.item_bulk_goods_spec);
            holder.item_bulk_goods_unit_price = (TextView) view.findViewById(R.id.item_bulk_goods_unit_price);
            holder.item_goods_traiff = (TextView) view.findViewById(R.id.item_goods_traiff);
            holder.item_goods_price = (TextView) view.findViewById(R.id.item_goods_price);
            holder.item_goods_number = (TextView) view.findViewById(R.id.item_goods_number);
            holder.item_goods_gift = (ImageView) view.findViewById(R.id.item_goods_gift);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        Glide.with(mContext).load(item.imageUrl).into(holder.item_goods_image);
        holder.item_goods_name.setText(item.productName);

        // All spec views are hidden first so a reused row never keeps the spec views of the item
        // it held before; the branch then shows the ones that apply.
        holder.item_goods_spec.setVisibility(View.GONE);
        holder.item_bulk_goods_spec.setVisibility(View.GONE);
        holder.item_bulk_goods_unit_price.setVisibility(View.GONE);
        // catchWeightInd Y selects the weighted display: weight, unit price with /weightUnit only
        // when a unit is set, and weightSalePrice as the price; otherwise productSpec and
        // finalAmount are shown.
        if ("Y".equals(item.catchWeightInd)) {
            holder.item_bulk_goods_spec.setText("规格：" + item.weight);
            holder.item_bulk_goods_unit_price.setText("单价：¥" + FormatUtil.changeF2Y(item.unitPrice) + (Utils.isNull(item.weightUnit) ? "" : ("/" + item.weightUnit)));
            holder.item_bulk_goods_spec.setVisibility(View.VISIBLE);
            holder.item_bulk_goods_unit_price.setVisibility(View.VISIBLE);
            holder.item_goods_price.setText(String.format("¥%s", FormatUtil.changeF2Y(item.weightSalePrice)));
        } else {
            holder.item_goods_spec.setText(item.productSpec);
            holder.item_goods_spec.setVisibility(View.VISIBLE);
            holder.item_goods_price.setText(String.format("¥%s", FormatUtil.changeF2Y(item.finalAmount)));
        }
        // Tax is shown for every item, converted the same way as the prices.
        holder.item_goods_traiff.setText("税费：¥" + FormatUtil.changeF2Y(item.taxAmount));
        //设置商品数量
        if (item.applyNum > 0) {
            holder.item_goods_number.setVisibility(View.VISIBLE);
            holder.item_goods_number.setText("x" + item.applyNum);
        } else {
            holder.item_goods_number.setVisibility(View.GONE);
        }
        //是否为赠品
        if(!Utils.isNull(item.productType)&&item.productType.equals("gift")){
            holder.item_goods_gift.setVisibility(View.VISIBLE);
        }else{
            holder.item_goods_gift.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches a row's child views so a reused row skips the findViewById lookups.
     */
    class ViewHolder{
        private ImageView item_goods_image,item_goods_gift;
        private TextView item_goods_name,item_goods_spec,item_bulk_goods_spec,item_bulk_goods_unit_price,item_goods_traiff, item_goods_price, item_goods_number;
    }

}
