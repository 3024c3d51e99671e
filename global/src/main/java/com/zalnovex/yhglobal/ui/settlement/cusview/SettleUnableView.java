/*
 * Lists the checkout products that cannot be settled, one row per
 * SettlementEntity.GroupsBean.ProductsBean. The host passes products to setData, which refills the
 * view's own unableItems list and notifies the inner UnableProductAdapter, which reads that list
 * on every bind. Each row shows the product image loaded with Glide, the name, the quantity,
 * unCrossedPrice as the price, crossedPrice struck through, and the spec values joined by spaces.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.common.commonwidget.NoScrollListview;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SettleUnableView extends LinearLayout {

    private NoScrollListview unableList;
    private UnableProductAdapter unableAdapter;

    private ArrayList<SettlementEntity.GroupsBean.ProductsBean> unableItems = new ArrayList<SettlementEntity.GroupsBean.ProductsBean>();
    public SettleUnableView(Context context) {
        super(context);

    }

    /**
     * The XML path inflates view_settle_unable here so that onFinishInflate can find
     * settle_unable_product_list.
     */
    public SettleUnableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_settle_unable, this);
    }

    public SettleUnableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the contents, not the reference, of unableItems so the adapter sees the new
     * products. It needs the adapter created in onFinishInflate, so call it only after XML
     * inflation.
     */
    public void setData(List<SettlementEntity.GroupsBean.ProductsBean> unableItems){
        if(this.unableItems!=null&&this.unableItems.size()>0){
            this.unableItems.clear();
        }
        this.unableItems.addAll(unableItems);
        unableAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unableList=(NoScrollListview)findViewById(R.id.settle_unable_product_list);
        unableList.setFocusable(false);
        unableAdapter=new UnableProductAdapter();
        unableList.setAdapter(unableAdapter);
    }

    /**
     * Adapter over the outer unableItems list; item ids are simply positions.
     */
    private class UnableProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return unableItems != null ? unableItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return unableItems != null ? unableItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_settle_shop_goodslist, null);
                viewHolder = new ViewHolder();
                viewHolder.item_goods_iamge = (ImageView) convertView.findViewById(R.id.item_goods_iamge);
                viewHolder.superscript_goods_gift = (TextView) convertView.findViewById(R.id.superscript_goods_gift);
                viewHolder.item_goods_name = (TextView) convertView.findViewById(R.id.item_goods_name);
                viewHolder.item_goods_num = (TextView) convertView.findViewById(R.id.item_goods_num);
                viewHolder.item_goods_price = (TextView) convertView.findViewById(R.id.item_goods_price);

                viewHolder.item_goods_mktprice=(TextView)convertView.findViewById(R.id.item_goods_mktprice);
                // setFlags replaces every paint flag with strike-through alone, so anti-aliasing
                // is switched back on next. This styling is done once per inflated row and stays
                // on the paint when the row is reused.
                viewHolder.item_goods_mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.item_goods_mktprice.getPaint().setAntiAlias(true);

                viewHolder.item_goods_spec=(TextView)convertView.findViewById(R.id.item_goods_spec);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Glide ties the request to the ImageView, so binding a recycled row replaces any
            // earlier load into it.
            Glide.with(getContext()).load(unableItems.get(position).productImage).into(viewHolder.item_goods_iamge);
            viewHolder.item_goods_name.setText(unableItems.get(position).productName);
            // The quantity follows a multiplication sign; for example, a quantity of 3 shows "×3".
            viewHolder.item_goods_num.setText("×" + unableItems.get(position).quantity);
            viewHolder.item_goods_price.setText("¥" + FormatUtil.changeF2Y(unableItems.get(position).unCrossedPrice));
            viewHolder.item_goods_mktprice.setText("¥"+FormatUtil.changeF2Y(unableItems.get(position).crossedPrice));

            // Every spec value is followed by a space, so the values "Red" and "XL" give "Red XL "
            // with a trailing space, and an empty specList gives an empty string.
            String specText="";
            for (SettlementEntity.GroupsBean.ProductsBean.SpecListBean bean:unableItems.get(position).specList) {
                specText+=bean.value+" ";
            }
            viewHolder.item_goods_spec.setText(specText);
            return convertView;
        }

        private class ViewHolder {
            ImageView item_goods_iamge;
            TextView superscript_goods_gift;
            TextView item_goods_name;
            TextView item_goods_num;
            TextView item_goods_price;
            TextView item_goods_mktprice;

            TextView item_goods_spec;

        }

    }


}
